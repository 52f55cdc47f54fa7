package com.obrenex.feature.messaging

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.AttachFile
import androidx.compose.material3.AssistChip
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.domain.messaging.CoachingMessage
import com.obrenex.domain.messaging.ConversationSummary
import com.obrenex.domain.messaging.MessageAttachmentDraft
import com.obrenex.domain.messaging.MessageAttachmentType
import com.obrenex.shared.RostamConversationSummary
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val TimeFormat = DateTimeFormatter.ofPattern("HH:mm")

private fun timeLabel(millis: Long): String = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(TimeFormat)

/** The shared list model of a conversation, seen from the signed-in account. */
fun ConversationSummary.toShared() = RostamConversationSummary(
    id = id,
    peerName = peer.displayName,
    peerImageUri = peer.profileImageUri,
    lastPreview = lastPreview,
    lastTimeLabel = lastMessageAtMillis?.let(::timeLabel),
    unreadCount = unreadCount,
)

/** The account's conversations: peer, last message, its time and the unread count. */
@Composable
fun ConversationListScreen(
    title: String,
    conversations: List<RostamConversationSummary>,
    onOpen: (String) -> Unit,
    avatar: @Composable (RostamConversationSummary) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text(title, style = MaterialTheme.typography.displaySmall) }
        if (conversations.isEmpty()) item { Text("No conversations yet.") }
        items(conversations, key = { it.id }) { conversation ->
            GlassPanel(Modifier.fillMaxWidth().clickable { onOpen(conversation.id) }) {
                Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    avatar(conversation)
                    Column(Modifier.weight(1f)) {
                        Text(conversation.peerName, style = MaterialTheme.typography.titleLarge)
                        Text(conversation.lastPreview ?: "No messages yet", color = MaterialTheme.colorScheme.secondary, maxLines = 1)
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        conversation.lastTimeLabel?.let { Text(it, style = MaterialTheme.typography.labelMedium) }
                        if (conversation.unreadCount > 0) {
                            Text(
                                "${conversation.unreadCount} unread",
                                Modifier.background(MaterialTheme.colorScheme.primary, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 2.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One conversation: the thread (own messages right, the peer's left, attachments beneath), an
 * error line with Dismiss, and the composer with up to four exercise or program attachments.
 */
@Composable
fun ChatScreen(
    state: ChatState,
    isMine: (CoachingMessage) -> Boolean,
    onSend: (String, List<MessageAttachmentDraft>, () -> Unit) -> Unit,
    onClearError: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var body by remember { mutableStateOf("") }
    var attachments by remember { mutableStateOf(emptyList<MessageAttachmentDraft>()) }
    var picker by remember { mutableStateOf<MessageAttachmentType?>(null) }
    Column(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back") }
            Text(state.peer?.peer?.displayName ?: "Conversation", style = MaterialTheme.typography.headlineMedium)
        }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(state.messages, key = { it.id }) { message ->
                val mine = isMine(message)
                Box(Modifier.fillMaxWidth(), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
                    Column(
                        Modifier
                            .background(
                                if (mine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                                RoundedCornerShape(16.dp),
                            )
                            .padding(12.dp),
                    ) {
                        if (message.body.isNotBlank()) Text(message.body)
                        message.attachments.forEach { Text("${it.type.name} · ${it.title}", style = MaterialTheme.typography.labelLarge) }
                        Text(timeLabel(message.createdAtMillis), style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
        state.error?.let { error ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(error, Modifier.weight(1f), color = MaterialTheme.colorScheme.error)
                TextButton(onClick = onClearError) { Text("Dismiss") }
            }
        }
        if (attachments.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                attachments.forEach { draft ->
                    AssistChip(onClick = { attachments = attachments - draft }, label = { Text(draft.title, maxLines = 1) })
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box {
                IconButton(onClick = { picker = MessageAttachmentType.Image }, enabled = attachments.size < 4) {
                    Icon(Icons.Outlined.AttachFile, "Attach")
                }
                DropdownMenu(expanded = picker == MessageAttachmentType.Image, onDismissRequest = { picker = null }) {
                    DropdownMenuItem(text = { Text("Share an exercise") }, onClick = { picker = MessageAttachmentType.Exercise })
                    DropdownMenuItem(text = { Text("Share a program") }, onClick = { picker = MessageAttachmentType.Program })
                }
                DropdownMenu(expanded = picker == MessageAttachmentType.Exercise, onDismissRequest = { picker = null }) {
                    state.exercises.forEach { exercise ->
                        DropdownMenuItem(text = { Text(exercise.name) }, onClick = {
                            attachments = attachments + MessageAttachmentDraft(MessageAttachmentType.Exercise, title = exercise.name, subtitle = exercise.primaryMuscle, referenceId = exercise.id)
                            picker = null
                        })
                    }
                }
                DropdownMenu(expanded = picker == MessageAttachmentType.Program, onDismissRequest = { picker = null }) {
                    state.programs.forEach { program ->
                        DropdownMenuItem(text = { Text(program.name) }, onClick = {
                            attachments = attachments + MessageAttachmentDraft(MessageAttachmentType.Program, title = program.name, subtitle = program.goal, referenceId = program.id)
                            picker = null
                        })
                    }
                }
            }
            OutlinedTextField(body, { body = it }, Modifier.weight(1f), label = { Text("Message") })
            IconButton(onClick = { onSend(body, attachments) { body = ""; attachments = emptyList() } }, enabled = !state.sending) {
                Icon(Icons.AutoMirrored.Outlined.Send, "Send")
            }
        }
    }
}
