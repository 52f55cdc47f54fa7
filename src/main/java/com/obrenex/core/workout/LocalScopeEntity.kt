package com.obrenex.core.workout

/**
 * Single-row scope holding the active membership id; the row id defaults to 1.
 */
data class LocalScopeEntity(
    val id: Int = 1,
    val membershipId: String,
)
