/*
 * Pairs the draft with onboarding status, saving and submitting flags, and an optional message.
 */
package com.obrenex.shared

data class RostamOnboardingState(
    val draft: RostamOnboardingDraft = RostamOnboardingDraft(),
    val status: RostamOnboardingStatus = RostamOnboardingStatus.NotStarted,
    val saving: Boolean = false,
    val submitting: Boolean = false,
    val message: String? = null,
)
