/*
 * Renders an in-progress workout session in Compose from a RostamActiveWorkoutState, and hands
 * every user action to a callback supplied by the caller instead of changing state itself. The
 * public entry point picks one view in priority order: a loading spinner, a lease-conflict
 * message, a missing-session message, a completion summary, or the full logging form. The form
 * shows the current exercise's target, a per-set history built from the session logs, weight, reps
 * and RPE inputs, a modal rest timer while rest time remains, issue reports, navigation and finish
 * actions.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.FormaPrimaryButton
import com.obrenex.core.designsystem.GlassPanel

@Composable
fun RostamActiveWorkoutScreen(
    state: RostamActiveWorkoutState,
    onWeight: (String) -> Unit,
    onReps: (String) -> Unit,
    onRpe: (Int?) -> Unit,
    onNote: (String) -> Unit,
    onCompleteSet: () -> Unit,
    onSelectSet: (Int) -> Unit,
    onSkipSet: () -> Unit,
    onSkipExercise: () -> Unit,
    onPain: () -> Unit,
    onEquipment: () -> Unit,
    onSubstitution: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onAdjustRest: (Int) -> Unit,
    onSkipRest: () -> Unit,
    onPauseRest: () -> Unit,
    onResumeRest: () -> Unit,
    onPauseAndExit: () -> Unit,
    onFinish: () -> Unit,
) {
    // Branch order matters: loading hides everything else, and a lease conflict wins even when a
    // session is cached, so the editable form only appears when no earlier case matches.
    when {
        state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        state.leaseConflict != null -> WorkoutMessagePanel("Workout open elsewhere", state.leaseConflict)
        // Uses the state's message when there is one, otherwise a generic text.
        state.session == null -> WorkoutMessagePanel("Workout unavailable", state.message ?: "The cached workout could not be opened.")
        // Completed and Partial sessions both go to the read-only summary; every other status
        // keeps the editable form.
        state.session.status in setOf(RostamSessionStatus.Completed, RostamSessionStatus.Partial) -> WorkoutSummary(state)
        else -> SharedWorkoutContent(
            state, onWeight, onReps, onRpe, onNote, onCompleteSet, onSelectSet, onSkipSet,
            onSkipExercise, onPain, onEquipment, onSubstitution, onPrevious, onNext,
            onAdjustRest, onSkipRest, onPauseRest, onResumeRest, onPauseAndExit, onFinish,
        )
    }
}

@Composable
private fun SharedWorkoutContent(
    state: RostamActiveWorkoutState,
    onWeight: (String) -> Unit,
    onReps: (String) -> Unit,
    onRpe: (Int?) -> Unit,
    onNote: (String) -> Unit,
    onCompleteSet: () -> Unit,
    onSelectSet: (Int) -> Unit,
    onSkipSet: () -> Unit,
    onSkipExercise: () -> Unit,
    onPain: () -> Unit,
    onEquipment: () -> Unit,
    onSubstitution: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onAdjustRest: (Int) -> Unit,
    onSkipRest: () -> Unit,
    onPauseRest: () -> Unit,
    onResumeRest: () -> Unit,
    onPauseAndExit: () -> Unit,
    onFinish: () -> Unit,
) {
    // The session is known to be non-null from the caller's branch, but the exercise must also be
    // set whenever an unfinished session exists, or this assertion throws.
    val session = state.session!!
    val exercise = state.exercise!!
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Column {
                Text(session.assignmentName, style = MaterialTheme.typography.titleLarge)
                // currentExerciseIndex is zero-based, so index 0 of 5 exercises reads "1 of 5".
                Text("${session.currentExerciseIndex + 1} of ${session.exercises.size} · Saved offline")
            }
            TextButton(onClick = onPauseAndExit) { Text("Pause and exit") }
        }
        Text(exercise.name, style = MaterialTheme.typography.displaySmall, fontWeight = FontWeight.Bold)
        // An empty secondary list joins to an empty string, which ifBlank replaces; ["Triceps",
        // "Shoulders"] becomes "Triceps, Shoulders".
        Text("${exercise.primaryMuscle} · ${exercise.secondaryMuscles.joinToString().ifBlank { "Focused movement" }}")
        GlassPanel(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Today’s target", style = MaterialTheme.typography.titleMedium)
                // Tempo is appended only when non-null, e.g. 3 sets, "8-10" and 90 give "3 sets ·
                // 8-10 reps · 90s rest" with no tempo part.
                Text("${exercise.sets} sets · ${exercise.repTarget} reps · ${exercise.restSeconds}s rest${exercise.tempo?.let{" · $it tempo"}.orEmpty()}")
                exercise.previousResult?.let { Text("Previous · $it") }
                exercise.coachInstructions?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
            }
        }
        SharedSetHistory(state, onSelectSet)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Both fields are controlled: they show state.weight and state.reps and only change
            // once the caller feeds updated state back after onWeight or onReps.
            OutlinedTextField(state.weight, onWeight, Modifier.weight(1f), label = { Text("Weight") }, singleLine = true)
            OutlinedTextField(state.reps, onReps, Modifier.weight(1f), label = { Text("Reps") }, singleLine = true)
        }
        Text("Difficulty · RPE", style = MaterialTheme.typography.labelLarge)
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Tapping the selected value sends null to clear it, and any other tap selects that
            // value, so at most one of 6 to 10 shows the check mark.
            for (value in 6..10) OutlinedButton({ onRpe(if (state.rpe == value) null else value) }) {
                Text(if (state.rpe == value) "RPE $value ✓" else value.toString())
            }
        }
        state.message?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
        // nextSetIndex is zero-based, so index 2 is labelled "Complete set 3".
        FormaPrimaryButton("Complete set ${state.nextSetIndex + 1}", onCompleteSet, Modifier.fillMaxWidth())
        TextButton(onSkipSet, Modifier.align(Alignment.End)) { Text("Skip set") }
        // The rest dialog exists only while restSecondsRemaining is positive; it disappears when
        // the caller's state reaches zero.
        if (state.restSecondsRemaining > 0) SharedRestTimer(state.restSecondsRemaining, state.restPaused, onAdjustRest, onSkipRest, onPauseRest, onResumeRest)
        OutlinedTextField(state.note, onNote, Modifier.fillMaxWidth(), label = { Text("Note for trainer") }, minLines = 2)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            OutlinedButton(onPain, Modifier.weight(1f)) { Text("Pain or injury") }
            OutlinedButton(onEquipment, Modifier.weight(1f)) { Text("Equipment issue") }
        }
        OutlinedButton(onSubstitution, Modifier.fillMaxWidth()) { Text("Request substitution") }
        TextButton(onSkipExercise, Modifier.align(Alignment.End)) { Text("Skip exercise") }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Disabled on the first exercise, index 0.
            OutlinedButton(onPrevious, Modifier.weight(1f), enabled = session.currentExerciseIndex > 0) { Text("Previous") }
            // lastIndex is size minus one, so this is disabled on the last exercise and also when
            // the list is empty.
            Button(onNext, Modifier.weight(1f), enabled = session.currentExerciseIndex < session.exercises.lastIndex) { Text("Next") }
        }
        FormaPrimaryButton(
            if (session.completedSets == session.prescribedSets) "Finish workout" else "Finish partial workout",
            onFinish,
            Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(28.dp))
    }
}

@Composable
private fun SharedSetHistory(state: RostamActiveWorkoutState, onSelectSet: (Int) -> Unit) {
    val exercise = state.exercise!!
    // Keeps only this exercise's logs keyed by setIndex; if two logs share an index the later one
    // in the list wins, and a missing session gives an empty map.
    val logs = state.session?.logs?.filter { it.exerciseId == exercise.id }?.associateBy { it.setIndex } ?: emptyMap()
    GlassPanel(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Sets", style = MaterialTheme.typography.titleMedium)
            // Rows follow the prescribed set count, so logs whose setIndex falls outside 0 until
            // sets are never shown.
            for (index in 0 until exercise.sets) {
                val log = logs[index]
                Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
                    Text("Set ${index + 1}")
                    // Only rows with a log are clickable, so onSelectSet only receives indexes
                    // that have a log.
                    TextButton(onClick = { onSelectSet(index) }, enabled = log != null) {
                        Text(when (log?.status) {
                            // Weight 60.0, 8 reps and RPE 7 give "60 kg · 8 reps · RPE 7"; the
                            // weight and RPE parts are dropped when null.
                            RostamSetStatus.Completed -> "${log.weightKg?.let { "${formatWeight(it)} kg · " }.orEmpty()}${log.reps} reps${log.rpe?.let { " · RPE $it" }.orEmpty()}"
                            RostamSetStatus.Skipped -> "Skipped"
                            else -> if (index == state.nextSetIndex) "Ready" else "Pending"
                        })
                    }
                }
            }
        }
    }
}

@Composable
private fun SharedRestTimer(seconds: Int, paused: Boolean, onAdjust: (Int) -> Unit, onSkip: () -> Unit, onPause: () -> Unit, onResume: () -> Unit) {
    // Dismiss requests are ignored, so tapping outside or pressing back leaves the dialog open; it
    // closes only when the caller's remaining seconds drop to zero.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(if (paused) "Rest paused" else "Rest timer") },
        text = { Text("${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}", style = MaterialTheme.typography.displayMedium) },
        confirmButton = { TextButton(onClick = if (paused) onResume else onPause) { Text(if (paused) "Resume" else "Pause") } },
        dismissButton = {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // The ±15 second adjustments are disabled while paused, but Skip stays enabled in
                // both states.
                TextButton({ onAdjust(-15) }, enabled = !paused) { Text("-15s") }
                TextButton({ onAdjust(15) }, enabled = !paused) { Text("+15s") }
                TextButton(onSkip) { Text("Skip") }
            }
        },
    )
}

@Composable
private fun WorkoutSummary(state: RostamActiveWorkoutState) {
    val session = state.session!!
    // The title depends only on whether the status is Completed; any other status reaching here
    // reads as a partial save.
    WorkoutMessagePanel(
        if (session.status == RostamSessionStatus.Completed) "Workout complete" else "Partial workout saved",
        "${session.completionPercent}% · ${session.completedSets} of ${session.prescribedSets} sets · ${session.targetMuscles.joinToString()}",
    )
}

@Composable
private fun WorkoutMessagePanel(title: String, body: String) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        GlassPanel { Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) { Text(title, style = MaterialTheme.typography.headlineMedium); Text(body) } }
    }
}

/**
 * Trims a trailing ".0" so whole weights show without decimals: 60.0 becomes "60" while 62.5 stays
 * "62.5".
 */
private fun formatWeight(value: Double): String =
    value.toString().removeSuffix(".0")
