/*
 * Renders the coaching-profile onboarding form, or a review-pending panel once the profile has
 * been submitted. Every edit copies the current draft with one property changed and hands that
 * copy to onUpdate, so the caller owns the draft and must feed the updated state back in.
 * Comma-separated text becomes distinct trimmed lists, numeric text that fails to parse becomes
 * null, and workout days are kept only within 1..7. Submitting and signing out are passed straight
 * to the caller's callbacks, and the saving, submitting and message values in state only change
 * what is displayed.
 */
package com.obrenex.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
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

@Composable
fun RostamOnboardingScreen(
    state: RostamOnboardingState,
    productName: String,
    onUpdate: (RostamOnboardingDraft) -> Unit,
    onSubmit: () -> Unit,
    onSignOut: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Once submitted, the form is never composed, so no field can edit the draft from this screen.
    if (state.status == RostamOnboardingStatus.SubmittedForReview) {
        ReviewPending(state.message, onSignOut, modifier)
        return
    }
    val draft = state.draft
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Spacer(Modifier.height(24.dp))
        Text("Build your coaching profile", style = MaterialTheme.typography.displaySmall)
        Text(
            "Your coach reviews this before assigning the first program. $productName does not provide medical advice.",
        )

        OnboardingSection("About you") {
            // Each lambda copies the draft captured at this composition, so a second edit only
            // builds on the first if onUpdate leads to a recomposition with the new state.
            OnboardingField("Full name", draft.fullName) { onUpdate(draft.copy(fullName = it)) }
            OnboardingField("Preferred name", draft.preferredName) { onUpdate(draft.copy(preferredName = it)) }
            OnboardingField("Date of birth · YYYY-MM-DD", draft.dateOfBirth) { onUpdate(draft.copy(dateOfBirth = it)) }
            // The draft stores a parsed Double, so "180" becomes 180.0 and "18a" becomes null,
            // while the field keeps showing exactly what was typed.
            OnboardingField("Height · cm", draft.heightCm?.toString() ?: "") {
                onUpdate(draft.copy(heightCm = it.toDoubleOrNull()))
            }
            OnboardingField("Current weight · kg", draft.currentWeightKg?.toString() ?: "") {
                onUpdate(draft.copy(currentWeightKg = it.toDoubleOrNull()))
            }
            ChoiceRow("Units", RostamUnitPreference.entries, draft.unitPreference) {
                onUpdate(draft.copy(unitPreference = it))
            }
        }

        OnboardingSection("Training") {
            ChoiceRow("Experience", RostamFitnessExperience.entries, draft.experience) {
                onUpdate(draft.copy(experience = it))
            }
            OnboardingField("Primary goal", draft.primaryGoal) { onUpdate(draft.copy(primaryGoal = it)) }
            // Lists are shown joined with ", " and parsed back through csv, so typing "legs, ,
            // arms,legs" stores ["legs", "arms"].
            OnboardingField("Secondary goals · comma separated", draft.secondaryGoals.joinToString()) {
                onUpdate(draft.copy(secondaryGoals = it.csv()))
            }
            ChoiceRow("Environment", RostamTrainingEnvironment.entries, draft.environment) {
                onUpdate(draft.copy(environment = it))
            }
            OnboardingField("Available equipment · comma separated", draft.equipment.joinToString()) {
                onUpdate(draft.copy(equipment = it.csv()))
            }
            OnboardingField(
                "Preferred days · 1 Monday … 7 Sunday",
                draft.preferredWorkoutDays.sorted().joinToString(),
            ) {
                // Entries that are not integers or fall outside 1..7 are dropped and duplicates
                // merge in the Set, so "1, 3, 9, x, 3" stores {1, 3}, and the field is seeded with
                // the days in ascending order.
                onUpdate(draft.copy(preferredWorkoutDays = it.csv().mapNotNull(String::toIntOrNull).filter { it in 1..7 }.toSet()))
            }
            OnboardingField("Preferred duration · minutes", draft.preferredDurationMinutes?.toString() ?: "") {
                onUpdate(draft.copy(preferredDurationMinutes = it.toIntOrNull()))
            }
            OnboardingField("Target muscles · comma separated", draft.targetMuscles.joinToString()) {
                onUpdate(draft.copy(targetMuscles = it.csv()))
            }
        }

        OnboardingSection("Safety and optional baseline") {
            OnboardingField("Injuries or physical limitations", draft.injuriesOrLimitations, minLines = 2) {
                onUpdate(draft.copy(injuriesOrLimitations = it))
            }
            OnboardingField("Painful or restricted movements", draft.painfulOrRestrictedMovements, minLines = 2) {
                onUpdate(draft.copy(painfulOrRestrictedMovements = it))
            }
            OnboardingField("Optional starting measurements note", draft.bodyMeasurementsNote, minLines = 2) {
                onUpdate(draft.copy(bodyMeasurementsNote = it))
            }
            Text("Starting progress photos are added later through the private media flow after explicit consent.")
        }

        OnboardingSection("Preferences and consent") {
            OnboardingToggle("Workout and check-in notifications", draft.notificationsEnabled) {
                onUpdate(draft.copy(notificationsEnabled = it))
            }
            OnboardingToggle("I agree to the privacy policy · required", draft.privacyConsent) {
                onUpdate(draft.copy(privacyConsent = it))
            }
            OnboardingToggle("Allow private media storage · optional", draft.mediaStorageConsent) {
                onUpdate(draft.copy(mediaStorageConsent = it))
            }
        }

        // Colour is picked by prefix alone: a message starting with "Profile sent" uses the
        // secondary colour, and any other message is styled as an error.
        state.message?.let {
            Text(
                it,
                color = if (it.startsWith("Profile sent")) MaterialTheme.colorScheme.secondary
                else MaterialTheme.colorScheme.error,
            )
        }
        Text(
            if (state.saving) "Saving draft…" else "Draft saved on this device",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.64f),
        )
        // The only gate here is the submitting flag, which disables the button while a submission
        // is in progress.
        FormaPrimaryButton(
            "Send to coach for review",
            onSubmit,
            Modifier.fillMaxWidth(),
            enabled = !state.submitting,
        )
        TextButton(onSignOut, Modifier.align(Alignment.End)) {
            Text("Sign out")
        }
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Shown in place of the form after submission, with the optional message in the secondary colour
 * and sign-out still available.
 */
@Composable
private fun ReviewPending(message: String?, onSignOut: () -> Unit, modifier: Modifier) {
    Column(modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center) {
        GlassPanel(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Coach review pending", style = MaterialTheme.typography.headlineMedium)
                Text("Your profile is safely submitted. Your coach must review it before assigning the first program.")
                message?.let {
                    Text(it, color = MaterialTheme.colorScheme.secondary)
                }
                TextButton(onSignOut, Modifier.align(Alignment.End)) {
                    Text("Sign out")
                }
            }
        }
    }
}

/**
 * Wraps a titled group of controls in a full-width panel, placing the title above the caller's
 * content with 12dp spacing.
 */
@Composable
private fun OnboardingSection(title: String, content: @Composable () -> Unit) {
    GlassPanel(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp), content = {
            Text(title, style = MaterialTheme.typography.titleLarge)
            content()
        })
    }
}

/**
 * Text field whose visible text is held locally and whose every keystroke is forwarded to onValue
 * unparsed.
 */
@Composable
private fun OnboardingField(
    label: String,
    value: String,
    minLines: Int = 1,
    onValue: (String) -> Unit,
) {
    // remember has no key, so the text is seeded from value only on first composition and
    // afterwards follows only the user's typing. This keeps a partial entry such as "18." on
    // screen even though the draft holds its parsed form, but a later change to value from state
    // does not replace the shown text.
    var text by remember { mutableStateOf(value) }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValue(it)
        },
        label = { Text(label) },
        minLines = minLines,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * One chip per enum constant, labelled with its name and highlighted when equal to selected. A
 * null selection highlights none, and clicking the chip that is already selected reports it again
 * rather than clearing it.
 */
@Composable
private fun <T : Enum<T>> ChoiceRow(
    label: String,
    values: List<T>,
    selected: T?,
    onSelected: (T) -> Unit,
) {
    Text(label, style = MaterialTheme.typography.labelLarge)
    // Horizontal scrolling lets long enum lists overflow the width instead of wrapping.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        values.forEach { value ->
            FilterChip(
                selected = selected == value,
                onClick = { onSelected(value) },
                label = { Text(value.name) },
            )
        }
    }
}

/**
 * Checkbox followed by a label that takes the remaining row width, with the new checked value
 * passed straight to onChecked.
 */
@Composable
private fun OnboardingToggle(label: String, checked: Boolean, onChecked: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, onChecked)
        Text(label, modifier = Modifier.weight(1f))
    }
}

/**
 * Splits on commas, trims each piece, drops empty pieces and keeps the first of any duplicates, so
 * " a,b ,,a " gives ["a", "b"] and an empty string gives an empty list.
 */
private fun String.csv(): List<String> = split(',').map(String::trim).filter(String::isNotEmpty).distinct()
