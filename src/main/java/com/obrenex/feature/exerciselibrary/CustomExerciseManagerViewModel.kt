/*
 * Shows the custom exercise list together with a status message, and sends duplicate and archive
 * or restore requests to the repository. Each request runs in viewModelScope. It then writes
 * either the failure text or a fixed success text into message, which combine merges into state.
 * clearMessage sets the message back to null.
 */
package com.obrenex.feature.exerciselibrary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.exercise.ExerciseResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CustomExerciseManagerViewModel(
    private val repository: ExerciseRepository,
) : ViewModel() {
    /**
     * Null means there is nothing to show. Each finished action overwrites any earlier text.
     */
    private val message = MutableStateFlow<String?>(null)

    /**
     * Keeps the upstream alive for 5 seconds after the last collector leaves, so brief gaps don't
     * restart it.
     */
    val state: StateFlow<CustomExerciseManagerState> = combine(
        repository.observeCustomExercises(true),
        message,
        ::CustomExerciseManagerState,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CustomExerciseManagerState())

    fun duplicate(id: String): Job = viewModelScope.launch {
        message.value = when (val result = repository.duplicateCustomExercise(id)) {
            is ExerciseResult.Failure -> result.message
            is ExerciseResult.Success -> "Exercise duplicated"
        }
    }

    fun setArchived(id: String, archived: Boolean): Job = viewModelScope.launch {
        // The success text depends on archived: true gives "archived" and false gives "restored".
        message.value = when (val result = repository.setCustomExerciseArchived(id, archived)) {
            is ExerciseResult.Failure -> result.message
            is ExerciseResult.Success -> if (archived) "Exercise archived" else "Exercise restored"
        }
    }

    fun clearMessage() {
        message.value = null
    }

    companion object {
        fun factory(repository: ExerciseRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is never checked, so this class is returned whatever type is
                    // requested.
                    return CustomExerciseManagerViewModel(repository) as T
                }
            }
        }
    }
}
