/*
 * Immutable snapshot of the model profile view. Its defaults describe the state before loading
 * finishes, with no profile, notes, draft or message.
 */
package com.obrenex.feature.modelworkspace

import com.obrenex.domain.coaching.ModelProfile
import com.obrenex.domain.coaching.PrivateCoachNote

data class ModelProfileState(
    val loading: Boolean = true,
    val profile: ModelProfile? = null,
    val notes: List<PrivateCoachNote> = emptyList(),
    val noteDraft: String = "",
    val message: String? = null,
)
