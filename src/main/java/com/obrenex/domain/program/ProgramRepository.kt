/*
 * Defines the store for program drafts and coach models: flows for observing them, suspend calls
 * that create, copy, archive and edit programs, their node tree and exercises, and then validation
 * and publishing with assignment. Most mutations return Unit, so callers see their effect through
 * programs or observeProgram; create, duplicate, addNode and duplicateNode return an id String.
 */
package com.obrenex.domain.program

import com.obrenex.domain.exercise.Exercise
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

interface ProgramRepository {
    val programs: Flow<List<ProgramDraft>>
    val models: Flow<List<CoachModel>>
    suspend fun bootstrap()
    suspend fun create(name: String = "Untitled program"): String
    suspend fun duplicate(id: String): String
    suspend fun archive(id: String)
    /**
     * startDate and endDate default to null, so details can be updated without giving any dates.
     */
    suspend fun updateDetails(id: String, name: String, description: String, goal: String, difficulty: String, durationWeeks: Int, workoutDayName: String, startDate: LocalDate? = null, endDate: LocalDate? = null)
    /**
     * Without a section argument the exercise goes into Strength, and sectionId defaults to null.
     */
    suspend fun addExercise(id: String, exercise: Exercise, section: WorkoutSection = WorkoutSection.Strength, sectionId: String? = null)
    suspend fun duplicateExercise(exerciseId: String)
    suspend fun removeExercise(exerciseId: String)
    /**
     * parentId is nullable, so a node can be added with no parent; sectionType defaults to
     * Strength.
     */
    suspend fun addNode(programId: String, parentId: String?, type: ProgramNodeType, sectionType: WorkoutSection = WorkoutSection.Strength): String
    suspend fun renameNode(programId: String, type: ProgramNodeType, nodeId: String, name: String)
    suspend fun duplicateNode(programId: String, type: ProgramNodeType, nodeId: String): String
    /**
     * Unlike rename and move, removal returns a ProgramResult, so it can report a failure to the
     * caller.
     */
    suspend fun removeNode(programId: String, type: ProgramNodeType, nodeId: String): ProgramResult<Unit>
    suspend fun moveNode(programId: String, type: ProgramNodeType, nodeId: String, direction: Int)
    suspend fun moveExercise(exerciseId: String, direction: Int)
    suspend fun updateExercise(exercise: ProgramExercise)
    suspend fun setExerciseOptions(exerciseId: String, mandatory: Boolean, allowSubstitution: Boolean)
    suspend fun groupExercise(exerciseId: String, type: ExerciseGroupType?)
    fun observeProgram(id: String): Flow<ProgramDraft?>
    suspend fun validate(id: String): ProgramValidation
    /**
     * Returns the resulting ProgramAssignment wrapped in a ProgramResult, so a failed publish can
     * be reported.
     */
    suspend fun publishAndAssign(id: String, modelMembershipId: String, startDate: LocalDate): ProgramResult<ProgramAssignment>
}
