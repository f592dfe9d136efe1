/*
 * Copies one MarketData quote into observable fields once, at construction, so a new quote needs a
 * new item.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * One row of the manage-indices list (ItemIndicesManageBinding): the index name, last price,
 * change, percent change, high and low of its quote.
 */
class IndexItemViewModel(marketData: MarketData, private val listener: IndexItemListener) {

    val indexName = ObservableField<String>(marketData.indexName)
    val lastPrice = ObservableField<String>(
        PriceFormatter.formatPrice(marketData.touchline.lastTradedPrice.toString(), 2.0))
    /**
     * Change is the last price minus the close: a last price of 105.5 against a close of 100 gives
     * 5.5. percentChange is taken from the quote as it is.
     */
    val change = ObservableField<Double>(marketData.touchline.lastTradedPrice - marketData.touchline.close)
    val percentChange = ObservableField<Double>(marketData.touchline.percentChange)
    val high = ObservableField<String>(marketData.touchline.high.toString())
    val low = ObservableField<String>(marketData.touchline.low.toString())

    interface IndexItemListener
}
