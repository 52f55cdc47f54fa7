/*
 * Carries MessageAttachment's fields minus the id; type and title are required, the rest default
 * to null.
 */
package com.obrenex.domain.messaging

data class MessageAttachmentDraft(
    val type: MessageAttachmentType,
    val localUri: String? = null,
    val title: String,
    val subtitle: String? = null,
    val durationMillis: Long? = null,
    val referenceId: String? = null,
)
