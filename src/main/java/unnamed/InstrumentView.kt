/*
 * Declares the callbacks an instrument screen implements, so a presenter can hand it market data,
 * instrument lookups with their quotes, live updates, detail summaries, and titled or plain
 * messages.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData

interface InstrumentView {

    fun showMarketData(marketData : MarketData)
    fun showInstrument(instrumentResult: InstrumentByIdResponse,marketData: MarketData)
    fun showLiveData(data : InstrumentLiveData)
    fun showMessage(title : String,message : String)
    fun showDetailsSummary(data : DetailsModel)
    fun showInfo(message : String)

}
