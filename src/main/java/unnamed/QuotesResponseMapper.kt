/*
 * Turns a quotes response whose listQuotes holds JSON text into a MarketDataQuotesResponse of
 * parsed MarketData, always with code 1502 and with quotesList passed through.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr
import io.reactivex.functions.Function

/**
 * Returns a response with an empty list for an empty listQuotes, so it is safe inside an Rx map.
 */
internal object QuotesResponseMapper : Function<BaseResponse<MarketDataQuotesResponseStr>, MarketDataQuotesResponse?> {

    @Throws(Exception::class)
    override fun apply(response: BaseResponse<MarketDataQuotesResponseStr>): MarketDataQuotesResponse? {


        // The result must be present, because !! throws otherwise and the enclosing Rx map then
        // emits an error.
        return if (response.result!!.listQuotes.isEmpty()) {
            MarketDataQuotesResponse(1502, response.result.quotesList, emptyList<MarketData>())
        } else {
            val iq = Gson()
            // Gson can parse this only if listQuotes.toString() yields a JSON array of MarketData
            // objects.
            val o = iq.fromJson(
                    response.result.listQuotes.toString(),
                    Array<MarketData>::class.java)
            val list = o.asList()
            MarketDataQuotesResponse(1502, response.result.quotesList, list)
        }
    }

}
