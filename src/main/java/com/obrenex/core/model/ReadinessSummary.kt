/*
 * Short label and detail text; isEstimate defaults to true, so callers must pass false explicitly.
 */
package com.obrenex.core.model

data class ReadinessSummary(
    val label: String,
    val detail: String,
    val isEstimate: Boolean = true,
)
