/*
 * Supplies fixed English captions for active workout controls as stored composable lambdas, each
 * emitting one Text and holding no state. Values typed RowScope.() -> Unit match row-content slots
 * such as a Material 3 button's content, while plain () -> Unit values match label or placeholder
 * slots.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

public val pauseAndExit: @Composable RowScope.() -> Unit = {
            Text("Pause & exit")
        }

/**
 * This has no receiver, so it can be passed where a text field expects its label composable.
 */
public val weightKg: @Composable () -> Unit = {
        Text("Weight kg")
    }

public val reps: @Composable () -> Unit = {
        Text("Reps")
    }

public val skipThisSet: @Composable RowScope.() -> Unit = {
            Text("Skip this set")
        }

public val noteOrReportDetails: @Composable () -> Unit = {
        Text("Note or report details")
    }

public val reportPain: @Composable RowScope.() -> Unit = {
            Text("Report pain")
        }

public val noEquipment: @Composable RowScope.() -> Unit = {
            Text("No equipment")
        }

public val requestSubstitution: @Composable RowScope.() -> Unit = {
            Text("Request substitution")
        }

public val skipExercise: @Composable RowScope.() -> Unit = {
            Text("Skip exercise")
        }

public val previous: @Composable RowScope.() -> Unit = {
            Text("Previous")
        }

public val nextExercise: @Composable RowScope.() -> Unit = {
            Text("Next exercise")
        }

/**
 * The escape is the Unicode minus sign rather than an ASCII hyphen, and it pairs with the plus15
 * caption below.
 */
public val minus15: @Composable RowScope.() -> Unit = {
            Text("\u221215")
        }

public val plus15: @Composable RowScope.() -> Unit = {
            Text("+15")
        }

public val skip: @Composable RowScope.() -> Unit = {
            Text("Skip")
        }
