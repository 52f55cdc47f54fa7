/*
 * Immutable record of one set; weight, reps and RPE may be absent.
 */
package com.obrenex.shared

data class RostamActiveSetLog(
    val exerciseId: String,
    val setIndex: Int,
    val weightKg: Double?,
    val reps: Int?,
    val rpe: Int?,
    val status: RostamSetStatus,
)
