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
     * Adapts a summary to ProfileAvatar, passing its display name and image URI unchanged.
     */
    internal val `lambda$440972374`: @Composable (RostamModelSummary, Modifier) -> Unit =
        { model: RostamModelSummary, modifier: Modifier ->
            ProfileAvatar(
                model.displayName,
                model.profileImageUri,
                modifier,
            )
        }

    /**
     * Same avatar from raw values; a null photo goes to ProfileAvatar as is.
     */
    internal val `lambda$1290952884`: @Composable (String, String?, Modifier) -> Unit =
        { name: String, photo: String?, modifier: Modifier ->
            ProfileAvatar(name, photo, modifier)
        }

    /**
     * Empty content, so nothing is drawn.
     */
    internal val `lambda$559680245`: @Composable () -> Unit =
        {
        }

    /**
     * The RowScope receiver fits row-content slots; the receiverless labels below fit plain
     * composable slots.
     */
    internal val `lambda$-1819431308`: @Composable RowScope.() -> Unit =
        {
            Text("Cancel")
        }

    internal val `lambda$726851033`: @Composable () -> Unit =
        {
            Text("Add private note")
        }

    internal val `lambda$1600895663`: @Composable RowScope.() -> Unit =
        {
            Text("Save note")
        }

    internal val `lambda$-1336423687`: @Composable () -> Unit =
        {
            Text("Schedule check-in")
        }
}
