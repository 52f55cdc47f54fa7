/*
 * Carries either a value or a failure message, flagged retryable or not.
 */
package com.obrenex.domain.program

sealed interface ProgramResult<out T> {
    data class Success<out T>(val value: T) : ProgramResult<T>
    data class Failure(val message: String, val retryable: Boolean = false) : ProgramResult<Nothing>
}
