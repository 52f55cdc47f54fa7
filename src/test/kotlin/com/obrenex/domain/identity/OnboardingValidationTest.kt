/*
 * Checks that submission validation accepts a complete student onboarding draft, and that a
 * failing draft lists each missing field by its label. Each case copies the one complete draft and
 * changes only the fields under test, so those changes alone decide the result.
 */
package com.obrenex.domain.identity

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OnboardingValidationTest {
    private val complete = StudentOnboardingDraft(
        fullName = "Tania Reyes",
        preferredName = "Tania",
        dateOfBirth = LocalDate.of(1996, 4, 2),
        heightCm = 168.0,
        currentWeightKg = 61.5,
        experience = FitnessExperience.entries.first(),
        primaryGoal = "Strength",
        environment = TrainingEnvironment.entries.first(),
        preferredWorkoutDays = setOf(1, 3, 5),
        preferredDurationMinutes = 45,
        privacyConsent = true,
    )

    @Test
    fun completeDraftPasses() {
        val result = complete.validateForSubmission()
        assertTrue(result.valid)
        assertEquals(emptyList<String>(), result.missing)
    }

    @Test
    fun blankNameAndTooShortDurationAreBothListed() {
        // A name of only a space counts as blank, and 9 minutes is too short, so both labels are
        // expected in this order.
        val result = complete.copy(fullName = " ", preferredDurationMinutes = 9).validateForSubmission()
        assertEquals(false, result.valid)
        assertEquals(listOf("Full name", "Workout duration"), result.missing)
    }
}
