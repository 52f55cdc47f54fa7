/*
 * Renders a student's "Today" screen from a RostamTodayUiState. It shows either a loading spinner,
 * a panel for when no program is assigned, an error panel with a retry button, or a scrolling list
 * of content. Content states pass from RostamTodayScreen into TodayContent, which builds a header,
 * an optional connection notice, a hero panel for the day's workout, two metric tiles, and
 * optional supporting panels. Three small mappers turn a RostamWorkoutStatus into a pill label, a
 * button label and a colour. The callbacks are passed down unchanged: onStartWorkout receives the
 * workout id, onOpenCoach serves both the empty state and the unread-message panel, and only the
 * error state uses onRetry.
 */
package com.obrenex.shared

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.FitnessCenter
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.FormaColor
import com.obrenex.core.designsystem.FormaPrimaryButton
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.core.designsystem.NeonHeroPanel
import com.obrenex.core.designsystem.StatusPill

/**
 * Chooses one of four layouts from state, and the caller's modifier is applied to the root of
 * whichever branch is drawn.
 */
@Composable
fun RostamTodayScreen(
    state: RostamTodayUiState,
    onRetry: () -> Unit,
    onStartWorkout: (String) -> Unit,
    onOpenCoach: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (state) {
        RostamTodayUiState.Loading -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }

        RostamTodayUiState.NoProgram -> TodayEmpty(onOpenCoach, modifier)
        is RostamTodayUiState.Error -> TodayError(state.message, onRetry, modifier)
        is RostamTodayUiState.Content -> TodayContent(
            state.snapshot,
            state.warning,
            onStartWorkout,
            onOpenCoach,
            modifier,
        )
    }
}

@Composable
private fun TodayContent(
    snapshot: RostamTodaySnapshot,
    warning: String?,
    onStartWorkout: (String) -> Unit,
    onOpenCoach: () -> Unit,
    modifier: Modifier,
) {
    // requireNotNull throws IllegalArgumentException when workout is null, so every Content state
    // that reaches here must carry a workout; a day without one has to arrive as NoProgram
    // instead.
    val workout = requireNotNull(snapshot.workout)
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The spacedBy(16.dp) gap in the LazyColumn separates lazy items from each other, so this
        // header block counts as one item.
        item {
            Text(
                "ROSTAM  /  STUDENT MODE",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary,
            )
            Text(
                snapshot.dateLabel,
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.64f),
            )
            Text("Today", style = MaterialTheme.typography.displaySmall)
        }

        // The notice appears when the connection is anything but Online, or when a warning exists.
        // For example, Online with warning "Stale data" shows the notice with that text, while
        // Online with a null warning shows nothing.
        if (snapshot.connection != RostamConnectionState.Online || warning != null) {
            item { ConnectionNotice(snapshot.connection, warning) }
        }
        // This pill sits in its own item, so it only takes up space and a 16.dp gap when
        // programUpdated is true.
        if (snapshot.programUpdated) item { StatusPill("Program updated", FormaColor.Vital) }

        item {
            NeonHeroPanel(modifier = Modifier.fillMaxWidth()) {
                Column(
                    Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    Text(
                        "TODAY'S PROTOCOL",
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary,
                    )
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The pill's label and colour both come from the workout status through
                        // the mappers at the end of the file.
                        StatusPill(displayName(workout.status), statusColor(workout.status))
                        Text("${workout.estimatedMinutes} min", style = MaterialTheme.typography.labelLarge)
                    }
                    Text(
                        workout.name,
                        style = MaterialTheme.typography.headlineMedium,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The muscles are joined with a spaced bullet, so an empty list produces an
                    // empty line of text.
                    Text(
                        workout.targetMuscles.joinToString("  •  "),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.secondary,
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(22.dp)) {
                        LabeledIcon(Icons.Outlined.FitnessCenter, "${workout.exerciseCount} exercises")
                        LabeledIcon(Icons.Outlined.Schedule, "${workout.estimatedMinutes} minutes")
                    }
                    // Only the first line of the coach note is shown. "Focus on form\nRest 90s"
                    // displays "Focus on form", and an empty note still works because lineSequence
                    // on "" yields one empty line.
                    snapshot.coachNote?.let {
                        HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f))
                        Text("Coach note", style = MaterialTheme.typography.labelLarge)
                        Text(it.lineSequence().first(), style = MaterialTheme.typography.bodyLarge)
                    }
                    // The label always comes from actionName. The Boolean passed last is false
                    // only for Completed and Missed, so those states show "Workout complete" or
                    // "Workout missed" and the button does not start anything. RestDay and the
                    // other statuses still send workout.id to onStartWorkout.
                    FormaPrimaryButton(
                        actionName(workout.status),
                        { onStartWorkout(workout.id) },
                        Modifier.fillMaxWidth(),
                        workout.status != RostamWorkoutStatus.Completed &&
                            workout.status != RostamWorkoutStatus.Missed,
                    )
                }
            }
        }

        item {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Giving both tiles weight(1f) splits the row width equally between them, after
                // the 12.dp gap.
                MetricPanel("${snapshot.streakDays}", "day streak", Modifier.weight(1f))
                MetricPanel("${snapshot.dailyScore}", "daily score", Modifier.weight(1f))
            }
        }

        snapshot.readiness?.let {
            item {
                // The estimate suffix is appended to detail, so a detail of "Moderate" with
                // isEstimate set reads "Moderate · Estimate".
                SupportingPanel(it.label, it.detail + if (it.isEstimate) " · Estimate" else "") {
                    Icon(Icons.Outlined.Bolt, null)
                }
            }
        }
        snapshot.upcomingCheckIn?.let {
            item { SupportingPanel("Upcoming check-in", it) { Icon(Icons.Outlined.Event, null) } }
        }
        snapshot.recentAchievement?.let {
            item { SupportingPanel("Recent achievement", it) { Icon(Icons.Outlined.EmojiEvents, null) } }
        }
        // The panel is only added for a count above zero, so a count of zero hides it entirely.
        if (snapshot.unreadCoachMessages > 0) {
            item {
                GlassPanel(Modifier.fillMaxWidth()) {
                    Row(Modifier.fillMaxWidth().padding(18.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Outlined.ChatBubbleOutline, null)
                        Column(Modifier.weight(1f)) {
                            Text("Coach message", style = MaterialTheme.typography.titleLarge)
                            Text(
                                "${snapshot.unreadCoachMessages} unread",
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.64f),
                            )
                        }
                        FormaPrimaryButton("Open", onOpenCoach)
                    }
                }
            }
        }
        item { Spacer(Modifier.height(24.dp)) }
    }
}

@Composable
private fun ConnectionNotice(state: RostamConnectionState, warning: String?) {
    // A non-null warning always wins over the state's default text. For example, SyncFailed with
    // warning "Upload paused" shows "Upload paused".
    val message = warning ?: when (state) {
        RostamConnectionState.OfflineCached -> "Offline · Showing your saved workout"
        RostamConnectionState.Syncing -> "Synchronizing recent changes"
        RostamConnectionState.SyncFailed -> "Some changes are waiting to sync"
        RostamConnectionState.Online -> "Cached data available"
    }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Every state uses the same CloudOff icon with the Caution tint; only the text tells the
        // states apart.
        Icon(Icons.Outlined.CloudOff, null, tint = FormaColor.Caution)
        Text(message, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * Shown for NoProgram. Its only action opens the coach, because there is no workout to start.
 */
@Composable
private fun TodayEmpty(onOpenCoach: () -> Unit, modifier: Modifier) {
    Box(modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        GlassPanel {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("No program assigned", style = MaterialTheme.typography.headlineMedium)
                Text("Your coach needs to review your profile and assign your first program.")
                FormaPrimaryButton("Message coach", onOpenCoach, Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Shows the error message exactly as it arrives in the state, and the button calls onRetry.
 */
@Composable
private fun TodayError(message: String, onRetry: () -> Unit, modifier: Modifier) {
    Box(modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        GlassPanel {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Today is unavailable", style = MaterialTheme.typography.headlineMedium)
                Text(message)
                FormaPrimaryButton("Try again", onRetry, Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * The modifier is handed to GlassPanel, so the caller's weight decides how wide each tile is.
 */
@Composable
private fun MetricPanel(value: String, label: String, modifier: Modifier = Modifier) {
    GlassPanel(modifier = modifier) {
        Column(Modifier.padding(18.dp)) {
            Text(value, style = MaterialTheme.typography.headlineMedium)
            Text(label, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.64f))
        }
    }
}

/**
 * The leading slot is drawn before the title and body column. Readiness, check-in and achievement
 * panels each pass their own icon here.
 */
@Composable
private fun SupportingPanel(title: String, body: String, leading: @Composable () -> Unit) {
    GlassPanel(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(18.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            leading()
            Column {
                Text(title, style = MaterialTheme.typography.titleLarge)
                Text(body, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.68f))
            }
        }
    }
}

/**
 * The icon has no content description, so the label text is the only readable meaning of the pair.
 */
@Composable
private fun LabeledIcon(image: ImageVector, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(7.dp)) {
        Icon(image, null, tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.62f))
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Like actionName and statusColor, this when has no else branch, so adding a RostamWorkoutStatus
 * value fails to compile until all three mappers handle it.
 */
private fun displayName(status: RostamWorkoutStatus): String = when (status) {
    RostamWorkoutStatus.NotStarted -> "Not started"
    RostamWorkoutStatus.InProgress -> "In progress"
    RostamWorkoutStatus.Completed -> "Completed"
    RostamWorkoutStatus.Missed -> "Missed"
    RostamWorkoutStatus.RestDay -> "Rest day"
}

/**
 * These labels match the button's enabled rule in TodayContent: the Completed and Missed labels
 * describe a finished state rather than an action.
 */
private fun actionName(status: RostamWorkoutStatus): String = when (status) {
    RostamWorkoutStatus.NotStarted -> "Start workout"
    RostamWorkoutStatus.InProgress -> "Resume workout"
    RostamWorkoutStatus.Completed -> "Workout complete"
    RostamWorkoutStatus.Missed -> "Workout missed"
    RostamWorkoutStatus.RestDay -> "View recovery"
}

/**
 * NotStarted and RestDay share the Trace colour, so only their pill text tells them apart.
 */
private fun statusColor(status: RostamWorkoutStatus): Color = when (status) {
    RostamWorkoutStatus.NotStarted -> FormaColor.Trace
    RostamWorkoutStatus.InProgress -> FormaColor.Caution
    RostamWorkoutStatus.Completed -> FormaColor.Vital
    RostamWorkoutStatus.Missed -> FormaColor.Critical
    RostamWorkoutStatus.RestDay -> FormaColor.Trace
}
