/*
 * Turns the repository's stream for one workout, selected by id, into a StateFlow that stays
 * shared within the view model's scope.
 */
package com.obrenex.feature.modelworkspace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.coaching.CoachingRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class WorkoutReviewViewModel(
    id: String,
    repository: CoachingRepository,
) : ViewModel() {
    /**
     * Holds the default WorkoutReviewState until the first emission; WhileSubscribed(5_000) keeps
     * the upstream running five seconds after the last collector leaves.
     */
    val state: StateFlow<WorkoutReviewState> = repository.observeWorkout(id)
        .map { WorkoutReviewState(false, it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), WorkoutReviewState())

    companion object {
        fun factory(id: String, repository: CoachingRepository): ViewModelProvider.Factory =
            factoryOf { WorkoutReviewViewModel(id, repository) }
    }
}
