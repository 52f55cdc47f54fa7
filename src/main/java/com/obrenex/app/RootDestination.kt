package com.obrenex.app

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs a navigation route with its label and icon, private to this file.
 */
private data class RootDestination(
    val route: String,
    val label: String,
    val icon: ImageVector,
)
