/*
 * Callback contract for market data: symbol subscription confirmations, text messages, whole lists
 * of MarketData, and single MarketData records.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

interface MarketDataListener3 {

    fun onSymbolSubscribed(registeredSymbol:String)

    fun onMarketMessage(message:String)

    fun onMarketDataList(list: ArrayList<MarketData>)
    fun onMarketDataUpdate(marketData:MarketData)

    fun onMarketData(marketData:MarketData)
}
