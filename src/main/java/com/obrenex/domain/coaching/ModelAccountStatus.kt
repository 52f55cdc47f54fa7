/*
 * Enumerates three account states: Active, NeedsReview and Paused.
 */
package com.obrenex.domain.coaching

enum class ModelAccountStatus { Active, NeedsReview, Paused }
