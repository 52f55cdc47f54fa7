/*
 * Shared surfaces and the primary button. Each one picks its colours from FormaColor and the
 * current system theme at composition time.
 */
package com.obrenex.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The app's canvas: a soft vertical wash behind every screen. */
@Composable
fun FormaBackdrop(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    val dark = isSystemInDarkTheme()
    val base = if (dark) FormaColor.CanvasDark else FormaColor.CanvasLight
    // At 0.10 alpha the accent stays faint: Plasma in dark theme, NeonPink in light theme.
    val tint = (if (dark) FormaColor.Plasma else FormaColor.NeonPink).copy(alpha = 0.10f)
    // The gradient runs from the tint at the top to the plain canvas at the bottom. The caller's
    // modifier is applied before the background.
    Box(modifier.background(Brush.verticalGradient(listOf(tint, base))), content = content)
}

/** A translucent card; callers pad their own content. */
@Composable
fun GlassPanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The fill switches between the dark glass and light glass colours with the system theme. The
    // 1dp border uses the theme's outlineVariant.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        color = if (isSystemInDarkTheme()) FormaColor.GlassDark else FormaColor.GlassLight,
        contentColor = MaterialTheme.colorScheme.onSurface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        content = content,
    )
}

/** The hero card: a glass panel edged in the brand's neon pink. */
@Composable
fun NeonHeroPanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The border is drawn in the same large shape as the panel, so it follows the corners. Its
    // gradient runs from NeonPink to Plasma, and it sits on top of the panel's own 1dp border.
    GlassPanel(
        modifier.border(2.dp, Brush.linearGradient(listOf(FormaColor.NeonPink, FormaColor.Plasma)), MaterialTheme.shapes.large),
        content,
    )
}

/**
 * The primary button in HotPink with white text. Disabled colours stay at the ButtonDefaults
 * values.
 */
@Composable
fun FormaPrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = FormaColor.HotPink, contentColor = Color.White),
    ) {
        Text(text)
    }
}

/** A small rounded label in the given accent colour. */
@Composable
fun StatusPill(text: String, color: Color = FormaColor.Trace, modifier: Modifier = Modifier) {
    // The background comes before the padding, so the pill covers the padded area.
    // RoundedCornerShape(50) rounds both ends fully, and the fill is the accent colour at 16%
    // alpha.
    Text(
        text,
        modifier.background(color.copy(alpha = 0.16f), RoundedCornerShape(50)).padding(horizontal = 12.dp, vertical = 5.dp),
        color = color,
        style = MaterialTheme.typography.labelLarge,
    )
}
