/*
 * Room table row for one message in a conversation, keyed by id, with sender, creation time and
 * delivery stored as columns.
 */
package com.obrenex.core.messaging

import androidx.room.Entity

@Entity(tableName = "message", primaryKeys = ["id"])
data class MessageEntity(
    val id: String,
    val conversationId: String,
    val senderAccountId: String,
    val body: String,
    val createdAt: Long,
    val delivery: String,
)
