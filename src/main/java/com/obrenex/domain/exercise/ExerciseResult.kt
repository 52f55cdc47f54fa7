/*
 * Success wraps a value. Failure is typed Nothing, so with out T it fits any result type, and it
 * defaults to retryable.
 */
package com.obrenex.domain.exercise

sealed interface ExerciseResult<out T> {
    data class Success<T>(val value: T) : ExerciseResult<T>
    data class Failure(val message: String, val retryable: Boolean = true) : ExerciseResult<Nothing>
}
