/*
 * Callbacks a news screen receives: a loaded newsResponse, an error message, or a company list
 * with an optional section label.
 */
package unnamed

import com.solnonex.xts.data.models.fundamentals.CompanyListTable
import com.solnonex.xts.data.models.fundamentals.newsResponse

interface NewsListView
{
    fun onNewsLoaded(newsResponse: newsResponse)
    fun onError(message: String)
    fun onCompanyListLoaded(companyList: List<CompanyListTable>, section: String?)
}
