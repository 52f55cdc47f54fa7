/*
 * Outcome of a single set: still pending, completed, or skipped.
 */
package com.obrenex.domain.workout

enum class SetStatus { Pending, Completed, Skipped }
