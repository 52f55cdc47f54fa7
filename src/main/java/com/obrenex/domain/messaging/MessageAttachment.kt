/*
 * Holds one message attachment; besides id, type and title, every field defaults to null.
 */
package com.obrenex.domain.messaging

data class MessageAttachment(
    val id: String,
    val type: MessageAttachmentType,
    val localUri: String? = null,
    val title: String,
    val subtitle: String? = null,
    val durationMillis: Long? = null,
    val referenceId: String? = null,
)
