/*
 * Exposes repository program drafts as a StateFlow and runs create, duplicate and archive as
 * coroutines in viewModelScope, which cancels them when the view model is cleared.
 */
package com.obrenex.feature.programbuilder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.program.ProgramDraft
import com.obrenex.domain.program.ProgramRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProgramListViewModel(private val repository: ProgramRepository) : ViewModel() {
    /**
     * Starts empty and keeps collecting for 5 seconds after the last subscriber leaves, so
     * resubscribing within that window reuses the upstream.
     */
    val state: StateFlow<List<ProgramDraft>> = repository.programs
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * onCreated gets the returned string only after the suspending repository call finishes.
     */
    fun create(onCreated: (String) -> Unit) = viewModelScope.launch { onCreated(repository.create()) }
    fun duplicate(id: String, onCreated: (String) -> Unit) =
        viewModelScope.launch { onCreated(repository.duplicate(id)) }
    fun archive(id: String) = viewModelScope.launch { repository.archive(id) }

    companion object {
        fun factory(repository: ProgramRepository): ViewModelProvider.Factory =
            factoryOf { ProgramListViewModel(repository) }
    }
}
