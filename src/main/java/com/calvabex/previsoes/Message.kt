package com.calvabex.previsoes

/**
 * One chat message as stored under chats/<uid>/messages/<id>. Every field has a default, so the
 * database can build one through the no-argument constructor.
 */
data class Message(
    val id: String = "",
    val text: String = "",
    val sender: String = "",
    val isAdminResponse: Boolean = false,
    val timestamp: Long = 0
)
