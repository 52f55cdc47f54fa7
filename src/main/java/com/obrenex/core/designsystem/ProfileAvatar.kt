/*
 * Draws a circular avatar on a primary-tinted background. When no image URI is given it shows up
 * to two uppercase initials taken from the display name. Otherwise it loads the URI with Coil,
 * crossfading it in and cropping it to fill the circle, so the tinted circle shows behind the
 * photo while it loads.
 */
package com.obrenex.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

/**
 * The default modifier only sets the 72dp size, so a caller that passes its own modifier replaces
 * it and must set a size itself.
 */
@Composable
fun ProfileAvatar(
    displayName: String,
    imageUri: String?,
    modifier: Modifier = Modifier.size(72.dp)
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.16f)),
        contentAlignment = Alignment.Center
    ) {
        // Only null selects the initials; an empty or malformed URI still goes to AsyncImage.
        if (imageUri == null) {
            Text(
                text = initials(displayName),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge
            )
        } else {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUri)
                    .crossfade(true)
                    .build(),
                contentDescription = "$displayName profile photo",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Splits on runs of whitespace, drops blank pieces and keeps the first letter of the first two
 * words, e.g. "  ada  lovelace byron " becomes "AL". A blank or empty name leaves nothing to join,
 * so the result falls back to "R".
 */
private fun initials(displayName: String): String =
    displayName.trim()
        .split(Regex("\\s+"))
        .filter(String::isNotBlank)
        .take(2)
        .mapNotNull { word -> word.firstOrNull()?.uppercaseChar() }
        .joinToString(separator = "")
        .ifBlank { "R" }
