package com.obrenex.core.program

import androidx.room.withTransaction
import com.obrenex.domain.program.ProgramExercise
import com.obrenex.domain.program.ProgramRepository

// Exercise overrides of the repository: update, duplicate, remove, move and set options.
// Each one reloads the exercise, changes it through the DAO, then refreshes the owning program.
class RoomProgramRepository(
    private val database: ProgramDatabase,
    private val dao: ProgramDao,
) : ProgramRepository {

    override suspend fun updateExercise(exercise: ProgramExercise) {
        val existing = dao.exercise(exercise.id) ?: return
        // The stored programId is kept, so an update cannot move an exercise to another program.
        dao.putExercise(exercise.toEntity(programId = existing.programId))
        touch(existing.programId)
    }

    override suspend fun duplicateExercise(exerciseId: String) {
        val source = dao.exercise(exerciseId) ?: return
        val sectionItems = dao.exercisesInSection(source.sectionId)
        // With positions 0, 1 and 4 the copy gets 5. An empty section falls back to the source's
        // position plus one.
        val nextPosition = (sectionItems.maxOfOrNull { it.position } ?: source.position) + 1
        // The copy gets a new id, goes after the section's last exercise and drops the last two fields.
        dao.putExercise(
            source.copy(
                id = uuid(),
                position = nextPosition,
                remoteId = null,
                syncedAt = null,
            ),
        )
        touch(source.programId)
    }

    override suspend fun removeExercise(exerciseId: String) {
        val existing = dao.exercise(exerciseId) ?: return
        dao.deleteExercise(exerciseId)
        touch(existing.programId)
    }

    override suspend fun moveExercise(exerciseId: String, direction: Int) {
        val source = dao.exercise(exerciseId) ?: return
        val sectionItems = dao.exercisesInSection(source.sectionId)
        val currentIndex = sectionItems.indexOfFirst { it.id == exerciseId }
        // Direction is clamped to -1..1, so the exercise only swaps with its neighbour in the
        // DAO's list order; at either end there is no target and nothing, not even the program, is
        // touched.
        val target = sectionItems.getOrNull(currentIndex + direction.coerceIn(-1, 1)) ?: return
        // Both writes share one transaction so two exercises never keep the same position.
        database.withTransaction {
            dao.putExercise(source.copy(position = target.position))
            dao.putExercise(target.copy(position = source.position))
        }
        touch(source.programId)
    }

    override suspend fun setExerciseOptions(
        exerciseId: String,
        mandatory: Boolean,
        allowSubstitution: Boolean,
    ) {
        val existing = dao.exercise(exerciseId) ?: return
        dao.putExercise(
            existing.copy(
                mandatory = mandatory,
                allowSubstitution = allowSubstitution,
            ),
        )
        touch(existing.programId)
    }

}
