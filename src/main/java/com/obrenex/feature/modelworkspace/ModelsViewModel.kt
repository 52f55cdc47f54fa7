/*
 * Filters the repository's model list by a search query held in a local flow and exposes the
 * result as ModelsState.
 */
package com.obrenex.feature.modelworkspace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.coaching.CoachingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ModelsViewModel(private val repository: CoachingRepository) : ViewModel() {
    private val query = MutableStateFlow("")
    /**
     * A blank query keeps every model. Otherwise a model stays if its display name, email or
     * primary goal contains the text, ignoring case, so "ann" matches "Joanna". Sharing stops five
     * seconds after the last subscriber leaves.
     */
    val state: StateFlow<ModelsState> = combine(repository.models, query) { models, text ->
        ModelsState(loading = false, query = text, models = models.filter { text.isBlank() || it.displayName.contains(text, ignoreCase = true) || it.email.contains(text, ignoreCase = true) || it.primaryGoal.contains(text, ignoreCase = true) })
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ModelsState())
    fun search(value: String) { query.value = value }
    companion object { fun factory(repository: CoachingRepository) = factoryOf { ModelsViewModel(repository) } }
}
