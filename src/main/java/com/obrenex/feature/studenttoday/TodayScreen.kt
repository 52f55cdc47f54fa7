/*
 * Renders the student's daily screen from a TodayUiState, choosing one of four layouts: a centered
 * spinner, a panel for when no program is assigned, an error panel with a retry button, or a
 * scrolling list built around today's workout. TodayScreen picks the layout, and TodayContent
 * builds the list from a TodaySnapshot, adding optional items only when their fields are present.
 * Small private panels draw the repeated card shapes, and three plain mapping functions turn a
 * WorkoutStatus into a pill label, a button label and a pill colour. The screen keeps no state of
 * its own: user actions go out through the onRetry, onStartWorkout and onOpenCoach callbacks, and
 * test tags mark each layout for UI tests.
 */
package com.obrenex.feature.studenttoday

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.FitnessCenter
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.obrenex.core.designsystem.FormaColor
import com.obrenex.core.designsystem.FormaPrimaryButton
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.core.designsystem.NeonHeroPanel
import com.obrenex.core.designsystem.StatusPill
import com.obrenex.core.model.ConnectionState
import com.obrenex.core.model.TodaySnapshot
import com.obrenex.core.model.WorkoutStatus

import java.time.format.DateTimeFormatter

/**
 * Stateless entry point that routes each TodayUiState to its layout. Loading, NoProgram and Error
 * get their test tag here. Content passes the caller's modifier through unchanged, and
 * TodayContent adds the today_content tag itself.
 */
@Composable
fun TodayScreen(
    state: TodayUiState,
    onRetry: () -> Unit,
    onStartWorkout: (String) -> Unit,
    onOpenCoach: () -> Unit,
    modifier: Modifier = Modifier
) {
    when (state) {
        TodayUiState.Loading -> Box(modifier.fillMaxSize().testTag("today_loading"), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        TodayUiState.NoProgram -> TodayEmpty(onOpenCoach, modifier.testTag("today_empty"))
        is TodayUiState.Error -> TodayError(
            message = state.message,
            onRetry = onRetry,
            modifier = modifier.testTag("today_error")
        )
        is TodayUiState.Content -> TodayContent(
            snapshot = state.snapshot,
            warning = state.warning,
            onStartWorkout = onStartWorkout,
            onOpenCoach = onOpenCoach,
            modifier = modifier
        )
    }
}

/**
 * Builds the lazy list in a fixed order: header, optional connection notice, optional
 * program-updated pill, workout hero, metrics row, optional readiness, check-in and achievement
 * cards, optional coach-message card, then a bottom spacer.
 */
@Composable
private fun TodayContent(
    snapshot: TodaySnapshot,
    warning: String?,
    onStartWorkout: (String) -> Unit,
    onOpenCoach: () -> Unit,
    modifier: Modifier
) {
    // Precondition: the Content state must carry a workout. If snapshot.workout is null,
    // requireNotNull throws IllegalArgumentException during composition.
    val workout = requireNotNull(snapshot.workout)
    LazyColumn(
        modifier = modifier.fillMaxSize().testTag("today_content"),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Text(
                text = "ARLO  /  STUDENT MODE",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary
            )
            // The pattern prints the full weekday name, the full month name and the day of the
            // month without a leading zero. Because ofPattern is called without a Locale, the
            // names follow the device's default locale.
            Text(
                text = snapshot.date.format(DateTimeFormatter.ofPattern("EEEE, MMMM d")),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.64f)
            )
            Text("Today", style = MaterialTheme.typography.displaySmall)
        }

        // The notice is added for any state other than Online, or when a warning string is
        // present. When the state is Online, it shows only if a warning exists.
        if (snapshot.connection != ConnectionState.Online || warning != null) {
            item { ConnectionNotice(snapshot.connection, warning) }
        }

        if (snapshot.programUpdated) {
            item { StatusPill("Program updated") }
        }

        item {
            NeonHeroPanel(Modifier.fillMaxWidth().testTag("today_workout")) {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    Text(
                        "TODAY'S PROTOCOL",
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary
                    )
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The pill label and its colour both come from workout.status through
                        // displayName and statusColor, so the two stay consistent with each other.
                        StatusPill(displayName(workout.status), statusColor(workout.status))
                        Text("${workout.estimatedMinutes} min", style = MaterialTheme.typography.labelLarge)
                    }
                    Text(
                        workout.name,
                        style = MaterialTheme.typography.headlineMedium,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Joins the muscle names with a spaced bullet. An empty list produces an empty
                    // line of text, not a missing row.
                    Text(
                        workout.targetMuscles.joinToString("  •  "),
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.labelLarge
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(22.dp), verticalAlignment = Alignment.Top) {
                        LabeledIcon(Icons.Outlined.FitnessCenter, "${workout.exerciseCount} exercises")
                        LabeledIcon(Icons.Outlined.Schedule, "${workout.estimatedMinutes} minutes")
                    }
                    // The coach-note block appears only when coachNote is non-null, and only the
                    // first line of the note is shown. An empty string still gives one empty
                    // element from lineSequence, so first() does not throw.
                    snapshot.coachNote?.let {
                        HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f))
                        Text("Coach note", style = MaterialTheme.typography.labelLarge)
                        Text(it.lineSequence().first(), style = MaterialTheme.typography.bodyLarge)
                    }
                    // The button label comes from actionName, and the click sends the workout id
                    // to the caller.
                    FormaPrimaryButton(
                        text = actionName(workout.status),
                        onClick = { onStartWorkout(workout.id) },
                        modifier = Modifier.fillMaxWidth().testTag("start_workout"),
                        enabled = workout.status != WorkoutStatus.Completed && workout.status != WorkoutStatus.Missed
                    )
                }
            }
        }

        item {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // Both panels use weight(1f) inside the same Row, so they split the width equally
                // after the 12dp gap. The numbers are passed already converted to strings.
                MetricPanel(snapshot.streakDays.toString(), "day streak", Modifier.weight(1f))
                MetricPanel(snapshot.dailyScore.toString(), "daily score", Modifier.weight(1f))
            }
        }

        // For an estimate, the readiness body gets a suffix. For example, a detail of "Moderate"
        // with isEstimate set to true is shown as "Moderate · Estimate".
        snapshot.readiness?.let {
            item {
                SupportingPanel(
                    title = it.label,
                    body = it.detail + if (it.isEstimate) " · Estimate" else "",
                    leading = { Icon(Icons.Outlined.Insights, null, tint = MaterialTheme.colorScheme.primary) }
                )
            }
        }

        snapshot.upcomingCheckIn?.let {
            item {
                SupportingPanel(
                    title = "Upcoming check-in",
                    body = it,
                    leading = { Icon(Icons.Outlined.Assignment, null, tint = FormaColor.Trace) }
                )
            }
        }

        snapshot.recentAchievement?.let {
            item {
                SupportingPanel(
                    title = "Recent achievement",
                    body = it,
                    leading = { Icon(Icons.Outlined.EmojiEvents, null, tint = FormaColor.Caution) }
                )
            }
        }

        // The unread-message card appears only for a count above zero, so zero and negative counts
        // hide it completely.
        if (snapshot.unreadCoachMessages > 0) {
            item {
                GlassPanel(Modifier.fillMaxWidth()) {
                    Row(Modifier.fillMaxWidth().padding(18.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                        Icon(Icons.Outlined.ChatBubbleOutline, null)
                        Column(Modifier.weight(1f)) {
                            Text("Coach message", style = MaterialTheme.typography.titleLarge)
                            Text("${snapshot.unreadCoachMessages} unread", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.64f))
                        }
                        // The Open button calls the same onOpenCoach callback used by the
                        // empty-program screen.
                        FormaPrimaryButton("Open", onOpenCoach)
                    }
                }
            }
        }
        // Adds 24dp of extra space below the last card, on top of the 20dp vertical content
        // padding.
        item { Spacer(Modifier.size(24.dp)) }
    }
}

/**
 * One-line banner with a cloud-off icon. A non-null warning replaces the text chosen from the
 * connection state, so the per-state messages appear only when warning is null.
 */
@Composable
private fun ConnectionNotice(state: ConnectionState, warning: String?) {
    val text = warning ?: when (state) {
        ConnectionState.OfflineCached -> "Offline · Showing your saved workout"
        ConnectionState.Syncing -> "Synchronizing recent changes"
        ConnectionState.SyncFailed -> "Some changes are waiting to sync"
        ConnectionState.Online -> "Cached data available"
    }
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Outlined.CloudOff, null, tint = FormaColor.Caution)
        Text(text, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * Full-screen centered card for the NoProgram state. Its only action routes to onOpenCoach.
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
 * Full-screen centered card for the Error state. It shows the state's message word for word, and
 * Try again calls onRetry.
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
 * Glass card with a large value above a dimmed label. The caller's modifier carries the weight
 * that sizes it inside a Row.
 */
@Composable
private fun MetricPanel(value: String, label: String, modifier: Modifier = Modifier) {
    GlassPanel(modifier) {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.Top) {
            Text(value, style = MaterialTheme.typography.headlineMedium)
            Text(label, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.64f))
        }
    }
}

/**
 * Full-width glass card with a leading composable slot, such as a tinted icon, placed beside a
 * title and a dimmed body.
 */
@Composable
private fun SupportingPanel(title: String, body: String, leading: @Composable () -> Unit) {
    GlassPanel(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(18.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            // The leading slot is drawn before the text column, so it sits to the left and is
            // centered vertically against the title and body.
            leading()
            Column {
                Text(title, style = MaterialTheme.typography.titleLarge)
                Text(body, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.68f))
            }
        }
    }
}

/**
 * Icon plus text pair used for the workout's exercise count and duration. The icon has no content
 * description, so screen readers announce only the label.
 */
@Composable
private fun LabeledIcon(vector: ImageVector, label: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(vector, null, tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.62f))
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Gives the human-readable status text shown in the workout pill. The when covers all five
 * WorkoutStatus values.
 */
private fun displayName(status: WorkoutStatus) = when (status) {
    WorkoutStatus.NotStarted -> "Not started"
    WorkoutStatus.InProgress -> "In progress"
    WorkoutStatus.Completed -> "Completed"
    WorkoutStatus.Missed -> "Missed"
    WorkoutStatus.RestDay -> "Rest day"
}

/**
 * Gives the label of the workout's main button. For Completed and Missed the label is shown on a
 * disabled button.
 */
private fun actionName(status: WorkoutStatus) = when (status) {
    WorkoutStatus.NotStarted -> "Start workout"
    WorkoutStatus.InProgress -> "Resume workout"
    WorkoutStatus.Completed -> "Workout complete"
    WorkoutStatus.Missed -> "Workout missed"
    WorkoutStatus.RestDay -> "View recovery"
}

/**
 * Gives the pill colour for each status. NotStarted and RestDay share the same Trace colour.
 */
private fun statusColor(status: WorkoutStatus) = when (status) {
    WorkoutStatus.NotStarted -> FormaColor.Trace
    WorkoutStatus.InProgress -> FormaColor.Caution
    WorkoutStatus.Completed -> FormaColor.Vital
    WorkoutStatus.Missed -> FormaColor.Critical
    WorkoutStatus.RestDay -> FormaColor.Trace
}
