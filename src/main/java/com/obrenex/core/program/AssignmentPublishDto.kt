/*
 * Converts a domain AssignmentProjection into a kotlinx-serializable DTO for publishing, copying
 * each field and converting each nested exercise through ExercisePublishDto.from.
 */
package com.obrenex.core.program

import com.obrenex.domain.workout.AssignmentProjection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sets snake_case JSON keys, while version, name and exercises are serialized under
 * their own property names.
 */
@Serializable
internal data class AssignmentPublishDto(
    @SerialName("assignment_id") val assignmentId: String,
    val version: Int,
    @SerialName("scheduled_date") val scheduledDate: String,
    val name: String,
    @SerialName("target_muscles") val targetMuscles: List<String>,
    @SerialName("estimated_minutes") val estimatedMinutes: Int,
    @SerialName("coach_note") val coachNote: String?,
    val exercises: List<ExercisePublishDto>
) {
    companion object {
        /**
         * scheduledDate is stored as its toString text, exercises keep the projection's order
         * because map preserves list order, and coachNote stays null when absent.
         */
        fun from(value: AssignmentProjection): AssignmentPublishDto =
            AssignmentPublishDto(
                assignmentId = value.assignmentId,
                version = value.version,
                scheduledDate = value.scheduledDate.toString(),
                name = value.name,
                targetMuscles = value.targetMuscles,
                estimatedMinutes = value.estimatedMinutes,
                coachNote = value.coachNote,
                exercises = value.exercises.map { ExercisePublishDto.from(it) }
            )
    }
}
