package com.obrenex.domain.workout

/** Result of uploading pending mutation operations. */
sealed interface PushResult {
    data class Success(val acknowledgedOperationIds: Set<String>) : PushResult
    /**
     * retryable defaults to true, so non-retryable failures must pass false explicitly.
     */
    data class Failure(val message: String, val retryable: Boolean = true) : PushResult
}
