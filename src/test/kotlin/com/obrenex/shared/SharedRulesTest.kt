/*
 * Exercises shared app rules through their pure state functions: sign-in validation and its
 * reducer, the workout input sanitizers, role-based navigation roots, and the program editor's
 * grouping. Each reducer or navigation call returns a new state, so the tests chain calls and
 * check the states in between.
 */
package com.obrenex.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SharedRulesTest {
    @Test
    fun signInValidationNeedsBothFields() {
        val message = "Enter your email or username and password."
        // A password of only a space counts as missing, so the same message is expected as for an
        // empty email.
        assertEquals(message, RostamSignInState(email = "tania", password = " ").validationMessage())
        assertEquals(message, RostamSignInState(email = "", password = "tania12").validationMessage())
        assertNull(RostamSignInState(email = "tania", password = "tania12").validationMessage())
    }

    @Test
    fun signInReducerTracksBusyErrorsAndTheAccountForm() {
        val failed = RostamSignInState()
            .reduce(RostamSignInEvent.Started)
            .also { assertTrue(it.busy) }
            .reduce(RostamSignInEvent.Failed("Wrong password"))
        assertFalse(failed.busy)
        assertEquals("Wrong password", failed.message)
        // Typing clears the error and a pending reset notice.
        val typed = failed.copy(resetSent = true).reduce(RostamSignInEvent.EmailChanged("robin"))
        assertNull(typed.message)
        assertFalse(typed.resetSent)

        val adding = typed.reduce(RostamSignInEvent.AddAccount)
        assertTrue(adding.showCredentialForm)
        assertFalse(adding.reduce(RostamSignInEvent.ShowAccounts).showCredentialForm)

        val account = RostamSavedAccount("u1", "tania@demo.example", "Tania", "Student", null)
        // AccountsChanged replaces the saved account list with the one given.
        assertEquals(listOf(account), adding.reduce(RostamSignInEvent.AccountsChanged(listOf(account))).savedAccounts)
        assertTrue(adding.reduce(RostamSignInEvent.Finished(resetSent = true)).resetSent)
    }

    @Test
    fun workoutInputSanitizers() {
        assertEquals("62.5", sanitizeWorkoutWeight("62.5kg"))
        // Digits are kept and everything else is dropped, so "1.2 reps" becomes "12" rather than a
        // decimal.
        assertEquals("12", sanitizeWorkoutReps("1.2 reps"))
        // A lone minus sign has no digits, so an empty string is expected.
        assertEquals("", sanitizeWorkoutReps("-"))
    }

    @Test
    fun navigationRootsSelectOpenAndBack() {
        assertEquals(
            listOf(RostamRootRoute.Today, RostamRootRoute.Program, RostamRootRoute.Progress, RostamRootRoute.Coach, RostamRootRoute.Profile),
            rootsFor(RostamRole.Student),
        )
        assertEquals(
            listOf(RostamRootRoute.Overview, RostamRootRoute.Models, RostamRootRoute.Programs, RostamRootRoute.Exercises, RostamRootRoute.Inbox),
            rootsFor(RostamRole.Coach),
        )
        // Opening a detail route keeps the current root, which is the coach's first root,
        // Overview.
        val opened = RostamNavigationState(role = RostamRole.Coach).open("model/tania")
        assertEquals(RostamRootRoute.Overview, opened.root)
        assertEquals("model/tania", opened.detailRoute)
        // Opening a blank route leaves no detail route, even though "model/tania" was open.
        assertNull(opened.open(" ").detailRoute)
        assertNull(opened.back().detailRoute)
        val selected = opened.select(RostamRootRoute.Inbox)
        assertEquals(RostamRootRoute.Inbox, selected.root)
        assertNull(selected.detailRoute)
        // Today is a student root, so a coach-state select on it must throw
        // IllegalArgumentException.
        val refused = runCatching { selected.select(RostamRootRoute.Today) }.exceptionOrNull()
        assertTrue(refused is IllegalArgumentException)
        // Switching role moves the root to the new role's first root.
        assertEquals(RostamRootRoute.Today, selected.switchRole(RostamRole.Student).root)
    }

    @Test
    fun groupingAnExerciseDissolvesTheGroupItPullsAMemberFrom() {
        // The group type is set only when a group id is given; other fields are fixed test values.
        fun exercise(id: String, groupId: String?) = RostamCoachProgramExercise(
            id, id, id, "Chest", RostamWorkoutSection.Strength, 3, "10", null, 60, null, null, null, null, true, true,
            groupId, groupId?.let { RostamExerciseGroupType.Superset },
        )
        // Exercise "a" is ungrouped, while "b" and "c" form the two-member group "g".
        val section = RostamProgramSectionNode("s", RostamWorkoutSection.Strength, listOf(exercise("a", null), exercise("b", "g"), exercise("c", "g")))
        val day = RostamProgramDay("d", "Workout 1", 1, "Mon", listOf(section))
        val program = RostamCoachProgram("p", "Block", "", "", "", 4, "Workout 1", RostamProgramStatus.Draft, 1, "", "", listOf(RostamProgramWeek("w", "Week 1", listOf(day))), 3)
        // Grouping "a" pulls a member out of "g", which leaves "c" alone; the test expects "c" to
        // lose its group id and the program to still pass Validate.
        val grouped = RostamProgramEditorState(program)
            .reduce(RostamProgramEditorEvent.ExerciseGroupChanged("a", RostamExerciseGroupType.Superset))
            .reduce(RostamProgramEditorEvent.Validate)
        assertNull(grouped.program!!.weeks.single().days.single().sections.single().exercises.single { it.id == "c" }.groupId)
        assertTrue(grouped.validation!!.valid)
    }
}
