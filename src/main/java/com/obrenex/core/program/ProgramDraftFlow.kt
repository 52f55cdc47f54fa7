package com.obrenex.core.program

import com.obrenex.domain.program.ProgramDraft

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each snapshot of the aggregate into the domain draft, or null when there is none. */
private class ProgramDraftFlow(
	private val upstream: Flow<ProgramAggregate?>,
) : Flow<ProgramDraft?> {
	override suspend fun collect(collector: FlowCollector<ProgramDraft?>) {
		// Every collect call starts its own upstream collection through a fresh mapping collector.
		upstream.collect(ProgramDraftCollector(collector))
	}
}
