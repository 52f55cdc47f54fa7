/*
 * Three status values a program can take: Draft, Published or Archived.
 */
package com.obrenex.shared

enum class RostamProgramStatus { Draft, Published, Archived }
