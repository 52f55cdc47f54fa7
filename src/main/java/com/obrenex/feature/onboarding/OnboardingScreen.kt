/*
 * Renders a student onboarding form in Compose, or a review-pending panel once the record has been
 * submitted. Each input turns its text or choice into a transform of StudentOnboardingDraft and
 * passes it to onUpdate, so the caller applies every edit to the draft it currently holds. Private
 * helpers group inputs into titled glass panels. Text fields keep their own typed text, enum
 * options become chips and booleans become checkboxes. Comma-separated inputs all go through the
 * shared csv parser at the end of the file.
 */
package com.obrenex.feature.onboarding

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.FormaPrimaryButton
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.domain.identity.FitnessExperience
import com.obrenex.domain.identity.OnboardingStatus
import com.obrenex.domain.identity.StudentOnboardingDraft
import com.obrenex.domain.identity.TrainingEnvironment
import com.obrenex.domain.identity.UnitPreference
import java.time.LocalDate

/**
 * The state decides between the two views: a submitted record shows only the pending panel, and
 * any other status shows the editable form built from state.record.draft.
 */
@Composable
fun OnboardingScreen(
    state: OnboardingUiState,
    productName: String,
    onUpdate: ((StudentOnboardingDraft) -> StudentOnboardingDraft) -> Unit,
    onSubmit: () -> Unit,
    onSignOut: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The early return means a submitted profile can no longer be edited from this screen; only
    // the message and sign-out stay reachable.
    if (state.record.status == OnboardingStatus.SubmittedForReview) {
        ReviewPending(state.message, onSignOut, modifier)
        return
    }
    val draft = state.record.draft
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Spacer(Modifier.height(24.dp))
        Text("Build your coaching profile", style = MaterialTheme.typography.displaySmall)
        Text(
            "Your coach reviews this before assigning the first program. $productName does not provide medical advice.",
        )

        Section("About you") {
            // onUpdate receives a function instead of a finished draft, so each edit copies only
            // its own field onto whatever draft the caller applies it to.
            Field("Full name", draft.fullName) { value -> onUpdate { it.copy(fullName = value) } }
            Field("Preferred name", draft.preferredName) { value -> onUpdate { it.copy(preferredName = value) } }
            // Partial or invalid text such as "1990-05" fails LocalDate.parse and stores null
            // until a full ISO date like "1990-05-14" is typed. The box still shows the partial
            // text because Field keeps its own copy.
            Field("Date of birth · YYYY-MM-DD", draft.dateOfBirth?.toString().orEmpty()) { value ->
                onUpdate { it.copy(dateOfBirth = runCatching { LocalDate.parse(value) }.getOrNull()) }
            }
            // Text that is not a number, such as "180cm", stores null. "180" stores 180.0, which
            // is how the value reads back whenever the field's initial text is rebuilt from the
            // draft.
            Field("Height · cm", draft.heightCm?.toString().orEmpty()) { value ->
                onUpdate { it.copy(heightCm = value.toDoubleOrNull()) }
            }
            Field("Current weight · kg", draft.currentWeightKg?.toString().orEmpty()) { value ->
                onUpdate { it.copy(currentWeightKg = value.toDoubleOrNull()) }
            }
            ChoiceRow("Units", UnitPreference.entries, draft.unitPreference) { value ->
                onUpdate { it.copy(unitPreference = value) }
            }
        }

        Section("Training") {
            ChoiceRow("Experience", FitnessExperience.entries, draft.experience) { value ->
                onUpdate { it.copy(experience = value) }
            }
            Field("Primary goal", draft.primaryGoal) { value ->
                onUpdate { it.copy(primaryGoal = value) }
            }
            // joinToString separates items with ", ". csv reverses this: "legs, , arms,legs"
            // becomes [legs, arms].
            Field("Secondary goals · comma separated", draft.secondaryGoals.joinToString()) { value ->
                onUpdate { it.copy(secondaryGoals = value.csv()) }
            }
            ChoiceRow("Environment", TrainingEnvironment.entries, draft.environment) { value ->
                onUpdate { it.copy(environment = value) }
            }
            Field("Available equipment · comma separated", draft.equipment.joinToString()) { value ->
                onUpdate { it.copy(equipment = value.csv()) }
            }
            // Non-integers and numbers outside 1..7 are dropped, and duplicates collapse in the
            // set: "1, 3, 9, x, 3" yields {1, 3}. Sorting keeps the displayed order stable,
            // because a set has no guaranteed order.
            Field("Preferred days · 1 Monday … 7 Sunday", draft.preferredWorkoutDays.sorted().joinToString()) { value ->
                onUpdate { it.copy(preferredWorkoutDays = value.csv().mapNotNull(String::toIntOrNull).filter { it in 1..7 }.toSet()) }
            }
            // toIntOrNull accepts whole minutes only, so "45.5" stores null.
            Field("Preferred duration · minutes", draft.preferredDurationMinutes?.toString().orEmpty()) { value ->
                onUpdate { it.copy(preferredDurationMinutes = value.toIntOrNull()) }
            }
            Field("Target muscles · comma separated", draft.targetMuscles.joinToString()) { value ->
                onUpdate { it.copy(targetMuscles = value.csv()) }
            }
        }

        Section("Safety and optional baseline") {
            Field("Injuries or physical limitations", draft.injuriesOrLimitations, minLines = 2) { value ->
                onUpdate { it.copy(injuriesOrLimitations = value) }
            }
            Field("Painful or restricted movements", draft.painfulOrRestrictedMovements, minLines = 2) { value ->
                onUpdate { it.copy(painfulOrRestrictedMovements = value) }
            }
            Field("Optional starting measurements note", draft.bodyMeasurementsNote, minLines = 2) { value ->
                onUpdate { it.copy(bodyMeasurementsNote = value) }
            }
            Text("Starting progress photos are added later through the private media flow after explicit consent.")
        }

        Section("Preferences and consent") {
            Toggle("Workout and check-in notifications", draft.notificationsEnabled) { value ->
                onUpdate { it.copy(notificationsEnabled = value) }
            }
            Toggle("I agree to the privacy policy · required", draft.privacyConsent) { value ->
                onUpdate { it.copy(privacyConsent = value) }
            }
            Toggle("Allow private media storage · optional", draft.mediaStorageConsent) { value ->
                onUpdate { it.copy(mediaStorageConsent = value) }
            }
        }

        // Only a message starting with "Profile sent" is shown in the secondary color. Every other
        // message is shown in the error color.
        state.message?.let { message ->
            Text(
                message,
                color = if (message.startsWith("Profile sent")) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.error,
            )
        }
        // The saving flag changes only this label. It does not block editing.
        Text(
            if (state.saving) "Saving draft…" else "Draft saved on this device",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = .64f),
        )
        // The button is disabled only while submitting, which stops repeat taps. Required fields
        // such as privacy consent are not checked here before onSubmit runs.
        FormaPrimaryButton(
            "Send to coach for review",
            onSubmit,
            Modifier.fillMaxWidth(),
            enabled = !state.submitting,
        )
        TextButton(onSignOut, Modifier.align(Alignment.End)) { Text("Sign out") }
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * The same centered layout is used for every message; a null message simply omits that line.
 */
@Composable
private fun ReviewPending(message: String?, onSignOut: () -> Unit, modifier: Modifier) {
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        GlassPanel(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Coach review pending", style = MaterialTheme.typography.headlineMedium)
                Text("Your profile is safely submitted. Your coach must review it before assigning the first program.")
                message?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
                TextButton(onSignOut, Modifier.align(Alignment.End)) { Text("Sign out") }
            }
        }
    }
}

/**
 * The content lambda is placed inside the padded column below the title, so all its children share
 * the 12dp spacing.
 */
@Composable
private fun Section(title: String, content: @Composable () -> Unit) {
    GlassPanel(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            content()
        }
    }
}

@Composable
private fun Field(label: String, value: String, minLines: Int = 1, onValue: (String) -> Unit) {
    // remember has no key, so local takes value on first composition only. Later changes to value
    // from the state do not overwrite what the user typed. That lets partial input stay visible
    // even when the draft stored null for it.
    var local by remember { mutableStateOf(value) }
    // Each keystroke first updates the local text and then forwards the raw string, which the
    // caller's lambda parses.
    OutlinedTextField(
        value = local,
        onValueChange = {
            local = it
            onValue(it)
        },
        label = { Text(label) },
        modifier = Modifier.fillMaxWidth(),
        minLines = minLines,
    )
}

/**
 * A null selection leaves every chip unselected. Chips show each enum constant's name exactly as
 * declared.
 */
@Composable
private fun <T : Enum<T>> ChoiceRow(
    label: String,
    values: List<T>,
    selected: T?,
    onSelected: (T) -> Unit,
) {
    Text(label, style = MaterialTheme.typography.labelLarge)
    // Horizontal scrolling lets a long option list run off the side instead of squeezing the
    // chips.
    Row(
        Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        values.forEach { option ->
            FilterChip(
                selected = option == selected,
                onClick = { onSelected(option) },
                label = { Text(option.name) },
            )
        }
    }
}

/**
 * Only the checkbox reacts to taps; the weighted label just fills the rest of the row.
 */
@Composable
private fun Toggle(label: String, checked: Boolean, onChecked: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, onCheckedChange = onChecked)
        Text(label, Modifier.weight(1f))
    }
}

/**
 * Splits on commas, trims each piece, drops blanks and removes duplicates while keeping first-seen
 * order. An empty string gives an empty list.
 */
private fun String.csv(): List<String> =
    split(',').map { it.trim() }.filter { it.isNotEmpty() }.distinct()
