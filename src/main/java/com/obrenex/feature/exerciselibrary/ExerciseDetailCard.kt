package com.obrenex.feature.exerciselibrary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.obrenex.core.designsystem.StatusPill
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.WorkoutMode

/**
 * One exercise's card: artwork, muscles, equipment and difficulty, the prescription and the
 * coach's instructions when given, the technique texts, and a button for the video tutorial.
 */
@Composable
fun ExerciseDetailCard(
    exercise: Exercise,
    onRequestTutorial: (Exercise) -> Unit,
    performanceSummary: String? = null,
    coachInstructions: String? = null,
    modifier: Modifier = Modifier,
) {
    val artwork = painterResource(artworkResource(exercise.modes.firstOrNull() ?: WorkoutMode.Gym))
    Column(
        modifier.verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AsyncImage(
            model = exercise.thumbnailUri,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(180.dp),
            placeholder = artwork,
            error = artwork,
            fallback = artwork,
            contentScale = ContentScale.Fit,
        )
        Text(exercise.name, style = MaterialTheme.typography.headlineMedium)
        Text(
            (listOf(exercise.primaryMuscle) + exercise.secondaryMuscles).joinToString(" · "),
            color = MaterialTheme.colorScheme.secondary,
        )
        StatusPill("${exercise.equipment} · ${exercise.difficulty.name}")
        performanceSummary?.let { DetailSection("Prescription", it) }
        coachInstructions?.let { DetailSection("Coach instructions", it) }
        DetailSection("About", exercise.description)
        DetailSection("Setup", exercise.setup)
        DetailSection("Execution", exercise.execution)
        DetailSection("Breathing", exercise.breathing)
        DetailSection("Common mistakes", exercise.commonMistakes)
        DetailSection("Safety", exercise.safety)
        OutlinedButton(
            onClick = { onRequestTutorial(exercise) },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsExerciseLibraryScreenKt.videoTutorialLabel,
        )
    }
}

@Composable
private fun DetailSection(title: String, body: String) {
    if (body.isBlank()) return
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(title, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
        Text(body)
    }
}
