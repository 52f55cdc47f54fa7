/*
 * Signed-in user; only id and email are required, the rest default to null.
 */
package com.obrenex.domain.identity

data class AuthenticatedUser(
    val id: UserId,
    val email: String,
    val displayName: String? = null,
    val profileImageUri: String? = null,
)
