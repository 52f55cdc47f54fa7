/*
 * Drives the custom exercise editor by keeping the draft, the loading and saving flags, the error
 * and the saved id in separate flows, which are merged into one screen state. Given an id, it
 * loads that exercise once and rejects it unless it is custom. Edits replace the draft, and save
 * sends the draft to the repository.
 */
package com.obrenex.feature.exerciselibrary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.obrenex.domain.exercise.CustomExerciseDraft
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.exercise.ExerciseResult

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CustomExerciseEditorViewModel(
    private val exerciseId: String?,
    private val repository: ExerciseRepository
) : ViewModel() {
    private val draft = MutableStateFlow(CustomExerciseDraft(id = exerciseId))
    /**
     * Starts true only when an existing exercise is being edited, so the screen shows loading
     * until the first fetch ends.
     */
    private val loading = MutableStateFlow(exerciseId != null)
    private val saving = MutableStateFlow(false)
    private val error = MutableStateFlow<String?>(null)
    private val savedId = MutableStateFlow<String?>(null)

    /**
     * The combined state is shared while collected and for five seconds after the last collector
     * leaves; its initial value mirrors the loading default.
     */
    val state: StateFlow<CustomExerciseEditorState> = combine(draft, loading, saving, error, savedId) {
            draftState, loadingState, savingState, errorState, saved ->
        CustomExerciseEditorState(draftState, loadingState, savingState, errorState, saved)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        CustomExerciseEditorState(loading = exerciseId != null)
    )

    init {
        if (exerciseId != null) {
            viewModelScope.launch {
                // first() takes a single snapshot, so later repository updates never overwrite the
                // user's edits.
                val exercise = repository.observeExercise(exerciseId).first()
                // A null exercise and a non-custom one both produce this error; loading is cleared
                // either way.
                if (exercise?.custom == true) draft.value = exercise.toCustomDraft()
                else error.value = "Custom exercise not found or access was denied."
                loading.value = false
            }
        }
    }

    fun update(value: CustomExerciseDraft) {
        // Forcing the constructor's id keeps edits from changing which exercise is saved; any edit
        // also clears the error.
        draft.value = value.copy(id = exerciseId)
        error.value = null
    }

    fun save() = viewModelScope.launch {
        saving.value = true
        error.value = null
        // Success stores its value as the saved id for the screen to react to, and Failure shows
        // its message.
        when (val result = repository.saveCustomExercise(draft.value)) {
            is ExerciseResult.Success -> savedId.value = result.value
            is ExerciseResult.Failure -> error.value = result.message
        }
        saving.value = false
    }

    /**
     * Clearing the id stops the same save from being handled twice.
     */
    fun consumeSaved() {
        savedId.value = null
    }

    companion object {
        fun factory(
            exerciseId: String?,
            repository: ExerciseRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CustomExerciseEditorViewModel(exerciseId, repository) as T
            }
        }
    }
}
