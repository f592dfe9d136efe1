/*
 * Callbacks for delivering peer comparison results with their page number, company list data with
 * an optional code, or error messages.
 */
package unnamed

import com.solnonex.xts.data.models.fundamentals.CompanyListTable
import com.solnonex.xts.data.models.fundamentals.PeerComparisonResponse

interface PeerComparisonView {
    fun onPeerComparison(responseData: PeerComparisonResponse, page: Int)
    fun onError(message: String)
    fun onCompanyList(data: ArrayList<CompanyListTable>, code: String?)
}
