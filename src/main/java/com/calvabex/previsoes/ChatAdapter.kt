/*
 * Shows chat messages in a RecyclerView. Each row is inflated from chat_item and filled with the
 * message text, a sender label and an HH:mm time. The list is held by reference, so its owner
 * changes it in place and then calls a notify method to refresh the rows.
 */
package com.calvabex.previsoes

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ChatAdapter(private val messages: List<Message>) :
    RecyclerView.Adapter<ChatAdapter.MessageViewHolder>() {

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val msgText: TextView = view.findViewById(R.id.msg_text)
        val msgSender: TextView = view.findViewById(R.id.msg_sender)
        val msgTime: TextView = view.findViewById(R.id.msg_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chat_item, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        holder.msgText.text = message.text
        // Any sender other than "user", including "admin", is labelled Support.
        holder.msgSender.text = if (message.sender == "user") "You" else "Support"
        // The timestamp is read as epoch milliseconds and shown in local time with the date
        // dropped, so a message sent at 14:05 shows 14:05.
        holder.msgTime.text = DateFormat.format("HH:mm", message.timestamp).toString()
    }

    override fun getItemCount() = messages.size
}
