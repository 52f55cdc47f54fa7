/*
 * Deletes one phase, week, day or section from a stored program, but only when its parent still
 * has another child of that type. The exercises listed by exerciseIds are deleted first, then the
 * node itself, and touch runs last on the program.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramResult

internal suspend fun RoomProgramRepository.removeNode(
    type: ProgramNodeType,
    nodeId: String,
    programId: String,
): ProgramResult<Unit> {
    // Number of nodes sharing the same parent; a node that is missing counts as none.
    val siblings = when (type) {
        ProgramNodeType.Phase -> dao.phase(nodeId)?.let { dao.phases(it.programId).size } ?: 0
        ProgramNodeType.Week -> dao.week(nodeId)?.let { dao.weeks(it.phaseId).size } ?: 0
        ProgramNodeType.Day -> dao.day(nodeId)?.let { dao.days(it.weekId).size } ?: 0
        ProgramNodeType.Section -> dao.section(nodeId)?.let { dao.sections(it.dayId).size } ?: 0
    }
    // The count includes the node itself, so a lone week gives 1 and fails, and a missing node
    // gives 0 and fails too.
    if (siblings <= 1) return ProgramResult.Failure("A program must keep at least one ${type.name.lowercase()}")

    // Each exercise is deleted by its own call before its node is deleted.
    exerciseIds(type, nodeId).forEach { exerciseId -> dao.deleteExercise(exerciseId) }
    when (type) {
        ProgramNodeType.Phase -> dao.deletePhase(nodeId)
        ProgramNodeType.Week -> dao.deleteWeek(nodeId)
        ProgramNodeType.Day -> dao.deleteDay(nodeId)
        ProgramNodeType.Section -> dao.deleteSection(nodeId)
    }
    // This is reached only after the size check passed and the deletes ran.
    touch(programId)
    return ProgramResult.Success(Unit)
}
