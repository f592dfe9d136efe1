/*
 * Callbacks through which fundamentals data reaches a screen: one for each loaded response type
 * (about, board of directors, company background, company list), plus onError for a failure
 * message.
 */
package unnamed

import com.solnonex.xts.data.models.fundamentals.AboutResponse
import com.solnonex.xts.data.models.fundamentals.BoardDirectorsResponse
import com.solnonex.xts.data.models.fundamentals.CompanyBackgroundResponse
import com.solnonex.xts.data.models.fundamentals.CompanyListTable

interface FundamentalsView {
    fun onAboutLoaded(response: AboutResponse)

    fun onBoardDirectorsLoaded(response: BoardDirectorsResponse)

    fun onCompanyBackgroundLoaded(response: CompanyBackgroundResponse)

    fun onError(message: String)

    fun onCompanyListLoaded(companies: List<CompanyListTable>, code: String?)
}
