/*
 * Enumerates four workout outcomes, with ordinals following declaration order.
 */
package com.obrenex.domain.coaching

enum class ModelWorkoutStatus {
    Completed,
    Partial,
    Skipped,
    Missed,
}
