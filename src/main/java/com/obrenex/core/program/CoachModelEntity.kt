/*
 * Holds a coach membership record, in which only profileImageUri may be null.
 */
package com.obrenex.core.program

data class CoachModelEntity(
    val membershipId: String,
    val displayName: String,
    val email: String,
    val profileImageUri: String?
)
