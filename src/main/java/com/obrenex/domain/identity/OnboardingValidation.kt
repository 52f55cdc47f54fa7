package com.obrenex.domain.identity

/**
 * valid is a separate field, not computed from whether missing is empty.
 */
data class OnboardingValidation(
    val valid: Boolean,
    val missing: List<String>,
)
