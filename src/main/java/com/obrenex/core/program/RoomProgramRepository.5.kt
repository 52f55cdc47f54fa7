package com.obrenex.core.program

import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.program.WorkoutSection

class RoomProgramRepository(
    private val dao: ProgramDao,
) : ProgramRepository {

    override suspend fun renameNode(programId: String, type: ProgramNodeType, nodeId: String, name: String) {
        when (type) {
            ProgramNodeType.Phase -> dao.phase(nodeId)?.let {
                dao.putPhase(it.copy(name = name.ifBlank { it.name }))
            }
            ProgramNodeType.Week -> dao.week(nodeId)?.let {
                dao.putWeek(it.copy(name = name.ifBlank { it.name }))
            }
            ProgramNodeType.Day -> dao.day(nodeId)?.let {
                // Convención: "nombre" o "nombre|1..7" para cambiar día de la semana.
                val parts = name.split('|')
                val newName = parts.first().ifBlank { it.name }
                // "Legs|9" clamps to 7; a non-numeric part keeps the old weekday.
                val newWeekday = parts.getOrNull(1)?.toIntOrNull()?.coerceIn(1, 7) ?: it.weekday
                dao.putDay(it.copy(name = newName, weekday = newWeekday))
            }
            ProgramNodeType.Section -> dao.section(nodeId)?.let {
                // A name that isn't a WorkoutSection constant keeps the current type instead of
                // failing.
                val newType = runCatching { WorkoutSection.valueOf(name) }.getOrElse { _ -> WorkoutSection.valueOf(it.type) }
                // Preserve existing order for this section
                dao.putSection(it.copy(type = newType.name))
                // Exercises reference the section by type name, so they are rewritten to stay
                // attached.
                dao.exercisesInSection(nodeId).forEach { ex ->
                    dao.putExercise(ex.copy(sectionName = newType.name))
                }
            }
        }
        // Runs even when no node was found.
        touch(programId)
    }

}
