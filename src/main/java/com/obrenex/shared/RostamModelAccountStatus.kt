/*
 * Three fixed account states; reordering entries changes their ordinal values.
 */
package com.obrenex.shared

enum class RostamModelAccountStatus {
    Active,
    NeedsReview,
    Paused
}
