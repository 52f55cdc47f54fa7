/*
 * Repository call outcome: a success value, a failure (retryable by default), or a lease held by
 * another device.
 */
package com.obrenex.domain.workout

sealed interface WorkoutResult<out T> {
    data class Success<T>(val value: T) : WorkoutResult<T>
    data class Failure(val message: String, val retryable: Boolean = true) : WorkoutResult<Nothing>
    data class LeaseConflict(val otherDeviceId: String, val expiresAtMillis: Long) : WorkoutResult<Nothing>
}
