package com.obrenex.shared

/** Maps a lazy list index to the content type of the program at that position. */
class RostamProgramListItemContentType(
    private val contentType: (RostamCoachProgramSummary) -> Any?,
    private val items: List<RostamCoachProgramSummary>,
) : (Int) -> Any? {
    /**
     * A null result is allowed and groups the row with other rows of null type.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
