/*
 * Stateless: every segment other than 1 and 11 gives 0, and applying segmentCode twice to 1 or 11
 * returns the input.
 */
package unnamed

/**
 * The segment where InstrumentPresenter looks for an instrument's counterpart by ISIN: the other cash market,
 * NSECM (1) for BSECM (11) and BSECM for NSECM; other segments have none (0), so no counterpart is looked up.
 */
object SegmentConverter {
    fun segmentCode(segment: Int): Int = when (segment) {
        1 -> 11
        11 -> 1
        else -> 0
    }
}
