/*
 * Names three program states: draft, published and archived.
 */
package com.obrenex.domain.program

enum class ProgramStatus { Draft, Published, Archived }
