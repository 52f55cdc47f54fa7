/*
 * Attachment fields without an id; only type and title must be given at construction.
 */
package com.obrenex.shared

data class RostamMessageAttachmentDraft(
    val type: RostamMessageAttachmentType,
    val localUri: String? = null,
    val title: String,
    val subtitle: String? = null,
    val durationMillis: Long? = null,
    val referenceId: String? = null
)
