package com.obrenex.core.program

import com.obrenex.domain.program.ProgramDraft

import kotlinx.coroutines.flow.FlowCollector

/** Maps each collected aggregate snapshot to a domain draft before forwarding it downstream. */
internal class ProgramDraftCollector(
	private val downstream: FlowCollector<ProgramDraft?>,
) : FlowCollector<ProgramAggregate?> {
	override suspend fun emit(value: ProgramAggregate?) {
		// A null snapshot is forwarded as null rather than being skipped.
		downstream.emit(value?.toDomain())
	}
}
