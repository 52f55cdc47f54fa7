/*
 * Holds one reusable composable: an outlined close icon with a spoken description for screen
 * readers.
 */
package com.obrenex.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsStudentProgramScreenKt {
  internal val closeExerciseCardIcon:
      @Composable (() -> Unit) = {
      Icon(
        imageVector = Icons.Outlined.Close,
        contentDescription = "Close exercise card"
      )
    }
}
