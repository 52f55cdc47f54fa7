/*
 * Draws one row of a lazy list of programs. The invoke extension looks up the program at the given
 * index, puts its card in a full-width clickable panel that opens it, and hands the duplicate and
 * archive callbacks on to the card.
 */
package com.obrenex.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.obrenex.core.designsystem.GlassPanel

/** Renders one program row as a clickable glass panel that opens the program. */
class RostamProgramListItemContent(
    private val items: List<RostamCoachProgramSummary>,
    private val onOpen: (RostamCoachProgramSummary) -> Unit,
    private val onDuplicate: (RostamCoachProgramSummary) -> Unit,
    private val onArchive: (RostamCoachProgramSummary) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or the list access throws.
        val program = items[index]
        // The click lambda is remembered with onOpen and program as keys, so it is rebuilt only
        // when one of them changes.
        GlassPanel(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = remember(onOpen, program) { { onOpen(program) } }),
        ) {
            ProgramCardContent(
                program = program,
                onDuplicate = onDuplicate,
                onArchive = onArchive,
            )
        }
    }
}
