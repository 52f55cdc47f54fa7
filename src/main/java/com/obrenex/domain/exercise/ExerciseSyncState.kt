/*
 * Holds a sync snapshot whose defaults are not syncing, using the bundled catalog, and no error.
 */
package com.obrenex.domain.exercise

data class ExerciseSyncState(
    val syncing: Boolean = false,
    val usingBundledCatalog: Boolean = true,
    val lastError: String? = null,
)
