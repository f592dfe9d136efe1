/*
 * Callback interface that a portfolio presenter drives. getPageSize is the one member the
 * presenter reads rather than calls to report, so the view decides the page size.
 */
package unnamed

import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.orderBook.Order

/**
 * What PortfolioPresenter tells the dashboard: balances, the order book and order updates, errors,
 * and that one of its four loads has finished.
 */
interface DashboardView {
    fun hideLoading()
    fun onError(message: String)
    fun onErrorWithCode(message: String, code: String)
    fun onBalanceResponse(mBalance: BalanceListResponse)
    fun getPageSize(): Int
    fun onOrderBookLoaded(orderBookResponse: List<Order>, replaceExisting: Boolean)
    fun onOrderUpdated(order: Order)
}
