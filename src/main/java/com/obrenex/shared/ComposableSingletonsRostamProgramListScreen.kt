/*
 * Top-level composable lambdas for program-list controls: row-scoped labels for buttons, plus
 * plain slot lambdas holding either an icon or a text for action items. Each value is built once,
 * so every reference yields the same lambda instance.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Icon and text sit side by side in the RowScope. The leading space in " New" separates them, and
 * the icon's null description marks it decorative so the text is what gets announced.
 */
internal val newProgramLabel: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Outlined.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    Text(text = " New", style = MaterialTheme.typography.labelLarge)
}

internal val createFirstProgramLabel: @Composable RowScope.() -> Unit = {
    Text("Create first program")
}

/**
 * This is the only icon here with a content description, so accessibility services can name it.
 */
internal val programActionsIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.MoreVert, contentDescription = "More program actions")
}

internal val duplicateIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.ContentCopy, contentDescription = null)
}

internal val duplicateLabel: @Composable () -> Unit = {
    Text("Duplicate")
}

internal val archiveLabel: @Composable () -> Unit = {
    Text("Archive")
}

internal val archiveIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Archive, contentDescription = null)
}
