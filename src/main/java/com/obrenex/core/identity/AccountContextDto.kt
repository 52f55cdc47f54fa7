/*
 * A serializable record of one account's organization, membership and role, with optional display
 * name and avatar fields that default to null when absent from the JSON.
 */
package com.obrenex.core.identity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AccountContextDto(
    @SerialName("organization_id")
    val organizationId: String,
    @SerialName("membership_id")
    val membershipId: String,
    @SerialName("membership_role")
    val role: String,
    @SerialName("full_name")
    val fullName: String? = null,
    @SerialName("preferred_name")
    val preferredName: String? = null,
    @SerialName("avatar_path")
    val avatarPath: String? = null,
)
