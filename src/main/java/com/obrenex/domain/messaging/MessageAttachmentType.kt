/*
 * Lists the four kinds of content a message attachment can carry.
 */
package com.obrenex.domain.messaging

enum class MessageAttachmentType {
    Image,
    Voice,
    Exercise,
    Program,
}
