/*
 * Receives the counts and single ticks during live updates, a refresh once a load succeeds, and
 * the no-data, plain error or coded error outcome of that load.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

/**
 * What the index detail screen (IndicesDetailFragment) shows for its view model: the constituents
 * once loaded, each live tick, the advance/decline/unchanged counts, an empty list and errors.
 */
interface DetailIndicesView {
    fun updateCounts(advances: Int, declines: Int, unchanged: Int)
    fun refreshData()
    fun onMarketData(data: MarketData)
    fun showNoData()
    fun showError(message: String)
    fun handleError(message: String, errorCode: String)
}
