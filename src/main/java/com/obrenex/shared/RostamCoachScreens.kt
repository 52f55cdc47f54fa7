/*
 * Draws two coach-facing screens from lists of model summaries: a searchable list and a
 * command-center overview. Both are stateless: the caller passes in state and gets callbacks, most
 * of them carrying a summary's membershipId, so searching and navigation are handled outside.
 * Avatars come from a composable the caller supplies, which keeps image loading out of this code.
 * The list screen draws each row with ModelCard, which uses ModelStatusTag and CoachMetric. The
 * overview shows only summaries whose alert is non-null, and EmptyModels fills the list area when
 * no summaries are present.
 */
package com.obrenex.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.PriorityHigh
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.FormaColor
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.core.designsystem.NeonHeroPanel
import com.obrenex.core.designsystem.StatusPill

/**
 * A fixed header and search field sit above a body that depends on state. The field always shows
 * state.query and only reports edits through onSearch, so typed text appears only once the caller
 * feeds the new query back into state.
 */
@Composable
fun RostamModelsScreen(
    state: RostamModelsState,
    onSearch: (String) -> Unit,
    onOpen: (String) -> Unit,
    avatar: @Composable (RostamModelSummary, Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 20.dp),
    ) {
        Spacer(Modifier.height(22.dp))
        Text("Models", style = MaterialTheme.typography.displaySmall)
        Text(
            "Adherence, alerts, and workout review",
            color = MaterialTheme.colorScheme.secondary,
        )
        Text(
            "Available offline · coach-private cache",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(18.dp))
        OutlinedTextField(
            value = state.query,
            onValueChange = onSearch,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Search models") },
            leadingIcon = { Icon(Icons.Outlined.Search, null) },
            singleLine = true,
            shape = RoundedCornerShape(20.dp),
        )
        Spacer(Modifier.height(14.dp))
        // The branches are checked in order, so loading wins even when models is already
        // non-empty, and the empty panel is shown only after loading has finished.
        when {
            state.loading -> Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }

            // isNotBlank separates an empty search result from having no models at all. A query of
            // only spaces counts as unfiltered and shows "No models yet".
            state.models.isEmpty() -> EmptyModels(state.query.isNotBlank())
            else -> LazyColumn(
                contentPadding = PaddingValues(bottom = 110.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The header counts summaries whose status is NeedsReview. For example, 5 models
                // with 2 in NeedsReview reads "5 models · 2 need review". The overview screen
                // counts non-null alerts instead, so the two screens can show different numbers.
                item {
                    val review = state.models.count {
                        it.status == RostamModelAccountStatus.NeedsReview
                    }
                    Text(
                        "${state.models.size} models · $review need review",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
                // Keys keep each card tied to its model when the list is filtered or reordered.
                // LazyColumn rejects duplicate keys, so membershipId must be unique within
                // state.models.
                items(state.models, key = { it.membershipId }) { summary ->
                    ModelCard(summary, avatar) { onOpen(summary.membershipId) }
                }
            }
        }
    }
}

/**
 * The body is a plain scrolling Column rather than a lazy list, so every alerted model is composed
 * at once. models.size is shown as the active count whatever each summary's status is. The coach
 * panel calls onOpenProfile, and each alert panel calls onOpenModel with its own membershipId.
 */
@Composable
fun RostamCoachOverviewScreen(
    coachName: String,
    coachImageUri: String?,
    models: List<RostamModelSummary>,
    onOpenProfile: () -> Unit,
    onOpenModel: (String) -> Unit,
    avatar: @Composable (String, String?, Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied after verticalScroll, so it sits inside the scrolled content and moves
    // with it rather than staying fixed at the edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Text(
            "ROSTAM  /  COACH MODE",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge,
        )
        Text("Command center", style = MaterialTheme.typography.displaySmall)
        NeonHeroPanel(Modifier.fillMaxWidth()) {
            Column(
                Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    "PRIVATE COACHING, LIVE",
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Column {
                        Text(
                            models.size.toString(),
                            style = MaterialTheme.typography.displaySmall,
                        )
                        Text("active models", color = MaterialTheme.colorScheme.onSurface.copy(.68f))
                    }
                    // With no alerts this reads "0 need review" in FormaColor.Vital. Any alert
                    // switches the pill to neonRed.
                    StatusPill(
                        "${models.count { it.alert != null }} need review",
                        if (models.any { it.alert != null }) FormaColor.NeonRed else FormaColor.Vital,
                    )
                }
            }
        }
        GlassPanel(Modifier.fillMaxWidth().clickable(onClick = onOpenProfile)) {
            Row(
                Modifier.fillMaxWidth().padding(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // coachImageUri is passed through even when null, so the avatar composable must
                // draw something when there is no image.
                avatar(coachName, coachImageUri, Modifier.size(72.dp))
                Column(Modifier.weight(1f)) {
                    Text(coachName, style = MaterialTheme.typography.titleLarge)
                    Text(
                        "View profile and photo",
                        color = MaterialTheme.colorScheme.secondary,
                    )
                }
                Text("›", style = MaterialTheme.typography.headlineMedium)
            }
        }
        // The heading uses the same non-null alert test as the loop below it, so it appears
        // exactly when at least one alert panel follows.
        if (models.any { it.alert != null }) {
            Text(
                "NEEDS ATTENTION",
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
        // filter keeps the input order, so alerted models appear in the order the caller supplied.
        models.filter { it.alert != null }.forEach { summary ->
            GlassPanel(
                Modifier.fillMaxWidth().clickable { onOpenModel(summary.membershipId) },
            ) {
                Row(
                    Modifier.fillMaxWidth().padding(18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    avatar(summary.displayName, summary.profileImageUri, Modifier.size(54.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            summary.displayName,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The filter above keeps only summaries with a non-null alert, so this
                        // does not throw. It gives back the non-null type that the separate filter
                        // lambda cannot carry into this block.
                        Text(requireNotNull(summary.alert), color = MaterialTheme.colorScheme.error)
                        Text(
                            summary.assignedProgram ?: "No program assigned",
                            color = MaterialTheme.colorScheme.secondary,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    Text("Review")
                }
            }
        }
    }
}

/**
 * filtered picks the wording. True means a non-blank search found nothing; false means the coach
 * has no models at all.
 */
@Composable
private fun EmptyModels(filtered: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        GlassPanel {
            Column(Modifier.padding(24.dp)) {
                Text(
                    if (filtered) "No matching models" else "No models yet",
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    if (filtered) "Try a name, email, or goal."
                    else "Invited models will appear after their accounts are active.",
                )
            }
        }
    }
}

/**
 * The whole card is one clickable panel stacking an identity row, a row of three metrics and, only
 * when alert is non-null, a warning row. It is internal, so other code in the module can reuse it
 * with its own avatar and click handling.
 */
@Composable
internal fun ModelCard(
    summary: RostamModelSummary,
    avatar: @Composable (RostamModelSummary, Modifier) -> Unit,
    onClick: () -> Unit,
) {
    GlassPanel(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                // The avatar receives the whole summary rather than a name and URI, unlike the
                // overview screen's avatar lambda.
                avatar(summary, Modifier.size(62.dp))
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            summary.displayName,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        // The tag sits beside the name, so a long display name shares the row
                        // width with it inside the weighted column.
                        ModelStatusTag(summary.status)
                    }
                    Text(
                        summary.assignedProgram ?: "No program assigned",
                        color = MaterialTheme.colorScheme.secondary,
                    )
                }
                Icon(Icons.Outlined.ChevronRight, null)
            }
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Values are formatted as given, with no rounding or clamping. An adherencePercent
                // of 87 reads "87%", and a currentStreak of 4 reads "4 days".
                CoachMetric("Adherence", "${summary.adherencePercent}%")
                CoachMetric("Streak", "${summary.currentStreak} days")
                CoachMetric("Completed", summary.completedWorkouts.toString())
            }
            // The warning row uses the error color for both icon and text, matching the alert line
            // on the overview screen.
            summary.alert?.let { alert ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Icon(
                        Icons.Outlined.PriorityHigh,
                        null,
                        Modifier.size(18.dp),
                        MaterialTheme.colorScheme.error,
                    )
                    Text(
                        alert,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * The when is used as an expression with no else, so it must cover every RostamModelAccountStatus.
 * Adding a status will not compile until it gets a label and color here. The same color draws the
 * text and, at 13% alpha, the background.
 */
@Composable
private fun ModelStatusTag(status: RostamModelAccountStatus) {
    // Each branch yields a Pair that is destructured into label and color. NeedsReview, for
    // example, gives "Review" in the error color.
    val (label, color) = when (status) {
        RostamModelAccountStatus.Active -> "Active" to MaterialTheme.colorScheme.primary
        RostamModelAccountStatus.NeedsReview -> "Review" to MaterialTheme.colorScheme.error
        RostamModelAccountStatus.Paused -> "Paused" to MaterialTheme.colorScheme.secondary
    }
    Surface(
        shape = RoundedCornerShape(30.dp),
        color = color.copy(alpha = .13f),
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
            color = color,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Draws the value above its label. The parent row spreads three of these with SpaceBetween, so the
 * outer two sit at the card's padded edges.
 */
@Composable
private fun CoachMetric(label: String, value: String) {
    Column(horizontalAlignment = Alignment.Start) {
        Text(value, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text(
            label,
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
