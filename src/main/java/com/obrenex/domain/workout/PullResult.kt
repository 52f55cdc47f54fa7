/*
 * The outcome of a pull is either a list of projections or a message, and failures default to
 * retryable.
 */
package com.obrenex.domain.workout

sealed interface PullResult {
    data class Success(val assignments: List<AssignmentProjection>) : PullResult
    data class Failure(val message: String, val retryable: Boolean = true) : PullResult
}
