/*
 * Turns the sign-in state, the active membership and the onboarding record into one navigation
 * destination, and keeps workout data pointed at the current membership. A single background scope
 * runs both the membership collector and the eagerly shared destination flow. The sign-out calls
 * clear the active membership only after the gateway reports success, so the destination and
 * workout scope then move on through those same flows.
 */
package com.obrenex.app

import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.AuthState
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.InvitationToken
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.identity.OnboardingRepository
import com.obrenex.domain.identity.OnboardingStatus
import com.obrenex.domain.identity.SessionDestination
import com.obrenex.domain.workout.WorkoutRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@Singleton
class AppSessionCoordinator @Inject constructor(
    private val authGateway: AuthGateway,
    private val membershipStore: MembershipStore,
    onboardingRepository: OnboardingRepository,
    workoutRepository: WorkoutRepository,
) {
    /**
     * SupervisorJob stops a failure in one coroutine from cancelling the other coroutine or the
     * shared destination flow.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        // Keep the workout data scoped to the currently active membership.
        scope.launch {
            // distinctUntilChanged means activateScope runs only when the membership id changes,
            // including the change to null after a sign-out.
            membershipStore.activeMembership
                .map { membership -> membership?.membershipId }
                .distinctUntilChanged()
                .collect(workoutRepository::activateScope)
        }
    }

    /**
     * Eagerly with Loading gives the flow a value before any collector arrives and before all
     * three sources have emitted.
     */
    val destination: StateFlow<SessionDestination> = combine(
        authGateway.authState,
        membershipStore.activeMembership,
        onboardingRepository.record,
    ) { state, membership, onboarding ->
        when (state) {
            AuthState.Restoring -> SessionDestination.Loading
            AuthState.SignedOut -> SessionDestination.SignIn
            is AuthState.Unavailable -> SessionDestination.Blocked(state.reason)
            is AuthState.SignedIn -> when {
                membership == null -> SessionDestination.Invitation
                // Non-student roles skip onboarding entirely, while a student whose record is not
                // Approved is sent to Onboarding.
                membership.role != AppRole.Student -> SessionDestination.Ready(membership.role, state.user)
                onboarding.status == OnboardingStatus.Approved -> SessionDestination.Ready(AppRole.Student, state.user)
                else -> SessionDestination.Onboarding(AppRole.Student)
            }
        }
    }.stateIn(scope, SharingStarted.Eagerly, SessionDestination.Loading)

    /**
     * If switchAccount fails, the membership stays set and the destination does not change.
     */
    suspend fun signOut(): IdentityResult<Unit> =
        authGateway.switchAccount().also { result ->
            if (result is IdentityResult.Success) membershipStore.setActiveMembership(null)
        }

    suspend fun signOutAll(): IdentityResult<Unit> =
        authGateway.signOutAllDevices().also { result ->
            if (result is IdentityResult.Success) membershipStore.setActiveMembership(null)
        }

    /**
     * The length check runs after trimming, so "  abc12 " becomes five characters and is dropped,
     * while " abc123 " is staged as "ABC123".
     */
    suspend fun stageInvitation(rawToken: String) {
        // Tokens shorter than six characters are ignored.
        rawToken.trim().takeIf { it.length >= 6 }?.let { token ->
            membershipStore.setPendingInvitation(InvitationToken(token.uppercase()))
        }
    }
}
