/*
 * Keeps fixed composable lambdas as properties of one object, so each lambda is built once and the
 * same instance can be handed to any content slot. Most just render a single text label.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the auth screens; none of them capture any state
object ComposableSingletonsRostamAuthScreens {
    /**
     * Emits no UI at all.
     */
    internal val placeholderLambda = @Composable {  }

    /**
     * Takes the account as its parameter and delegates to DefaultAccountAvatar.
     */
    internal val accountAvatarLambda = @Composable { account: RostamSavedAccount -> DefaultAccountAvatar(account) }

    internal val emailLabelLambda = @Composable { Text("Email or username") }

    internal val passwordLabelLambda = @Composable { Text("Password") }

    /**
     * The explicit RowScope receiver type is required because a bare lambda literal has no
     * receiver. It lets this lambda fill slots that expect row content.
     */
    internal val continueWithGoogleLambda: @Composable RowScope.() -> Unit = { Text("Continue with Google") }

    internal val resetPasswordLambda: @Composable RowScope.() -> Unit = { Text("Reset password") }

    internal val backToSavedAccountsLambda: @Composable RowScope.() -> Unit = { Text("Back to saved accounts") }

    internal val invitationCodeLabelLambda = @Composable { Text("Invitation code") }

    internal val checkInvitationLambda: @Composable RowScope.() -> Unit = { Text("Check invitation") }

    internal val useAnotherAccountLambda: @Composable RowScope.() -> Unit = { Text("Use another account") }
}
