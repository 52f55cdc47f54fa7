package com.obrenex.feature.modelworkspace

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.core.designsystem.StatusPill
import com.obrenex.domain.coaching.ModelSummary
import com.obrenex.domain.coaching.WorkoutReview
import java.time.LocalDate
import com.obrenex.shared.RostamModelAccountStatus
import com.obrenex.shared.RostamModelSummary
import com.obrenex.shared.RostamModelsScreen
import com.obrenex.shared.RostamModelsState

/** The shared card model of a coached model; the status maps by name. */
fun ModelSummary.toShared() = RostamModelSummary(
    membershipId = membershipId,
    displayName = displayName,
    email = email,
    profileImageUri = profileImageUri,
    status = RostamModelAccountStatus.valueOf(status.name),
    primaryGoal = primaryGoal,
    adherencePercent = adherencePercent,
    completedWorkouts = completedWorkouts,
    missedWorkouts = missedWorkouts,
    currentStreak = currentStreak,
    alert = alert,
    assignedProgram = assignedProgram,
)

/** The coach's model list with search, over the shared models screen. */
@Composable
fun ModelsScreen(state: ModelsState, onSearch: (String) -> Unit, onOpen: (String) -> Unit, modifier: Modifier = Modifier) {
    RostamModelsScreen(
        RostamModelsState(state.loading, state.query, state.models.map { it.toShared() }),
        onSearch,
        onOpen,
        ComposableSingletonsModelWorkspaceScreensKt.modelAvatar,
        modifier,
    )
}

/**
 * A model's profile for the coach: summary, onboarding answers, recent workouts (each opens its
 * review), private notes with a new-note field, a check-in date, the result message, and Message.
 */
@Composable
fun ModelProfileScreen(
    state: ModelProfileState,
    onNoteChange: (String) -> Unit,
    onSaveNote: () -> Unit,
    onSchedule: (LocalDate) -> Unit,
    onClearMessage: () -> Unit,
    onOpenWorkout: (String) -> Unit,
    onMessage: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val profile = state.profile
    if (profile == null) {
        Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            if (state.loading) CircularProgressIndicator() else Text("Model not found.")
        }
        return
    }
    val summary = profile.summary
    var checkIn by remember { mutableStateOf(LocalDate.now().plusDays(1).toString()) }
    LazyColumn(modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back") }
                ComposableSingletonsModelWorkspaceScreensKt.profileAvatar(summary.displayName, summary.profileImageUri, Modifier.size(64.dp))
                Column(Modifier.weight(1f)) {
                    Text(summary.displayName, style = MaterialTheme.typography.headlineMedium)
                    Text(summary.primaryGoal, color = MaterialTheme.colorScheme.secondary)
                }
                OutlinedButton(onClick = onMessage) { Text("Message") }
            }
        }
        item {
            GlassPanel(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    StatusPill(summary.status.name)
                    Text("${summary.adherencePercent}% adherence · ${summary.completedWorkouts} completed · ${summary.missedWorkouts} missed")
                    Text("${summary.currentStreak} day streak")
                    summary.alert?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    summary.assignedProgram?.let { Text("Program · $it") }
                    summary.nextCheckIn?.let { Text("Next check-in · $it") }
                }
            }
        }
        item {
            GlassPanel(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Onboarding", style = MaterialTheme.typography.titleLarge)
                    Text("Preferred name · ${profile.preferredName}")
                    profile.age?.let { Text("Age · $it") }
                    profile.heightCm?.let { Text("Height · $it cm") }
                    profile.currentWeightKg?.let { Text("Weight · $it kg") }
                    Text("Trains at · ${profile.environment}")
                    Text("Days · ${profile.preferredDays.joinToString()}")
                    profile.preferredDurationMinutes?.let { Text("Session · $it min") }
                    if (profile.equipment.isNotEmpty()) Text("Equipment · ${profile.equipment.joinToString()}")
                    profile.injuriesOrLimitations?.let { Text("Limitations · $it") }
                    profile.restrictedMovements?.let { Text("Restricted · $it") }
                    if (profile.targetMuscles.isNotEmpty()) Text("Focus · ${profile.targetMuscles.joinToString()}")
                    Text(if (profile.onboardingReviewed) "Onboarding reviewed" else "Onboarding awaiting review")
                }
            }
        }
        item { Text("Recent workouts", style = MaterialTheme.typography.titleLarge) }
        items(profile.workouts, key = { it.id }) { workout ->
            GlassPanel(Modifier.fillMaxWidth().clickable { onOpenWorkout(workout.id) }) {
                Column(Modifier.padding(16.dp)) {
                    Text(workout.workoutName, style = MaterialTheme.typography.titleMedium)
                    Text("${workout.date} · ${workout.status.name} · ${workout.completionPercent}%", color = MaterialTheme.colorScheme.secondary)
                }
            }
        }
        item { Text("Private notes", style = MaterialTheme.typography.titleLarge) }
        items(state.notes, key = { it.id }) { note -> Text(note.body) }
        item {
            OutlinedTextField(state.noteDraft, onNoteChange, Modifier.fillMaxWidth(), label = ComposableSingletonsModelWorkspaceScreensKt.addPrivateNoteLabel)
            Button(onClick = onSaveNote, content = ComposableSingletonsModelWorkspaceScreensKt.saveNoteLabel)
        }
        item {
            OutlinedTextField(checkIn, { checkIn = it }, Modifier.fillMaxWidth(), label = ComposableSingletonsModelWorkspaceScreensKt.scheduleCheckInLabel, singleLine = true)
            Button(onClick = { runCatching { LocalDate.parse(checkIn.trim()) }.getOrNull()?.let(onSchedule) }) { Text("Schedule") }
        }
        state.message?.let { message ->
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(message, Modifier.weight(1f), color = MaterialTheme.colorScheme.secondary)
                    TextButton(onClick = onClearMessage) { Text("Dismiss") }
                }
            }
        }
    }
}

/** One workout as the model logged it: the session's figures, notes, pain report and every set. */
@Composable
fun WorkoutReviewScreen(state: WorkoutReviewState, onBack: () -> Unit, modifier: Modifier = Modifier) {
    val review: WorkoutReview? = state.review
    LazyColumn(modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back") }
                Text(review?.workoutName ?: if (state.loading) "Loading" else "Workout not found", style = MaterialTheme.typography.headlineMedium)
            }
        }
        if (review != null) {
            item {
                GlassPanel(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("${review.date} · ${review.status.name}")
                        Text("${review.durationMinutes?.let { "$it min" } ?: "No duration"} · ${review.completionPercent}% · ${review.completedSets}/${review.prescribedSets} sets")
                        Text("Volume · ${review.totalVolumeKg} kg")
                        Text("Difficulty · ${review.difficultyRating ?: "–"} · Energy after · ${review.energyAfter ?: "–"}")
                        review.studentNote?.let { Text("Note · $it") }
                        review.painReport?.let { Text("Pain · $it", color = MaterialTheme.colorScheme.error) }
                    }
                }
            }
            items(review.sets) { set ->
                Text(
                    "${set.exerciseName} · set ${set.setIndex} · ${set.weightKg?.let { "$it kg" } ?: "bodyweight"} × ${set.reps ?: 0} · RPE ${set.rpe ?: "–"}" +
                        if (set.completed) "" else " · not completed",
                )
            }
        }
    }
}
