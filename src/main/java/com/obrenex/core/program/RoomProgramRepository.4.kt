package com.obrenex.core.program

import androidx.room.withTransaction
import com.obrenex.domain.program.ExerciseGroupType
import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.program.WorkoutSection

class RoomProgramRepository(
    private val database: ProgramDatabase,
    private val dao: ProgramDao
) : ProgramRepository {
    override suspend fun groupExercise(exerciseId: String, type: ExerciseGroupType?) {
        val exercise = dao.exercise(exerciseId) ?: return
        val siblings = dao.exercisesInSection(exercise.sectionId)
        // Dissolve the exercise's current group before forming a new one.
        val currentGroup = exercise.groupId
        if (currentGroup != null) {
            siblings.filter { it.groupId == currentGroup }.forEach {
                dao.putExercise(it.copy(groupId = null, groupType = null))
            }
        }
        if (type != null) {
            val selected = siblings.indexOfFirst { it.id == exerciseId }
            val count = when (type) {
                ExerciseGroupType.Superset -> 2
                ExerciseGroupType.TriSet -> 3
                // A Circuit takes the selected exercise and every later one in the section.
                ExerciseGroupType.Circuit -> siblings.size - selected
            }
            val group = siblings.drop(selected).take(count)
            // A TriSet needs three exercises and the other types need two. Near the end of the
            // section the slice can be shorter, and then no group is formed. The old group has
            // already been dissolved, so the exercise ends up ungrouped.
            if (group.size >= if (type == ExerciseGroupType.TriSet) 3 else 2) {
                val id = uuid()
                group.forEach { dao.putExercise(it.copy(groupId = id, groupType = type.name)) }
            }
        }
        touch(exercise.programId)
    }

    override suspend fun addNode(programId: String, parentId: String?, type: ProgramNodeType, sectionType: WorkoutSection): String = database.withTransaction {
        val id = uuid()
        when (type) {
            ProgramNodeType.Phase -> {
                val siblings = dao.phases(programId)
                // The label comes from the sibling count, so after deletions it can repeat an
                // existing label.
                dao.putPhase(PhaseEntity(id, programId, "Phase ${siblings.size + 1}", nextPosition(siblings)))
            }
            ProgramNodeType.Week -> {
                // A null parentId throws here, which rolls back the transaction.
                val parent = requireNotNull(parentId)
                val siblings = dao.weeks(parent)
                dao.putWeek(WeekEntity(id, parent, "Week ${siblings.size + 1}", nextPosition(siblings)))
            }
            ProgramNodeType.Day -> {
                val parent = requireNotNull(parentId)
                val siblings = dao.days(parent)
                dao.putDay(
                    DayEntity(id, parent, "Workout ${siblings.size + 1}", nextPosition(siblings), (siblings.size % 7) + 1)
                )
                // Each new day starts with one "Strength" section at position 0, whatever
                // sectionType is.
                dao.putSection(SectionEntity(uuid(), id, "Strength", 0))
            }
            ProgramNodeType.Section -> {
                val parent = requireNotNull(parentId)
                val siblings = dao.sections(parent)
                dao.putSection(SectionEntity(id, parent, sectionType.name, nextPosition(siblings)))
            }
        }
        touch(programId)
        id
    }

}
