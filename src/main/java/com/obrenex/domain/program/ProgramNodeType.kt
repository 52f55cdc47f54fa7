/*
 * Names the four node kinds that the repository's node operations take as a type argument.
 */
package com.obrenex.domain.program

enum class ProgramNodeType { Phase, Week, Day, Section }
