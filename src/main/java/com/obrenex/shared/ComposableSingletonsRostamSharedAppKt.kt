/*
 * Holds ready-made composable lambdas that can be handed to any slot with the matching function
 * type. Most of them forward a display name and a modifier to WebInitials, and some first fix the
 * size at 124 by 124 dp. One draws an empty rounded panel, one supplies a back-button label inside
 * a RowScope, and one chooses between loaded exercise artwork and a placeholder.
 */
package com.obrenex.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

public val webInitialsWithName: @Composable (String, String?, Modifier) -> Unit = @Composable { displayName, tone, modifier ->
    WebInitials(displayName, modifier)
}

/**
 * The box has no children, so its size comes only from the incoming modifier; the rounded Panel
 * background is added after the caller's own modifier chain.
 */
public val panelBoxLambda: @Composable (String, Modifier) -> Unit = @Composable { _, modifier ->
    Box(
        modifier = modifier.background(
            color = Panel,
            shape = RoundedCornerShape(16.dp)
        )
    )
}

public val webInitialsWithNameAlt: @Composable (String, String?, Modifier) -> Unit = @Composable { displayName, tone, modifier ->
    WebInitials(displayName, modifier)
}

/**
 * The RowScope receiver lets this fill a row-scoped content slot such as a button's.
 */
public val backToProgramButtonText: @Composable RowScope.() -> Unit = @Composable {
    androidx.compose.material3.Text("← Back to program")
}

/**
 * Width and height come after the caller's modifier, so any size the caller already set constrains
 * first and wins over 124 dp.
 */
public val avatarWebInitials: @Composable (String, String?, Modifier) -> Unit = @Composable { displayName, tone, avatarModifier ->
    WebInitials(
        displayName,
        avatarModifier
            .width(124.dp)
            .height(124.dp)
    )
}

public val avatarWebInitialsSized: @Composable (String, String?, Modifier) -> Unit = @Composable { displayName, tone, avatarModifier ->
    WebInitials(
        displayName,
        avatarModifier
            .width(124.dp)
            .height(124.dp)
    )
}

public val avatarWebInitialsPlain: @Composable (String, String?, Modifier) -> Unit = @Composable { displayName, tone, avatarModifier ->
    WebInitials(displayName, avatarModifier)
}

/**
 * Only the summary's displayName reaches WebInitials.
 */
public val modelAvatar: @Composable (RostamModelSummary, Modifier) -> Unit = @Composable { model, avatarModifier ->
    WebInitials(model.displayName, avatarModifier)
}

// Shows the exercise asset if one resolves, otherwise a plain placeholder panel.
public val exerciseArtwork: @Composable (RostamExercise?, RostamWorkoutMode, Boolean, Modifier) -> Unit = @Composable { exercise, preferredMode, isRegimenArtwork, modifier ->
    val preferredSource = if (isRegimenArtwork) exercise?.demoUri else exercise?.thumbnailUri
    // Regimen artwork uses demoUri and other artwork uses thumbnailUri. A null exercise still
    // passes null through platformAssetUri, and any null result picks the placeholder.
    val source = platformAssetUri(preferredSource)

    // The color separates the two placeholder cases: no exercise gets Signal at 28% alpha, and an
    // exercise whose asset did not resolve gets Panel.
    if (source == null) {
        Box(
            modifier = modifier
                .background(
                    color = if (exercise == null) Signal.copy(alpha = 0.28f) else Panel,
                    shape = RoundedCornerShape(18.dp)
                )
        )
    } else {
        // ContentScale.Fit keeps the whole image inside the modifier's bounds instead of cropping
        // it.
        AsyncImage(
            model = source,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    }
}

// Renders nothing.
public val emptyComposableLambda: @Composable (String, () -> Unit) -> Unit = @Composable { name: String, onClick: () -> Unit -> }
