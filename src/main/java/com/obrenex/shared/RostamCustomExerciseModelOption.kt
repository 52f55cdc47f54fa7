/*
 * Carries three required strings: an id, a name and a detail.
 */
package com.obrenex.shared

data class RostamCustomExerciseModelOption(
    val id: String,
    val name: String,
    val detail: String,
)
