/*
 * Five onboarding states: not started, draft, under review, approved or changes requested.
 */
package com.obrenex.shared

enum class RostamOnboardingStatus {
    NotStarted,
    Draft,
    SubmittedForReview,
    Approved,
    ChangesRequested
}
