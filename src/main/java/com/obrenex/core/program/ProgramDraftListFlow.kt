/*
 * Wraps a Flow of aggregate rows so that collectors receive program drafts instead, one list for
 * each upstream list.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramDraft
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ProgramDraftListFlow(
    private val upstream: Flow<List<ProgramAggregate>>,
) : Flow<List<ProgramDraft>> {
    /**
     * Emits once per upstream list, converting each aggregate row to a draft in order.
     */
    override suspend fun collect(collector: FlowCollector<List<ProgramDraft>>) {
        upstream.collect { rows -> collector.emit(rows.map { row -> row.toDomain() }) }
    }
}
