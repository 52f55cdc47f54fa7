package com.obrenex.core.workout

import com.obrenex.domain.workout.AssignmentProjection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedAssignmentsFlow(
    private val source: Flow<List<AssignmentAggregate>>,
) : Flow<List<AssignmentProjection>> {
    override suspend fun collect(collector: FlowCollector<List<AssignmentProjection>>) {
        // Each source emission yields one mapped list in the same order; an empty list is emitted
        // as empty.
        source.collect { aggregates -> collector.emit(aggregates.map { it.toDomain() }) }
    }
}
