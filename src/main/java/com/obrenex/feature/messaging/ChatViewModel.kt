/*
 * Builds the live state of one chat screen by joining the conversation list, this conversation's
 * messages, all exercises and all programs with local sending and error flags into a single
 * ChatState stream. The screen collects state, calls send to post a message and calls clearError
 * to dismiss a failure. Creating the view model marks the conversation as read once.
 */
package com.obrenex.feature.messaging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.exercise.ExerciseQuery
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.exercise.WorkoutMode
import com.obrenex.domain.messaging.CoachingMessage
import com.obrenex.domain.messaging.MessageAttachmentDraft
import com.obrenex.domain.messaging.MessagingRepository
import com.obrenex.domain.messaging.MessagingResult
import com.obrenex.domain.program.ProgramRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChatViewModel(
    private val conversationId: String,
    private val currentAccountId: String,
    private val messaging: MessagingRepository,
    exerciseRepository: ExerciseRepository,
    programRepository: ProgramRepository,
) : ViewModel() {

    private val sending = MutableStateFlow(false)
    private val error = MutableStateFlow<String?>(null)

    // Exercises of every workout mode, without duplicates, sorted by name.
    private val exercises = combine(WorkoutMode.entries.map { exerciseRepository.observe(ExerciseQuery(it)) }) { lists ->
        lists.flatMap { it }.distinctBy { it.id }.sortedBy { it.name.lowercase() }
    }

    /**
     * peer is null when no conversation in the list has conversationId; combine emits nothing
     * until all four sources have emitted at least once.
     */
    private val content = combine(
        messaging.conversations,
        messaging.observeMessages(conversationId),
        exercises,
        programRepository.programs,
    ) { conversations, messages, exerciseList, programs ->
        ChatContent(conversations.firstOrNull { it.id == conversationId }, messages, exerciseList, programs)
    }

    /**
     * WhileSubscribed(5_000) keeps the upstream flows collected for five seconds after the last
     * collector leaves; until the first combined value arrives, collectors see the default
     * ChatState().
     */
    val state: StateFlow<ChatState> = combine(content, sending, error) { c, s, e ->
        ChatState(c.peer, c.messages, c.exercises, c.programs, s, e)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ChatState())

    init {
        // Runs once per view model instance, not on each new subscription to state.
        viewModelScope.launch { messaging.markRead(conversationId) }
    }

    fun send(body: String = "", attachments: List<MessageAttachmentDraft> = emptyList(), onSent: () -> Unit = {}): Job =
        viewModelScope.launch {
            // The flag is raised before the suspending call and lowered after either result, so it
            // covers the whole request.
            sending.value = true
            when (val result = messaging.send(conversationId, body, attachments)) {
                is MessagingResult.Success -> {
                    // A success clears any earlier failure message, and onSent runs only on
                    // success.
                    error.value = null
                    onSent()
                }
                is MessagingResult.Failure -> error.value = result.message
            }
            sending.value = false
        }

    fun clearError() { error.value = null }
    /**
     * Compares against the account id given at construction.
     */
    fun isMine(message: CoachingMessage): Boolean = message.senderAccountId == currentAccountId

    companion object {
        /**
         * Returns a factory that builds the view model from the given id, account id and
         * repositories.
         */
        fun factory(
            id: String,
            accountId: String,
            messaging: MessagingRepository,
            exercises: ExerciseRepository,
            programs: ProgramRepository,
        ): ViewModelProvider.Factory = factoryOf { ChatViewModel(id, accountId, messaging, exercises, programs) }
    }
}
