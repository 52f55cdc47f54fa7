/*
 * Bundles profiles and workout reviews; both lists default to empty.
 */
package com.obrenex.domain.coaching

data class CoachingBootstrap(val profiles: List<ModelProfile> = emptyList(), val reviews: List<WorkoutReview> = emptyList())
