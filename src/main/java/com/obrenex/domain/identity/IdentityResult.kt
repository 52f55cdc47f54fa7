/*
 * Failure is IdentityResult<Nothing>, so covariance lets it stand for any result type.
 */
package com.obrenex.domain.identity

sealed interface IdentityResult<out T> {
    data class Success<T>(val value: T) : IdentityResult<T>
    data class Failure(
        val message: String,
        val retryable: Boolean = true,
    ) : IdentityResult<Nothing>
}
