/*
 * Runs a per-user support chat stored in Firebase Realtime Database under chats/<uid>/messages.
 * When the view is created it signs in anonymously if no user is signed in, and then setupChat
 * wires up the list, the send button and a value listener. That listener refills the messages list
 * that the adapter shares, and then notifies the adapter. onDestroyView detaches the listener, so
 * a recreated view adds a fresh one rather than stacking listeners.
 */
package com.calvabex.previsoes

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class ChatFragment : Fragment(R.layout.fragment_chat) {

    private lateinit var recyclerView: RecyclerView
    lateinit var editMessage: EditText
    private lateinit var btnSend: Button
    private lateinit var auth: FirebaseAuth
    private lateinit var database: DatabaseReference
    /**
     * Kept so onDestroyView can detach this same listener instance; it is null when no listener is
     * attached.
     */
    private var messagesListener: ValueEventListener? = null

    /**
     * The adapter is built once around this list, so the list must be changed in place and never
     * replaced.
     */
    private val messages = mutableListOf<Message>()
    private val adapter = ChatAdapter(messages)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Инициализация
        recyclerView = view.findViewById(R.id.recyclerView)
        editMessage = view.findViewById(R.id.editMessage)
        btnSend = view.findViewById(R.id.btnSend)

        auth = FirebaseAuth.getInstance()
        database = FirebaseDatabase.getInstance().reference

        // Проверка на авторизацию и вход в чат
        if (auth.currentUser == null) {
            // setupChat runs only after sign-in succeeds; if it fails, no listener or send handler
            // is set up.
            auth.signInAnonymously().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    println("set text: primo")
                    setupChat()

                } else {
                    println("Ошибка: auth null")
                }
            }
        } else {
            setupChat() // если да, запускаем чат
        }
    }

    // Создание чата в firebase database
    private fun setupChat() {
        val userId = auth.currentUser?.uid
        // Returns without wiring anything when there is still no signed-in user.
        if (userId == null) return

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        btnSend.setOnClickListener {
            val text = editMessage.text.toString()
            // Only empty text is rejected; text made only of whitespace is still sent.
            if (text.isNotEmpty()) {
                // push().key creates a new time-ordered key locally without writing anything, and
                // the message is then stored under that key, so its id matches its node name.
                val messageId = database.child("chats").child(userId).child("messages").push().key
                if (messageId != null) {
                    val message = Message(
                        id = messageId,
                        text = text,
                        sender = "user",
                        isAdminResponse = false,
                        timestamp = System.currentTimeMillis()
                    )

                    database.child("chats").child(userId).child("messages").child(messageId)
                        .setValue(message)
                        .addOnSuccessListener {
                            // The input is cleared only after the write succeeds, so unsent text
                            // stays in the box.
                            editMessage.text.clear()
                        }
                        .addOnFailureListener { e -> e.printStackTrace() }

                } else {
                    println("Ошибка: messageId равен null")
                }
            } else {
                println("Ошибка: текст сообщения пуст")
            }
        }


        // Слушатель для чтения обновлений в чате
        messagesListener = database.child("chats").child(userId).child("messages")
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Each snapshot holds the whole messages node, so the list is rebuilt from
                    // scratch instead of appended to, and push keys make children arrive oldest
                    // first.
                    messages.clear()
                    for (child in snapshot.children) {
                        val msg = child.getValue(Message::class.java)
                        // Children that cannot be mapped to Message come back null and are
                        // skipped.
                        if (msg != null) messages.add(msg)
                    }
                    if (messages.isEmpty()) {
                        // With no messages yet, the input is prefilled with the first_u_mess text
                        // for the user to send.
                        editMessage.setText(R.string.first_u_mess)

                    }
                    adapter.notifyDataSetChanged()
                    // Scrolls to the last entry, which is the newest message.
                    recyclerView.scrollToPosition(messages.size - 1)
                }

                override fun onCancelled(error: DatabaseError) {
                    println("Ошибка чтения сообщений: ${error.message}")
                }
            })
    }

    // The listener goes with the view; onViewCreated adds it again.
    override fun onDestroyView() {
        super.onDestroyView()
        messagesListener?.let {
            // The listener is removed from the same path it was added on, rebuilt from the current
            // user's uid.
            database.child("chats").child(auth.currentUser!!.uid).child("messages").removeEventListener(it)
        }
        messagesListener = null
    }


    /**
     * Stores a message with sender "admin" and isAdminResponse true in the given user's chat,
     * using the same push-key scheme as user messages; the adapter shows it as Support.
     */
    private fun sendAdminResponse(userId: String, responseText: String) {
        val messageId = database.child("chats").child(userId).child("messages").push().key
        if (messageId != null) {
            val message = Message(
                id = messageId,
                text = responseText,
                sender = "admin",
                isAdminResponse = true,
                timestamp = System.currentTimeMillis()
            )
            database.child("chats").child(userId).child("messages").child(messageId)
                .setValue(message)
                .addOnSuccessListener {
                    println("Ответ от админа отправлен: $responseText")
                }.addOnFailureListener { e ->
                    println("Ошибка отправки ответа админа")
                    e.printStackTrace()
                }
        }
    }

}
