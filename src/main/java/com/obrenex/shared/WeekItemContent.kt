/*
 * Draws one week row of a lazy list by mapping the row position through items to a week index and
 * passing that week's assignments to SharedWeekOutline. The expanded weeks and days live in shared
 * MutableState, so a toggle from any row replaces the set.
 */
package com.obrenex.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class WeekItemContent(
    private val items: List<Int>,
    private val weeks: List<List<RostamProgramAssignment>>,
    private val state: RostamProgramState,
    private val onOpenExercise: (RostamProgramExercise) -> Unit,
    private val expandedWeeks: MutableState<Set<Int>>,
    private val expandedDays: MutableState<Set<String>>,
) {
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
            // Row position i indexes items, not weeks: with items [2, 5] and i = 1, week 6 is
            // drawn.
            val weekIndex = items[i]
            // Remembered toggle lambdas keep their identity across recompositions and read the
            // current set when called.
            SharedWeekOutline(
                weekNumber = weekIndex + 1,
                days = weeks[weekIndex],
                expanded = weekIndex in expandedWeeks.value,
                expandedDayKeys = expandedDays.value,
                activeDateKey = state.todayDateKey,
                onToggleWeek = remember(weekIndex) { { expandedWeeks.value = expandedWeeks.value.toggle(weekIndex) } },
                onToggleDay = remember { { key: String -> expandedDays.value = expandedDays.value.toggle(key) } },
                onOpenExercise = onOpenExercise,
            )
        }
}
