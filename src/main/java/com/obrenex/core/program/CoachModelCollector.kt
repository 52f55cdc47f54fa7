/*
 * Adapts a collector of coach models so it can receive entity lists, mapping each list before
 * passing it on.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.CoachModel
import kotlinx.coroutines.flow.FlowCollector

internal class CoachModelCollector(
    private val collector: FlowCollector<List<CoachModel>>,
) : FlowCollector<List<CoachModelEntity>> {
    /**
     * Converts each incoming entity list to coach models in order, then forwards it downstream.
     */
    override suspend fun emit(value: List<CoachModelEntity>) = collector.emit(value.map { row -> row.toDomain() })
}
