/*
 * Holds the editing state for one program, identified by id, and sends every edit to the
 * repository. The UI reads a single state flow that combines the repository's program and models
 * with three local flows: the assignment-in-progress flag, a one-shot message and the latest
 * validation result. Each edit launches on viewModelScope and then clears the validation, so
 * results from an earlier check are not shown after a change. Only validate() sets a validation
 * result, and messages come only from a failed node removal or from assign().
 */
package com.obrenex.feature.programbuilder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.obrenex.domain.program.ExerciseGroupType
import com.obrenex.domain.program.ProgramExercise
import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.program.ProgramResult
import com.obrenex.domain.program.ProgramValidation
import com.obrenex.domain.program.WorkoutSection

import java.time.LocalDate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProgramEditorViewModel(
    private val id: String,
    private val repository: ProgramRepository,
) : ViewModel() {
    /**
     * True only while publishAndAssign is running, so the UI can show that an assignment is in
     * progress.
     */
    private val assigning = MutableStateFlow(false)
    private val message = MutableStateFlow<String?>(null)
    private val validation = MutableStateFlow<ProgramValidation?>(null)
    /**
     * combine emits only after all five flows have emitted once, and until then collectors see the
     * default ProgramEditorState(). Its arguments are passed by position to the constructor, so
     * their order must match its parameters. WhileSubscribed(5_000) keeps the upstream collected
     * for five seconds after the last subscriber leaves.
     */
    val state: StateFlow<ProgramEditorState> = combine(repository.observeProgram(id), repository.models, assigning, message, validation, ::ProgramEditorState).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ProgramEditorState())
    fun details(name: String, description: String, goal: String, difficulty: String, durationWeeks: Int, workoutDayName: String, startDate: LocalDate?, endDate: LocalDate?) = viewModelScope.launch { repository.updateDetails(id, name, description, goal, difficulty, durationWeeks, workoutDayName, startDate, endDate); validation.value = null }
    fun update(exercise: ProgramExercise) = viewModelScope.launch { repository.updateExercise(exercise); validation.value = null }
    /**
     * Here and in the next four methods, the parameter id shadows the program id and refers to an
     * exercise.
     */
    fun duplicateExercise(id: String) = viewModelScope.launch { repository.duplicateExercise(id); validation.value = null }
    fun remove(id: String) = viewModelScope.launch { repository.removeExercise(id); validation.value = null }
    fun move(id: String, direction: Int) = viewModelScope.launch { repository.moveExercise(id, direction); validation.value = null }
    fun options(id: String, mandatory: Boolean, substitutions: Boolean) = viewModelScope.launch { repository.setExerciseOptions(id, mandatory, substitutions); validation.value = null }
    fun group(id: String, type: ExerciseGroupType) = viewModelScope.launch { repository.groupExercise(id, type); validation.value = null }
    fun addNode(parentId: String?, type: ProgramNodeType, sectionType: WorkoutSection = WorkoutSection.Strength) = viewModelScope.launch { repository.addNode(id, parentId, type, sectionType); validation.value = null }
    fun renameNode(type: ProgramNodeType, nodeId: String, name: String) = viewModelScope.launch { repository.renameNode(id, type, nodeId, name); validation.value = null }
    fun moveNode(type: ProgramNodeType, nodeId: String, direction: Int) = viewModelScope.launch { repository.moveNode(id, type, nodeId, direction); validation.value = null }
    fun duplicateNode(type: ProgramNodeType, nodeId: String) = viewModelScope.launch { repository.duplicateNode(id, type, nodeId); validation.value = null }
    /**
     * A failure's text becomes the message, and success leaves any existing message unchanged.
     * Validation is cleared in both cases.
     */
    fun removeNode(type: ProgramNodeType, nodeId: String) = viewModelScope.launch { val result=repository.removeNode(id,type,nodeId); if(result is ProgramResult.Failure) message.value=result.message; validation.value=null }
    fun validate() = viewModelScope.launch { validation.value = repository.validate(id) }
    /**
     * The start date comes from the current snapshot, so if the program has not loaded yet it
     * falls back to today. A success produces text such as "Assigned version 3 with 12 workouts to
     * …", and a failure shows the repository's own message.
     */
    fun assign(modelId: String) = viewModelScope.launch { assigning.value = true; val program = state.value.program; val start = program?.startDate ?: LocalDate.now(); val result = repository.publishAndAssign(id, modelId, start); message.value = when (result) { is ProgramResult.Success -> "Assigned version ${result.value.projection.version} with ${result.value.projections.size} workouts to ${result.value.model.displayName}"; is ProgramResult.Failure -> result.message }; assigning.value = false }
    fun clearMessage() { message.value = null }
    /**
     * The factory builds the view model with this program id and repository.
     */
    companion object { fun factory(id: String, repository: ProgramRepository): ViewModelProvider.Factory = factoryOf { ProgramEditorViewModel(id, repository) } }
}
