/*
 * Callback for fundamentals requests that receives bonus history, book closures, company lists or
 * a failure message.
 */
package unnamed

import com.solnonex.xts.data.models.fundamentals.BonusHistoryResponse
import com.solnonex.xts.data.models.fundamentals.BookClosureResponse
import com.solnonex.xts.data.models.fundamentals.CompanyListTable

interface FundamentalsCallback{

    fun onBonusHistoryLoaded(bonusHistoryResponse : BonusHistoryResponse)
    /**
     * upComing is nullable, so implementations must handle a null value alongside the recently
     * listed companies.
     */
    fun onCompanyListLoaded(recentlyListed:List<CompanyListTable>, upComing:String?)
    fun onFailure(message:String)
    fun onBookClosureLoaded(bookClosureResponse : BookClosureResponse)

}
