/*
 * Builds the app's Material 3 theme from two fixed colour schemes, one typography set and one
 * shape scale, all held in private top-level values created once. FormaTheme passes them to
 * MaterialTheme, and the darkTheme flag picks which colour scheme wraps the content. Any colour
 * role, text style or shape slot not set here keeps the Material 3 default that lightColorScheme,
 * darkColorScheme, Typography and Shapes supply.
 */
package com.obrenex.core.designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The light scheme uses HotPink as primary and FormaColor.Critical as error, so editing NeonRed
 * changes the light error colour too. Every other colour is written inline.
 */
private val LightColors =
    lightColorScheme(
        primary = FormaColor.HotPink,
        onPrimary = Color.White,
        primaryContainer = Color(0xFFFFD8E9),
        onPrimaryContainer = Color(0xFF52002D),
        secondary = Color(0xFF6840D4),
        onSecondary = Color.White,
        secondaryContainer = Color(0xFFE9DDFF),
        onSecondaryContainer = Color(0xFF28105F),
        tertiary = Color(0xFFD72E45),
        onTertiary = Color.White,
        tertiaryContainer = Color(0xFFFFDADB),
        onTertiaryContainer = Color(0xFF57000C),
        background = FormaColor.CanvasLight,
        onBackground = FormaColor.InkLight,
        surface = Color.White,
        onSurface = FormaColor.InkLight,
        surfaceVariant = Color(0xFFF0ECEF),
        onSurfaceVariant = Color(0xFF554C52),
        error = FormaColor.Critical,
        errorContainer = Color(0xFFFFDADB),
        onErrorContainer = Color(0xFF5B000D),
        outline = Color(0xFF91868D),
        outlineVariant = Color(0xFFDED7DC),
    )

/**
 * The dark scheme takes primary from NeonPink and secondary from Flash. Its error is an inline
 * literal rather than Critical, so editing NeonRed leaves the dark error colour unchanged.
 */
private val DarkColors =
    darkColorScheme(
        primary = FormaColor.NeonPink,
        onPrimary = Color(0xFF400021),
        primaryContainer = Color(0xFF68003A),
        onPrimaryContainer = Color(0xFFFFD8E9),
        secondary = FormaColor.Flash,
        onSecondary = Color(0xFF00363C),
        secondaryContainer = Color(0xFF114C55),
        onSecondaryContainer = Color(0xFFB6F4FC),
        tertiary = Color(0xFFFF7580),
        onTertiary = Color(0xFF520009),
        tertiaryContainer = Color(0xFF7B0013),
        onTertiaryContainer = Color(0xFFFFDADB),
        background = FormaColor.CanvasDark,
        onBackground = FormaColor.InkDark,
        surface = Color(0xFF1C191F),
        onSurface = FormaColor.InkDark,
        surfaceVariant = Color(0xFF2A262E),
        onSurfaceVariant = Color(0xFFDED4DA),
        error = Color(0xFFFFB4AB),
        errorContainer = Color(0xFF8B0015),
        onErrorContainer = Color(0xFFFFDADB),
        outline = Color(0xFF948991),
        outlineVariant = Color(0xFF484149),
    )

/**
 * Only five of the Typography slots are overridden. Display, headline and title styles use
 * negative letter spacing, for example -0.7 sp at 36 sp, which tightens large text. bodyLarge sets
 * no weight, so it uses the default weight.
 */
private val FormaTypography =
    Typography(
        displaySmall =
            TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.SemiBold,
                fontSize = 36.sp,
                lineHeight = 40.sp,
                letterSpacing = (-0.7).sp,
            ),
        headlineMedium =
            TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Bold,
                fontSize = 26.sp,
                lineHeight = 31.sp,
                letterSpacing = (-0.35).sp,
            ),
        titleLarge =
            TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.SemiBold,
                fontSize = 20.sp,
                lineHeight = 25.sp,
                letterSpacing = (-0.15).sp,
            ),
        bodyLarge =
            TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontSize = 16.sp,
                lineHeight = 23.sp,
            ),
        labelLarge =
            TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.SemiBold,
                fontSize = 15.sp,
                lineHeight = 20.sp,
            ),
    )

/**
 * Corner radius grows with each slot, from 8 dp for extraSmall to 32 dp for extraLarge. Components
 * pick the slot that matches their size.
 */
private val FormaShapes =
    Shapes(
        extraSmall = RoundedCornerShape(8.dp),
        small = RoundedCornerShape(12.dp),
        medium = RoundedCornerShape(18.dp),
        large = RoundedCornerShape(24.dp),
        extraLarge = RoundedCornerShape(32.dp),
    )

/**
 * darkTheme defaults to the system setting, which is read during composition, so a system change
 * picks the matching scheme on recomposition. Passing the flag explicitly overrides the system
 * setting.
 */
@Composable
fun FormaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = FormaTypography,
        shapes = FormaShapes,
        content = content,
    )
}
