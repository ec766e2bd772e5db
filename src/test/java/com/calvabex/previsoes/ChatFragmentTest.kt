/*
 * Drives the chat screen through MainActivity under Robolectric and checks both what the rows show
 * and what lands in the in-memory database under chats/<uid>/messages. Each test launches the
 * activity, sends text through the input and button, drains the main looper, then reads the
 * database synchronously and compares its messages with the newest rows. Push keys sort in push
 * order, so new messages end the children list.
 */
package com.calvabex.previsoes

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The tests share the database and the signed-in user, as the app's launches do, so each one
 * looks only at what it adds: the newest rows, which the list scrolls to.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {

    /**
     * Runs the work posted to the main looper, so the screen's updates land before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun send(activity: MainActivity, text: String) {
        activity.findViewById<EditText>(R.id.editMessage).setText(text)
        activity.findViewById<Button>(R.id.btnSend).performClick()
        idle()
    }

    /** The rows on screen, each as "text sender time". */
    private fun rows(activity: MainActivity): List<String> {
        // childCount holds only the laid-out rows; the list scrolls to the newest, so takeLast
        // picks them.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { i ->
            listOf(R.id.msg_text, R.id.msg_sender, R.id.msg_time)
                .joinToString(" ") { list.getChildAt(i).findViewById<TextView>(it).text }
        }
    }

    /**
     * Throws if no user is signed in; launch() must come first.
     */
    private fun messages(): DatabaseReference = FirebaseDatabase.getInstance().reference
        .child("chats").child(FirebaseAuth.getInstance().currentUser!!.uid).child("messages")

    private fun read(ref: DatabaseReference): DataSnapshot {
        // Registering a listener hands it the current snapshot at once, so read is set before the
        // return.
        lateinit var read: DataSnapshot
        ref.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { read = snapshot }
            override fun onCancelled(error: DatabaseError) {}
        })
        return read
    }

    @Test
    fun sendStoresEachMessageUnderItsIdShowsItAndClearsTheInput() {
        val activity = launch()
        val before = read(messages()).children.count()
        // An empty input must not add a message.
        send(activity, "")
        assertEquals(before, read(messages()).children.count())

        send(activity, "Hello")
        send(activity, "When is the next forecast?")
        // Keys from push() rise with each call, so the two new messages follow the earlier ones.
        val sent = read(messages()).children.map { it.getValue(Message::class.java)!! }.drop(before)
        assertEquals(listOf("Hello", "When is the next forecast?"), sent.map { it.text })
        for (message in sent) {
            assertEquals("user", message.sender)
            // Each message must be stored under its own id.
            assertEquals(message, read(messages().child(message.id)).getValue(Message::class.java))
        }
        val time = SimpleDateFormat("HH:mm")
        // A row reads e.g. "Hello You 14:05": text, "You" for the user, and the time as HH:mm.
        assertEquals(sent.map { "${it.text} You ${time.format(Date(it.timestamp))}" }, rows(activity).takeLast(2))
        assertEquals("", activity.findViewById<EditText>(R.id.editMessage).text.toString())
    }

    @Test
    fun aSupportReplyShowsAsSupportInKeyOrder() {
        val activity = launch()
        send(activity, "Question")
        // The reply's key is taken before the next message's, but it is written after it.
        val key = messages().push().key!!
        send(activity, "Thanks")
        messages().child(key).setValue(Message(key, "Answer", "admin", false, System.currentTimeMillis()))
        idle()

        // substringBeforeLast drops the time, e.g. "Answer Support 09:30" gives "Answer Support".
        assertEquals(
            listOf("Question You", "Answer Support", "Thanks You"),
            rows(activity).takeLast(3).map { it.substringBeforeLast(' ') }
        )
    }

    @Test
    fun aSignedInUserKeepsTheirUidAndChatOnANewLaunch() {
        send(launch(), "Still there?")
        // A fresh sign-in gives a new random uid, so an unchanged uid shows the second launch kept
        // the user.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid

        val again = launch()
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
        assertEquals("Still there? You", rows(again).last().substringBeforeLast(' '))
    }

    @Test
    fun aClosedChatScreenStopsListening() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        val list = screen.get().findViewById<RecyclerView>(R.id.recyclerView)
        val shown = list.adapter!!.itemCount
        screen.destroy()
        // Listeners are called during setValue, so any still registered would change the count at
        // once.
        messages().push().setValue(Message(text = "After closing"))
        assertEquals(shown, list.adapter!!.itemCount)
    }
}
