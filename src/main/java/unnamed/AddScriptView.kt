/*
 * Declares the callbacks a screen implements to search instruments, show results and groups, add a
 * scrip or instrument, show messages, and save or restore its state through a Bundle.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import android.os.Bundle

import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.ArrayList

interface AddScriptView{
    fun onSymbolSelected(fileName : String, symbol : String)

    fun showSearchResults(appInstrument: ArrayList<SearchInstrumentResponse>, result: String)
    fun onSearch(text: String)

    fun showGroups(groups: List<GroupEntity>, notAddedScript: Int, screenId: Long)
    fun setTab(screenId: Int)
    fun restoreState(savedInstanceState: Bundle?)
    /**
     * scripId is a Double and screenId a Long here, while setTab takes its screen id as an Int.
     */
    fun addScrip(scripId: Double, symbol: String, scripAdded: Int, screenId: Long, exchangeName: String)
    fun addInstrument(scripInfo: ScripInfo, exchange: String, script: String)
    fun saveState(outState: Bundle?)
    fun loadState(savedInstanceState: Bundle?)
    fun showInstruments(instruments: ArrayList<Instrument>)
    fun showMessage(message: String?)

}
