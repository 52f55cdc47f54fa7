package com.obrenex.domain.workout

/** Remote boundary for assignment pull and offline mutation push. */
interface WorkoutRemote {
    suspend fun pullAssignments(): PullResult
    /**
     * Success names only the operation ids the remote acknowledged.
     */
    suspend fun pushOperations(operations: List<PendingOperation>): PushResult
}
