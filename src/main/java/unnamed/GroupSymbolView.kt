/*
 * Every call runs one way, from the presenter to the search screen, and returns nothing. Failures
 * arrive as text through showError, showMessageDialog, or showMessage with a code. Results go out
 * in a Bundle through one of the three returnResultTo methods, matching the screen that opened the
 * search.
 */
package unnamed

import android.os.Bundle
import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * Callbacks the scrip search (AddScriptContractFragment) implements for its presenter
 * (GroupSymbolPresenter): search results, adding a scrip to a group, the groups that hold a scrip,
 * option strikes and the results handed back to the screen that opened the search.
 */
interface GroupSymbolView {
    fun showMessageDialog(description: String)
    fun showError(message: String)
    fun showMessage(message: String, code: String)
    fun showToast(resId: Int)
    fun clearViewCache()
    fun onSearchResult(searchInstrumentResponse: ArrayList<SearchInstrumentResponse>, searchString: String)
    fun addScrip(scrip: ScripInfo, groupName: String, additionalInfo: String?)
    /**
     * The segment and instrument id name the scrip the dialog is about; the list gives the groups
     * to show.
     */
    fun showWatchlistDialog(groupEntity: List<GroupEntity>, exchangeSegment: Int, exchangeInstrumentID: Long)
    fun onUnderlyingDataReceived(underlyingData: ArrayList<Instrument>)
    fun openStrikePrice(strikePrice: Double, symbol: String, exchangeSegment: Int, exchangeInstrumentID: Long, contractExpirationString: String)
    fun returnResultToGroup(bundle: Bundle)
    fun returnResultToBasket(bundle: Bundle)
    fun returnResultToOrder(bundle: Bundle)
}
