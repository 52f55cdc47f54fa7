/*
 * Converts a student onboarding draft into a flat, serializable record whose JSON keys are
 * snake_case, turning enums and the birth date into strings on the way. Callers build it through
 * the companion factory rather than filling the fields by hand.
 */
package com.obrenex.core.identity

import com.obrenex.domain.identity.StudentOnboardingDraft
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial names set the wire keys, so renaming a Kotlin property is safe but editing a serial
 * name changes the JSON. Nullable fields are sent as null when the draft leaves them unset.
 */
@Serializable
internal data class OnboardingPayload(
    @SerialName("full_name") val fullName: String,
    @SerialName("preferred_name") val preferredName: String,
    @SerialName("date_of_birth") val dateOfBirth: String?,
    @SerialName("height_cm") val heightCm: Double?,
    @SerialName("current_weight_kg") val weightKg: Double?,
    @SerialName("unit_preference") val units: String,
    @SerialName("fitness_experience") val experience: String?,
    @SerialName("primary_goal") val primaryGoal: String,
    @SerialName("secondary_goals") val secondaryGoals: List<String>,
    @SerialName("training_environment") val environment: String?,
    @SerialName("preferred_duration_minutes") val duration: Int?,
    @SerialName("injuries_or_limitations") val limitations: String,
    @SerialName("painful_or_restricted_movements") val restricted: String,
    @SerialName("body_measurements_note") val measurements: String,
    @SerialName("privacy_consent") val privacyConsent: Boolean,
    @SerialName("media_storage_consent") val mediaConsent: Boolean,
) {
    companion object {
        /**
         * Enum values are sent by constant name lowercased with the locale-independent
         * lowercase(), so a constant named HOME becomes "home". Safe calls keep an absent
         * experience or environment as null instead of failing.
         */
        fun from(draft: StudentOnboardingDraft): OnboardingPayload =
            OnboardingPayload(
                fullName = draft.fullName,
                preferredName = draft.preferredName,
                dateOfBirth = draft.dateOfBirth?.toString(),
                heightCm = draft.heightCm,
                weightKg = draft.currentWeightKg,
                units = draft.unitPreference.name.lowercase(),
                experience = draft.experience?.name?.lowercase(),
                primaryGoal = draft.primaryGoal,
                secondaryGoals = draft.secondaryGoals,
                environment = draft.environment?.name?.lowercase(),
                duration = draft.preferredDurationMinutes,
                limitations = draft.injuriesOrLimitations,
                restricted = draft.painfulOrRestrictedMovements,
                measurements = draft.bodyMeasurementsNote,
                privacyConsent = draft.privacyConsent,
                mediaConsent = draft.mediaStorageConsent,
            )
    }
}
