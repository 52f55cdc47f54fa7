/*
 * Hosts the app's single Compose screen: Hilt injects the session coordinator and the domain
 * repositories, and onCreate passes them all into FormaRoot inside the theme and backdrop. Invite
 * deep links arriving at launch or while the activity is already running are filtered the same
 * way, and their token is handed to the coordinator on a coroutine.
 */
package com.obrenex.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.obrenex.core.designsystem.FormaBackdrop
import com.obrenex.core.designsystem.FormaTheme
import com.obrenex.domain.coaching.CoachingRepository
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.InvitationGateway
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.identity.OnboardingRepository
import com.obrenex.domain.messaging.MessagingRepository
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.feature.studenttoday.TodayRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Hilt fills these fields during super.onCreate, so none of them may be read before that call.
     */
    @Inject lateinit var sessionCoordinator: AppSessionCoordinator
    @Inject lateinit var authGateway: AuthGateway
    @Inject lateinit var invitationGateway: InvitationGateway
    @Inject lateinit var membershipStore: MembershipStore
    @Inject lateinit var onboardingRepository: OnboardingRepository
    @Inject lateinit var todayRepository: TodayRepository
    @Inject lateinit var workoutRepository: WorkoutRepository
    @Inject lateinit var exerciseRepository: ExerciseRepository
    @Inject lateinit var programRepository: ProgramRepository
    @Inject lateinit var coachingRepository: CoachingRepository
    @Inject lateinit var messagingRepository: MessagingRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handles an invite link carried by the launching intent; links that arrive later come
        // through onNewIntent instead.
        stageInvitation(intent)
        enableEdgeToEdge()
        setContent {
            FormaTheme {
                FormaBackdrop(Modifier.fillMaxSize()) {
                    FormaRoot(
                        coordinator = sessionCoordinator,
                        authGateway = authGateway,
                        invitationGateway = invitationGateway,
                        membershipStore = membershipStore,
                        onboardingRepository = onboardingRepository,
                        todayRepository = todayRepository,
                        workoutRepository = workoutRepository,
                        exerciseRepository = exerciseRepository,
                        programRepository = programRepository,
                        coachingRepository = coachingRepository,
                        messagingRepository = messagingRepository,
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent see this link rather than the
        // one the activity was launched with.
        setIntent(intent)
        stageInvitation(intent)
    }

    // Picks the invitation token out of an invite deep link and hands it to the session coordinator.
    private fun stageInvitation(intent: Intent?) {
        val uri = intent?.data?.takeIf {
            it.scheme in setOf("rostam", "forma") && it.host == "invite"
        } ?: return
        val token = uri.getQueryParameter("code") ?: uri.lastPathSegment ?: return
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed before staging finishes.
        lifecycleScope.launch { sessionCoordinator.stageInvitation(token) }
    }
}
