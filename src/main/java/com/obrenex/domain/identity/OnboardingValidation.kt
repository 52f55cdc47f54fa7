/*
 * Checks a draft before submission by collecting a label for each missing or invalid field; valid
 * is true only when none are collected.
 */
package com.obrenex.domain.identity

data class OnboardingValidation(
    val valid: Boolean,
    val missing: List<String>,
)

fun StudentOnboardingDraft.validateForSubmission(): OnboardingValidation {
    val missing = buildList {
        if (fullName.isBlank()) add("Full name")
        if (preferredName.isBlank()) add("Preferred name")
        if (dateOfBirth == null) add("Date of birth")
        // Null counts as 0.0, so null, zero and negative heights all fail; weight works the same
        // way.
        if ((heightCm ?: 0.0) <= 0.0) add("Height")
        if ((currentWeightKg ?: 0.0) <= 0.0) add("Current weight")
        if (experience == null) add("Fitness experience")
        if (primaryGoal.isBlank()) add("Primary goal")
        if (environment == null) add("Training environment")
        if (preferredWorkoutDays.isEmpty()) add("Preferred workout days")
        // The range is inclusive: 10 and 240 pass, while 5 or 300 adds the label.
        if (preferredDurationMinutes !in 10..240) add("Workout duration")
        if (!privacyConsent) add("Privacy consent")
    }
    return OnboardingValidation(missing.isEmpty(), missing)
}
