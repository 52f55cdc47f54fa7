package com.obrenex.feature.studenttoday

import com.obrenex.core.model.TodaySnapshot

sealed interface TodayUiState {
    data object Loading : TodayUiState

    data class Content(
        val snapshot: TodaySnapshot,
        /** Non-blocking notice shown alongside cached content when loading failed. */
        val warning: String? = null,
    ) : TodayUiState

    /**
     * This state only appears when loading failed and no cached snapshot was available to show.
     */
    data class Error(val message: String) : TodayUiState

    /** The snapshot has no workout. */
    data object NoProgram : TodayUiState
}
