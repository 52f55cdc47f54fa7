package com.obrenex.core.program

import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramRepository

class RoomProgramRepository(
    private val dao: ProgramDao,
) : ProgramRepository {

    // Shifts a phase, week, day or section by one step within its parent, then touches the program.
    override suspend fun moveNode(programId: String, type: ProgramNodeType, nodeId: String, direction: Int) {
        // Any direction is clamped to a single step, so 5 acts like 1 and -3 like -1.
        val delta = direction.coerceIn(-1, 1)
        when (type) {
            // Siblings are looked up by the stored node's own parent, not by programId.
            ProgramNodeType.Phase -> dao.phase(nodeId)?.let { node ->
                swapPhase(dao.phases(node.programId), node, delta) { dao.putPhase(it) }
            }
            ProgramNodeType.Week -> dao.week(nodeId)?.let { node ->
                swapWeek(dao.weeks(node.phaseId), node, delta) { dao.putWeek(it) }
            }
            ProgramNodeType.Day -> dao.day(nodeId)?.let { node ->
                swapDay(dao.days(node.weekId), node, delta) { dao.putDay(it) }
            }
            ProgramNodeType.Section -> dao.section(nodeId)?.let { node ->
                swapSection(dao.sections(node.dayId), node, delta) { dao.putSection(it) }
            }
        }
        // Runs even when the node id is not found and nothing moved.
        touch(programId)
    }

}
