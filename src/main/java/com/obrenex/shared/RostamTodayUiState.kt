/*
 * Sealed set of today-screen states, letting a when over them be exhaustive without an else
 * branch.
 */
package com.obrenex.shared

sealed interface RostamTodayUiState {
    data object Loading : RostamTodayUiState
    data class Content(
        val snapshot: RostamTodaySnapshot,
        val warning: String? = null,
    ) : RostamTodayUiState
    data object NoProgram : RostamTodayUiState
    data class Error(val message: String) : RostamTodayUiState
}
