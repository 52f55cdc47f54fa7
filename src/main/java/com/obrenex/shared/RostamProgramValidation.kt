/*
 * Pairs a validity flag with the list of error messages found.
 */
package com.obrenex.shared

data class RostamProgramValidation(
    val valid: Boolean,
    val errors: List<String>,
)
