/*
 * Holds two RowScope sign-out label lambdas, each created once and reused; both render identical
 * text.
 */
package com.obrenex.feature.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object OnboardingScreenSingletons {
    val draftSignOutLabel: @Composable RowScope.() -> Unit = {
        Text("Sign out")
    }

    val reviewPendingSignOutLabel: @Composable RowScope.() -> Unit = {
        Text("Sign out")
    }
}
