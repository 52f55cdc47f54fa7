/*
 * Maps one phase of a training program to a row in the phases table.
 */
package com.obrenex.core.program

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "phases")
data class PhaseEntity(
    @PrimaryKey val id: String,
    val programId: String,
    val name: String,
    val position: Int,
)
