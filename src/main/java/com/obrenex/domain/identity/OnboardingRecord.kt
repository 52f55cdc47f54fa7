package com.obrenex.domain.identity

/**
 * Pairs the saved draft with its status.
 */
data class OnboardingRecord(
    val draft: StudentOnboardingDraft,
    val status: OnboardingStatus,
)
