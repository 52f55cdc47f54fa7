/*
 * Describes one conversation by its peer, optional last preview and time, and unread count.
 */
package com.obrenex.domain.messaging

data class ConversationSummary(
    val id: String,
    val peer: MessagingParticipant,
    val lastPreview: String?,
    val lastMessageAtMillis: Long?,
    val unreadCount: Int,
)
