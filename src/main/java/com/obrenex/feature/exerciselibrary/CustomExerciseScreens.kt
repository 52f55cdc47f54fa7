package com.obrenex.feature.exerciselibrary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.domain.exercise.CustomExerciseDraft
import com.obrenex.domain.exercise.ExerciseDifficulty
import com.obrenex.domain.exercise.ExerciseVisibility
import com.obrenex.domain.exercise.WorkoutMode

/**
 * The coach's custom exercises, archived ones included: duplicate, archive or restore, edit, create,
 * and the result message.
 */
@Composable
fun CustomExerciseManagerScreen(
    state: CustomExerciseManagerState,
    onDuplicate: (String) -> Unit,
    onArchive: (String, Boolean) -> Unit,
    onClearMessage: () -> Unit,
    onCreate: () -> Unit,
    onEdit: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, content = ComposableSingletonsCustomExerciseScreensKt.managerBackIcon)
                Column(Modifier.weight(1f)) {
                    ComposableSingletonsCustomExerciseScreensKt.customExercisesTitle()
                }
                IconButton(onClick = onCreate, content = ComposableSingletonsCustomExerciseScreensKt.createCustomExerciseIcon)
            }
        }
        item(content = ComposableSingletonsCustomExerciseScreensKt.savedLocallyNotice)
        state.message?.let { message ->
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(message, Modifier.weight(1f), color = MaterialTheme.colorScheme.secondary)
                    TextButton(onClick = onClearMessage) { Text("Dismiss") }
                }
            }
        }
        if (state.exercises.isEmpty()) item { Button(onClick = onCreate, content = ComposableSingletonsCustomExerciseScreensKt.createExerciseLabel) }
        items(state.exercises, key = { it.id }) { exercise ->
            GlassPanel(Modifier.fillMaxWidth().clickable { onEdit(exercise.id) }) {
                Column(Modifier.padding(14.dp)) {
                    Text(exercise.name, style = MaterialTheme.typography.titleMedium)
                    Text(
                        "${exercise.primaryMuscle} · ${exercise.equipment}" + if (exercise.archived) " · Archived" else "",
                        color = MaterialTheme.colorScheme.secondary,
                    )
                    Row {
                        TextButton(onClick = { onDuplicate(exercise.id) }) { Text("Duplicate") }
                        TextButton(onClick = { onArchive(exercise.id, !exercise.archived) }) { Text(if (exercise.archived) "Restore" else "Archive") }
                    }
                }
            }
        }
    }
}

/**
 * The form for a new or an existing custom exercise: every field of the draft, the default
 * prescription, visibility to all models or to chosen ones, media links, and Save.
 */
@Composable
fun CustomExerciseEditorScreen(
    state: CustomExerciseEditorState,
    modelOptions: List<CustomExerciseModelOption>,
    onUpdate: (CustomExerciseDraft) -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val draft = state.draft
    val defaults = draft.defaults
    fun csv(value: String) = value.split(',').map(String::trim).filter(String::isNotEmpty)
    LazyColumn(modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, content = ComposableSingletonsCustomExerciseScreensKt.editorBackIcon)
                Text(if (draft.id == null) "New custom exercise" else "Edit custom exercise", style = MaterialTheme.typography.headlineMedium)
            }
        }
        item { Field("Name", draft.name) { onUpdate(draft.copy(name = it)) } }
        item { Field("Aliases · comma separated", draft.aliases.joinToString()) { onUpdate(draft.copy(aliases = csv(it))) } }
        item { ChipRow("Mode", WorkoutMode.entries.map { it.name }, draft.mode.name) { it?.let { onUpdate(draft.copy(mode = WorkoutMode.valueOf(it))) } } }
        item { Field("Primary muscle", draft.primaryMuscle) { onUpdate(draft.copy(primaryMuscle = it)) } }
        item { Field("Secondary muscles · comma separated", draft.secondaryMuscles.joinToString()) { onUpdate(draft.copy(secondaryMuscles = csv(it))) } }
        item { Field("Equipment", draft.equipment) { onUpdate(draft.copy(equipment = it)) } }
        item { Field("Movement pattern", draft.movementPattern) { onUpdate(draft.copy(movementPattern = it)) } }
        item {
            ChipRow("Difficulty", ExerciseDifficulty.entries.map { it.name }, draft.difficulty.name) {
                it?.let { onUpdate(draft.copy(difficulty = ExerciseDifficulty.valueOf(it))) }
            }
        }
        item { Field("Description", draft.description) { onUpdate(draft.copy(description = it)) } }
        item { Field("Setup", draft.setup) { onUpdate(draft.copy(setup = it)) } }
        item { Field("Execution", draft.execution) { onUpdate(draft.copy(execution = it)) } }
        item { Field("Breathing", draft.breathing) { onUpdate(draft.copy(breathing = it)) } }
        item { Field("Common mistakes", draft.commonMistakes) { onUpdate(draft.copy(commonMistakes = it)) } }
        item { Field("Safety", draft.safety) { onUpdate(draft.copy(safety = it)) } }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    defaults.sets.toString(), { value -> value.toIntOrNull()?.let { onUpdate(draft.copy(defaults = defaults.copy(sets = it))) } },
                    Modifier.weight(1f), label = ComposableSingletonsCustomExerciseScreensKt.setsLabel, singleLine = true,
                )
                OutlinedTextField(
                    defaults.target, { onUpdate(draft.copy(defaults = defaults.copy(target = it))) },
                    Modifier.weight(2f), label = ComposableSingletonsCustomExerciseScreensKt.targetLabel, singleLine = true,
                )
                OutlinedTextField(
                    defaults.restSeconds.toString(), { value -> value.toIntOrNull()?.let { onUpdate(draft.copy(defaults = defaults.copy(restSeconds = it))) } },
                    Modifier.weight(1f), label = ComposableSingletonsCustomExerciseScreensKt.restSecondsLabel, singleLine = true,
                )
            }
        }
        item { Field("Tempo", defaults.tempo.orEmpty()) { onUpdate(draft.copy(defaults = defaults.copy(tempo = it.ifBlank { null }))) } }
        item { Field("Tags · comma separated", draft.tags.joinToString()) { onUpdate(draft.copy(tags = csv(it))) } }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ExerciseVisibility.entries.forEach { visibility ->
                    FilterChip(draft.visibility == visibility, { onUpdate(draft.copy(visibility = visibility)) }, label = { Text(visibility.name) })
                }
            }
        }
        if (draft.visibility == ExerciseVisibility.SelectedModels) {
            items(modelOptions, key = { it.id }) { model ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = model.id in draft.visibleModelIds,
                        onCheckedChange = { checked ->
                            onUpdate(draft.copy(visibleModelIds = if (checked) draft.visibleModelIds + model.id else draft.visibleModelIds - model.id))
                        },
                    )
                    Text("${model.name} · ${model.detail}")
                }
            }
        }
        item { MediaField("Thumbnail link", draft.thumbnailUri) { onUpdate(draft.copy(thumbnailUri = it)) } }
        item { MediaField("Demo link", draft.demoUri) { onUpdate(draft.copy(demoUri = it)) } }
        state.error?.let { error -> item { Text(error, color = MaterialTheme.colorScheme.error) } }
        item { Button(onClick = onSave, enabled = !state.saving && !state.loading, modifier = Modifier.fillMaxWidth()) { Text("Save exercise") } }
    }
}

@Composable
private fun Field(label: String, value: String, onChange: (String) -> Unit) {
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(label) })
}

@Composable
private fun MediaField(label: String, value: String?, onChange: (String?) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(value.orEmpty(), { onChange(it.ifBlank { null }) }, Modifier.weight(1f), label = { Text(label) }, singleLine = true)
        if (value != null) TextButton(onClick = { onChange(null) }, content = ComposableSingletonsCustomExerciseScreensKt.removeLabel)
    }
}
