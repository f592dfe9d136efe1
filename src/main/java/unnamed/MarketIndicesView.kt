/*
 * onRefresh carries no data: the screen reads the refreshed list from the view model's
 * getMarketData.
 */
package unnamed

/**
 * What MarketIndicesViewModel tells the market indices screen: the indices were (re)loaded, or a
 * load failed (with the server's code when there is one).
 */
interface MarketIndicesView {
    fun onRefresh()
    fun showMessage(message: String)
    fun showErrorWithCode(message: String, code: String)
}
