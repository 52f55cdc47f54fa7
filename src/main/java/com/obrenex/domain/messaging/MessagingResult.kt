/*
 * Wraps a messaging outcome as either a typed value or a failure message with a retryable flag
 * that defaults to false.
 */
package com.obrenex.domain.messaging

sealed interface MessagingResult<out T> {
    data class Success<T>(
        val value: T,
    ) : MessagingResult<T>

    data class Failure(
        val message: String,
        val retryable: Boolean = false,
    ) : MessagingResult<Nothing>
}
