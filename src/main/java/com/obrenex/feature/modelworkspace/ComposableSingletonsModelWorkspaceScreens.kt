/*
 * Holds composable lambdas that the model workspace screens pass into avatar, label and
 * empty-content slots. The avatar lambdas forward their arguments to ProfileAvatar, and the label
 * lambdas each emit one fixed Text.
 */
package com.obrenex.feature.modelworkspace

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obrenex.core.designsystem.ProfileAvatar
import com.obrenex.shared.RostamModelSummary

// Shared composable lambdas used by the model workspace screens.
@Suppress("LambdaName", "ObjectPropertyName", "ClassName")
internal object ComposableSingletonsModelWorkspaceScreensKt {
    /**
     * Pulls the display name and profile image URI out of the summary, so callers can pass a whole
     * model instead of its separate fields.
     */
    internal val modelAvatar: @Composable (RostamModelSummary, Modifier) -> Unit =
        { model: RostamModelSummary, modifier: Modifier ->
            ProfileAvatar(
                model.displayName,
                model.profileImageUri,
                modifier,
            )
        }

    internal val profileAvatar: @Composable (String, String?, Modifier) -> Unit =
        { name: String, photo: String?, modifier: Modifier ->
            ProfileAvatar(name, photo, modifier)
        }

    /**
     * Emits nothing, for slots that require a composable but should show no content.
     */
    internal val emptyContent: @Composable () -> Unit =
        {
        }

    /**
     * The RowScope receiver matches slots that take row-scoped content, although the Text uses no
     * RowScope members.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit =
        {
            Text("Cancel")
        }

    internal val addPrivateNoteLabel: @Composable () -> Unit =
        {
            Text("Add private note")
        }

    internal val saveNoteLabel: @Composable RowScope.() -> Unit =
        {
            Text("Save note")
        }

    internal val scheduleCheckInLabel: @Composable () -> Unit =
        {
            Text("Schedule check-in")
        }
}
