/*
 * Holds one reviewed set's values, where weight, reps and RPE may be absent.
 */
package com.obrenex.shared

data class RostamReviewedSet(
    val exerciseName: String,
    val setIndex: Int,
    val weightKg: Double?,
    val reps: Int?,
    val rpe: Int?,
    val completed: Boolean,
)
