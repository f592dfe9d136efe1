/*
 * Callbacks to show a fund history list or a message.
 */
package unnamed

import com.solnonex.xts.data.models.payment.FundHistory

interface FundHistoryCallback {
    fun showHistory(sync: List<FundHistory>)
    fun showMessage(name: String)
}
