/*
 * Model list screen state, whose defaults mean loading, an empty query and no models.
 */
package com.obrenex.feature.modelworkspace

import com.obrenex.domain.coaching.ModelSummary

data class ModelsState(val loading: Boolean = true, val query: String = "", val models: List<ModelSummary> = emptyList())
