/*
 * Room table row for one attachment, keyed by id and tied to its parent message through messageId.
 */
package com.obrenex.core.messaging

import androidx.room.Entity

@Entity(tableName = "message_attachment", primaryKeys = ["id"])
data class MessageAttachmentEntity(
    val id: String,
    val messageId: String,
    val type: String,
    val localUri: String?,
    val title: String,
    val subtitle: String?,
    val durationMillis: Long?,
    val referenceId: String?,
)
