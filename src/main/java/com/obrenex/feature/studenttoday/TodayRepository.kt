/*
 * Supplies the Today feed as a Flow, plus a suspending retry.
 */
package com.obrenex.feature.studenttoday

import kotlinx.coroutines.flow.Flow

interface TodayRepository {
    val feed: Flow<TodayFeed>

    suspend fun retry()
}
