package com.obrenex.feature.studenttoday

/**
 * On failure, a cached snapshot still shows as content with a warning (or as NoProgram when it has
 * no workout); otherwise the state is Error.
 */
fun TodayFeed.toUiState(): TodayUiState =
    when (this) {
        TodayFeed.Loading -> TodayUiState.Loading
        is TodayFeed.Available ->
            if (snapshot.workout == null) TodayUiState.NoProgram
            else TodayUiState.Content(snapshot)
        is TodayFeed.Failed ->
            cached?.let { if (it.workout == null) TodayUiState.NoProgram else TodayUiState.Content(it, warning = message) }
                ?: TodayUiState.Error(message)
    }
