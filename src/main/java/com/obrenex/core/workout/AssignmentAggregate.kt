/*
 * Bundles an assignment entity with a list of assignment exercise entities as one value.
 */
package com.obrenex.core.workout

data class AssignmentAggregate(
    val assignment: AssignmentEntity,
    val exercises: List<AssignmentExerciseEntity>,
)
