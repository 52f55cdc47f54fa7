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
    internal val `lambda$1762526287`: @Composable RowScope.() -> Unit = {
        Text("Pause & exit")
    }

    /**
     * The plain () -> Unit type fits slots without a row scope, such as a text field's label.
     */
    internal val `lambda$_1267775749`: @Composable () -> Unit = {
        Text("Weight kg")
    }

    internal val `lambda$1569007908`: @Composable () -> Unit = {
        Text("Reps")
    }

    internal val `lambda$588866419`: @Composable RowScope.() -> Unit = {
        Text("Skip this set")
    }

    internal val `lambda$346702390`: @Composable () -> Unit = {
        Text("Note or report details")
    }

    internal val `lambda$1471307873`: @Composable RowScope.() -> Unit = {
        Text("Report pain")
    }

    internal val `lambda$_1591969654`: @Composable RowScope.() -> Unit = {
        Text("No equipment")
    }

    internal val `lambda$1271299038`: @Composable RowScope.() -> Unit = {
        Text("Request substitution")
    }

    internal val `lambda$_1909309348`: @Composable RowScope.() -> Unit = {
        Text("Skip exercise")
    }

    internal val `lambda$1996113984`: @Composable RowScope.() -> Unit = {
        Text("Previous")
    }

    internal val `lambda$1380412034`: @Composable RowScope.() -> Unit = {
        Text("Next exercise")
    }

    internal val `lambda$1991590216`: @Composable RowScope.() -> Unit = {
        Text("\u221215")
    }

    internal val `lambda$958873535`: @Composable RowScope.() -> Unit = {
        Text("+15")
    }

    internal val `lambda$1885628288`: @Composable RowScope.() -> Unit = {
        Text("Skip")
    }
}
