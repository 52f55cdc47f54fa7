package com.obrenex.feature.modelworkspace

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obrenex.domain.coaching.ModelSummary
import com.obrenex.shared.RostamModelAccountStatus
import com.obrenex.shared.RostamModelSummary
import com.obrenex.shared.RostamModelsScreen
import com.obrenex.shared.RostamModelsState

/** The shared card model of a coached model; the status maps by name. */
fun ModelSummary.toShared() = RostamModelSummary(
    membershipId = membershipId,
    displayName = displayName,
    email = email,
    profileImageUri = profileImageUri,
    status = RostamModelAccountStatus.valueOf(status.name),
    primaryGoal = primaryGoal,
    adherencePercent = adherencePercent,
    completedWorkouts = completedWorkouts,
    missedWorkouts = missedWorkouts,
    currentStreak = currentStreak,
    alert = alert,
    assignedProgram = assignedProgram,
)

/** The coach's model list with search, over the shared models screen. */
@Composable
fun ModelsScreen(state: ModelsState, onSearch: (String) -> Unit, onOpen: (String) -> Unit, modifier: Modifier = Modifier) {
    RostamModelsScreen(
        RostamModelsState(state.loading, state.query, state.models.map { it.toShared() }),
        onSearch,
        onOpen,
        ComposableSingletonsModelWorkspaceScreensKt.`lambda$440972374`,
        modifier,
    )
}
