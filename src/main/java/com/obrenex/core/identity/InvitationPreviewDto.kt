package com.obrenex.core.identity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A preview of an invitation: the name of the organization, the role it offers and when it
 * expires.
 */
@Serializable
internal data class InvitationPreviewDto(
    @SerialName("organization_name") val organizationName: String,
    @SerialName("invitation_role") val role: String,
    @SerialName("expires_at") val expiresAt: String,
)
