/*
 * Stores one note's body, owning membership id and creation time.
 */
package com.obrenex.domain.coaching

data class PrivateCoachNote(
    val id: String,
    val modelMembershipId: String,
    val body: String,
    val createdAtMillis: Long,
)
