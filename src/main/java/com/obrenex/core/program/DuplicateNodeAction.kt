/*
 * Copies one program node through the repository under its current parent and returns the copy's
 * id.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramNodeType

/** Duplicates one node by dispatching on the node's [type], then touches the program. */
internal class DuplicateNodeAction(
	private val type: ProgramNodeType,
	private val repository: RoomProgramRepository,
	private val nodeId: String,
	private val programId: String,
) {

	suspend fun invoke(): String {
		val copyId = when (type) {
			ProgramNodeType.Phase -> repository.copyPhase(nodeId, programId)
			// Weeks, days and sections read their stored row to find the parent id; requireNotNull
			// throws if the row is missing.
			ProgramNodeType.Week -> repository.copyWeek(nodeId, requireNotNull(repository.dao.week(nodeId)).phaseId)
			ProgramNodeType.Day -> repository.copyDay(nodeId, requireNotNull(repository.dao.day(nodeId)).weekId)
			ProgramNodeType.Section -> repository.copySection(nodeId, requireNotNull(repository.dao.section(nodeId)).dayId)
		}
		// Reached only after the copy call returns without throwing.
		repository.touch(programId)
		return copyId
	}
}
