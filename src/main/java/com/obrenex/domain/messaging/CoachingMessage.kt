/*
 * Holds one message with its conversation, sender, text, creation time, delivery state and
 * attachments.
 */
package com.obrenex.domain.messaging

data class CoachingMessage(
    val id: String,
    val conversationId: String,
    val senderAccountId: String,
    val body: String,
    val createdAtMillis: Long,
    val delivery: MessageDelivery,
    val attachments: List<MessageAttachment>,
)
