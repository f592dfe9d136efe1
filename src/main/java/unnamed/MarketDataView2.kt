package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * Callbacks a view implements to receive OHLC data, market data and details models, or an error
 * given as a message alone or with a code.
 */
interface MarketDataView2 {
    fun onOhlcReceived(ohlcResponse: OHLCResponse)

    fun onMarketDataReceived(marketData: MarketData)

    fun onDetailsReceived(details: DetailsModel)

    fun onError(message: String)

    fun onErrorWithCode(errorCode: String, errorMessage: String)
}
