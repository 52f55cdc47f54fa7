package com.obrenex.core.program

import com.obrenex.domain.program.CoachModel
import com.obrenex.domain.program.ProgramDay
import com.obrenex.domain.program.ProgramDraft
import com.obrenex.domain.program.ProgramExercise
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.program.ProgramSectionNode
import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.ExercisePrescription
import java.nio.charset.StandardCharsets
import java.time.LocalDate
import java.util.UUID

class RoomProgramRepository(
    private val dao: ProgramDao,
    private val nowMillis: () -> Long,
) : ProgramRepository {

private fun ProgramDay.toProjection(
    program: ProgramDraft,
    model: CoachModel,
    version: Int,
    weekIndex: Int,
    date: LocalDate,
): AssignmentProjection {
    // Sections are ordered first and exercises only within their section, so an exercise never
    // moves ahead of an earlier section. The distinct muscle list keeps this first-seen order.
    val orderedExercises = sections
        .sortedBy(ProgramSectionNode::sortOrder)
        .flatMap { section ->
            section.exercises.sortedBy(ProgramExercise::sortOrder)
        }
    // Stable id: the same membership, program, day and week always map to the same assignment.
    val assignmentId = UUID.nameUUIDFromBytes(
        "${model.membershipId}:${program.id}:$id:$weekIndex".toByteArray(StandardCharsets.UTF_8),
    ).toString()
    // The timestamp comes from the injected clock on every projection, so re-projecting the same
    // assignment id refreshes it.
    return AssignmentProjection(
        assignmentId = assignmentId,
        programVersion = version,
        localDate = date,
        workoutTitle = "${program.name} · $name",
        muscleGroups = orderedExercises.map(ProgramExercise::primaryMuscle).distinct(),
        estimatedMinutes = estimateMinutes(orderedExercises),
        coachNote = program.description.ifBlank { null },
        exercises = orderedExercises.map { exercise ->
            ExercisePrescription(
                catalogExerciseId = exercise.catalogExerciseId,
                exerciseName = exercise.name,
                primaryMuscle = exercise.primaryMuscle,
                secondaryMuscles = exercise.secondaryMuscles,
                sets = exercise.sets,
                reps = exercise.target,
                weightKg = exercise.weightKg,
                restSeconds = exercise.restSeconds,
                tempo = exercise.tempo,
                notes = buildString {
                    // Each suffix starts with a space, and the final trim drops the leading one
                    // when notes is null. A result with no text becomes null rather than an empty
                    // string.
                    exercise.notes?.let { append(it) }
                    exercise.groupType?.let { append(" ${it.displayName()}.") }
                    if (!exercise.mandatory) append(" Optional.")
                    if (!exercise.allowSubstitution) append(" Substitution requires coach approval.")
                }.trim().ifBlank { null },
            )
        },
        updatedAtEpochMillis = nowMillis(),
    )
}

    /**
     * Ids are made before any insert so each child can reference its parent. Inserts run parent to
     * child: phase, week, day, then section, each at position 0.
     */
    private suspend fun createDefaultHierarchy(programId: String) {
        val phaseId = uuid()
        val weekId = uuid()
        val dayId = uuid()
        dao.putPhase(PhaseEntity(phaseId, programId, "Phase 1", 0))
        dao.putWeek(WeekEntity(weekId, phaseId, "Week 1", 0))
        dao.putDay(DayEntity(dayId, weekId, "Workout 1", 0, 1))
        dao.putSection(SectionEntity(uuid(), dayId, "Strength", 0))
    }

}
