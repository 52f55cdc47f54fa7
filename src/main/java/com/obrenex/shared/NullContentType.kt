/*
 * Supplies a content-type function that maps every item to null.
 */
package com.obrenex.shared

// Default content type for the week list items: every item has none.
object NullContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
