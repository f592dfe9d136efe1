/*
 * Builds observable display fields for one index from a MarketData snapshot. Each value is
 * computed once in the constructor and does not follow later market updates.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import androidx.databinding.ObservableField

class IndexQuote(
    mListener: IndexListener,
    indicesMarketData: MarketData
) {
    val indexName = ObservableField<String>(indicesMarketData.indexName)
    val lastPrice = ObservableField<String>(
        PriceFormatter.formatPrice(indicesMarketData.touchline.lastTradedPrice.toString(),
            AppConfig.decimalPlaces.toDouble()))

    /**
     * Change is the normalized last traded price minus the normalized close. It is formatted to
     * AppConfig.decimalPlaces and parsed back to a Double, so 105.5 and 100 give 5.5 before
     * formatting.
     */
    val change = ObservableField<Double>(
        PriceFormatter.formatPrice((PriceFormatter.normalize(indicesMarketData.touchline.lastTradedPrice.toString()).
        toDouble() - PriceFormatter.normalize(indicesMarketData.touchline.close.toString()).toDouble()).
        toString(),AppConfig.decimalPlaces.toDouble()).toDouble()
    )

   val percentChange = ObservableField<Double>(
            PriceFormatter.normalize(indicesMarketData.touchline.percentChange.toString()).toDouble() )

    val low = ObservableField<String>(indicesMarketData.touchline.low.toString())
    val high = ObservableField<String>(indicesMarketData.touchline.high.toString())

    interface IndexListener {
        
    }
}
