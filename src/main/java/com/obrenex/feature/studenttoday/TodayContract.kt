package com.obrenex.feature.studenttoday

/**
 * On failure, a cached snapshot still shows as content with a warning; otherwise (nothing cached,
 * or no workout in it) the state is Error.
 */
fun TodayFeed.toUiState(): TodayUiState =
    when (this) {
        TodayFeed.Loading -> TodayUiState.Loading
        is TodayFeed.Available ->
            if (snapshot.workout == null) TodayUiState.NoProgram
            else TodayUiState.Content(snapshot)
        is TodayFeed.Failed ->
            cached?.takeIf { it.workout != null }?.let { TodayUiState.Content(it, warning = message) }
                ?: TodayUiState.Error(message)
    }
