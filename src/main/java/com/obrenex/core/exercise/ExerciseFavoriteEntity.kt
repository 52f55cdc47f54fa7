/*
 * Room row that marks an exercise as a favorite for an account; the composite key allows each pair
 * only once.
 */
package com.obrenex.core.exercise

import androidx.room.Entity

@Entity(tableName = "exercise_favorite", primaryKeys = ["accountId", "exerciseId"])
data class ExerciseFavoriteEntity(
    val accountId: String,
    val exerciseId: String,
)
