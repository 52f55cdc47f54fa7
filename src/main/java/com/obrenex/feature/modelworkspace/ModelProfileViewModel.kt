/*
 * Builds the profile screen for one id by combining the repository's profile and private-note
 * streams with a local note draft and a message into one ModelProfileState. Saving a note and
 * scheduling a check-in report their results through that message, which editing or clearMessage
 * resets.
 */
package com.obrenex.feature.modelworkspace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.coaching.CoachingRepository
import com.obrenex.domain.coaching.CoachingResult
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ModelProfileViewModel(private val id: String, private val repository: CoachingRepository) : ViewModel() {
    private val noteDraft = MutableStateFlow("")
    private val message = MutableStateFlow<String?>(null)
    /**
     * Every combined value sets loading to false, and combine emits only after all four flows have
     * emitted. Collection stops five seconds after the last subscriber leaves.
     */
    val state: StateFlow<ModelProfileState> = combine(repository.observeProfile(id), repository.observePrivateNotes(id), noteDraft, message) { profile, notes, draft, msg -> ModelProfileState(false, profile, notes, draft, msg) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ModelProfileState())
    /**
     * A 2,500-character paste keeps only its first 2,000 characters, and any edit hides the
     * earlier message.
     */
    fun updateNote(value: String) { noteDraft.value = value.take(2_000); message.value = null }
    /**
     * The draft is read when the coroutine runs and is cleared only on success, so a failed save
     * keeps the text.
     */
    fun saveNote(): Job = viewModelScope.launch {
        when (val result = repository.addPrivateNote(id, noteDraft.value)) {
            is CoachingResult.Success -> { noteDraft.value = ""; message.value = "Private note saved" }
            is CoachingResult.Failure -> message.value = result.message
        }
    }
    fun schedule(date: LocalDate): Job = viewModelScope.launch { message.value = when (val result = repository.scheduleCheckIn(id, date)) {
        is CoachingResult.Success -> "Check-in scheduled for $date"
        is CoachingResult.Failure -> result.message
    } }
    fun clearMessage() { message.value = null }
    companion object { fun factory(id: String, repository: CoachingRepository) = factoryOf { ModelProfileViewModel(id, repository) } }
}
