/*
 * Exercises the coaching and messaging repositories through their view models, without UI. The
 * coaching test checks that models appear only after coach access is granted. It also covers model
 * search, private-note validation, check-in dates and a seeded workout review. The messaging test
 * has the student send an attachment to the coach, then switches the same repository to the
 * coach's account to read it. State flows are awaited with awaitUntil because the repositories
 * update asynchronously.
 */
package com.obrenex.core.coaching

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obrenex.app.di.CoachingModule
import com.obrenex.app.di.EnvironmentModule
import com.obrenex.app.di.ExerciseModule
import com.obrenex.app.di.MessagingModule
import com.obrenex.app.di.ProgramModule
import com.obrenex.core.exercise.BundledOnlyExerciseRemote
import com.obrenex.domain.messaging.MessageAttachmentDraft
import com.obrenex.domain.messaging.MessageAttachmentType
import com.obrenex.domain.messaging.MessagingResult
import com.obrenex.feature.messaging.ChatViewModel
import com.obrenex.feature.modelworkspace.ModelProfileViewModel
import com.obrenex.feature.modelworkspace.ModelsViewModel
import com.obrenex.feature.modelworkspace.WorkoutReviewViewModel
import com.obrenex.testing.awaitUntil
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoachingAndMessagingJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun coachWorkspaceModelsNotesCheckInsAndReviews() {
        // Builds the repository the app uses, with its database and seeded bootstrap.
        val repository = CoachingModule.coachingRepository(CoachingModule.coachingDatabase(context), EnvironmentModule.coachingBootstrap())
        runBlocking {
            // Without coach access, bootstrapping yields no models.
            repository.bootstrap()
            assertEquals(emptyList<Any>(), repository.models.first())
            repository.setCoachAccess(true)
            // Bootstrap runs twice after access is granted. The two-model assertion below then
            // also shows that repeating it adds no duplicates.
            repository.bootstrap()
            repository.bootstrap()
        }
        val models = ModelsViewModel(repository)
        // awaitUntil returns the first state that passes its predicate; here that is once both
        // seeded models are listed.
        assertEquals(setOf("Tania", "Robin"), models.state.awaitUntil { it.models.size == 2 }.models.map { it.displayName }.toSet())
        // The search term is not part of either display name, yet one model still matches, so
        // search reaches beyond names.
        models.search("consistency")
        assertEquals(listOf("Robin"), models.state.awaitUntil { it.models.size == 1 }.models.map { it.displayName })

        val profile = ModelProfileViewModel("student-model-tania", repository)
        assertEquals("Tania", profile.state.awaitUntil { it.profile != null }.profile!!.summary.displayName)
        // The note is three characters with its spaces yet still fails the 2–2,000 character rule,
        // so the surrounding spaces are not counted.
        profile.updateNote(" a ")
        profile.saveNote()
        assertEquals("Private notes must contain 2–2,000 characters.", profile.state.awaitUntil { it.message != null }.message)
        profile.updateNote("Watch the left knee on split squats.")
        profile.saveNote()
        val saved = profile.state.awaitUntil { it.message == "Private note saved" && it.notes.isNotEmpty() }
        assertEquals(listOf("Watch the left knee on split squats."), saved.notes.map { it.body })
        // A successful save empties the draft so the field is ready for the next note.
        assertEquals("", saved.noteDraft)
        // Yesterday is refused but today is accepted, so only dates before today count as past.
        profile.schedule(LocalDate.now().minusDays(1))
        assertEquals("Check-ins cannot be scheduled in the past.", profile.state.awaitUntil { it.message?.startsWith("Check-ins") == true }.message)
        profile.schedule(LocalDate.now())
        assertEquals("Check-in scheduled for ${LocalDate.now()}", profile.state.awaitUntil { it.message?.startsWith("Check-in scheduled") == true }.message)
        profile.clearMessage()

        // The review comes from seeded data, with a pain report and several logged sets.
        val review = WorkoutReviewViewModel("tania-lower-1", repository).state.awaitUntil { it.review != null }.review!!
        assertEquals("Lower Strength A", review.workoutName)
        assertEquals("Left knee · mild discomfort · final set only", review.painReport)
        assertTrue(review.sets.size >= 3)
        // RPE values for the goblet squat must come back in set order.
        assertEquals(listOf(7, 8, 8), review.sets.filter { it.exerciseName == "Goblet squat" }.map { it.rpe })
    }

    @Test
    fun coachAndStudentShareAConversationWithAttachments() {
        // Messaging, exercises and programs share one context. The exercise and program
        // repositories feed the chat's attachment pickers.
        val messaging = MessagingModule.messagingRepository(MessagingModule.messagingDatabase(context), EnvironmentModule.messagingBootstrap())
        val exercises = ExerciseModule.exerciseRepository(
            ExerciseModule.exerciseDatabase(context), ExerciseModule.exercisePreferences(context), BundledOnlyExerciseRemote(),
            ExerciseModule.bundledExerciseCatalog(context),
        )
        val programs = ProgramModule.programRepository(
            ProgramModule.programDatabase(context), EnvironmentModule.programPublisher(EnvironmentModule.demoAssignmentStore(context)), EnvironmentModule.programBootstrap(),
        )
        // Both refresh and bootstrap run first, so the chat state below has exercises and programs
        // to offer.
        runBlocking { exercises.refresh(); programs.bootstrap() }

        // Activating as the student surfaces exactly one seeded conversation, the one with the
        // coach.
        runBlocking { messaging.activate("model-tania", "Tania", null, coach = false) }
        val conversation = messaging.conversations.awaitUntil { it.isNotEmpty() }.single()
        assertEquals("coach-demo", conversation.peer.accountId)
        // Asking for a conversation with the coach returns the existing id instead of creating a
        // second one.
        assertEquals(MessagingResult.Success(conversation.id), runBlocking { messaging.ensureConversation("coach-demo") })

        val tania = ChatViewModel(conversation.id, "model-tania", messaging, exercises, programs)
        val chat = tania.state.awaitUntil { it.exercises.isNotEmpty() && it.programs.isNotEmpty() && it.peer != null }
        // The attachment points at the first exercise offered in the chat, by its name and id.
        val attachment = chat.exercises.first().let { MessageAttachmentDraft(MessageAttachmentType.Exercise, title = it.name, referenceId = it.id) }
        // With no text and no attachment, the send is refused with a message.
        tania.send()
        assertEquals("Write a message or add an attachment.", tania.state.awaitUntil { it.error != null }.error)
        tania.clearError()
        tania.state.awaitUntil { it.error == null }
        // Five attachments exceed the limit of four, so nothing is sent.
        tania.send("Too many", List(5) { attachment })
        assertEquals("Send up to four attachments at once.", tania.state.awaitUntil { it.error != null }.error)
        tania.send("Is this one right for my knee?", listOf(attachment))
        // Exactly one message and no error confirms that only the valid send went through.
        val sent = tania.state.awaitUntil { it.messages.size == 1 && it.error == null }.messages.single()
        assertTrue(tania.isMine(sent))

        // Switching the same repository to the coach's account shows three conversations, with
        // this one unread once.
        runBlocking { messaging.activate("coach-demo", "Demo Coach", null, coach = true) }
        val inbox = messaging.conversations.awaitUntil { list -> list.any { it.id == conversation.id && it.unreadCount == 1 } }
        assertEquals(3, inbox.size)
        assertEquals("Is this one right for my knee?", inbox.single { it.id == conversation.id }.lastPreview)
        val coach = ChatViewModel(conversation.id, "coach-demo", messaging, exercises, programs)
        val read = coach.state.awaitUntil { it.messages.size == 1 }.messages.single()
        assertFalse(coach.isMine(read))
        assertEquals(attachment.title, read.attachments.single().title)
        assertEquals(0, messaging.conversations.awaitUntil { list -> list.single { it.id == conversation.id }.unreadCount == 0 }.single { it.id == conversation.id }.unreadCount)
    }
}
