/*
 * Turns the repository's feed into UI state for the today screen and lets the screen ask the
 * repository to retry. A companion factory builds the view model around a given repository.
 */
package com.obrenex.feature.studenttoday

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TodayViewModel(
    private val repository: TodayRepository
) : ViewModel() {
    /**
     * The state starts as Loading. The upstream stays collected for five seconds after the last
     * subscriber leaves, so a brief configuration change does not restart it.
     */
    val state: StateFlow<TodayUiState> = repository.feed
        .map { feed -> feed.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = TodayUiState.Loading
        )

    fun retry() {
        viewModelScope.launch {
            repository.retry()
        }
    }

    companion object {
        fun factory(repository: TodayRepository): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    TodayViewModel(repository = repository) as T
            }
    }
}
