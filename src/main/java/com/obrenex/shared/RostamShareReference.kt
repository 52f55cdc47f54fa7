/*
 * Describes a shareable item by id, title and subtitle; the image defaults to null.
 */
package com.obrenex.shared

data class RostamShareReference(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUri: String? = null,
)
