package com.obrenex.feature.exerciselibrary

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obrenex.core.designsystem.R
import com.obrenex.domain.exercise.WorkoutMode

/** The bundled artwork of a workout mode. */
internal fun artworkResource(mode: WorkoutMode): Int = when (mode) {
    WorkoutMode.Home -> R.drawable.rostam_exercise_home
    WorkoutMode.Gym -> R.drawable.rostam_exercise_gym
    WorkoutMode.Yoga -> R.drawable.rostam_exercise_yoga
}

/** A web search for a video tutorial of the exercise. */
internal fun tutorialUri(exerciseName: String): String =
    "https://www.youtube.com/results?search_query=" + Uri.encode("$exerciseName exercise tutorial")

/** A full-width dialog for an exercise's tutorial: open it in the browser, or close. */
@Composable
fun TutorialVideoLightbox(exerciseName: String, onDismiss: () -> Unit) {
    val uriHandler = LocalUriHandler.current
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(16.dp), shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(exerciseName, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                    IconButton(
                        onClick = { uriHandler.openUri(tutorialUri(exerciseName)) },
                        content = ComposableSingletonsExerciseLibraryScreenKt.openInBrowserIcon,
                    )
                    IconButton(onClick = onDismiss, content = ComposableSingletonsExerciseLibraryScreenKt.closeTutorialIcon)
                }
                Text("Watch a video tutorial of $exerciseName in your browser.", color = MaterialTheme.colorScheme.secondary)
            }
        }
    }
}
