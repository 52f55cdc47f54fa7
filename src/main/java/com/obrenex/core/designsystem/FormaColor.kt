/*
 * Defines the fixed ARGB colours of the design system. FormaTheme builds parts of its light and
 * dark Material schemes from some of these values.
 */
package com.obrenex.core.designsystem

import androidx.compose.ui.graphics.Color

object FormaColor {
    // Base light/dark.
    val CanvasLight = Color(0xFFF8F6F4)
    val CanvasDark = Color(0xFF121014)
    val InkLight = Color(0xFF231E22)
    val InkDark = Color(0xFFF8F3F5)
    val Cream = Color(0xFFFFE9D5)

    // Acentos cromaticos.
    val NeonPink = Color(0xFFFF4FA3)
    val HotPink = Color(0xFFE50075)
    val Plasma = Color(0xFF8A4DFF)
    val Flash = Color(0xFF5CE7F4)
    val NeonRed = Color(0xFFFF4D5F)
    /**
     * Has the same value as Plasma but is a separate constant, so changing one does not change the
     * other.
     */
    val Trace = Color(0xFF8A4DFF)
    val TraceBright = Color(0xFFB99BFF)
    /**
     * Pulse and Critical alias other members, so editing NeonPink or NeonRed also changes them.
     */
    val Pulse = NeonPink
    val Vital = Color(0xFF31D8A0)
    val Caution = Color(0xFFFFB03A)
    val Critical = NeonRed
    /**
     * The leading 0xE6 alpha byte makes both glass colours about 90% opaque.
     */
    val GlassLight = Color(0xE6FFFCF8)
    val GlassDark = Color(0xE623162F)
}
