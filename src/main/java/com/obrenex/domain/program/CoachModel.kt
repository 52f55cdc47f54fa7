/*
 * Holds a coach's membership id, name, email and optional profile image.
 */
package com.obrenex.domain.program

data class CoachModel(
    val membershipId: String,
    val displayName: String,
    val email: String,
    val profileImageUri: String? = null,
)
