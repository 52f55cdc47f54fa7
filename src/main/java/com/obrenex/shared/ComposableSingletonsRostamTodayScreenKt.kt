/*
 * Keeps five fixed composable lambdas as object fields, so every caller shares one instance. Two
 * take a LazyItemScope receiver for lazy list items, and three are icon-only slots; none reads
 * state or parameters.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.FormaColor
import com.obrenex.core.designsystem.StatusPill

internal object ComposableSingletonsRostamTodayScreenKt {
  /**
   * Callable only where a LazyItemScope receiver exists, such as inside a lazy list item block.
   */
  internal val programUpdatedPill: @Composable LazyItemScope.() -> Unit = @Composable {
    StatusPill("Program updated by your coach", FormaColor.Trace)
  }

  internal val cautionBoltIcon: @Composable () -> Unit = @Composable {
    // A null contentDescription leaves the icon unlabeled for accessibility services; unlike
    // boltIcon, this Bolt takes the Caution tint.
    Icon(
      imageVector = Icons.Outlined.Bolt,
      contentDescription = null,
      tint = FormaColor.Caution
    )
  }

  internal val scheduleIcon: @Composable () -> Unit = @Composable {
    // With no tint argument, Icon uses its default tint from the surrounding content color.
    Icon(
      imageVector = Icons.Outlined.Schedule,
      contentDescription = null
    )
  }

  internal val boltIcon: @Composable () -> Unit = @Composable {
    Icon(
      imageVector = Icons.Outlined.Bolt,
      contentDescription = null
    )
  }

  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
    // Adds a fixed 72.dp of empty height as its own list item.
    Spacer(modifier = Modifier.height(height = 72.dp))
  }
}
