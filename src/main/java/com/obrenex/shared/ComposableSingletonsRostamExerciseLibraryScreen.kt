/*
 * Holds composable lambdas that draw fixed icons and text captions for creating, editing and
 * managing custom exercises, searching, favorites, recent items, clearing filters, retrying a
 * cloud update, video tutorials and adding an exercise. Each value is built once, when the object
 * is first accessed, and the same instance is reused wherever it is referenced. None takes
 * parameters or reads state, so each always draws the same content. The receiver type decides
 * where a lambda fits: RowScope ones go into row content, the LazyItemScope one into a lazy-list
 * item, and the rest anywhere.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsRostamExerciseLibraryScreenKt {
    internal val createCustomExerciseIcon: @Composable (() -> Unit) =
        @Composable {
            // The description text is what screen readers announce, since this icon has no caption
            // beside it.
            Icon(Icons.Outlined.Add, "Create custom exercise")
        }

    internal val manageCustomExercisesLabel: @Composable ((RowScope.() -> Unit)) =
        @Composable {
            Text("Manage custom exercises")
        }

    internal val clearSearchIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(Icons.Outlined.Close, "Clear search")
        }

    internal val searchPlaceholder: @Composable (() -> Unit) =
        @Composable {
            Text("Search exercise, muscle, or equipment")
        }

    internal val searchIcon: @Composable (() -> Unit) =
        @Composable {
            // A null content description marks the icon as decorative, so accessibility services
            // skip it.
            Icon(Icons.Outlined.Search, null)
        }

    internal val favoritesLabel: @Composable (() -> Unit) =
        @Composable {
            Text("Favorites")
        }

    internal val favoritesIcon: @Composable (() -> Unit) =
        @Composable {
            // At 18.dp the icon is smaller than the 24.dp Material default, and recentIcon and
            // clearIcon use the same size.
            Icon(Icons.Outlined.FavoriteBorder, null, Modifier.size(18.dp))
        }

    internal val recentIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(Icons.Outlined.History, null, Modifier.size(18.dp))
        }

    internal val recentLabel: @Composable (() -> Unit) =
        @Composable {
            Text("Recent")
        }

    internal val clearLabel: @Composable (() -> Unit) =
        @Composable {
            Text("Clear")
        }

    internal val clearIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(Icons.Outlined.Close, null, Modifier.size(18.dp))
        }

    internal val clearFiltersLabel: @Composable ((RowScope.() -> Unit)) =
        @Composable {
            Text("Clear filters")
        }

    internal val retryCloudUpdateLabel: @Composable ((RowScope.() -> Unit)) =
        @Composable {
            Text("Retry cloud update")
        }

    /**
     * Gives 20.dp of empty space at the end of a lazy list's items.
     */
    internal val bottomSpacer: @Composable (LazyItemScope.() -> Unit) =
        @Composable {
            Spacer(Modifier.height(20.dp))
        }

    internal val videoTutorialLabel: @Composable ((RowScope.() -> Unit)) =
        @Composable {
            Icon(Icons.Outlined.PlayCircle, null)
            // A Row puts no gap between its children, so the 8.dp start padding separates the text
            // from the icon.
            Text("Video tutorial", Modifier.padding(start = 8.dp))
        }

    internal val addExerciseLabel: @Composable ((RowScope.() -> Unit)) =
        @Composable {
            Icon(Icons.Outlined.Add, null)
            // This label has no padding, so the leading space in the string is the only gap after
            // the icon.
            Text(" Add exercise")
        }

    internal val editCustomExerciseLabel: @Composable ((RowScope.() -> Unit)) =
        @Composable {
            Text("Edit custom exercise")
        }
}
