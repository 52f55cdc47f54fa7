package com.obrenex.app

import com.obrenex.feature.messaging.ChatViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds the chat view model so that clearError can be passed as a no-argument callback.
 */
private class ClearChatErrorRef(viewModel: ChatViewModel) :
    FunctionReferenceImpl(0, viewModel, ChatViewModel::class.java, "clearError", "clearError()V", 0),
    Function0<Unit> {
    override fun invoke() = (receiver as ChatViewModel).clearError()
}
