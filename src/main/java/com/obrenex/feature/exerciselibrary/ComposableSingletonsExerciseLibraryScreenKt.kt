/*
 * Holds fixed composable lambdas for the exercise library screen, each created once and then
 * reused. Most are icons or text labels for buttons, chips and fields. The two artwork lambdas
 * choose between a remote image and bundled mode artwork, and the two lightbox lambdas forward to
 * TutorialVideoLightbox. The entries share no state and can be used in any order, each in a slot
 * whose receiver matches: RowScope ones in row content, the LazyItemScope one as a lazy list item,
 * and plain ones as icons, labels or placeholders.
 */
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

internal object ComposableSingletonsExerciseLibraryScreenKt {
  // Shows the demo or thumbnail image, falling back to the mode artwork when there is none.
  internal val exerciseArtwork: @Composable (RostamExercise?, RostamWorkoutMode, Boolean, Modifier) -> Unit =
      { exercise: RostamExercise?, mode: RostamWorkoutMode, finish: Boolean, modifier: Modifier ->
        val artworkUri: String? = if (finish) exercise?.demoUri else exercise?.thumbnailUri
        when {
          // finish picks the source: true reads demoUri and false reads thumbnailUri, and a null
          // exercise gives null either way. Only the chosen field is checked, so finish = true
          // with a null demoUri shows the mode artwork even when thumbnailUri is set. Remote
          // images use Fit, so the whole picture stays inside the modifier's bounds.
          null != artworkUri -> {
            AsyncImage(
              model = artworkUri,
              contentDescription = null,
              contentScale = ContentScale.Fit,
              modifier = modifier
            )
          }

          else -> {
            // The mode is converted to WorkoutMode by enum name, so RostamWorkoutMode.X needs a
            // WorkoutMode constant named X, or valueOf throws IllegalArgumentException. The local
            // artwork is cropped to fill the modifier's bounds.
            Image(
              painterResource(artworkResource(WorkoutMode.valueOf(mode.name))), null,
              modifier, contentScale = ContentScale.Crop
            )
          }

        }
      }

  /**
   * Adapts TutorialVideoLightbox to a (name, dismiss) slot. The caller's dismiss callback is
   * passed through unchanged, so the caller decides what closing does.
   */
  internal val tutorialLightbox: @Composable (String, () -> Unit) -> Unit =
      { exerciseName: String, dismiss: () -> Unit ->
        TutorialVideoLightbox(exerciseName, dismiss)
      }

  /**
   * This icon stands alone as an action, so it has a content description. Icons shown beside their
   * own text label use null instead.
   */
  internal val createCustomExerciseIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Add,
      contentDescription = "Create custom exercise"
    )
  }

  internal val manageCustomExercisesLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Manage custom exercises")
  }

  internal val favoritesLabel: @Composable () -> Unit = {
    Text(text = "Favorites")
  }

  /**
   * The 18.dp size is shared with recentIcon and clearIcon, so these small icons render at the
   * same size.
   */
  internal val favoritesIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.FavoriteBorder,
      contentDescription = null,
      modifier = Modifier.size(18.dp)
    )
  }

  internal val recentLabel: @Composable () -> Unit = {
    Text(text = "Recent")
  }

  internal val recentIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.History,
      contentDescription = null,
      modifier = Modifier.size(18.dp)
    )
  }

  internal val clearIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Close,
      contentDescription = null,
      modifier = Modifier.size(18.dp)
    )
  }

  internal val clearLabel: @Composable () -> Unit = {
    Text(text = "Clear")
  }

  internal val clearFiltersLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Clear filters")
  }

  internal val retryCloudUpdateLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Retry cloud update")
  }

  /**
   * The LazyItemScope receiver places this inside a lazy list item, where it adds 20.dp of empty
   * space.
   */
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
  }

  /**
   * This uses the same Close glyph as clearIcon, but at the default size and with a description,
   * since it has no text label beside it.
   */
  internal val clearSearchIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Close,
      contentDescription = "Clear search"
    )
  }

  internal val searchPlaceholder: @Composable () -> Unit = {
    Text(text = "Search exercise, muscle, or equipment")
  }

  /**
   * Makes the same choice as exerciseArtwork: finish picks demoUri or thumbnailUri, and a null
   * item or URI falls back to cropped mode artwork via WorkoutMode.valueOf(mode.name).
   */
  internal val exerciseArtworkAlt: @Composable (RostamExercise?, RostamWorkoutMode, Boolean, Modifier) -> Unit =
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
            Image(
              painterResource(artworkResource(WorkoutMode.valueOf(mode.name))), null,
              modifier, contentScale = ContentScale.Crop
            )
          }

        }
      }

  /**
   * Same forwarding as tutorialLightbox; name and dismiss reach TutorialVideoLightbox unchanged.
   */
  internal val tutorialLightboxAlt: @Composable (String, () -> Unit) -> Unit =
      { name: String, dismiss: () -> Unit ->
        TutorialVideoLightbox(name, dismiss)
      }

  /**
   * The leading space in the text separates it from the Add icon in the row. videoTutorialLabel
   * gets its gap from 8.dp start padding instead.
   */
  internal val addExerciseLabel: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Outlined.Add, contentDescription = null)
    Text(text = " Add exercise")
  }

  internal val editCustomExerciseLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Edit custom exercise")
  }

  internal val openInBrowserIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Outlined.OpenInNew,
      contentDescription = "Open tutorial in browser"
    )
  }

  internal val closeTutorialIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Close,
      contentDescription = "Close tutorial"
    )
  }

  /**
   * The icon has a null description because the text that follows already names the action.
   */
  internal val videoTutorialLabel: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Outlined.PlayCircle, contentDescription = null)
    Text(
      text = "Video tutorial",
      modifier = Modifier.padding(start = 8.dp)
    )
  }

  internal val searchIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Search, contentDescription = null)
  }
}
