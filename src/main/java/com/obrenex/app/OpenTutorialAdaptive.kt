/*
 * Holds the one exercise whose tutorial is open, shared across the process, and opens a tutorial
 * after recording it as viewed.
 */
package com.obrenex.app

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** The exercise whose tutorial lightbox is open, if any; StudentProgramRoute shows it. */
internal val openTutorial = MutableStateFlow<Exercise?>(null)

/** Records the exercise as viewed, then opens its tutorial in the in-app lightbox. */
internal suspend fun openTutorialAdaptive(repository: ExerciseRepository, exercise: Exercise) {
    // The view is recorded first, so if markViewed throws, the tutorial is not opened.
    repository.markViewed(exercise.id)
    openTutorial.value = exercise
}
