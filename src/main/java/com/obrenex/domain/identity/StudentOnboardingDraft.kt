/*
 * Holds a student's onboarding answers as one immutable value. Every field has a default, so an
 * empty draft can be built and then filled in step by step with copy().
 */
package com.obrenex.domain.identity

import java.time.LocalDate

/**
 * Null fields mean the question is not answered yet, as do blank strings and empty collections.
 * Both consent flags start false, while notifications start enabled.
 */
data class StudentOnboardingDraft(
    val fullName: String = "",
    val preferredName: String = "",
    val dateOfBirth: LocalDate? = null,
    val heightCm: Double? = null,
    val currentWeightKg: Double? = null,
    val unitPreference: UnitPreference = UnitPreference.Metric,
    val experience: FitnessExperience? = null,
    val primaryGoal: String = "",
    val secondaryGoals: List<String> = emptyList(),
    val equipment: List<String> = emptyList(),
    val environment: TrainingEnvironment? = null,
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
