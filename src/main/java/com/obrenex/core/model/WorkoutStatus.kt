/*
 * Five workout states; RestDay is a status, distinct from TodaySnapshot having a null workout.
 */
package com.obrenex.core.model

enum class WorkoutStatus {
    NotStarted,
    InProgress,
    Completed,
    Missed,
    RestDay,
}
