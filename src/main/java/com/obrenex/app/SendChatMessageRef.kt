package com.obrenex.app

import com.obrenex.domain.messaging.MessageAttachmentDraft
import com.obrenex.feature.messaging.ChatViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * The three arguments are forwarded in order, and the Job returned by send is dropped.
 */
private class SendChatMessageRef(viewModel: ChatViewModel) :
    AdaptedFunctionReference(3, viewModel, ChatViewModel::class.java, "send", "send(Ljava/lang/String;Ljava/util/List;Lkotlin/jvm/functions/Function0;)Lkotlinx/coroutines/Job;", 8),
    Function3<String, List<MessageAttachmentDraft>, Function0<Unit>, Unit> {
    /**
     * The caller's list and callback pass through unchanged, so send decides what happens when the
     * list is empty.
     */
    override fun invoke(
        p1: String,
        p2: List<MessageAttachmentDraft>,
        p3: Function0<Unit>,
    ) {
        (receiver as ChatViewModel).send(p1, p2, p3)
    }
}
