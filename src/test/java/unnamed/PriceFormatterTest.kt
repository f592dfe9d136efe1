/*
 * Pins PriceFormatter's outputs on fixed inputs: price rounding and parsing, expiry strings, day
 * counts, Indian digit grouping, and MTM on positions parsed by Gson.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.position.PositionList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules prices, expiries and exchange times are shown by. */
class PriceFormatterTest {
    @Test
    fun pricesExpiriesAndExchangeTimes() {
        // Commas are stripped before parsing, and 1234.5 gains a trailing zero at 2 places.
        assertEquals("1234.50", PriceFormatter.formatPrice("1,234.5", 2.0))
        assertEquals("0.0500", PriceFormatter.formatPrice("0.05", 4.0))
        // The text "null" formats as zero.
        assertEquals("0.00", PriceFormatter.formatPrice("null", 2.0))
        // At 0 places, −2.6 rounds to −3.
        assertEquals("-3", PriceFormatter.formatPrice("-2.6", 0.0))
        assertEquals("0", PriceFormatter.normalize(" "))
        assertEquals("27Mar2025", PriceFormatter.formatExpiry("2025-03-27T14:30:00"))
        assertNull(PriceFormatter.formatExpiry("soon"))
        // 24Mar to 27Mar counts 3 days; the time of day does not shift the count.
        assertEquals(3, PriceFormatter.daysBetween("24Mar2025", "2025-03-27T14:30:00"))
        assertEquals(315532800L + 60, PriceFormatter.formatExchangeTimeStamp("60", 1))
        assertEquals(11, PriceFormatter.getSegmentCode(1))
    }

    /** The market overview's index cards: Indian digit grouping (lakhs, crores). */
    @Test
    fun indianGrouping() {
        // The last three integer digits form one group and the rest go in pairs, giving 12,34,567,
        // while .891 rounds to .89.
        assertEquals("12,34,567.89", PriceFormatter.getFormatValueInIndian("1234567.891", 2.0))
        assertEquals("-1,23,45,678.0", PriceFormatter.getFormatValueInIndian("-12345678", 1.0))
        assertEquals("22,140.30", PriceFormatter.getFormatValueInIndian("22140.3", 2.0))
        assertEquals("999", PriceFormatter.getFormatValueInIndian("999.4", 0.0))
    }

    @Test
    fun positionMtm() {
        fun position(net: Int) = Gson().fromJson("""{"openBuyQuantity":"10","openSellQuantity":"4","buyAveragePrice":"100",
            "sellAveragePrice":"110","quantity":"$net","multiplier":"1"}""", PositionList::class.java)
        // Realized MTM is the 4 matched units × (110 − 100) = 40.
        assertEquals(40.0, PriceFormatter.calculateRealizedMtm(position(6)), 1e-9)
        // A net long of 6 at a buy average of 100, marked at 105, gives 6 × 5 = 30. A net short of
        // 6 at a sell average of 110 gives 6 × (110 − 105) = 30.
        assertEquals(30.0, PriceFormatter.calculateUnrealizedMtm(position(6), 105.0), 1e-9)
        assertEquals(30.0, PriceFormatter.calculateUnrealizedMtm(position(-6), 105.0), 1e-9)
        // A flat position has no unrealized MTM.
        assertEquals(0.0, PriceFormatter.calculateUnrealizedMtm(position(0), 105.0), 1e-9)
    }
}
