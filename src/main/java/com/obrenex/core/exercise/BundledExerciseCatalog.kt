package com.obrenex.core.exercise

import com.obrenex.domain.exercise.Exercise

/**
 * Supplies the exercise list that ships inside the app.
 */
interface BundledExerciseCatalog {
    fun load(): List<Exercise>
}
