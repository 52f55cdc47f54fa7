/*
 * Pairs an organization and membership id with the role granted there.
 */
package com.obrenex.domain.identity

import com.obrenex.core.model.AppRole

data class RedeemedMembership(
    val organizationId: String,
    val membershipId: String,
    val role: AppRole,
)
