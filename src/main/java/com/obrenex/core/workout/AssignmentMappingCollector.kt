/*
 * Maps each upstream list of aggregates to domain projections and forwards it to the wrapped
 * collector.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.AssignmentProjection
import kotlinx.coroutines.flow.FlowCollector

internal class AssignmentMappingCollector<T>(
    private val collector: FlowCollector<List<AssignmentProjection>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast checks only that the value is a List; its elements must be AssignmentAggregate.
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as List<AssignmentAggregate>).map(AssignmentAggregate::toDomain))
    }
}
