/*
 * Four top-level row-scoped composable lambdas, each rendering one fixed text label. Each is
 * created once when first used, so every reference yields the same lambda instance.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val profileBackLabel: @Composable RowScope.() -> Unit = {
    Text("Back")
}

internal val removePhotoLabel: @Composable RowScope.() -> Unit = {
    Text("Remove photo")
}

internal val switchAccountLabel: @Composable RowScope.() -> Unit = {
    Text("Switch or add account")
}

internal val signOutAllDevicesLabel: @Composable RowScope.() -> Unit = {
    Text("Sign out on all devices")
}
