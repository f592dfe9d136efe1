/*
 * Callback contract through which market data, instrument lookups by id, live instrument updates,
 * details, refresh requests and errors are reported to a listener.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import java.text.ParseException

interface MarketDataListener2  {
    fun onMarketData(marketData : MarketData)
    fun onInstrumentById(instrumentByIdResponse : InstrumentByIdResponse, marketData: MarketData)
    fun onInstrumentLive(instrumentLiveData : InstrumentLiveData)
    fun onError(message : String)

    /**
     * This is declared for Java callers: an implementation may throw ParseException while parsing
     * strDate together with the given opening hour and minute.
     */
    @Throws(ParseException::class)
    fun onTimeParsed(strDate: String, openingHour: Int, openingMinute: Int)

    fun onDetails(detailsModel : DetailsModel)
    fun onRefresh()
}
