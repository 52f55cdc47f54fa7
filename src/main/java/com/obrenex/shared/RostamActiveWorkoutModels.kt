/*
 * Applies workout screen events to an immutable state by returning copies. Field edits filter text
 * input, while saving sets and moving between exercises go through private helpers. Both helpers
 * return the state unchanged when no session is loaded.
 */
package com.obrenex.shared

fun RostamActiveWorkoutState.reduce(event: RostamActiveWorkoutEvent): RostamActiveWorkoutState =
    when (event) {
        is RostamActiveWorkoutEvent.WeightChanged -> copy(weight = sanitizeWorkoutWeight(event.value), message = null)
        is RostamActiveWorkoutEvent.RepsChanged -> copy(reps = sanitizeWorkoutReps(event.value), message = null)
        is RostamActiveWorkoutEvent.RpeChanged -> copy(rpe = event.value)
        is RostamActiveWorkoutEvent.NoteChanged -> copy(note = event.value)
        RostamActiveWorkoutEvent.CompleteSet -> saveSet(this, skipped = false)
        RostamActiveWorkoutEvent.SkipSet -> saveSet(this, skipped = true)
        RostamActiveWorkoutEvent.NextExercise -> moveExercise(this, 1)
        RostamActiveWorkoutEvent.PreviousExercise -> moveExercise(this, -1)
        is RostamActiveWorkoutEvent.AdjustRest -> copy(restSecondsRemaining = (restSecondsRemaining + event.seconds).coerceAtLeast(0))
        RostamActiveWorkoutEvent.SkipRest -> copy(restSecondsRemaining = 0, restPaused = false)
    }

/**
 * Keeps digits and every dot, so "1.2.3" passes here, but saveSet then parses it to a null weight.
 */
fun sanitizeWorkoutWeight(value: String): String = value.filter { character -> character.isDigit() || character == '.' }

fun sanitizeWorkoutReps(value: String): String = value.filter(Char::isDigit)

/**
 * Needs a session and a current exercise. A completed set needs positive reps, while a skipped set
 * stores no reps or RPE and starts no rest timer.
 */
private fun saveSet(state: RostamActiveWorkoutState, skipped: Boolean): RostamActiveWorkoutState {
    val session = state.session ?: return state
    val exercise = state.exercise ?: return state
    val reps = state.reps.toIntOrNull()
    if (!skipped && (reps == null || reps <= 0)) return state.copy(message = "Enter completed reps")
    val log = RostamActiveSetLog(exercise.id, state.nextSetIndex, state.weight.toDoubleOrNull(), if (skipped) null else reps, if (skipped) null else state.rpe, if (skipped) RostamSetStatus.Skipped else RostamSetStatus.Completed)
    // Removing any log with the same exercise and set index before appending keeps one log per
    // set, so saving a set again replaces it.
    val logs = session.logs.filterNot { it.exerciseId == log.exerciseId && it.setIndex == log.setIndex } + log
    // First set of this exercise without a log, otherwise the last set.
    val nextIndex = (0 until exercise.sets).firstOrNull { setIndex -> logs.none { it.exerciseId == exercise.id && it.setIndex == setIndex } } ?: (exercise.sets - 1).coerceAtLeast(0)
    val completed = logs.count { it.status == RostamSetStatus.Completed }
    // Integer percentage: 3 completed of 8 prescribed gives 300 / 8 = 37. coerceAtLeast(1) avoids
    // dividing by zero when nothing is prescribed.
    return state.copy(
        session = session.copy(completedSets = completed, completionPercent = completed * 100 / session.prescribedSets.coerceAtLeast(1), logs = logs),
        reps = "",
        rpe = null,
        message = if (skipped) "Set skipped" else "Set saved offline",
        nextSetIndex = nextIndex,
        restSecondsRemaining = if (!skipped) exercise.restSeconds else 0,
    )
}

private fun moveExercise(state: RostamActiveWorkoutState, delta: Int): RostamActiveWorkoutState {
    val session = state.session ?: return state
    // Clamps to the exercise list. coerceAtLeast(0) keeps the range valid when the list is empty
    // and lastIndex is -1.
    val target = (session.currentExerciseIndex + delta).coerceIn(0, session.exercises.lastIndex.coerceAtLeast(0))
    // Clears the inputs and restarts at set 0 for the new exercise. The note and rest timer carry
    // over.
    return state.copy(session = session.copy(currentExerciseIndex = target), reps = "", weight = "", rpe = null, nextSetIndex = 0)
}
