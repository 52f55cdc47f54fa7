/*
 * Holds the invitation screen's code, busy flag, loaded preview and user-facing message.
 */
package com.obrenex.feature.auth

import com.obrenex.domain.identity.InvitationPreview

data class InvitationUiState(
    val code: String = "",
    val busy: Boolean = false,
    val preview: InvitationPreview? = null,
    val message: String? = null,
)
