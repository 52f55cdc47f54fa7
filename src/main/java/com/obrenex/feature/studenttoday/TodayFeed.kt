/*
 * Models the repository's output: loading, a fresh snapshot, or a failure that may carry a cached
 * snapshot.
 */
package com.obrenex.feature.studenttoday

import com.obrenex.core.model.TodaySnapshot

sealed interface TodayFeed {
    data object Loading : TodayFeed
    data class Available(val snapshot: TodaySnapshot) : TodayFeed
    data class Failed(
        val message: String,
        val cached: TodaySnapshot? = null,
    ) : TodayFeed
}
