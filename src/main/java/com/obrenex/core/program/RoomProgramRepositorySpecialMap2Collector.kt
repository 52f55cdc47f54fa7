package com.obrenex.core.program

import com.obrenex.domain.program.ProgramDraft
import kotlinx.coroutines.flow.FlowCollector

private class SpecialMap2Collector(
    private val collector: FlowCollector<List<ProgramDraft>>,
) : FlowCollector<List<CoachModelEntity>> {
    /**
     * Converts each incoming entity list to drafts in order, then forwards it downstream.
     */
    override suspend fun emit(value: List<CoachModelEntity>) = collector.emit(value.map { row -> row.toDomain() })
}
