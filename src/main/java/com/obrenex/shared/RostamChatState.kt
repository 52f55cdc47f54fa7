/*
 * Immutable snapshot of a conversation: peer details, messages, shareable exercise and program
 * references, and flags for sending, recording and voice playback.
 */
package com.obrenex.shared

data class RostamChatState(
  val peerName: String = "Conversation",
  val peerImageUri: String? = null,
  val messages: List<RostamChatMessage> = emptyList(),
  val exercises: List<RostamShareReference> = emptyList(),
  val programs: List<RostamShareReference> = emptyList(),
  val sending: Boolean = false,
  val recording: Boolean = false,
  val playingVoiceId: String? = null,
  val error: String? = null
)
