/*
 * Exposes the chat view model's clearError as a no-argument callback.
 */
package com.obrenex.app

import com.obrenex.feature.messaging.ChatViewModel

internal class ClearChatErrorRef(
    private val viewModel: ChatViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.clearError()
}
