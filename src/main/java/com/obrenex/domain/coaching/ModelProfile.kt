/*
 * Holds a summary plus onboarding details: measurements, schedule preferences, equipment,
 * limitations and target muscles. Nullable fields may be absent, and workouts default to empty.
 */
package com.obrenex.domain.coaching

data class ModelProfile(
    val summary: ModelSummary,
    val preferredName: String,
    val age: Int?,
    val heightCm: Double?,
    val currentWeightKg: Double?,
    val environment: String,
    val preferredDays: List<String>,
    val preferredDurationMinutes: Int?,
    val equipment: List<String>,
    val injuriesOrLimitations: String?,
    val restrictedMovements: String?,
    val targetMuscles: List<String>,
    val onboardingReviewed: Boolean,
    val workouts: List<WorkoutReview> = emptyList(),
)
