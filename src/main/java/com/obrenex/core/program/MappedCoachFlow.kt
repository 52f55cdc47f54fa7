package com.obrenex.core.program

import com.obrenex.domain.program.CoachModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collecting this runs upstream once per collector, passing each list through CoachModelCollector.
 */
class MappedCoachFlow(private val upstream: Flow<List<CoachModelEntity>>) : Flow<List<CoachModel>> {
    override suspend fun collect(collector: FlowCollector<List<CoachModel>>) = upstream.collect(CoachModelCollector(collector))
}
