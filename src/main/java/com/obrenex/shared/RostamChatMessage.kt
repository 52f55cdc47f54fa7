/*
 * Immutable chat message carrying its sender, body, display time and attachments.
 */
package com.obrenex.shared

data class RostamChatMessage(
    val id: String,
    val senderAccountId: String,
    val body: String,
    val timeLabel: String,
    val attachments: List<RostamMessageAttachment>,
)
