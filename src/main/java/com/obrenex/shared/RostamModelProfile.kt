/*
 * Immutable profile pairing a summary with training preferences, limitations and workout reviews;
 * its nullable fields have no defaults, so every argument must be passed.
 */
package com.obrenex.shared

data class RostamModelProfile(
    val summary: RostamModelSummary,
    val experience: String,
    val environment: String,
    val preferredDays: List<String>,
    val preferredDurationMinutes: Int?,
    val equipment: List<String>,
    val injuriesOrLimitations: String?,
    val restrictedMovements: String?,
    val targetMuscles: List<String>,
    val readinessLabel: String,
    val nextCheckInLabel: String?,
    val workouts: List<RostamWorkoutReview>
)
