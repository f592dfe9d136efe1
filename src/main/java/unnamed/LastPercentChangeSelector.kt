package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

/**
 * Key for picking the last row by percent change; throws on a null row.
 */
object LastPercentChangeSelector : Mapper<MarketData?, Double> {
    override fun getValue(data: MarketData?): Double {
        return data!!.touchline.percentChange
    }
}
