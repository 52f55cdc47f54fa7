/*
 * Chooses the top-level screen from the session coordinator's destination flow and wires each
 * screen to its view model. Loading shows a spinner. Sign-in, invitation and onboarding each get a
 * view model from a factory and pass its state and handlers to a shared screen. A ready session
 * first prepares the repositories for the signed-in user, then hands everything to FormaApp.
 * Sign-out requests run on a coroutine tied to this composition and go back through the
 * coordinator, whose next destination recomposes this root.
 */
package com.obrenex.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.core.model.AppRole
import com.obrenex.domain.coaching.CoachingRepository
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.InvitationGateway
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.identity.OnboardingRepository
import com.obrenex.domain.identity.SessionDestination
import com.obrenex.domain.identity.UserId
import com.obrenex.domain.messaging.MessagingRepository
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.feature.auth.InvitationUiState
import com.obrenex.feature.auth.InvitationViewModel
import com.obrenex.feature.auth.SignInViewModel
import com.obrenex.feature.onboarding.OnboardingViewModel
import com.obrenex.feature.onboarding.toSharedState
import com.obrenex.feature.studenttoday.TodayRepository
import com.obrenex.shared.RostamInvitationPreview
import com.obrenex.shared.RostamInvitationState
import com.obrenex.shared.RostamInvitationScreen
import com.obrenex.shared.RostamOnboardingScreen
import com.obrenex.shared.RostamSignInScreen
import kotlinx.coroutines.launch

/**
 * Every repository and gateway comes in as a parameter, so all branches use the same instances,
 * and the ready branch passes those same instances on to FormaApp.
 */
@Composable
fun FormaRoot(
    coordinator: AppSessionCoordinator,
    authGateway: AuthGateway,
    invitationGateway: InvitationGateway,
    membershipStore: MembershipStore,
    onboardingRepository: OnboardingRepository,
    todayRepository: TodayRepository,
    workoutRepository: WorkoutRepository,
    exerciseRepository: ExerciseRepository,
    programRepository: ProgramRepository,
    coachingRepository: CoachingRepository,
    messagingRepository: MessagingRepository,
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, then
    // resumes and shows the coordinator's latest destination.
    val destination by coordinator.destination.collectAsStateWithLifecycle()
    // Coroutines launched from this scope are cancelled when FormaRoot leaves composition, so a
    // sign-out started here does not outlive the root.
    val scope = rememberCoroutineScope()
    // The delegated destination cannot be smart cast, so binding it to current lets the
    // Onboarding, Ready and Blocked branches read their own data.
    when (val current = destination) {
        SessionDestination.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        SessionDestination.SignIn -> {
            // The view model is stored in the nearest ViewModelStoreOwner, so recomposition reuses
            // it; the factory is only used when it is first created.
            val viewModel = androidx.lifecycle.viewmodel.compose.viewModel<SignInViewModel>(
                factory = SignInViewModel.factory(authGateway),
            )
            val state by viewModel.state.collectAsStateWithLifecycle()
            RostamSignInScreen(
                state,
                stringResource(R.string.app_name),
                stringResource(R.string.app_positioning),
                viewModel::setEmail,
                viewModel::setPassword,
                viewModel::signIn,
                viewModel::signInWithGoogle,
                viewModel::resetPassword,
                { viewModel.resumeAccount(UserId(it)) },
                viewModel::addAnotherAccount,
                viewModel::showSavedAccounts,
                Modifier,
                ComposableSingletonsFormaRootKt.brandMark,
                ComposableSingletonsFormaRootKt.savedAccountAvatar,
            )
        }
        SessionDestination.Invitation -> {
            val viewModel = androidx.lifecycle.viewmodel.compose.viewModel<InvitationViewModel>(
                factory = InvitationViewModel.factory(invitationGateway, membershipStore),
            )
            val state by viewModel.state.collectAsStateWithLifecycle()
            RostamInvitationScreen(
                state.toSharedState(),
                viewModel::setCode,
                viewModel::preview,
                viewModel::redeem,
                { scope.launch { coordinator.signOut() } },
            )
        }
        is SessionDestination.Onboarding -> {
            val viewModel = androidx.lifecycle.viewmodel.compose.viewModel<OnboardingViewModel>(
                factory = OnboardingViewModel.factory(onboardingRepository),
            )
            val state by viewModel.state.collectAsStateWithLifecycle()
            RostamOnboardingScreen(
                state.toSharedState(),
                stringResource(R.string.app_name),
                viewModel::update,
                viewModel::submit,
                { scope.launch { coordinator.signOut() } },
            )
        }
        is SessionDestination.Ready -> {
            // Keyed on the user id, so this setup runs once per signed-in user and is cancelled
            // and restarted when the id changes. A role change for the same id does not rerun it.
            LaunchedEffect(current.user.id) {
                // Any role other than Student is treated as coach access, here and in the calls
                // below. The calls run one after another in this order inside the effect.
                coachingRepository.setCoachAccess(current.role != AppRole.Student)
                coachingRepository.bootstrap()
                exerciseRepository.setAccountScope(current.user.id.value, current.role != AppRole.Student)
                exerciseRepository.refresh()
                programRepository.bootstrap()
                workoutRepository.refresh()
                messagingRepository.activate(
                    current.user.id.value,
                    current.user.displayName ?: current.user.email,
                    current.user.profileImageUri,
                    current.role != AppRole.Student,
                )
            }
            FormaApp(
                role = current.role,
                currentUser = current.user,
                authGateway = authGateway,
                todayRepository = todayRepository,
                workoutRepository = workoutRepository,
                exerciseRepository = exerciseRepository,
                programRepository = programRepository,
                coachingRepository = coachingRepository,
                messagingRepository = messagingRepository,
                onSignOut = { scope.launch { coordinator.signOut() } },
                onSignOutAll = { scope.launch { coordinator.signOutAll() } },
            )
        }
        is SessionDestination.Blocked -> BlockedIdentity(current.message)
    }
}

/**
 * Converts the invitation view model state into the shared screen's state. The preview stays null
 * until one exists. The role is shown by its enum name, so a role constant named Student would
 * appear as "Student".
 */
private fun InvitationUiState.toSharedState() = RostamInvitationState(
    code = code,
    busy = busy,
    preview = preview?.let { preview ->
        RostamInvitationPreview(
            organizationName = preview.organizationName,
            roleLabel = preview.role.name,
            expiresAtLabel = preview.expiresAtLabel,
        )
    },
    message = message,
)

@Composable
private fun BlockedIdentity(message: String) {
    // The heading is fixed text, and the message shown below it comes from the Blocked
    // destination.
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        GlassPanel {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Coaching service unavailable", style = MaterialTheme.typography.headlineMedium)
                Text(message)
            }
        }
    }
}
