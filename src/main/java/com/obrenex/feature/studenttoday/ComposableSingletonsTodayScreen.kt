/*
 * Holds reusable composable lambdas for the student Today screen. Two icon slots take no receiver,
 * and two lazy-list item bodies need a LazyItemScope receiver.
 */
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
 * A null content description marks this icon as decorative, so accessibility services skip it.
 */
val scheduleIcon: @Composable () -> Unit = {
      Icon(
        Icons.Outlined.Schedule,
        null,
      )
  }

/**
 * The Caution tint sets this Bolt apart from boltIcon, which keeps the default tint.
 */
val cautionBoltIcon: @Composable () -> Unit = {
      Icon(
        Icons.Outlined.Bolt,
        null,
        tint = FormaColor.Caution,
      )
  }

/**
 * The text is fixed here, so every item using it shows the same notice in the Trace color.
 */
val programUpdatedPill: @Composable LazyItemScope.() -> Unit = {
      StatusPill("Program updated by your coach", FormaColor.Trace)
  }

/**
 * A 72dp blank list item that takes up space but draws nothing.
 */
val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(72.dp))
  }

/**
 * Also decorative, with a null content description.
 */
val boltIcon: @Composable () -> Unit = {
      Icon(Icons.Outlined.Bolt, null)
  }
