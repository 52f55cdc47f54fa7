package com.obrenex.core.workout

import com.obrenex.domain.workout.AssignmentProjection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDate

/** Wire shape: snake_case keys, epoch-ms timestamps. */
@Serializable
internal data class AssignmentDto(
    @SerialName("assignment_id") val assignmentId: String,
    @SerialName("assignment_version") val version: Int,
    @SerialName("scheduled_date") val date: String,
    val name: String,
    @SerialName("target_muscles") val targetMuscles: List<String>,
    @SerialName("estimated_minutes") val estimatedMinutes: Int,
    @SerialName("coach_note") val coachNote: String?,
    val exercises: List<ExerciseDto>,
    @SerialName("server_updated_at_ms") val updatedAtMillis: Long,
) {
    /**
     * LocalDate.parse accepts only ISO local-date text, so a malformed scheduled_date makes this
     * throw DateTimeParseException. Exercises keep their list order.
     */
    fun toDomain() = AssignmentProjection(
        assignmentId = assignmentId,
        version = version,
        scheduledDate = LocalDate.parse(date),
        name = name,
        targetMuscles = targetMuscles,
        estimatedMinutes = estimatedMinutes,
        coachNote = coachNote,
        exercises = exercises.map { it.toDomain() },
        serverUpdatedAtMillis = updatedAtMillis,
    )
}
