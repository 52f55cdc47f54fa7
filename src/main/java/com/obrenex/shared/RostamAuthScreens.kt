/*
 * Renders the sign-in and invitation flows as stateless Compose screens. Each screen reads a state
 * object for what to show and reports every user action through a lambda, so the logic behind
 * those actions lives with whoever owns the state. The sign-in screen switches between a
 * saved-account picker and a credential form using savedAccounts and showCredentialForm, while the
 * invitation screen adds an accept panel once a preview is present. Almost every control is
 * disabled while busy is true, and a spinner is shown instead.
 */
package com.obrenex.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.FormaPrimaryButton
import com.obrenex.core.designsystem.GlassPanel

/**
 * The brandMark and accountAvatar slots default to a 92dp RostamMark and DefaultAccountAvatar, and
 * callers can pass their own. productName appears only in the credential form heading, while
 * positioning is shown in both modes.
 */
@Composable
fun RostamSignInScreen(
    state: RostamSignInState,
    productName: String,
    positioning: String,
    onEmail: (String) -> Unit,
    onPassword: (String) -> Unit,
    onSignIn: () -> Unit,
    onGoogle: () -> Unit,
    onReset: () -> Unit,
    onSavedAccount: (String) -> Unit,
    onAddAccount: () -> Unit,
    onBackToAccounts: () -> Unit,
    modifier: Modifier = Modifier,
    brandMark: @Composable () -> Unit = { RostamMark(sizeDp = 92) },
    accountAvatar: @Composable (RostamSavedAccount) -> Unit = { DefaultAccountAvatar(it) },
) {
    // The outer Box centers the panel with 24dp padding. The inner Column scrolls so every control
    // stays reachable when the content is taller than the screen.
    Box(modifier = modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        GlassPanel(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(24.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    brandMark()
                }
                Text(positioning, color = MaterialTheme.colorScheme.secondary)
                // The picker appears only when at least one saved account exists and the caller
                // has not asked for the form. With an empty list the form always shows, whatever
                // showCredentialForm holds.
                if (state.savedAccounts.isNotEmpty() && !state.showCredentialForm) {
                    Text("Choose your profile", style = MaterialTheme.typography.displaySmall)
                    Text("Tap a saved account to continue without entering the password again.")
                    // Each button reports account.id rather than the email. All of them are
                    // disabled while busy, so a second account cannot be tapped while one sign-in
                    // is running.
                    state.savedAccounts.forEach { account ->
                        OutlinedButton(
                            onClick = { onSavedAccount(account.id) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.busy,
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(14.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                accountAvatar(account)
                                // weight(1f) gives the name and subtitle all the row width left
                                // over after the avatar.
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(account.displayName, style = MaterialTheme.typography.titleMedium)
                                    // The subtitle joins roleLabel and email with a middle dot,
                                    // drawn at 68% opacity so it reads as secondary to the name.
                                    Text("${account.roleLabel} · ${account.email}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.68f))
                                }
                            }
                        }
                    }
                    // The same message field feeds both modes and is always drawn in the error
                    // color here.
                    state.message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    FormaPrimaryButton("Add another account", onAddAccount, Modifier.fillMaxWidth(), enabled = !state.busy)
                    // In ColumnScope, align centers the spinner even though the other children
                    // fill the width.
                    if (state.busy) CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                } else {
                    Text("Welcome to $productName", style = MaterialTheme.typography.displaySmall)
                    Text("Sign in once. This account will appear here next time.")
                    OutlinedTextField(
                        value = state.email,
                        onValueChange = onEmail,
                        label = { Text("Email") },
                        enabled = !state.busy,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The visual transformation only masks what is drawn. state.password and the
                    // value passed to onPassword stay plain text.
                    OutlinedTextField(
                        value = state.password,
                        onValueChange = onPassword,
                        label = { Text("Password") },
                        enabled = !state.busy,
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    state.message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    // The wording does not reveal whether the email belongs to a real account.
                    if (state.resetSent) {
                        Text("If that account exists, reset instructions have been sent.")
                    }
                    FormaPrimaryButton("Sign in", onSignIn, Modifier.fillMaxWidth(), enabled = !state.busy)
                    OutlinedButton(onClick = onGoogle, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
                        Text("Continue with Google")
                    }
                    TextButton(onClick = onReset, enabled = !state.busy, modifier = Modifier.align(Alignment.End)) {
                        Text("Reset password")
                    }
                    // The way back to the picker is offered only when saved accounts exist. After
                    // onBackToAccounts runs, the caller must clear showCredentialForm for the
                    // picker to reappear.
                    if (state.savedAccounts.isNotEmpty()) {
                        TextButton(onClick = onBackToAccounts, enabled = !state.busy, modifier = Modifier.align(Alignment.End)) {
                            Text("Choose a saved account")
                        }
                    }
                    if (state.busy) CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                }
            }
        }
    }
}

/**
 * The expected order is that onCode updates the code, onPreview fills state.preview, and onRedeem
 * is reachable only from the preview panel that follows.
 */
@Composable
fun RostamInvitationScreen(
    state: RostamInvitationState,
    onCode: (String) -> Unit,
    onPreview: () -> Unit,
    onRedeem: () -> Unit,
    onSignOut: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Spacer(Modifier.height(24.dp))
        Text("Join your coach", style = MaterialTheme.typography.displaySmall)
        Text("Paste an invitation link token or enter the short code. Codes are scoped, expiring, and redeemed once.")
        OutlinedTextField(
            value = state.code,
            onValueChange = onCode,
            label = { Text("Invitation link token or code") },
            enabled = !state.busy,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedButton(onClick = onPreview, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
            Text("Find invitation")
        }
        // The panel is rendered only for a non-null preview. Clearing preview hides the accept
        // button again.
        state.preview?.let { preview ->
            GlassPanel(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(preview.organizationName, style = MaterialTheme.typography.headlineMedium)
                    Text("Role · ${preview.roleLabel}")
                    Text("Expires · ${preview.expiresAtLabel}")
                    FormaPrimaryButton("Accept invitation", onRedeem, Modifier.fillMaxWidth(), enabled = !state.busy)
                }
            }
        }
        // The color comes from an exact string match. Only the text "Invitation accepted" uses
        // secondary, and any other message, including the same words in different casing, uses the
        // error color.
        state.message?.let { message ->
            val color = if (message == "Invitation accepted") {
                MaterialTheme.colorScheme.secondary
            } else {
                MaterialTheme.colorScheme.error
            }
            Text(message, color = color)
        }
        if (state.busy) CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        // Unlike the other controls, sign out stays enabled while busy.
        TextButton(onClick = onSignOut, modifier = Modifier.align(Alignment.End)) {
            Text("Sign out")
        }
    }
}

/**
 * Draws a 58dp circle tinted with primary at 16% alpha, with the initials centered on top.
 */
@Composable
internal fun DefaultAccountAvatar(account: RostamSavedAccount) {
    Box(
        modifier = Modifier
            .size(58.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.16f)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = initials(account.displayName),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

// Up to two uppercase initials from the first words of the name; "R" when none can be taken.
private fun initials(name: String): String {
    // Splitting on runs of whitespace and dropping blank pieces means "  jo   ann lee " becomes
    // ["jo", "ann", "lee"], and take(2) keeps "jo" and "ann". A blank name splits into a single
    // empty piece, which the filter removes, leaving an empty list.
    val parts = name.trim().split(Regex("\\s+")).filter { it.isNotBlank() }.take(2)
    // Following the earlier trace, this yields "JA". An empty list yields "".
    val letters = parts.mapNotNull { word -> word.firstOrNull()?.uppercaseChar() }.joinToString("")
    // The empty string from a blank name falls back to the single letter here.
    return letters.ifBlank { "R" }
}
