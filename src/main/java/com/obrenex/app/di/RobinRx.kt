package com.obrenex.app.di

/**
 * Exercise row shaped like SeedRx but without an equipment field.
 */
private data class RobinRx(
    val catalogId: String,
    val name: String,
    val primaryMuscle: String,
    val sets: Int,
    val target: String,
    val rest: Int,
    val notes: String?,
)
