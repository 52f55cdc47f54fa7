/*
 * Readiness text as label and detail, marked as an estimate unless set otherwise.
 */
package com.obrenex.shared

data class RostamReadinessSummary(
    val label: String,
    val detail: String,
    val isEstimate: Boolean = true,
)
