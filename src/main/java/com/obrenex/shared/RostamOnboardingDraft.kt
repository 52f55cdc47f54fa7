/*
 * Holds every onboarding answer as one immutable value. Each field has a default, so a draft can
 * be built with no arguments and changed through the data class copy.
 */
package com.obrenex.shared

/**
 * Unanswered text stays an empty string, while unanswered numbers and choices stay null.
 * validationMessage treats those as missing for the required fields. Notifications default to on
 * and both consents to off. Workout days are a Set, so repeated days collapse.
 */
data class RostamOnboardingDraft(
    val fullName: String = "",
    val preferredName: String = "",
    val dateOfBirth: String = "",
    val heightCm: Double? = null,
    val currentWeightKg: Double? = null,
    val unitPreference: RostamUnitPreference = RostamUnitPreference.Metric,
    val experience: RostamFitnessExperience? = null,
    val primaryGoal: String = "",
    val secondaryGoals: List<String> = emptyList(),
    val equipment: List<String> = emptyList(),
    val environment: RostamTrainingEnvironment? = null,
    val preferredWorkoutDays: Set<Int> = emptySet(),
    val preferredDurationMinutes: Int? = null,
    val injuriesOrLimitations: String = "",
    val painfulOrRestrictedMovements: String = "",
    val targetMuscles: List<String> = emptyList(),
    val bodyMeasurementsNote: String = "",
    val notificationsEnabled: Boolean = true,
    val privacyConsent: Boolean = false,
    val mediaStorageConsent: Boolean = false,
)
