package com.obrenex.feature.exerciselibrary

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.obrenex.domain.exercise.WorkoutMode
import com.obrenex.shared.RostamExercise
import com.obrenex.shared.RostamWorkoutMode

/**
 * Each lambda is held as a val on this object, so it is built once and the same instance is
 * reused.
 */
internal object ComposableSingletons_ExerciseLibraryScreenKt {
  // Shows the demo or thumbnail image, falling back to the mode artwork when there is none.
  internal val lambda_1788004831: @Composable (RostamExercise?, RostamWorkoutMode, Boolean, Modifier) -> Unit =
      { exercise: RostamExercise?, mode: RostamWorkoutMode, finish: Boolean, modifier: Modifier ->
        val artworkUri: String? = if (finish) exercise?.demoUri else exercise?.thumbnailUri
        when {
          null != artworkUri -> {
            // Fit keeps the whole remote image visible inside the caller's bounds. The local
            // artwork below uses Crop and fills them instead.
            AsyncImage(
              model = artworkUri,
              contentDescription = null,
              contentScale = ContentScale.Fit,
              modifier = modifier
            )
          }

          else -> {
            // Every RostamWorkoutMode name must also be a WorkoutMode constant, because valueOf
            // throws IllegalArgumentException when a name has no match.
            Image(
              painterResource(artworkResource(WorkoutMode.valueOf(mode.name))), null,
              modifier, contentScale = ContentScale.Crop
            )
          }

        }
      }

  internal val lambda_1666210586: @Composable (String, () -> Unit) -> Unit =
      { exerciseName: String, dismiss: () -> Unit ->
        TutorialVideoLightbox(exerciseName, dismiss)
      }

  internal val lambda_907565684: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Add,
      contentDescription = "Create custom exercise"
    )
  }

  internal val lambda_1750502855: @Composable RowScope.() -> Unit = {
    Text(text = "Manage custom exercises")
  }

  internal val lambda_1123495116: @Composable () -> Unit = {
    Text(text = "Favorites")
  }

  /**
   * The 18dp icon has a null description, so screen readers skip it.
   */
  internal val lambda_711502583: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.FavoriteBorder,
      contentDescription = null,
      modifier = Modifier.size(18.dp)
    )
  }

  internal val lambda_323487573: @Composable () -> Unit = {
    Text(text = "Recent")
  }

  internal val lambda_2122257490: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.History,
      contentDescription = null,
      modifier = Modifier.size(18.dp)
    )
  }

  internal val lambda_1315941954: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Close,
      contentDescription = null,
      modifier = Modifier.size(18.dp)
    )
  }

  internal val lambda_1333554751: @Composable () -> Unit = {
    Text(text = "Clear")
  }

  internal val lambda_727989363: @Composable RowScope.() -> Unit = {
    Text(text = "Clear filters")
  }

  internal val lambda_497839694: @Composable RowScope.() -> Unit = {
    Text(text = "Retry cloud update")
  }

  /**
   * Adds 20dp of blank space as a list item of its own, so it scrolls with the other items.
   */
  internal val lambda_1269472809: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
  }

  internal val lambda_1145804313: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Close,
      contentDescription = "Clear search"
    )
  }

  internal val lambda_2020488068: @Composable () -> Unit = {
    Text(text = "Search exercise, muscle, or equipment")
  }

  /**
   * Same selection rules as the earlier artwork lambda, kept as a separate instance. A change to
   * either one has to be made in both.
   */
  internal val lambda_294353881: @Composable (RostamExercise?, RostamWorkoutMode, Boolean, Modifier) -> Unit =
      { item: RostamExercise?, mode: RostamWorkoutMode, finish: Boolean, modifier: Modifier ->
        val artworkUri: String? = if (finish) item?.demoUri else item?.thumbnailUri
        when {
          null != artworkUri -> {
            AsyncImage(
              model = artworkUri,
              contentDescription = null,
              contentScale = ContentScale.Fit,
              modifier = modifier
            )
          }

          else -> {
            // Relies on the same name match between RostamWorkoutMode and WorkoutMode, and throws
            // when a mode has no counterpart.
            Image(
              painterResource(artworkResource(WorkoutMode.valueOf(mode.name))), null,
              modifier, contentScale = ContentScale.Crop
            )
          }

        }
      }

  internal val lambda_689888162: @Composable (String, () -> Unit) -> Unit =
      { name: String, dismiss: () -> Unit ->
        TutorialVideoLightbox(name, dismiss)
      }

  /**
   * The leading space in the label is the only separation from the icon in this row.
   */
  internal val lambda_1116847164: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Outlined.Add, contentDescription = null)
    Text(text = " Add exercise")
  }

  internal val lambda_740407905: @Composable RowScope.() -> Unit = {
    Text(text = "Edit custom exercise")
  }

  internal val lambda_1658285613: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Outlined.OpenInNew,
      contentDescription = "Open tutorial in browser"
    )
  }

  internal val lambda_780994134: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Close,
      contentDescription = "Close tutorial"
    )
  }

  internal val lambda_766622466: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Outlined.PlayCircle, contentDescription = null)
    Text(
      text = "Video tutorial",
      modifier = Modifier.padding(start = 8.dp)
    )
  }

  internal val lambda_340272829: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Search, contentDescription = null)
  }
}
