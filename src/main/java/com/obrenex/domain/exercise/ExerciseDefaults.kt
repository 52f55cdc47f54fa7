/*
 * Groups an exercise's default sets, target and rest, plus an optional tempo and hold and a
 * per-side flag that defaults to false.
 */
package com.obrenex.domain.exercise

data class ExerciseDefaults(
    val sets: Int,
    val target: String,
    val restSeconds: Int,
    val tempo: String? = null,
    val holdSeconds: Int? = null,
    val sideSpecific: Boolean = false,
)
