/*
 * Model list state, holding a search query and summaries, initially loading and empty.
 */
package com.obrenex.shared

data class RostamModelsState(val loading: Boolean = true, val query: String = "", val models: List<RostamModelSummary> = emptyList())
