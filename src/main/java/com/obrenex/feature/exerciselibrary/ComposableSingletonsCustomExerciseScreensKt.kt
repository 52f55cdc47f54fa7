/*
 * Holds the fixed pieces of the custom exercise screens: titles, icons, field labels, a notice and
 * a thumbnail. Only exerciseThumbnail takes arguments, an exercise and a modifier, and loads the
 * exercise's thumbnailUri with Coil's AsyncImage. The rest take none and draw fixed text or icons,
 * styled through MaterialTheme where they read it. A lambda's receiver type (none, RowScope or
 * LazyItemScope) decides which slot it can fill.
 */
package com.obrenex.feature.exerciselibrary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.obrenex.shared.RostamExercise

/**
 * Each composable lambda is a val on an object, so it is created once and the same instance is
 * reused wherever it is passed.
 */
internal object ComposableSingletonsCustomExerciseScreensKt {
  /**
   * The clip goes onto the caller's modifier, so the caller's size is kept and the 18dp corners
   * are cut on top. Crop then fills those rounded bounds without letterboxing.
   */
  internal val exerciseThumbnail: @Composable (RostamExercise, Modifier) -> Unit =
      { exercise: RostamExercise, modifier: Modifier ->
        AsyncImage(
          model = exercise.thumbnailUri,
          contentDescription = null,
          modifier = modifier.clip(RoundedCornerShape(18.dp)),
          contentScale = ContentScale.Crop
        )
      }

  internal val customExercisesTitle: @Composable () -> Unit = {
    Text(text = "Custom exercises")
  }

  /**
   * Same icon and description as editorBackIcon, but a separate instance, so either back icon can
   * change without touching the other.
   */
  internal val managerBackIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
      contentDescription = "Back"
    )
  }

  /**
   * This lambda emits only the icon, so its contentDescription is all a screen reader announces
   * for it. The icon in createExerciseLabel uses null because its Text follows.
   */
  internal val createCustomExerciseIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Add,
      contentDescription = "Create custom exercise"
    )
  }

  /**
   * The leading space in the label is the only gap after the icon, because nothing else in this
   * row separates them.
   */
  internal val createExerciseLabel: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Outlined.Add, contentDescription = null)
    Text(text = " Create exercise")
  }

  /**
   * Both texts are emitted inside one list item, so they always scroll and appear together.
   */
  internal val savedLocallyNotice: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "Saved locally",
      color = MaterialTheme.colorScheme.secondary,
      style = MaterialTheme.typography.labelLarge
    )
    Text(
      text = "Cloud publishing will activate after secure exercise media storage is configured.",
      style = MaterialTheme.typography.bodyMedium
    )
  }

  /**
   * Same icon as the other back action. "Back" is the text screen readers announce for it.
   */
  internal val editorBackIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
      contentDescription = "Back"
    )
  }

  /**
   * Sets, Target and Rest sec are plain () -> Unit lambdas, the type a Material3 text field's
   * label slot takes.
   */
  internal val setsLabel: @Composable () -> Unit = {
    Text(text = "Sets")
  }

  internal val targetLabel: @Composable () -> Unit = {
    Text(text = "Target")
  }

  internal val restSecondsLabel: @Composable () -> Unit = {
    Text(text = "Rest sec")
  }

  /**
   * RowScope content, so it fits a button body rather than a field label.
   */
  internal val removeLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Remove")
  }
}
