/*
 * Stores every assignment from a successful pull into the repository, one projection at a time.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.PullResult

internal suspend fun RoomWorkoutRepository.storeAssignments(pull: PullResult) {
    (pull as PullResult.Success).assignments.forEach { projection -> storeProjection(projection) }
}
