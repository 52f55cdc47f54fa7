package com.obrenex.core.program

import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramRepository
import javax.inject.Inject

class RoomProgramRepository @Inject constructor(
    private val dao: ProgramDao,
) : ProgramRepository {

    // Copies a section and all of its exercises into the given day, returning the new section id.
    override suspend fun copySection(sourceId: String, dayId: String): String {
        // Throws IllegalArgumentException when no section has sourceId, before anything is
        // written.
        val section = requireNotNull(dao.section(sourceId))
        val newId = uuid()
        dao.putSection(section.copy(id = newId, dayId = dayId, position = nextPosition(dao.sections(dayId))))
        // Copies get fresh ids and cleared remoteId and syncedAt, so they are stored as new,
        // unsynced rows.
        for (exercise in dao.exercisesInSection(sourceId)) {
            // Each copy is appended after the exercises already present in the new section.
            dao.putExercise(
                exercise.copy(
                    id = uuid(),
                    position = (dao.exercisesInSection(newId).maxOfOrNull { it.position } ?: -1) + 1,
                    sectionId = newId,
                    remoteId = null,
                    syncedAt = null,
                )
            )
        }
        return newId
    }

    /**
     * Recurses down to sections and keeps the dao's child order; a node without children yields an
     * empty list.
     */
    override suspend fun exerciseIds(type: ProgramNodeType, id: String): List<String> =
        when (type) {
            ProgramNodeType.Phase -> dao.weeks(id).flatMap { exerciseIds(ProgramNodeType.Week, it.id) }
            ProgramNodeType.Week -> dao.days(id).flatMap { exerciseIds(ProgramNodeType.Day, it.id) }
            ProgramNodeType.Day -> dao.sections(id).flatMap { exerciseIds(ProgramNodeType.Section, it.id) }
            ProgramNodeType.Section -> dao.exercisesInSection(id).map { it.id }
        }

}
