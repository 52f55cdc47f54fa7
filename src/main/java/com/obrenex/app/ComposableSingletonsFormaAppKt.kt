package com.obrenex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.obrenex.core.designsystem.ProfileAvatar
import com.obrenex.shared.RostamConversationSummary

internal object ComposableSingletonsFormaAppKt {
  /**
   * Placeholder content for the Progress destination, which shows a deferred notice instead of a
   * real screen.
   */
  internal val `lambda$1217801273`:
      @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DeferredFeature(
      "Progress",
      "Performance, body, consistency, and recovery insights are not available in this checkpoint.",
    )
  }

  /**
   * The conversation avatar always uses a fixed 54.dp size, whatever modifier the caller has.
   */
  internal val `lambda$_589049057`:
      @Composable ((RostamConversationSummary) -> Unit) = { conversation ->
    ProfileAvatar(conversation.peerName, conversation.peerImageUri, Modifier.Companion.size(54.dp))
  }

  internal val `lambda$1932912304`:
      @Composable ((RostamConversationSummary) -> Unit) = { conversation ->
    ProfileAvatar(conversation.peerName, conversation.peerImageUri, Modifier.Companion.size(54.dp))
  }

  internal val `lambda$_781616525`:
      @Composable (RowScope.() -> Unit) = {
    androidx.compose.material3.Text("Sign out on this device")
  }

  internal val `lambda$_1782672396`:
      @Composable (RowScope.() -> Unit) = {
    androidx.compose.material3.Text("Sign out on all devices")
  }

  internal val `lambda$1864124449`:
      @Composable ((name: String, uri: String?, modifier: Modifier) -> Unit) = { name, uri, modifier ->
    ProfileAvatar(name, uri, modifier)
  }

  /**
   * Unlike the avatar above, this adds size(124.dp) after the caller's modifier instead of passing
   * it unchanged.
   */
  internal val `lambda$1343205659`:
      @Composable ((name: String, uri: String?, modifier: Modifier) -> Unit) = { name, uri, modifier ->
    ProfileAvatar(name, uri, modifier.size(124.dp))
  }
}
