/*
 * Maps numeric exchange segment codes to enum values, with NONE for any code not listed.
 */
package unnamed

/**
 * The constructor's code is not kept as a property, so fromCode matches the numbers in its own
 * when table.
 */
enum class ExchangeSegment(code: Int) {
    NONE(0),
    NSECM(1),
    NSEFO(2),
    NSECD(3),
    NSECOMMODITY(4),
    BSECM(11),
    BSEFO(12),
    BSECD(13),
    NCDEX(21),
    MSEICM(41),
    MSEIFO(42),
    MSEICD(43),
    MCXFO(51),
    ALL(52);

    companion object {

        /**
         * Gets the ExchangeSegment type for the given ExchangeSegment value.
         *
         *
         * @param type the ExchangeSegment type value
         * @return the ExchangeSegment type
         */
        fun fromCode(type: Int): ExchangeSegment {
            // Unknown codes and 0 both reach the else branch and give NONE; for example 12 gives
            // BSEFO and 5 gives NONE.
            return when (type) {
                1 -> NSECM
                2 -> NSEFO
                3 -> NSECD
                4 -> NSECOMMODITY
                11 -> BSECM
                12 -> BSEFO
                13 -> BSECD
                21 -> NCDEX
                41 -> MSEICM
                42 -> MSEIFO
                43 -> MSEICD
                51 -> MCXFO
                52 -> ALL
                else -> NONE
            }
        }

        fun fromShortCode(code: Short): ExchangeSegment {

            // Widens the Short to Int, so fromShortCode(51) gives MCXFO just as fromCode(51) does.
            val type = code.toInt()

            return fromCode(type)
        }
    }
}
