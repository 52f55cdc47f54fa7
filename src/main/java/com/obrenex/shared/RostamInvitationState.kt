/*
 * Invitation entry state; code starts empty, busy false, preview and message null.
 */
package com.obrenex.shared

data class RostamInvitationState(
    val code: String = "",
    val busy: Boolean = false,
    val preview: RostamInvitationPreview? = null,
    val message: String? = null
)
