/*
 * Holds one logged set for an exercise in a session; weight, reps and rpe may be null.
 */
package com.obrenex.core.workout

data class SetLogEntity(
    val sessionId: String,
    val exerciseId: String,
    val setIndex: Int,
    val weightKg: Double?,
    val reps: Int?,
    val rpe: Int?,
    val status: String,
    val updatedAt: Long,
)
