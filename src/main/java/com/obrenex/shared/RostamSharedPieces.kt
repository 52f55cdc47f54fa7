/*
 * Shared Compose pieces for the program screens: a brand badge, a set toggle helper, a program
 * summary row with an overflow menu, and a week outline card. The week outline draws each day
 * through a private day card. It passes down whether that day is expanded and whether it is today.
 * All expansion state stays with the caller, and taps only report back through callbacks carrying
 * the day's id or the chosen exercise. The program row is the one piece that holds its own state,
 * a remembered flag for whether its menu is open.
 */
package com.obrenex.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.FormaColor
import com.obrenex.core.designsystem.ProfileAvatar

/** Placeholder fill for panels without artwork. */
internal val Panel: Color = FormaColor.GlassDark

/** Accent tint for an empty artwork slot. */
internal val Signal: Color = FormaColor.Pulse

/** The brand monogram at the given size: an "R" on a hot-pink disc. */
@Composable
fun RostamMark(sizeDp: Int, modifier: Modifier = Modifier) {
    // The disc's diameter is sizeDp in dp and the background is clipped to a circle with the
    // letter centred. The caller's modifier is applied before the size, so it acts outside the
    // disc.
    Box(modifier.size(sizeDp.dp).background(FormaColor.HotPink, CircleShape), contentAlignment = Alignment.Center) {
        Text("R", color = Color.White, style = MaterialTheme.typography.headlineMedium)
    }
}

/** Initials avatar for a name. */
@Composable
internal fun WebInitials(name: String, modifier: Modifier) = ProfileAvatar(name, null, modifier)

/**
 * Returns a new set with value removed if present or added if absent, and leaves the receiver
 * unchanged. For example, {a, b}.toggle(b) gives {a}, and {a}.toggle(b) gives {a, b}.
 */
internal fun <T> Set<T>.toggle(value: T): Set<T> = if (value in this) this - value else this + value

/** One program row: name, goal, status, totals, and an overflow menu with Duplicate and Archive. */
@Composable
internal fun ProgramCardContent(
    program: RostamCoachProgramSummary,
    onDuplicate: (RostamCoachProgramSummary) -> Unit,
    onArchive: (RostamCoachProgramSummary) -> Unit,
) {
    // Whether the overflow menu is open. It is remembered per row, so each program card opens and
    // closes its own menu independently.
    var menu by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Takes the remaining width, so the menu button stays at the row's end however long the
        // name is.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(program.name, style = MaterialTheme.typography.titleLarge)
            // Status is shown by its enum constant name as declared, not by a separate label.
            Text("${program.goal} · ${program.status.name}", color = MaterialTheme.colorScheme.secondary)
            Text(
                "v${program.version} · ${program.durationWeeks} weeks · ${program.trainingCount} trainings · ${program.exerciseCount} exercises",
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The Box anchors the dropdown to the button, so the menu opens beside it.
        Box {
            IconButton(onClick = { menu = true }, content = programActionsIcon)
            DropdownMenu(expanded = menu, onDismissRequest = { menu = false }) {
                // Each item closes the menu before invoking its callback, so the menu is already
                // shut whatever the callback then does.
                DropdownMenuItem(text = duplicateLabel, onClick = { menu = false; onDuplicate(program) }, leadingIcon = duplicateIcon)
                DropdownMenuItem(text = archiveLabel, onClick = { menu = false; onArchive(program) }, leadingIcon = archiveIcon)
            }
        }
    }
}

/**
 * One week of the student's outline. Expansion of the week and its days is owned by the caller;
 * a day's key is its assignment id, and today is the day whose dateKey is activeDateKey.
 */
@Composable
fun SharedWeekOutline(
    weekNumber: Int,
    days: List<RostamProgramAssignment>,
    expanded: Boolean,
    expandedDayKeys: Set<String>,
    activeDateKey: String,
    onToggleWeek: () -> Unit,
    onToggleDay: (String) -> Unit,
    onOpenExercise: (RostamProgramExercise) -> Unit,
) {
    // Translucent card: the surface colour at 72% opacity with a faint outline, so what lies
    // behind shows through slightly.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.72f),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.55f)),
    ) {
        Column {
            // The whole header row is the tap target for onToggleWeek. The card never changes
            // expanded itself; it waits for the caller to pass a new value.
            Row(
                Modifier.fillMaxWidth().clickable(onClick = onToggleWeek).padding(horizontal = 13.dp, vertical = 11.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                Column(Modifier.weight(1f)) {
                    Text("Week $weekNumber", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
                    // Totals come straight from the days list: trainings is the list size,
                    // exercises is the sum of each day's exercise count, and minutes is the sum of
                    // estimatedMinutes. For example, days with 5 and 6 exercises and 45 and 50
                    // minutes show 2 trainings · 11 exercises · 95 min. An empty list shows zeros.
                    Text(
                        "${days.size} trainings · ${days.sumOf { it.exercises.size }} exercises · ${days.sumOf { it.estimatedMinutes }} min",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.secondary,
                    )
                }
                // The icon's description changes with state, so accessibility services announce
                // the action a tap will take.
                Icon(
                    if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    if (expanded) "Collapse week $weekNumber" else "Expand week $weekNumber",
                )
            }
            // Day cards are composed only while the week is expanded, so a collapsed week shows
            // just its header.
            if (expanded) {
                HorizontalDivider()
                Column(Modifier.padding(7.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A day is expanded when its id is in expandedDayKeys, and its toggle reports
                    // that same id. The key the caller stores and the key it receives therefore
                    // always match.
                    days.forEach { day ->
                        TrainingDayOutline(day, day.id in expandedDayKeys, day.dateKey == activeDateKey, { onToggleDay(day.id) }, onOpenExercise)
                    }
                }
            }
        }
    }
}

/**
 * One training day. Its header shows the date, name, exercise count and minutes, and tapping it
 * toggles expansion. When expanded, it lists the exercises in numbered order, and each row opens
 * its card on tap. The current day is highlighted with a tinted background and a thicker
 * primary-coloured border.
 */
@Composable
private fun TrainingDayOutline(
    day: RostamProgramAssignment,
    expanded: Boolean,
    isToday: Boolean,
    onToggle: () -> Unit,
    onOpenExercise: (RostamProgramExercise) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = if (isToday) MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.34f) else MaterialTheme.colorScheme.surface,
        border = BorderStroke(if (isToday) 1.5.dp else 1.dp, if (isToday) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline.copy(alpha = 0.38f)),
    ) {
        Column {
            Row(
                Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(horizontal = 11.dp, vertical = 9.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A fixed 48 dp date column keeps day names aligned across cards whatever the
                // weekday label's length.
                Column(Modifier.width(48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(day.weekdayLabel.uppercase(), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
                    Text(day.monthDayLabel, style = MaterialTheme.typography.labelMedium)
                }
                Column(Modifier.weight(1f)) {
                    // Long day names are cut to one line with an ellipsis, so the minutes column
                    // stays visible.
                    Text(day.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text("${day.exercises.size} exercises", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.secondary)
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The TODAY tag sits above the minutes, and only on the current day.
                    if (isToday) Text("TODAY", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
                    Text("${day.estimatedMinutes} min", style = MaterialTheme.typography.labelMedium)
                }
                Icon(
                    if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    if (expanded) "Collapse training" else "Expand training",
                )
            }
            if (expanded) {
                HorizontalDivider()
                Column(Modifier.padding(7.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Exercises are numbered from 1 in list order, so the third entry shows 3.
                    day.exercises.forEachIndexed { index, exercise ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .semantics { contentDescription = "Open ${exercise.name} exercise card" }
                                .clickable { onOpenExercise(exercise) }
                                .padding(horizontal = 9.dp, vertical = 7.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            Text("${index + 1}", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
                            Column(Modifier.weight(1f)) {
                                Text(exercise.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                                // Prescription line. For example, sets 3, repTarget "8-10",
                                // restSeconds 90 and primaryMuscle Glutes render as 3 × 8-10 · 90s
                                // rest · Glutes.
                                Text(
                                    "${exercise.sets} × ${exercise.repTarget} · ${exercise.restSeconds}s rest · ${exercise.primaryMuscle}",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.secondary,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
