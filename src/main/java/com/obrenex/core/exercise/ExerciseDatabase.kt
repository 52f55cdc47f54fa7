/*
 * Room database whose single abstract accessor supplies the exercise DAO.
 */
package com.obrenex.core.exercise

import androidx.room.RoomDatabase

abstract class ExerciseDatabase : RoomDatabase() {
    abstract fun exerciseDao(): ExerciseDao
}
