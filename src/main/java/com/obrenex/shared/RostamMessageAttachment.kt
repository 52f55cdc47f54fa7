/*
 * Immutable attachment value with an id; optional fields default to null and equality compares
 * every field.
 */
package com.obrenex.shared

data class RostamMessageAttachment(
    val id: String,
    val type: RostamMessageAttachmentType,
    val localUri: String? = null,
    val title: String,
    val subtitle: String? = null,
    val durationMillis: Long? = null,
    val referenceId: String? = null
)
