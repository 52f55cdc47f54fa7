/*
 * Checks the draft's required answers and returns the first problem as a message the user can
 * read.
 */
package com.obrenex.shared

/**
 * The checks run in a fixed order and stop at the first failure. A null result means the draft
 * passes. For example, a blank name with no consent returns only the name message.
 */
fun RostamOnboardingState.validationMessage(): String? = when {
    draft.fullName.isBlank() -> "Enter your full name."
    draft.dateOfBirth.isBlank() -> "Enter your date of birth."
    draft.experience == null -> "Select your training experience."
    draft.primaryGoal.isBlank() -> "Enter your primary goal."
    draft.environment == null -> "Select your training environment."
    // Consent is checked last, so its message appears only once every other required field is
    // filled.
    !draft.privacyConsent -> "Privacy policy consent is required."
    else -> null
}
