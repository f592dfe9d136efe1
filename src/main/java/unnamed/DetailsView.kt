/*
 * Callbacks a details screen implements to receive a details model, market data, and error text
 * with or without a title.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData

interface DetailsView {
    fun showDetails(detailsResponse: DetailsModel)
    fun showMarketData(marketData: MarketData)
    fun showError(error: String)
    fun showErrorWithTitle(title: String,description: String)
}
