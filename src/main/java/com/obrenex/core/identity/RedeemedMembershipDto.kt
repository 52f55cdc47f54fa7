package com.obrenex.core.identity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The membership produced by redeeming an invitation: the organization, the membership and the
 * role the user was brought in as.
 */
@Serializable
internal data class RedeemedMembershipDto(
    @SerialName("organization_id") val organizationId: String,
    @SerialName("membership_id") val membershipId: String,
    @SerialName("membership_role") val role: String,
)
