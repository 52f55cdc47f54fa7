/*
 * Experience levels, declared from least to most experienced.
 */
package com.obrenex.domain.identity

enum class FitnessExperience { Beginner, Intermediate, Advanced }
