/*
 * Adds the exercise to the given program section, then shows a short toast with its name.
 */
package com.obrenex.app

import android.widget.Toast
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.program.ProgramRepository

internal suspend fun addExerciseToProgram(
    repository: ProgramRepository,
    programId: String,
    exercise: Exercise,
    sectionId: String,
    context: android.content.Context,
) {
    repository.addExercise(id = programId, exercise = exercise, sectionId = sectionId)
    // Reached only if addExercise returns without throwing.
    Toast.makeText(context, "${exercise.name} added", Toast.LENGTH_SHORT).show()
}
