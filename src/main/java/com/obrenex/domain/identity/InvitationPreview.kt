/*
 * invitedEmail is nullable, and the expiry arrives as display text rather than a timestamp.
 */
package com.obrenex.domain.identity

import com.obrenex.core.model.AppRole

data class InvitationPreview(
    val token: InvitationToken,
    val organizationName: String,
    val role: AppRole,
    val invitedEmail: String?,
    val expiresAtLabel: String,
)
