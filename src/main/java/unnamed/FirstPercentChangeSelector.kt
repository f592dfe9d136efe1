/*
 * Selector giving a market data item's touchline percent change; a null item throws.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.marketData.MarketData

object FirstPercentChangeSelector : Selector<MarketData?, Double> {
    override fun select(data: MarketData?): Double {
        return data!!.touchline.percentChange
    }
}
