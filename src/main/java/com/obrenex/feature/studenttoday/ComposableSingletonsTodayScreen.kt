package com.obrenex.feature.studenttoday

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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

/**
 * A null content description marks the icon as decorative, so screen readers skip it.
 */
val lambda373022355: @Composable () -> Unit = {
      Icon(
        Icons.Outlined.Schedule,
        null,
      )
  }

/**
 * The Caution tint sets this Bolt apart from lambda1898445390, which keeps the default tint.
 */
val lambda950904895: @Composable () -> Unit = {
      Icon(
        Icons.Outlined.Bolt,
        null,
        tint = FormaColor.Caution,
      )
  }

val lambda1117178092: @Composable LazyItemScope.() -> Unit = {
      StatusPill("Program updated by your coach", FormaColor.Trace)
  }

/**
 * Adds a fixed 72.dp of empty space as a lazy list item.
 */
val lambda1599967347: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(72.dp))
  }

val lambda1898445390: @Composable () -> Unit = {
      Icon(Icons.Outlined.Bolt, null)
  }
