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
internal object ComposableSingletons_CustomExerciseScreensKt {
  /**
   * The clip goes onto the caller's modifier, so the caller's size is kept and the 18dp corners
   * are cut on top. Crop then fills those rounded bounds without letterboxing.
   */
  internal val lambda_1360269083: @Composable (RostamExercise, Modifier) -> Unit =
      { exercise: RostamExercise, modifier: Modifier ->
        AsyncImage(
          model = exercise.thumbnailUri,
          contentDescription = null,
          modifier = modifier.clip(RoundedCornerShape(18.dp)),
          contentScale = ContentScale.Crop
        )
      }

  internal val lambda_1393716387: @Composable () -> Unit = {
    Text(text = "Custom exercises")
  }

  internal val lambda_870575805: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
      contentDescription = "Back"
    )
  }

  internal val lambda_1750001904: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Add,
      contentDescription = "Create custom exercise"
    )
  }

  /**
   * The leading space in the label is the only gap after the icon, because nothing else in this
   * row separates them.
   */
  internal val lambda_1009539057: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Outlined.Add, contentDescription = null)
    Text(text = " Create exercise")
  }

  /**
   * Both texts are emitted inside one list item, so they always scroll and appear together.
   */
  internal val lambda_1100368557: @Composable LazyItemScope.() -> Unit = {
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
  internal val lambda_600295669: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
      contentDescription = "Back"
    )
  }

  internal val lambda_527807223: @Composable () -> Unit = {
    Text(text = "Sets")
  }

  internal val lambda_1939111410: @Composable () -> Unit = {
    Text(text = "Target")
  }

  internal val lambda_1187562257: @Composable () -> Unit = {
    Text(text = "Rest sec")
  }

  internal val lambda_1366211103: @Composable RowScope.() -> Unit = {
    Text(text = "Remove")
  }
}
