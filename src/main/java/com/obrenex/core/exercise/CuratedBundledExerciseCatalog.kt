/*
 * Supplies the bundled catalog by returning BundledExercises.items from each load call.
 */
package com.obrenex.core.exercise

import com.obrenex.domain.exercise.Exercise

object CuratedBundledExerciseCatalog : BundledExerciseCatalog {
    override fun load(): List<Exercise> = BundledExercises.items
}
