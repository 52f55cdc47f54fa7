package com.obrenex.feature.studenttoday

/**
 * On failure, a cached snapshot still shows as content with a warning; otherwise the state is
 * Error.
 */
fun TodayFeed.toUiState(): TodayUiState =
    when (this) {
        TodayFeed.Loading -> TodayUiState.Loading
        is TodayFeed.Available ->
            if (snapshot.workout == null) TodayUiState.NoProgram
            else TodayUiState.Content(snapshot)
        is TodayFeed.Failed ->
            cached?.let { TodayUiState.Content(it, warning = message) }
                ?: TodayUiState.Error(message)
    }
