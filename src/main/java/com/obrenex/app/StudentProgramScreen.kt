/*
 * Shows a student's scheduled training program and opens an exercise card when an exercise is
 * tapped. StudentProgramRoute collects today's status and the schedule from WorkoutRepository and
 * passes them to StudentProgramScreen. StudentProgramScreen converts each AssignmentProjection and
 * ExercisePrescription into the shared Rostam row types, hands rendering to
 * RostamStudentProgramScreen, and maps a tapped row back to its prescription. The route keeps that
 * prescription in state, and ExerciseCardDialog then shows it until dismissed. The private
 * composables draw a program summary panel, a sync badge, and collapsible week, day and exercise
 * outlines from the same domain projections.
 */
package com.obrenex.app

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.ExercisePrescription
import com.obrenex.domain.workout.SyncIndicator
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.domain.workout.WorkoutToday
import com.obrenex.feature.exerciselibrary.ExerciseDetailCard
import com.obrenex.feature.exerciselibrary.TutorialVideoLightbox
import com.obrenex.shared.RostamProgramAssignment
import com.obrenex.shared.RostamProgramExercise
import com.obrenex.shared.RostamProgramState
import com.obrenex.shared.RostamStudentProgramScreen

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

import kotlinx.coroutines.launch

@Composable
fun StudentProgramRoute(workoutRepository: WorkoutRepository, exerciseRepository: ExerciseRepository) {
    // Until the repository emits, the screen uses today's local date and the OfflineCached sync
    // state, with the remaining fields null or zero, so the sync label reads "Available offline".
    val today by workoutRepository.today.collectAsStateWithLifecycle(WorkoutToday(LocalDate.now(), null, null, SyncIndicator.OfflineCached, 0, null))
    val schedule by workoutRepository.schedule.collectAsStateWithLifecycle(emptyList())
    // A non-null value shows the dialog below. Tapping an exercise sets it, and dismissing the
    // dialog sets it back to null, so only one card is open at a time.
    var openExercise by remember { mutableStateOf<ExercisePrescription?>(null) }
    // The trailing lambda is onOpenExercise, which stores the tapped prescription so the dialog
    // can read its sets, reps, rest and instructions as well as its exercise id.
    StudentProgramScreen(schedule, today) { openExercise = it }
    openExercise?.let { prescription ->
        ExerciseCardDialog(prescription.exerciseId, exerciseRepository, prescription) { openExercise = null }
    }
    // openTutorial is a state flow held outside this composable. Its value's name is passed to the
    // lightbox, and setting the value to null closes it.
    val tutorial by openTutorial.collectAsStateWithLifecycle()
    tutorial?.let { TutorialVideoLightbox(it.name) { openTutorial.value = null } }
}

@Composable
fun StudentProgramScreen(
    schedule: List<AssignmentProjection>,
    today: WorkoutToday,
    onOpenExercise: (ExercisePrescription) -> Unit
) {
    // remember(schedule) rebuilds the map only when a new schedule list arrives, not on every
    // recomposition. With associateBy, the later entry wins if two rows produce the same key.
    val prescriptionsByExercise = remember(schedule) {
        // Keyed by the whole shared row, so an exercise that appears on several days with another
        // prescription opens the sets, reps, rest and instructions of the day that was tapped.
        schedule.flatMap(AssignmentProjection::exercises).associateBy(ExercisePrescription::toSharedProgramExercise)
    }
    // The state is rebuilt on each recomposition from the current schedule and today snapshot.
    RostamStudentProgramScreen(
        state = RostamProgramState(
            assignments = schedule.map { assignment -> assignment.toSharedProgramAssignment() },
            todayDateKey = today.date.toString(),
            syncLabel = today.sync.label(today.pendingOperations),
        ),
        onExerciseClick = { exercise -> prescriptionsByExercise[exercise]?.let(onOpenExercise) },
    )
}

@Composable
private fun ProgramSummary(
    assignments: List<AssignmentProjection>,
    weekCount: Int,
    guidanceExpanded: Boolean,
    onToggleGuidance: () -> Unit
) {
    // The caller must pass a non-empty list, because first() throws NoSuchElementException on an
    // empty one. The title and coach note come only from the first assignment.
    val first = assignments.first()
    // substringBefore returns the whole name when " · Day" is absent. For example, "Strength · Day
    // 2" gives "Strength", while a name that starts with " · Day" gives an empty string and falls
    // back to "Current program".
    val readableTitle = first.name.substringBefore(" · Day").ifBlank { "Current program" }
    val coachNote = first.coachNote
    GlassPanel(Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            Text(
                text = readableTitle,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.SemiBold
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.24f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each of the three metrics gets weight(1f), so they split the row's width evenly
                // around the two dividers.
                StudentProgramMetric(
                    value = weekCount.toString(),
                    label = "WEEKS",
                    modifier = Modifier.weight(1f)
                )
                StudentMetricDivider()
                StudentProgramMetric(assignments.size.toString(), "TRAININGS", Modifier.weight(1f))
                StudentMetricDivider()
                // The exercise total counts every prescription in every assignment. An exercise
                // scheduled on three days counts three times.
                StudentProgramMetric(assignments.sumOf { it.exercises.size }.toString(), "EXERCISES", Modifier.weight(1f))
            }
            // The guidance block is shown only when the coach left a note; the first line is
            // shown collapsed, and the toggle appears only for multi-line notes.
            if (!coachNote.isNullOrBlank()) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.24f))
                Text(
                    text = "COACH GUIDANCE",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
                // Collapsed, only the text up to the first line break is shown. Expanded, the full
                // note is shown.
                Text(
                    text = if (guidanceExpanded) coachNote else coachNote.lineSequence().first(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                if (coachNote.lineSequence().count() > 1) {
                    TextButton(onClick = onToggleGuidance, contentPadding = PaddingValues()) {
                        // The collapsed label names the hidden content rather than saying "Show
                        // more".
                        Text(if (guidanceExpanded) "Show less" else "Nutrition & progression")
                    }
                }
            }
        }
    }
}

@Composable
private fun SyncBadge(label: String) {
    // A 999.dp corner radius is larger than half the badge height, so the corners clamp into a
    // full pill shape at any text size.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = MaterialTheme.colorScheme.secondary.copy(alpha = 0.11f),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.secondary.copy(alpha = 0.28f))
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 9.dp, vertical = 5.dp),
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1
        )
    }
}

@Composable
private fun StudentProgramMetric(value: String, label: String, modifier: Modifier = Modifier) {
    // The caller supplies the width through modifier. ProgramSummary passes weight(1f) so that the
    // value and label center within an equal share of the row.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.secondary)
    }
}

@Composable
private fun StudentMetricDivider() {
    // A fixed 32.dp height keeps the divider from stretching to the row's full height.
    VerticalDivider(
        modifier = Modifier.height(32.dp),
        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.26f)
    )
}


/**
 * The week's expanded flag and the set of expanded day ids are passed in and changed only through
 * onToggle and onToggleDay, so this composable holds no expansion state of its own.
 */
@Composable
private fun WeekOutline(
    number: Int,
    assignments: List<AssignmentProjection>,
    expanded: Boolean,
    expandedDays: Set<String>,
    today: LocalDate,
    onToggle: () -> Unit,
    onToggleDay: (String) -> Unit,
    onOpenExercise: (ExercisePrescription) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.72f),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.55f))
    ) {
        Column {
            // The whole header row is clickable, so a tap anywhere on it calls onToggle, not just
            // a tap on the arrow icon.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(horizontal = 13.dp, vertical = 11.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                Surface(shape = RoundedCornerShape(10.dp), color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.72f)) {
                    Box(Modifier.size(38.dp), contentAlignment = Alignment.Center) { Text("W$number", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onPrimaryContainer) }
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text("Week $number", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
                    // All three totals are summed over this week's assignments. For example, two
                    // trainings of 5 and 6 exercises lasting 40 and 50 minutes read "2 trainings ·
                    // 11 exercises · 90 min".
                    Text(
                        text = "${assignments.size} trainings · ${assignments.sumOf { it.exercises.size }} exercises · ${assignments.sumOf { it.estimatedMinutes }} min",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.secondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Icon(
                    imageVector = if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    contentDescription = if (expanded) "Collapse week $number" else "Expand week $number"
                )
            }

            // Day rows are composed only while the week is expanded, so a collapsed week adds just
            // its header.
            if (expanded) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f))
                Column(Modifier.padding(7.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    assignments.forEach { assignment ->
                        TrainingDayOutline(
                            assignment = assignment,
                            expanded = assignment.assignmentId in expandedDays,
                            isToday = assignment.scheduledDate == today,
                            onToggle = { onToggleDay(assignment.assignmentId) },
                            onOpenExercise = onOpenExercise
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun TrainingDayOutline(
    assignment: AssignmentProjection,
    expanded: Boolean,
    isToday: Boolean,
    onToggle: () -> Unit,
    onOpenExercise: (ExercisePrescription) -> Unit
) {
    // The today row gets a tinted container background, and below it a stronger primary-colored
    // border, 1.5.dp wide instead of 1.dp.
    val rowColor = if (isToday) MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.34f) else MaterialTheme.colorScheme.surface
    val border = if (isToday) MaterialTheme.colorScheme.primary.copy(alpha = 0.7f) else MaterialTheme.colorScheme.outline.copy(alpha = 0.38f)
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = rowColor,
        border = BorderStroke(if (isToday) 1.5.dp else 1.dp, border)
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(horizontal = 11.dp, vertical = 9.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Column(Modifier.width(48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // WeekdayFormat gives a short weekday name in the default locale, which is
                    // uppercased here. The same formatter is used without uppercasing for the
                    // shared rows.
                    Text(assignment.scheduledDate.format(WeekdayFormat).uppercase(), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
                    Text(assignment.scheduledDate.format(MonthDayFormat), style = MaterialTheme.typography.labelMedium)
                }
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
                    // The day row shows only the part of the name after its last " · " when it
                    // contains " · Day ", rather than the full assignment name.
                    Text(
                        assignment.displayTrainingName(),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text("${assignment.exercises.size} exercises", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.secondary)
                }
                Column(horizontalAlignment = Alignment.End) {
                    if (isToday) Text("TODAY", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
                    Text("${assignment.estimatedMinutes} min", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.secondary)
                }
                Icon(
                    imageVector = if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    contentDescription = if (expanded) "Collapse training" else "Expand training"
                )
            }

            // Exercise rows are composed only while this day is expanded.
            if (expanded) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.28f))
                Column(Modifier.padding(7.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // forEachIndexed is zero-based, so the shown number is index + 1. The first
                    // exercise is labeled 1.
                    assignment.exercises.forEachIndexed { index, exercise ->
                        ExerciseOutline(index + 1, exercise) { onOpenExercise(exercise) }
                    }
                }
            }
        }
    }
}

@Composable
private fun ExerciseOutline(number: Int, prescription: ExercisePrescription, onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { contentDescription = "Open ${prescription.name} exercise card" }
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(11.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.30f))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 9.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.primaryContainer) {
                Box(Modifier.size(30.dp), contentAlignment = Alignment.Center) { Text(number.toString(), fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onPrimaryContainer) }
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
                Text(prescription.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // For example, 3 sets, a rep target of 10, 60 seconds of rest and a primary muscle
                // of Chest read "3 × 10 · 60s rest · Chest".
                Text(
                    "${prescription.sets} × ${prescription.repTarget} · ${prescription.restSeconds}s rest · ${prescription.primaryMuscle}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.secondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = "View exercise card", tint = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * prescription defaults to null, so the card can open from just an exercise id. It then omits the
 * performance summary and coach instructions.
 */
@Composable
fun ExerciseCardDialog(exerciseId: String, repository: ExerciseRepository, prescription: ExercisePrescription? = null, onDismiss: () -> Unit) {
    // The flow starts at null, so the "not available offline" message is also what shows before
    // the repository's first emission.
    val exercise by repository.observeExercise(exerciseId).collectAsStateWithLifecycle(null)
    // The scope is tied to the dialog's composition, so a tutorial launch still running when the
    // dialog leaves composition is cancelled.
    val scope = rememberCoroutineScope()
    // Keyed by exerciseId, markViewed runs once when the dialog enters composition and again only
    // if the id changes, not on every recomposition.
    LaunchedEffect(exerciseId) { repository.markViewed(exerciseId) }

    // Full-width dialog instead of the platform default width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = Modifier.fillMaxSize().padding(top = 18.dp),
            shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 10.dp, end = 8.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text("Exercise card", style = MaterialTheme.typography.titleLarge)
                        Text("Technique, targets and tutorial", color = MaterialTheme.colorScheme.secondary)
                    }
                    IconButton(onClick = onDismiss) { Icon(Icons.Outlined.Close, contentDescription = "Close exercise card") }
                }
                HorizontalDivider()
                // Copying the delegated state into a local value lets the null check smart-cast it
                // for ExerciseDetailCard.
                val item = exercise
                if (item == null) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("Exercise details are not available offline yet.", color = MaterialTheme.colorScheme.secondary)
                    }
                } else {
                    ExerciseDetailCard(
                        exercise = item,
                        onRequestTutorial = { exerciseToOpen ->
                            scope.launch { openTutorialAdaptive(repository, exerciseToOpen) }
                        },
                        performanceSummary = prescription?.let { "${it.sets} sets · ${it.repTarget} · ${it.restSeconds}s rest${it.tempo?.let { tempo -> " · $tempo tempo" }.orEmpty()}" },
                        coachInstructions = prescription?.coachInstructions,
                    )
                }
            }
        }
    }
}


/**
 * As an expression, the when must cover every SyncIndicator case, so a new case needs a branch
 * here. Only Failed includes the queued change count, as in "Offline · 2 changes queued".
 */
private fun SyncIndicator.label(pendingOperations: Int): String = when (this) {
    SyncIndicator.Online -> "Up to date"
    SyncIndicator.Syncing -> "Checking for coach updates…"
    SyncIndicator.OfflineCached -> "Available offline"
    SyncIndicator.Failed -> "Offline · $pendingOperations changes queued"
}

/**
 * Returns a new set with value removed if present and added otherwise, leaving the receiver
 * unchanged. For example, {a, b} toggled with b gives {a}, and toggled with c gives {a, b, c}.
 */
private fun <T> Set<T>.toggle(value: T): Set<T> = if (value in this) this - value else this + value
private val WeekdayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE")
/**
 * "MMM d" gives the abbreviated month name and an unpadded day number. Like "EEE", its text
 * follows the default locale.
 */
private val MonthDayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d")

/**
 * For example, "Strength · Day 2 · Push" gives "Push" and "Strength · Day 2" gives "Day 2". Names
 * without " · Day " are shown whole.
 */
private fun AssignmentProjection.displayTrainingName(): String =
    if (" · Day " in name) name.substringAfterLast(" · ") else name

/**
 * The domain fields are flattened into strings and labels the shared screen can use directly.
 * Dates become ISO strings, and exercises go through toSharedProgramExercise.
 */
private fun AssignmentProjection.toSharedProgramAssignment(): RostamProgramAssignment = RostamProgramAssignment(
    id = assignmentId,
    dateKey = scheduledDate.toString(),
    weekKey = scheduledDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString(),
    weekdayLabel = scheduledDate.format(WeekdayFormat),
    monthDayLabel = scheduledDate.format(MonthDayFormat),
    name = name,
    estimatedMinutes = estimatedMinutes,
    coachNote = coachNote,
    exercises = exercises.map(ExercisePrescription::toSharedProgramExercise),
)

/**
 * This same function builds both the rows in the shared state and the keys of the lookup map in
 * StudentProgramScreen. Its id is the exerciseId, which repeats across days, so the map key is the
 * whole row rather than the id alone.
 */
private fun ExercisePrescription.toSharedProgramExercise(): RostamProgramExercise = RostamProgramExercise(
    id = exerciseId,
    name = name,
    primaryMuscle = primaryMuscle,
    sets = sets,
    repTarget = repTarget,
    restSeconds = restSeconds,
    tempo = tempo,
    coachInstructions = coachInstructions,
)
