/*
 * Builds the student's program screen from a program state. Assignments are grouped into weeks,
 * and expansion state is seeded from today's date. A lazy list then shows a summary panel, a
 * notice when nothing is scheduled, and one item per week. Week items are drawn through a content
 * holder built from the week indices, the grouped weeks, the state, the exercise callback and both
 * expansion states.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.core.designsystem.StatusPill

/**
 * The student's assigned schedule as a week outline: a summary, then one expandable card per
 * week (keyed by weekKey, in date order) whose days open to their exercises. The week holding
 * today starts expanded, and so does today's training.
 */
@Composable
fun RostamStudentProgramScreen(
    state: RostamProgramState,
    onExerciseClick: (RostamProgramExercise) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomputed only when the assignments list changes. Sorting by dateKey before grouping keeps
    // each week's days in date order, because groupBy preserves encounter order. toSortedMap then
    // orders the weeks by weekKey's natural order.
    val weeks = remember(state.assignments) {
        state.assignments.sortedBy { it.dateKey }.groupBy { it.weekKey }.toSortedMap().values.toList()
    }
    val expandedWeeks = remember(weeks) {
        // Expands every week that contains today's dateKey. If none does, the set becomes {0}, so
        // the first week opens instead. Keyed on weeks, so new assignments reset any manual
        // expansion.
        mutableStateOf(weeks.indices.filter { index -> weeks[index].any { it.dateKey == state.todayDateKey } }.toSet().ifEmpty { setOf(0) })
    }
    val expandedDays = remember(weeks) {
        // Opens every training dated today, by assignment id, which matches the keys the day
        // outline checks.
        mutableStateOf(state.assignments.filter { it.dateKey == state.todayDateKey }.map { it.id }.toSet())
    }
    val content = WeekItemContent(weeks.indices.toList(), weeks, state, onExerciseClick, expandedWeeks, expandedDays)
    LazyColumn(
        modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            GlassPanel(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The title is the first assignment's name up to " · Day", so "Strength · Day
                    // 3" gives "Strength". A name without that marker is used whole. A blank
                    // result, or no assignments at all, falls back to Current program.
                    val title = state.assignments.firstOrNull()?.name?.substringBefore(" · Day")?.ifBlank { null } ?: "Current program"
                    Text(title, style = MaterialTheme.typography.headlineMedium)
                    Text(
                        "${weeks.size} weeks · ${state.assignments.size} trainings · ${state.assignments.sumOf { it.exercises.size }} exercises",
                        color = MaterialTheme.colorScheme.secondary,
                    )
                    // Only the coach note's first line is shown, and a null note shows nothing.
                    state.assignments.firstOrNull()?.coachNote?.let { Text(it.lineSequence().first()) }
                    StatusPill(state.syncLabel)
                }
            }
        }
        // The notice appears beneath the summary. With no weeks, the items call below adds no
        // rows.
        if (weeks.isEmpty()) {
            item { Text("No workouts are scheduled yet. Your coach will assign your program here.") }
        }
        items(weeks.size, key = ItemKeyAt({ it }, weeks.indices.toList()), contentType = ItemContentTypeAt(NullContentType, weeks)) { index ->
            with(content) { invoke(index) }
        }
    }
}
