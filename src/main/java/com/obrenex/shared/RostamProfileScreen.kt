/*
 * Renders a scrollable profile page from a RostamProfileState and passes every user action to
 * callbacks supplied by the caller, holding no state beyond scroll position. The avatar is drawn
 * by the injected avatar lambda, so this screen does no image loading itself. A null
 * profileImageUri switches the photo button label between add and change and hides the remove
 * action. An optional onBack adds a back button only when supplied.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.FormaPrimaryButton
import com.obrenex.core.designsystem.GlassPanel

@Composable
fun RostamProfileScreen(
    state: RostamProfileState,
    onChoosePhoto: () -> Unit,
    onRemovePhoto: () -> Unit,
    onSignOutCurrent: () -> Unit,
    onSignOutAll: () -> Unit,
    avatar: @Composable (name: String, imageUri: String?, modifier: Modifier) -> Unit,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null
) {
    // Scroll comes before padding in the chain, so the 24dp inset belongs to the scrolled content
    // and moves with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(12.dp))
        // With a null onBack, the default, the button is omitted; Start alignment overrides the
        // column's centring for this button alone.
        if (onBack != null) {
            TextButton(onClick = onBack, modifier = Modifier.align(Alignment.Start)) {
                Text("Back")
            }
        }
        // A bare Modifier is passed, so the avatar lambda decides its own size.
        avatar(state.displayName, state.profileImageUri, Modifier)
        Text(state.displayName, style = MaterialTheme.typography.displaySmall)
        Text("${state.roleLabel} · ${state.email}", color = MaterialTheme.colorScheme.secondary)
        FormaPrimaryButton(
            text = if (state.profileImageUri == null) "Add profile photo" else "Change profile photo",
            onClick = onChoosePhoto,
            modifier = Modifier.fillMaxWidth()
        )
        if (state.profileImageUri != null) {
            TextButton(onClick = onRemovePhoto) { Text("Remove profile photo") }
        }
        // A null message renders nothing.
        state.message?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
        GlassPanel(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("Saved accounts", style = MaterialTheme.typography.headlineMedium)
                Text("Switch profiles without entering a saved account password again.")
                // No confirmation step happens here; each tap calls its callback directly.
                TextButton(onClick = onSignOutCurrent) { Text("Log out current account") }
                TextButton(onClick = onSignOutAll) { Text("Log out all saved accounts") }
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
