/*
 * Per-exercise prescription values; tempo and hold time default to absent.
 */
package com.obrenex.shared

data class RostamExerciseDefaults(
    val sets: Int,
    val target: String,
    val restSeconds: Int,
    val tempo: String? = null,
    val holdSeconds: Int? = null,
    val sideSpecific: Boolean = false
)
