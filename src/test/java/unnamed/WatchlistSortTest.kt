/*
 * Builds a three-scrip watchlist in ExpandableDataProvider from JSON-parsed instruments and
 * hand-set touchline quotes. It then runs each sort on that same provider and reads the display
 * names back in group order. Each sort starts from the order the previous one left, so every
 * assertion follows a real reordering.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** The orders the watchlist's sort sheet offers (ExpandableDataProvider): by name, last price and change %. */
class WatchlistSortTest {

    /** One row per scrip: name, last traded price, previous close. */
    private fun watchlist(vararg rows: Triple<String, Double, Double>): ExpandableDataProvider {
        // Each row's instrument gets its row index plus one as ExchangeInstrumentID, so the three
        // scrips carry IDs 1, 2 and 3.
        val instruments = rows.mapIndexed { i, r ->
            Gson().fromJson("""{"DisplayName":"${r.first}","ExchangeSegment":1,"ExchangeInstrumentID":${i + 1}}""",
                InstrumentByIdResponse::class.java)
        }
        val quotes = rows.map { r -> MarketData().apply { touchline.lastTradedPrice = r.second; touchline.close = r.third } }
        return ExpandableDataProvider(DetailsModel(instruments, MarketDataQuotesResponse(1502, ArrayList(), quotes)))
    }

    @Test
    fun sortsByNamePriceAndChangePercent() {
        // The change percents come from (price − close) / close × 100: for TCS, (3500 − 3400) /
        // 3400 ≈ 2.94, and for INFY, (1500 − 1600) / 1600 = −6.25.
        val group = watchlist(Triple("TCS", 3500.0, 3400.0), Triple("INFY", 1500.0, 1600.0), Triple("RELIANCE", 2500.0, 2500.0))
        fun names() = (0 until group.groupCount).map { group.getGroupItem(it).instrumentData!!.displayName }

        group.sortByNameAscending()
        assertEquals(listOf("INFY", "RELIANCE", "TCS"), names())
        group.sortByPriceDescending()
        assertEquals(listOf("TCS", "RELIANCE", "INFY"), names())
        // change %: INFY -6.25, RELIANCE 0, TCS +2.94
        group.sortByChangePercentAscending()
        assertEquals(listOf("INFY", "RELIANCE", "TCS"), names())
        group.sortByChangePercentDescending()
        assertEquals(listOf("TCS", "RELIANCE", "INFY"), names())
    }
}
