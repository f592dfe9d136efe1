/*
 * Callbacks for market data results: full segment lists, single ticks, and errors with or without
 * an error code.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

interface MarketDataListener {
    fun onSegmentData(flag: Boolean, segmentID: Int, marketDataList: ArrayList<MarketData>)
    fun onMarketData(marketData: MarketData)
    fun onError(errorMessage: String)
    fun onErrorWithCode(errorMessage: String, errorCode: String)
}
