/*
 * Invokes the mutation block directly in the caller's coroutine and returns once it finishes.
 */
package com.obrenex.core.workout

internal suspend fun RoomWorkoutRepository.runMutation(block: suspend () -> Unit) {
    block()
}
