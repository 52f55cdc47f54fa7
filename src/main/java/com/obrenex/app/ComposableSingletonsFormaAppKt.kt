/*
 * Holds composable lambdas as fields of one object, so screens can pass the same slot content each
 * time instead of building new lambdas. Two fields draw a 54 dp avatar from a conversation's peer
 * name and image. Two supply fixed sign-out labels for a row slot. One shows a deferred-feature
 * notice for a navigation destination, and two forward a name, image and modifier to the avatar.
 */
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
   * The back stack entry is received but not read, so the notice text is the same for every entry.
   */
  internal val progressPlaceholder:
      @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DeferredFeature(
      "Progress",
      "Performance, body, consistency, and recovery insights are not available in this checkpoint.",
    )
  }

  internal val coachConversationAvatar:
      @Composable ((RostamConversationSummary) -> Unit) = { conversation ->
    ProfileAvatar(conversation.peerName, conversation.peerImageUri, Modifier.size(54.dp))
  }

  internal val inboxConversationAvatar:
      @Composable ((RostamConversationSummary) -> Unit) = { conversation ->
    ProfileAvatar(conversation.peerName, conversation.peerImageUri, Modifier.size(54.dp))
  }

  internal val signOutThisDeviceLabel:
      @Composable (RowScope.() -> Unit) = {
    androidx.compose.material3.Text("Sign out on this device")
  }

  internal val signOutAllDevicesLabel:
      @Composable (RowScope.() -> Unit) = {
    androidx.compose.material3.Text("Sign out on all devices")
  }

  /**
   * The caller's modifier goes through unchanged, so the caller sets the size.
   */
  internal val overviewAvatar:
      @Composable ((name: String, uri: String?, modifier: Modifier) -> Unit) = { name, uri, modifier ->
    ProfileAvatar(name, uri, modifier)
  }

  /**
   * size(124.dp) is appended after the caller's modifier, so any size the caller set earlier in
   * that chain takes precedence.
   */
  internal val profileAvatar:
      @Composable ((name: String, uri: String?, modifier: Modifier) -> Unit) = { name, uri, modifier ->
    ProfileAvatar(name, uri, modifier.size(124.dp))
  }
}
