/*
 * Holds a section's id, day id, type string and position.
 */
package com.obrenex.core.program

data class SectionEntity(val id: String, val dayId: String, val type: String, val position: Int)
