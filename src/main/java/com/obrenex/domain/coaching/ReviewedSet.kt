/*
 * Describes one exercise set; weight, reps and rpe may be null, completion cannot.
 */
package com.obrenex.domain.coaching

data class ReviewedSet(
    val exerciseName: String,
    val setIndex: Int,
    val weightKg: Double?,
    val reps: Int?,
    val rpe: Int?,
    val completed: Boolean,
)
