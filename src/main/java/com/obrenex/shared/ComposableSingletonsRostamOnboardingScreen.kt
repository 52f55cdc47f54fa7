/*
 * Two top-level row-scoped composable lambdas, each rendering the same plain "Sign out" text,
 * built once and reused.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val draftSignOutLabel: @Composable RowScope.() -> Unit = {
    Text("Sign out")
}

internal val reviewPendingSignOutLabel: @Composable RowScope.() -> Unit = {
    Text("Sign out")
}
