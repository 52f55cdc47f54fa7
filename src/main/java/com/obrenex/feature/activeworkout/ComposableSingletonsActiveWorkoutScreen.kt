/*
 * Each val holds one composable lambda that takes no arguments and emits a single fixed English
 * Text. The object creates each lambda once, so every use passes the same instance. RowScope.() ->
 * Unit and () -> Unit are not interchangeable, so each label's type must match the slot it is
 * passed to.
 */
package com.obrenex.feature.activeworkout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared, state-free composable lambdas used by the active workout screen. */
object ComposableSingletonsActiveWorkoutScreenKt {
    /**
     * The RowScope receiver lets this lambda go straight into Row-based content slots, such as a
     * Material3 Button's content.
     */
    internal val pauseAndExitLabel: @Composable RowScope.() -> Unit = {
        Text("Pause & exit")
    }

    /**
     * The plain () -> Unit type fits slots without a row scope, such as a text field's label.
     */
    internal val weightKgLabel: @Composable () -> Unit = {
        Text("Weight kg")
    }

    internal val repsLabel: @Composable () -> Unit = {
        Text("Reps")
    }

    /**
     * RowScope, like the other action labels here, so it fits a button's content slot but not a
     * text field's label slot.
     */
    internal val skipThisSetLabel: @Composable RowScope.() -> Unit = {
        Text("Skip this set")
    }

    internal val noteOrReportDetailsLabel: @Composable () -> Unit = {
        Text("Note or report details")
    }

    internal val reportPainLabel: @Composable RowScope.() -> Unit = {
        Text("Report pain")
    }

    internal val noEquipmentLabel: @Composable RowScope.() -> Unit = {
        Text("No equipment")
    }

    internal val requestSubstitutionLabel: @Composable RowScope.() -> Unit = {
        Text("Request substitution")
    }

    internal val skipExerciseLabel: @Composable RowScope.() -> Unit = {
        Text("Skip exercise")
    }

    internal val previousLabel: @Composable RowScope.() -> Unit = {
        Text("Previous")
    }

    internal val nextExerciseLabel: @Composable RowScope.() -> Unit = {
        Text("Next exercise")
    }

    internal val minus15Label: @Composable RowScope.() -> Unit = {
        Text("\u221215")
    }

    internal val plus15Label: @Composable RowScope.() -> Unit = {
        Text("+15")
    }

    internal val skipLabel: @Composable RowScope.() -> Unit = {
        Text("Skip")
    }
}
