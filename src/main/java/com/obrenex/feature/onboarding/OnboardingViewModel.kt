/*
 * Links the onboarding screen to an OnboardingRepository: edits and submits go in, and one
 * combined UI state comes out. The repository's record flows into state, joined with the saving,
 * submitting and message values kept in operation. Each edit runs in a coroutine that takes the
 * mutex, reads the current draft, transforms it and saves it, so edits never overlap. Shared
 * Rostam types are mapped to and from the domain types field by field, with enums matched by name.
 */
package com.obrenex.feature.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.identity.FitnessExperience
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.OnboardingRepository
import com.obrenex.domain.identity.StudentOnboardingDraft
import com.obrenex.domain.identity.TrainingEnvironment
import com.obrenex.domain.identity.UnitPreference
import com.obrenex.shared.RostamFitnessExperience
import com.obrenex.shared.RostamOnboardingDraft
import com.obrenex.shared.RostamOnboardingState
import com.obrenex.shared.RostamOnboardingStatus
import com.obrenex.shared.RostamTrainingEnvironment
import com.obrenex.shared.RostamUnitPreference
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class OnboardingViewModel(
    private val repository: OnboardingRepository,
) : ViewModel() {
    /**
     * Holds only the flags and message set here; its record field is replaced in state by the
     * repository's latest record.
     */
    private val operation = MutableStateFlow(OnboardingUiState())

    /**
     * Emits when either the record or the flags change; WhileSubscribed(5_000) keeps collecting
     * upstream for five seconds after the last subscriber leaves, and the default
     * OnboardingUiState shows until both sources have emitted.
     */
    val state: StateFlow<OnboardingUiState> =
        combine(repository.record, operation) { record, state -> state.copy(record = record) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), OnboardingUiState())

    /** Edits are saved one at a time, each on the draft that the one before it saved. */
    private val saves = Mutex()

    /**
     * Applies the edit to the latest saved draft and persists it. Every edit clears message, and
     * saving turns false once this save returns.
     */
    fun update(transform: (StudentOnboardingDraft) -> StudentOnboardingDraft) {
        // Set before launching so the flag and the cleared message appear at once, not after the
        // save runs.
        operation.value = operation.value.copy(saving = true, message = null)
        viewModelScope.launch {
            // The read and the save both happen under the lock, so a queued edit cannot read a
            // draft until the earlier edit's save has returned; first() takes one record and stops
            // collecting.
            saves.withLock { repository.saveDraft(transform(repository.record.first().draft)) }
            operation.value = operation.value.copy(saving = false)
        }
    }

    fun update(draft: RostamOnboardingDraft) {
        // The transform ignores the saved draft it receives, so every field is replaced with the
        // shared draft's values; enums are matched by name, and valueOf throws if a name has no
        // domain counterpart.
        update {
            StudentOnboardingDraft(
                fullName = draft.fullName,
                preferredName = draft.preferredName,
                // An unparsable date of birth is stored as missing.
                dateOfBirth = runCatching { LocalDate.parse(draft.dateOfBirth) }.getOrNull(),
                heightCm = draft.heightCm,
                currentWeightKg = draft.currentWeightKg,
                unitPreference = UnitPreference.valueOf(draft.unitPreference.name),
                experience = draft.experience?.name?.let { FitnessExperience.valueOf(it) },
                primaryGoal = draft.primaryGoal,
                secondaryGoals = draft.secondaryGoals,
                equipment = draft.equipment,
                environment = draft.environment?.name?.let { TrainingEnvironment.valueOf(it) },
                preferredWorkoutDays = draft.preferredWorkoutDays,
                preferredDurationMinutes = draft.preferredDurationMinutes,
                injuriesOrLimitations = draft.injuriesOrLimitations,
                painfulOrRestrictedMovements = draft.painfulOrRestrictedMovements,
                targetMuscles = draft.targetMuscles,
                bodyMeasurementsNote = draft.bodyMeasurementsNote,
                notificationsEnabled = draft.notificationsEnabled,
                privacyConsent = draft.privacyConsent,
                mediaStorageConsent = draft.mediaStorageConsent,
            )
        }
    }

    fun submit() {
        // Ignores repeated submits while one is in progress; operation is set at once, while state
        // follows it later.
        if (operation.value.submitting) return
        operation.value = operation.value.copy(submitting = true, message = null)
        viewModelScope.launch {
            // operation.value is read again after submitForReview returns, so saving changes made
            // by update in the meantime are kept rather than overwritten by an older copy.
            operation.value = when (val result = repository.submitForReview()) {
                is IdentityResult.Success -> operation.value.copy(
                    submitting = false,
                    message = "Profile sent to your coach",
                )
                is IdentityResult.Failure -> operation.value.copy(submitting = false, message = result.message)
            }
        }
    }

    companion object {
        /**
         * Returns an OnboardingViewModel for whatever class is requested; the suppression covers
         * the unchecked cast to T.
         */
        fun factory(repository: OnboardingRepository): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = OnboardingViewModel(repository) as T
        }
    }
}

/**
 * Reverses the mapping in update(draft): a missing date of birth becomes an empty string, which
 * update parses back to null. Status and the enums map by name, so a domain name missing from a
 * shared enum throws.
 */
internal fun OnboardingUiState.toSharedState(): RostamOnboardingState {
    val domainDraft = record.draft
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
