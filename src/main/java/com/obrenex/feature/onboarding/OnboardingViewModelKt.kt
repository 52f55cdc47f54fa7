@file:JvmName("OnboardingViewModelKt")

package com.obrenex.feature.onboarding

import com.obrenex.shared.RostamFitnessExperience
import com.obrenex.shared.RostamOnboardingDraft
import com.obrenex.shared.RostamOnboardingState
import com.obrenex.shared.RostamOnboardingStatus
import com.obrenex.shared.RostamTrainingEnvironment
import com.obrenex.shared.RostamUnitPreference

/**
 * Maps the UI state to the shared model. Enums and status go across by constant name, and valueOf
 * throws IllegalArgumentException when a domain constant has no shared counterpart.
 */
internal fun OnboardingUiState.toSharedState(): RostamOnboardingState {
    val domainDraft = record.draft
    // A missing date of birth becomes an empty string; update fails to parse that and stores null,
    // so the round trip keeps it missing.
    return RostamOnboardingState(
        draft = RostamOnboardingDraft(
            fullName = domainDraft.fullName,
            preferredName = domainDraft.preferredName,
            dateOfBirth = domainDraft.dateOfBirth?.toString().orEmpty(),
            heightCm = domainDraft.heightCm,
            currentWeightKg = domainDraft.currentWeightKg,
            unitPreference = RostamUnitPreference.valueOf(domainDraft.unitPreference.name),
            experience = domainDraft.experience?.name?.let { RostamFitnessExperience.valueOf(it) },
            primaryGoal = domainDraft.primaryGoal,
            secondaryGoals = domainDraft.secondaryGoals,
            equipment = domainDraft.equipment,
            environment = domainDraft.environment?.name?.let { RostamTrainingEnvironment.valueOf(it) },
            preferredWorkoutDays = domainDraft.preferredWorkoutDays,
            preferredDurationMinutes = domainDraft.preferredDurationMinutes,
            injuriesOrLimitations = domainDraft.injuriesOrLimitations,
            painfulOrRestrictedMovements = domainDraft.painfulOrRestrictedMovements,
            targetMuscles = domainDraft.targetMuscles,
            bodyMeasurementsNote = domainDraft.bodyMeasurementsNote,
            notificationsEnabled = domainDraft.notificationsEnabled,
            privacyConsent = domainDraft.privacyConsent,
            mediaStorageConsent = domainDraft.mediaStorageConsent,
        ),
        status = RostamOnboardingStatus.valueOf(record.status.name),
        saving = saving,
        submitting = submitting,
        message = message,
    )
}
