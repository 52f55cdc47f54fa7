package com.obrenex.shared

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// One card per model, keyed by membership id; opening a card passes its membership id on.
internal fun LazyListScope.ModelItemContent(
    models: List<RostamModelSummary>,
    avatar: @Composable (RostamModelSummary, Modifier) -> Unit,
    onOpen: (String) -> Unit,
) {
    // membershipId must be unique across models; the lazy list throws on duplicate keys, and
    // stable keys keep card state across reorders.
    items(models, key = RostamModelSummary::membershipId) { summary ->
        ModelCard(
            summary = summary,
            avatar = avatar,
            onClick = { onOpen(summary.membershipId) },
        )
    }
}
