/*
 * Holds composable lambdas, each created once as a property of a singleton object, that draw the
 * fixed labels and icons of the program builder's menus, buttons and list items. Because they are
 * stored values, callers get the same lambda instance on every recomposition rather than a new
 * one. Each type matches its slot: plain () -> Unit for menu text and icons, a RowScope receiver
 * for button content, and a LazyItemScope receiver for entries in a lazy list. Icons shown next to
 * a text label pass a null contentDescription, so accessibility services read the text instead.
 */
package com.obrenex.feature.programbuilder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.ArrowDownward
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds no mutable state: every member is a val assigned once, when the object is first accessed.
 */
internal object ProgramBuilderScreens {
    val moreProgramActionsIcon: @Composable () -> Unit = { Icon(Icons.Outlined.MoreVert, contentDescription = "More program actions") }
    val duplicateTextMenu: @Composable () -> Unit = { Text("Duplicate") }
    val contentCopyIconMenu: @Composable () -> Unit = { Icon(Icons.Outlined.ContentCopy, contentDescription = null) }
    val archiveTextMenu: @Composable () -> Unit = { Text("Archive") }
    val archiveIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Archive, contentDescription = null) }
    /**
     * The LazyItemScope receiver lets this lambda serve directly as the content of a lazy list
     * item. The color and typography are read from MaterialTheme at composition time, so the
     * header follows theme changes.
     */
    val programBuilderHeader: @Composable (LazyItemScope.() -> Unit) = { Text(
                "PROGRAM BUILDER",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            ) }
    val checkDraftText: @Composable (RowScope.() -> Unit) = { Text("Check draft") }
    /**
     * The icon and the text share the RowScope of the button content. The leading space in " Add
     * week" makes the gap after the icon, so no Spacer is needed.
     */
    val addWeekButtonContent: @Composable (RowScope.() -> Unit) = { Icon(Icons.Outlined.Add, contentDescription = null); Text(" Add week") }
    /**
     * Drawn in the theme's error color. The text sends the user to create a new program because
     * nothing here rebuilds the missing week container.
     */
    val noWeekContainerText: @Composable (LazyItemScope.() -> Unit) = { Text(
                        "This draft has no week container. Create a new program to restore its structure.",
                        color = MaterialTheme.colorScheme.error
                    ) }
    /**
     * Emits two children in one item: the note and a Spacer below it. The item therefore ends with
     * 24 dp of empty height under the text.
     */
    val autoSaveNoteItem: @Composable (LazyItemScope.() -> Unit) = { Text(
                        "Drafts save automatically and remain available offline.",
                        color = MaterialTheme.colorScheme.secondary
                    )
                    Spacer(Modifier.height(24.dp)) }
    /**
     * The Done lambdas for week, section and exercise show identical text but are separate
     * instances, so changing one leaves the others unchanged.
     */
    val doneTextAddWeek: @Composable (RowScope.() -> Unit) = { Text("Done") }
    val addSectionButtonContent: @Composable (RowScope.() -> Unit) = { Icon(Icons.Outlined.Add, contentDescription = null); Text(" Section") }
    val addDailyTrainingButtonContent: @Composable (RowScope.() -> Unit) = { Icon(Icons.Outlined.Add, contentDescription = null); Text(" Daily training") }
    val doneTextSection: @Composable (RowScope.() -> Unit) = { Text("Done") }
    val renameText: @Composable () -> Unit = { Text("Rename") }
    val editIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Edit, contentDescription = null) }
    val arrowUpwardIcon: @Composable () -> Unit = { Icon(Icons.Outlined.ArrowUpward, contentDescription = null) }
    val moveEarlierTextSection: @Composable () -> Unit = { Text("Move earlier") }
    val moveLaterTextSection: @Composable () -> Unit = { Text("Move later") }
    val arrowDownwardIcon: @Composable () -> Unit = { Icon(Icons.Outlined.ArrowDownward, contentDescription = null) }
    val contentCopyIconSection: @Composable () -> Unit = { Icon(Icons.Outlined.ContentCopy, contentDescription = null) }
    val duplicateTextSection: @Composable () -> Unit = { Text("Duplicate") }
    val deleteTextSection: @Composable () -> Unit = { Text("Delete") }
    val deleteOutlineIcon: @Composable () -> Unit = { Icon(Icons.Outlined.DeleteOutline, contentDescription = null) }
    val doneTextExercise: @Composable (RowScope.() -> Unit) = { Text("Done") }
    /**
     * Unlike the icons paired with menu text, this Add icon has its own description, so it is
     * still announced when no label sits beside it.
     */
    val addExerciseIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Add, contentDescription = "Add exercise") }
    val moreSectionActionsIcon: @Composable () -> Unit = { Icon(Icons.Outlined.MoreVert, contentDescription = "More section actions") }
    val changeSectionTypeText: @Composable () -> Unit = { Text("Change section type") }
    val moveEarlierTextExercise: @Composable () -> Unit = { Text("Move earlier") }
    val moveLaterTextExercise: @Composable () -> Unit = { Text("Move later") }
    val duplicateTextExercise: @Composable () -> Unit = { Text("Duplicate") }
    val deleteTextExercise: @Composable () -> Unit = { Text("Delete") }
    val moreExerciseActionsIcon: @Composable () -> Unit = { Icon(Icons.Outlined.MoreVert, contentDescription = "More exercise actions") }
    val moveEarlierTextItem: @Composable () -> Unit = { Text("Move earlier") }
    val moveLaterTextItem: @Composable () -> Unit = { Text("Move later") }
    val duplicateTextItem: @Composable () -> Unit = { Text("Duplicate") }
    val removeText: @Composable () -> Unit = { Text("Remove") }
    /**
     * Clear, Assign and Cancel take a RowScope receiver, which fits button content slots, while
     * assignProgramText below is a plain lambda.
     */
    val clearTextButton: @Composable (RowScope.() -> Unit) = { Text("Clear") }
    val assignTextButton: @Composable (RowScope.() -> Unit) = { Text("Assign") }
    val cancelTextButton: @Composable (RowScope.() -> Unit) = { Text("Cancel") }
    val assignProgramText: @Composable () -> Unit = { Text("Assign program") }
}
