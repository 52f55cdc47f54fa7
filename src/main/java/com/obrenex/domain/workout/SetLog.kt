/*
 * One logged set of an exercise; weight, reps and RPE may each be absent.
 */
package com.obrenex.domain.workout

data class SetLog(
    val exerciseId: String,
    val setIndex: Int,
    val weightKg: Double?,
    val reps: Int?,
    val rpe: Int?,
    val status: SetStatus,
    val updatedAtMillis: Long
)
