/*
 * Declares three difficulty levels in order: Beginner, Intermediate, then Advanced.
 */
package com.obrenex.domain.exercise

enum class ExerciseDifficulty { Beginner, Intermediate, Advanced }
