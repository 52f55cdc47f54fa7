/*
 * Read model that Room fills with one message plus every attachment row whose messageId equals
 * that message's id.
 */
package com.obrenex.core.messaging

import androidx.room.Embedded
import androidx.room.Relation

data class MessageWithAttachments(
    @Embedded
    val message: MessageEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "messageId",
    )
    val attachments: List<MessageAttachmentEntity>,
)
