package com.obrenex.app

import androidx.navigation.NavHostController
import com.obrenex.domain.messaging.MessagingRepository
import com.obrenex.domain.messaging.MessagingResult

/**
 * Ensures the conversation with [peerId] exists and opens it.
 * Failures are ignored.
 */
internal suspend fun openChatWithPeer(
    repository: MessagingRepository,
    peerId: String,
    navController: NavHostController,
) {
    // This suspends, so it needs a coroutine. Navigation happens only on success, and a failure
    // leaves the screen unchanged.
    when (val result = repository.ensureConversation(peerId)) {
        is MessagingResult.Success -> navController.navigate("chat/" + result.value)
        is MessagingResult.Failure -> Unit
    }
}
