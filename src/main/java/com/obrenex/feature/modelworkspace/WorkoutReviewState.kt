/*
 * Workout review screen state, whose defaults mean loading with no review yet.
 */
package com.obrenex.feature.modelworkspace

import com.obrenex.domain.coaching.WorkoutReview

data class WorkoutReviewState(val loading: Boolean = true, val review: WorkoutReview? = null)
