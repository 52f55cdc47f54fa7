package com.obrenex.domain.identity

/**
 * Pairs the saved draft with its status; the record flow may emit null.
 */
data class OnboardingRecord(
    val draft: StudentOnboardingDraft,
    val status: OnboardingStatus,
)
