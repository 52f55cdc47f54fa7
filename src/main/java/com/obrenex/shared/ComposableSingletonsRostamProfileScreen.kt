package com.obrenex.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each label is built once at top level, so the same instance is passed on every recomposition.
 */
internal val lambda_1397873474: @Composable RowScope.() -> Unit = {
    Text("Back")
}

internal val lambda_319337159: @Composable RowScope.() -> Unit = {
    Text("Remove photo")
}

internal val lambda_973535955: @Composable RowScope.() -> Unit = {
    Text("Switch or add account")
}

internal val lambda_605643658: @Composable RowScope.() -> Unit = {
    Text("Sign out on all devices")
}
