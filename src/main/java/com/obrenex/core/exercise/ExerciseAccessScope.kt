/*
 * Pairs an account id with whether it may manage custom exercises.
 */
package com.obrenex.core.exercise

internal data class ExerciseAccessScope(
    val accountId: String,
    val canManageCustomExercises: Boolean,
)
