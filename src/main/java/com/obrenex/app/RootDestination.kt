package com.obrenex.app

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs a navigation route with its label and icon.
 */
internal data class RootDestination(
    val route: String,
    val label: String,
    val icon: ImageVector,
)
