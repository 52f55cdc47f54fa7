/*
 * Possible states of an onboarding record, paired with its draft in OnboardingRecord.
 */
package com.obrenex.domain.identity

enum class OnboardingStatus {
    NotStarted,
    Draft,
    SubmittedForReview,
    Approved,
    ChangesRequested,
}
