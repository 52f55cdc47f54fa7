/*
 * Pairs a validity flag with a list of error messages.
 */
package com.obrenex.domain.program

data class ProgramValidation(
    val valid: Boolean,
    val errors: List<String>,
)
