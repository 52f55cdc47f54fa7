/*
 * Exposes the chat view model's send as a three-argument callback, passing the string, the
 * attachment draft list and the trailing () -> Unit through in order.
 */
package com.obrenex.app

import com.obrenex.domain.messaging.MessageAttachmentDraft
import com.obrenex.feature.messaging.ChatViewModel

internal class SendChatMessageRef(
    private val viewModel: ChatViewModel,
) : (String, List<MessageAttachmentDraft>, () -> Unit) -> Unit {
    override fun invoke(
        p1: String,
        p2: List<MessageAttachmentDraft>,
        p3: () -> Unit,
    ) {
        viewModel.send(p1, p2, p3)
    }
}
