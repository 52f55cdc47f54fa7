/*
 * Immutable list-screen state that defaults to no program drafts.
 */
package com.obrenex.feature.programbuilder

import com.obrenex.domain.program.ProgramDraft

data class ProgramListState(val programs: List<ProgramDraft> = emptyList())
