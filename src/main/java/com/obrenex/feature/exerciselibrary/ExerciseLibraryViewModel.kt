/*
 * Builds one screen state for an exercise library by combining the repository's items, the current
 * query, the sync state and the previewed exercise. The filter setters replace the query's value,
 * and flatMapLatest then restarts the repository observation for the new query. The repository's
 * selected mode wins: each mode it emits is written into the query before observing begins.
 * Opening or favoriting an exercise updates the repository first, then patches the local preview
 * copy.
 */
package com.obrenex.feature.exerciselibrary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseQuery
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.exercise.WorkoutMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ExerciseLibraryViewModel(
    private val repository: ExerciseRepository,
) : ViewModel() {
    private val query = MutableStateFlow(ExerciseQuery(mode = WorkoutMode.Home))
    private val selected = MutableStateFlow<Exercise?>(null)
    val state: StateFlow<ExerciseLibraryState> = combine(
        repository.selectedMode.flatMapLatest { mode ->
            query.value = query.value.copy(mode = mode)
            // Setting the query's mode first keeps the text and the other filters. Each later
            // query change cancels the previous observe stream.
            query.flatMapLatest { repository.observe(it) }
        },
        query,
        repository.syncState,
        selected,
    ) { items, query, sync, exercise ->
        ExerciseLibraryState(query.mode, query.text, query.muscle, query.equipment, query.favoritesOnly, query.recentOnly, items, sync, exercise)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ExerciseLibraryState())

    /**
     * Resets every filter, the text included, before saving the mode. The repository's mode
     * emission then sets that same mode again.
     */
    fun setMode(mode: WorkoutMode) = viewModelScope.launch { query.value = ExerciseQuery(mode = mode); repository.setSelectedMode(mode) }

    fun setText(value: String) { query.value = query.value.copy(text = value) }
    fun setEquipment(value: String?) { query.value = query.value.copy(equipment = value) }
    fun setMuscle(value: String?) { query.value = query.value.copy(muscle = value) }
    // Favorites and recent filters are mutually exclusive
    fun toggleFavorites() { query.value = query.value.copy(favoritesOnly = !query.value.favoritesOnly, recentOnly = false) }
    fun toggleRecent() { query.value = query.value.copy(favoritesOnly = false, recentOnly = !query.value.recentOnly) }
    /**
     * Keeps only the mode and the text. The muscle, equipment, favorites and recent filters go
     * back to their defaults.
     */
    fun clearFilters() { query.value = ExerciseQuery(mode = query.value.mode, text = query.value.text) }
    fun refresh() = viewModelScope.launch { repository.refresh() }
    /**
     * The preview copy is marked recent here, since the selected exercise is not read back from
     * the repository.
     */
    fun open(exercise: Exercise) = viewModelScope.launch { repository.markViewed(exercise.id); selected.value = exercise.copy(recent = true) }
    fun closePreview() { selected.value = null }
    /**
     * Flips the flag of the passed exercise, and only changes the preview when its id matches the
     * selected one.
     */
    fun toggleFavorite(exercise: Exercise) = viewModelScope.launch { repository.toggleFavorite(exercise.id); if (selected.value?.id == exercise.id) selected.value = exercise.copy(favorite = !exercise.favorite) }

    companion object {
        fun factory(repository: ExerciseRepository): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // Returns this view model for any requested model class.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ExerciseLibraryViewModel(repository) as T
        }
    }
}
