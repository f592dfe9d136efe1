/*
 * One LiveData holds the chosen type; setSelectedSegment assigns value, so it must run on the main
 * thread, and an observer receives the latest type on becoming active.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the market screens of one activity: the market type picked in the toolbar spinner
 * ("Equity", "Commodity"), which the overview and indices screens observe.
 */
class MarketStatusViewModel : ViewModel() {

    val marketTypeData = MutableLiveData<String>()

    fun getMarketTypeLiveData(): MutableLiveData<String> {
        return marketTypeData
    }

    fun setSelectedSegment(marketType: String) {
        marketTypeData.value = marketType
    }
}
