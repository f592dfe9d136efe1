/*
 * Callbacks for a screen that shows a balance list or error text, with or without a title.
 */
package unnamed

import com.solnonex.xts.data.models.balances.BalanceListResponse

interface BalanceListView {
    fun showBalances(balanceListResponse: BalanceListResponse)
    fun showError(error: String)
    fun showErrorWithTitle(title: String,description: String)
}
