/*
 * Holds one conversation's peer details, optional latest preview and time label, and unread count.
 */
package com.obrenex.shared

data class RostamConversationSummary(
    val id: String,
    val peerName: String,
    val peerImageUri: String?,
    val lastPreview: String?,
    val lastTimeLabel: String?,
    val unreadCount: Int,
)
