/*
 * Immutable account record keyed by UserId; profileImageUri defaults to null when omitted.
 */
package com.obrenex.domain.identity

import com.obrenex.core.model.AppRole

data class SavedAccount(
    val id: UserId,
    val email: String,
    val displayName: String,
    val role: AppRole,
    val profileImageUri: String? = null,
)
