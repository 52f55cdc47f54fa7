/*
 * Holds onboarding screen state, which starts as an empty draft with NotStarted status, with both
 * flags false and no message.
 */
package com.obrenex.feature.onboarding

import com.obrenex.domain.identity.OnboardingRecord
import com.obrenex.domain.identity.OnboardingStatus
import com.obrenex.domain.identity.StudentOnboardingDraft

data class OnboardingUiState(
    val record: OnboardingRecord = OnboardingRecord(
        StudentOnboardingDraft(),
        OnboardingStatus.NotStarted,
    ),
    val saving: Boolean = false,
    val submitting: Boolean = false,
    val message: String? = null,
)
