/*
 * Fixed set of four attachment kinds used by both attachment and draft records.
 */
package com.obrenex.shared

enum class RostamMessageAttachmentType {
    Image,
    Voice,
    Exercise,
    Program
}
