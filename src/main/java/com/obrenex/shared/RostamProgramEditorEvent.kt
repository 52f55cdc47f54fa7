/*
 * Defines the closed set of edits and commands a program editor can receive: program details, tree
 * nodes addressed by type and id, exercises addressed by id, assignment, validation and message
 * clearing. Each case is a data class or data object, so two events with equal fields compare
 * equal.
 */
package com.obrenex.shared

/**
 * Because the interface is sealed, all its cases are known at compile time, so a when over an
 * event can be exhaustive without an else branch.
 */
sealed interface RostamProgramEditorEvent {
    /**
     * Carries every detail field at once rather than only the changed one; the dates are plain
     * strings and durationWeeks is not range-checked here.
     */
    data class DetailsChanged(
        val name: String,
        val description: String,
        val goal: String,
        val difficulty: String,
        val durationWeeks: Int,
        val workoutDayName: String,
        val startDate: String,
        val endDate: String,
    ) : RostamProgramEditorEvent

    /**
     * parentId is nullable, so a node can be requested without a parent.
     */
    data class NodeAdded(
        val parentId: String?,
        val type: RostamProgramNodeType,
        val sectionType: RostamWorkoutSection,
    ) : RostamProgramEditorEvent

    data class NodeRenamed(
        val type: RostamProgramNodeType,
        val nodeId: String,
        val name: String,
    ) : RostamProgramEditorEvent

    /**
     * direction is an unconstrained Int; nothing here limits its values, and the same holds for
     * ExerciseMoved.
     */
    data class NodeMoved(
        val type: RostamProgramNodeType,
        val nodeId: String,
        val direction: Int,
    ) : RostamProgramEditorEvent

    data class NodeDuplicated(
        val type: RostamProgramNodeType,
        val nodeId: String,
    ) : RostamProgramEditorEvent

    data class NodeRemoved(
        val type: RostamProgramNodeType,
        val nodeId: String,
    ) : RostamProgramEditorEvent

    data class ExerciseAdded(
        val sectionId: String,
        val exercise: RostamCoachProgramExercise,
    ) : RostamProgramEditorEvent

    data class ExerciseUpdated(val exercise: RostamCoachProgramExercise) : RostamProgramEditorEvent
    data class ExerciseMoved(val exerciseId: String, val direction: Int) : RostamProgramEditorEvent
    data class ExerciseDuplicated(val exerciseId: String) : RostamProgramEditorEvent
    data class ExerciseRemoved(val exerciseId: String) : RostamProgramEditorEvent
    data class ExerciseOptionsChanged(
        val exerciseId: String,
        val mandatory: Boolean,
        val allowSubstitution: Boolean,
    ) : RostamProgramEditorEvent

    data class ExerciseGroupChanged(
        val exerciseId: String,
        val type: RostamExerciseGroupType?,
    ) : RostamProgramEditorEvent

    data class Assigned(val modelId: String) : RostamProgramEditorEvent
    /**
     * These carry no data, so each is a single data object whose toString is its own name.
     */
    data object Validate : RostamProgramEditorEvent
    data object ClearMessage : RostamProgramEditorEvent
}
