/*
 * An outcome is either Success holding a value or Failure, which is retryable by default.
 */
package com.obrenex.domain.coaching

sealed interface CoachingResult<out T> {
    data class Success<T>(val value: T) : CoachingResult<T>
    data class Failure(val message: String, val retryable: Boolean = true) : CoachingResult<Nothing>
}
