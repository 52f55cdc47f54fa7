package com.obrenex.core.program

import androidx.room.withTransaction
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.WorkoutMode
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.program.WorkoutSection

// This file shows part of the class RoomProgramRepository. This part covers
// duplicating a program, archiving it, and adding an exercise to a section.
// Members used here but declared elsewhere in the class:
//   suspend fun create(name: String = <default>): String
//   suspend fun copyPhase(sourceId: String, programId: String): String
//   suspend fun touch(id: String)
//   private fun uuid(): String
class RoomProgramRepository(
    private val database: ProgramDatabase,
    val dao: ProgramDao,
    private val nowMillis: () -> Long = { System.currentTimeMillis() }
) : ProgramRepository {

    override suspend fun duplicate(id: String): String = database.withTransaction {
        // An unknown id still yields a program: a fresh one from create(), whose id is returned
        // instead of failing.
        val source = dao.program(id) ?: return@withTransaction create()
        val newId = uuid()
        val timestamp = nowMillis()
        // The copy is a Draft and never current, so duplicating leaves the current program
        // unchanged.
        dao.putProgram(source.program.copy(id = newId, name = "${source.program.name} copy", status = "Draft", isCurrent = false, updatedAtMillis = timestamp))
        // Phases are copied in source position order. A failure rolls back the whole copy,
        // including the program row.
        source.phases.sortedBy { it.phase.position }.forEach { copyPhase(it.phase.id, newId) }
        newId
    }

    override suspend fun archive(id: String) {
        // An unknown id is a silent no-op.
        val root = dao.program(id) ?: return
        dao.putProgram(root.program.copy(status = "Archived", updatedAtMillis = nowMillis()))
    }

    override suspend fun addExercise(
        id: String,
        exercise: Exercise,
        section: WorkoutSection,
        sectionId: String?,
    ) {
        // An unknown program, or one with no sections, adds nothing.
        val root = dao.program(id) ?: return
        // Explicit section first, then the first section of the requested type, then any section.
        val target = sectionId?.let { dao.section(it) }
            ?: root.phases.flatMap { it.weeks }.flatMap { it.days }.flatMap { it.sections }
                .firstOrNull { it.type == section.name }
            ?: root.phases.flatMap { it.weeks }.flatMap { it.days }.flatMap { it.sections }.firstOrNull()
            ?: return
        // Appends after the highest position, e.g. 0, 1, 4 gives 5. An empty section starts at 0.
        val position = dao.exercisesInSection(target.id).maxOfOrNull { it.position }?.plus(1) ?: 0
        // Only the first mode is stored. An exercise with no modes is recorded as Gym.
        val supportedMode = exercise.modes.firstOrNull() ?: WorkoutMode.Gym
        dao.putExercise(
            ProgramExerciseEntity(
                id = uuid(),
                programId = id,
                catalogExerciseId = exercise.id,
                exerciseNameSnapshot = exercise.name,
                primaryMuscleSnapshot = exercise.primaryMuscle,
                secondaryMusclesSnapshot = exercise.secondaryMuscles.joinToString("|"),
                equipmentSnapshot = exercise.equipment,
                supportedModesSnapshot = supportedMode.name,
                sectionSnapshot = target.type,
                position = position,
                sets = exercise.defaults.sets,
                target = exercise.defaults.target,
                null,
                restSeconds = exercise.defaults.restSeconds,
                tempo = exercise.defaults.tempo,
                null,
                null,
                null,
                workoutDayId = target.id,
                true,
                true,
                null,
                null,
            ),
        )
        touch(id)
    }

}
