/*
 * Renders the active workout logging screen from one ActiveWorkoutUiState and passes every user
 * action to callbacks the caller supplies, keeping no state of its own apart from the scroll
 * position. ActiveWorkoutScreen uses early-return guards to choose a panel for loading, conflict,
 * error and finished cases, and otherwise hands everything to WorkoutContent. WorkoutContent lays
 * out the target, the set list from SetHistory, the input fields, the RPE chooser, the rest dialog
 * and the navigation buttons. Text fields and selections only change when the caller feeds the new
 * value back through the state.
 */
package com.obrenex.feature.activeworkout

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
import com.obrenex.domain.workout.SessionStatus
import com.obrenex.domain.workout.SetStatus
import java.util.Locale

@Composable
fun ActiveWorkoutScreen(
    state: ActiveWorkoutUiState,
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
    // The guards run in order and each returns early. Loading wins, then a lease conflict, then a
    // missing session, then a finished session, then a session with no current exercise.
    if (state.loading) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }; return }
    // A non-null lease conflict string is shown word for word as the panel body.
    state.leaseConflict?.let { MessagePanel("Workout open elsewhere", it); return }
    // The fixed fallback text appears only when state.message is null.
    if (state.session == null) { MessagePanel("Workout unavailable", state.message ?: "The cached workout could not be opened."); return }
    // Completed and Partial sessions show the read-only summary instead of any inputs; any other
    // status falls through to the logging UI.
    if (state.session.status in setOf(SessionStatus.Completed, SessionStatus.Partial)) { Summary(state); return }
    if (state.exercise == null) { MessagePanel("Workout unavailable", "This workout has no exercise to log."); return }
    WorkoutContent(state, onWeight, onReps, onRpe, onNote, onCompleteSet, onSelectSet, onSkipSet, onSkipExercise, onPain, onEquipment, onSubstitution, onPrevious, onNext, onAdjustRest, onSkipRest, onPauseRest, onResumeRest, onPauseAndExit, onFinish)
}

@Composable
private fun WorkoutContent(
    state: ActiveWorkoutUiState, onWeight: (String) -> Unit, onReps: (String) -> Unit, onRpe: (Int?) -> Unit, onNote: (String) -> Unit,
    onCompleteSet: () -> Unit, onSelectSet: (Int) -> Unit, onSkipSet: () -> Unit, onSkipExercise: () -> Unit, onPain: () -> Unit, onEquipment: () -> Unit,
    onSubstitution: () -> Unit, onPrevious: () -> Unit, onNext: () -> Unit, onAdjustRest: (Int) -> Unit, onSkipRest: () -> Unit, onPauseRest: () -> Unit,
    onResumeRest: () -> Unit, onPauseAndExit: () -> Unit, onFinish: () -> Unit,
) {
    // The caller's guards have made sure that both the session and its current exercise exist.
    val session = requireNotNull(state.session); val exercise = requireNotNull(state.exercise)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // currentExerciseIndex is zero-based, so index 0 in a five-exercise assignment reads
            // "1 of 5".
            Column { Text(session.assignment.name, style = MaterialTheme.typography.titleLarge); Text("${session.currentExerciseIndex + 1} of ${session.assignment.exercises.size} · Saved offline") }
            TextButton(onClick = onPauseAndExit) { Text("Pause", color = MaterialTheme.colorScheme.secondary) }
        }
        Text(exercise.name, style = MaterialTheme.typography.displaySmall, fontWeight = FontWeight.Bold)
        // joinToString separates with ", ", and an empty secondary list gives a blank string,
        // which ifBlank replaces with the fallback phrase.
        Text(exercise.primaryMuscle + " · " + exercise.secondaryMuscles.joinToString().ifBlank { "Focused movement" })
        GlassPanel(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Today’s target", style = MaterialTheme.typography.titleMedium)
                // A null tempo makes let return null, and orEmpty turns that into "", so the tempo
                // suffix is simply left out.
                Text("${exercise.sets} sets · ${exercise.repTarget} reps · ${exercise.restSeconds}s rest" + exercise.tempo?.let { " · $it tempo" }.orEmpty())
                exercise.previousResult?.let { Text("Previous · $it") }
                exercise.coachInstructions?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
            }
        }
        SetHistory(state, onSelectSet)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Both fields are controlled: they show the raw strings from state and send every edit
            // to the callback unparsed, so validation happens outside this screen.
            OutlinedTextField(state.weight, onWeight, Modifier.weight(1f), label = { Text("Weight kg") }, singleLine = true)
            OutlinedTextField(state.reps, onReps, Modifier.weight(1f), label = { Text("Reps") }, singleLine = true)
        }
        Text("Difficulty · RPE", style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            (6..10).forEach { value -> OutlinedButton(onClick = { onRpe(if (state.rpe == value) null else value) }) { Text(if (state.rpe == value) "RPE $value ✓" else "$value") } }
        }
        state.message?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
        // nextSetIndex is zero-based, so index 2 gives the label "Complete set 3".
        FormaPrimaryButton("Complete set ${state.nextSetIndex + 1}", onCompleteSet, Modifier.fillMaxWidth())
        TextButton(onClick = onSkipSet, modifier = Modifier.align(Alignment.End)) { Text("Skip set") }
        // The rest dialog exists only while seconds remain, so it disappears by itself when the
        // caller counts down to 0.
        if (state.restSecondsRemaining > 0) RestTimer(state.restSecondsRemaining, state.restPaused, onAdjustRest, onSkipRest, onPauseRest, onResumeRest)
        OutlinedTextField(state.note, onNote, Modifier.fillMaxWidth(), label = { Text("Optional note") }, minLines = 2)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            OutlinedButton(onClick = onPain, modifier = Modifier.weight(1f)) { Text("Pain warning") }
            OutlinedButton(onClick = onEquipment, modifier = Modifier.weight(1f)) { Text("Equipment change") }
        }
        OutlinedButton(onClick = onSubstitution, modifier = Modifier.fillMaxWidth()) { Text("Exercise substitution") }
        TextButton(onClick = onSkipExercise, modifier = Modifier.align(Alignment.End)) { Text("Skip exercise") }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Previous is disabled on the first exercise and Next on the last one, so with a
            // single exercise both are disabled.
            OutlinedButton(onClick = onPrevious, modifier = Modifier.weight(1f), enabled = session.currentExerciseIndex > 0) { Text("Previous") }
            Button(onClick = onNext, modifier = Modifier.weight(1f), enabled = session.currentExerciseIndex < session.assignment.exercises.lastIndex) { Text("Next") }
        }
        // Only the label depends on completedSets matching prescribedSets; both labels call the
        // same onFinish.
        FormaPrimaryButton(if (session.completedSets == session.prescribedSets) "Finish workout" else "Finish partial workout", onFinish, Modifier.fillMaxWidth())
        Spacer(Modifier.height(28.dp))
    }
}

@Composable
private fun SetHistory(state: ActiveWorkoutUiState, onSelectSet: (Int) -> Unit) {
    // Logs are narrowed to the current exercise and keyed by setIndex. If two logs share an index,
    // associateBy keeps the later one. A null session or log list gives an empty map.
    val exercise = requireNotNull(state.exercise); val logs = state.session?.logs?.filter { it.exerciseId == exercise.exerciseId }?.associateBy { it.setIndex } ?: emptyMap()
    GlassPanel(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Sets", style = MaterialTheme.typography.titleMedium)
            // Rows come from the prescribed set count, so a log whose setIndex is at or above
            // exercise.sets is never shown.
            repeat(exercise.sets) { index ->
                val log = logs[index]; Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text("Set ${index + 1}")
                    // Only sets that already have a log can be selected; pending rows show text
                    // but cannot be tapped.
                    TextButton(onClick = { onSelectSet(index) }, enabled = log != null) {
                        // A set with no log, or with any status other than Completed or Skipped,
                        // reads "Ready" when it is the next set and "Pending" otherwise.
                        Text(when (log?.status) {
                            // For example, weight 60.0, 8 reps and RPE 9 read "60 kg · 8 reps ·
                            // RPE 9"; a null weight or RPE drops that part.
                            SetStatus.Completed -> "${log.weightKg?.format()?.let { "$it kg · " }.orEmpty()}${log.reps} reps${log.rpe?.let { " · RPE $it" }.orEmpty()}"
                            SetStatus.Skipped -> "Skipped"
                            else -> if (index == state.nextSetIndex) "Ready" else "Pending"
                        })
                    }
                }
            }
        }
    }
}

@Composable
private fun RestTimer(seconds: Int, paused: Boolean, onAdjust: (Int) -> Unit, onSkip: () -> Unit, onPause: () -> Unit, onResume: () -> Unit) {
    // The dismiss request is ignored, so tapping outside the dialog or pressing back leaves it
    // open; only its buttons act. The ±15 adjustments are disabled while paused, but Skip works
    // either way.
    AlertDialog(
        onDismissRequest = {}, title = { Text(if (paused) "Rest paused" else "Rest timer") },
        text = { Text("%d:%02d".format(Locale.US, seconds / 60, seconds % 60), style = MaterialTheme.typography.displayMedium) },
        dismissButton = { Row { TextButton(onClick = { onAdjust(-15) }, enabled = !paused) { Text("-15") }; TextButton(onClick = { onAdjust(15) }, enabled = !paused) { Text("+15") }; TextButton(onClick = onSkip) { Text("Skip") } } },
        confirmButton = { TextButton(onClick = if (paused) onResume else onPause) { Text(if (paused) "Resume" else "Pause") } },
    )
}

@Composable
private fun Summary(state: ActiveWorkoutUiState) {
    val session = requireNotNull(state.session)
    // Any status other than Completed gets the partial title. The body reads, for example, "75% ·
    // 9 of 12 sets · " followed by the target muscles joined with commas.
    MessagePanel(if (session.status == SessionStatus.Completed) "Workout complete" else "Partial workout saved", "${session.completionPercent}% · ${session.completedSets} of ${session.prescribedSets} sets · ${session.assignment.targetMuscles.joinToString()}")
}

/**
 * Fills the screen and centres a glass panel holding a headline and a body text; every guard and
 * the summary use it.
 */
@Composable
private fun MessagePanel(title: String, body: String) = Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) { GlassPanel { Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) { Text(title, style = MaterialTheme.typography.headlineMedium); Text(body) } } }
/**
 * Whole numbers lose their decimals, so 60.0 shows "60". Any other value is printed with one
 * decimal in US format, so 62.5 shows "62.5".
 */
private fun Double.format(): String = if (this % 1.0 == 0.0) toInt().toString() else "%.1f".format(Locale.US, this)
