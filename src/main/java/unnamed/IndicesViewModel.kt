/*
 * Keeps the shown indices in a bindable list and, between startUpdates and stopUpdates, one feed
 * subscription that forwards ticks to the screen. startUpdates subscribes the instruments of the
 * current list and remembers them, so stopUpdates releases that same set. updateExchangeSegment
 * fetches an exchange's index list, then its quotes in the same chain, names each quote after its
 * entry and hands the result to the screen. Results and errors reach the screen on the UI
 * scheduler, and loading is turned off on both paths.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solnonex.xts.data.models.group.RequestIndexList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * View model of the indices list (IndicesFragment): the shown indices (bound to the list), their live
 * ticks while the screen is in front, and the index list of another exchange when one is picked.
 */
class IndicesViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<IndicesView>(dataManager, schedulerProvider) {

    val indicesList: ObservableList<MarketData> = ObservableArrayList()
    val marketDataLiveData = MutableLiveData<List<MarketData>>()

    /** The instruments subscribed by startUpdates, released by stopUpdates. */
    private val instruments = ArrayList<Instrument>()
    /**
     * The single feed stream, kept apart from compositeDisposable so that stopUpdates can end it
     * alone.
     */
    private var updates: Disposable? = null
    /**
     * Sent with subscribe, unsubscribe and quote requests alike.
     */
    private val xtsMessageCode = 1501

    fun updateIndices(list: List<MarketData>) {
        // Copied first because the argument may be indicesList itself, which clear() would empty
        // before addAll.
        val copy = ArrayList(list)
        indicesList.clear()
        indicesList.addAll(copy)
    }

    /** Subscribes the shown indices and passes each tick of the feed to the screen. */
    fun startUpdates() {
        // Ends any earlier feed, so a repeated call never leaves two streams delivering ticks.
        updates?.dispose()
        updates = (if (isNotGuest()) dataManager.getMarketDataUpdates() else dataManager.observeQuote())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(Consumer { data?.updateMarketData(it) }, Consumer { showError(it) })
        compositeDisposable.add(updates!!)
        // Rebuilt from the list as it is now; stopUpdates releases exactly this set even if the
        // list has changed since.
        instruments.clear()
        for (marketData in indicesList) {
            instruments.add(Instrument(marketData.exchangeSegment, marketData.exchangeInstrumentID.toString()))
        }
        dataManager.subscribeInstruments(instruments, xtsMessageCode)
    }

    fun stopUpdates() {
        updates?.dispose()
        dataManager.unsubscribeInstruments(instruments, xtsMessageCode)
    }

    /**
     * Loads the indices of another exchange: its index list ("<name>_<instrumentID>" entries), then
     * their quotes, each named after its entry.
     */
    fun updateExchangeSegment(exchangeSegment: Int) {
        setLoading(true)
        var indexList: List<String> = ArrayList()
        compositeDisposable.add(
            dataManager.getIndexList(RequestIndexList(exchangeSegment, "MobileAndroid")).flatMap {
                // Kept in the outer variable so the success handler can name the quotes.
                indexList = it.result!!.indexList
                val request = ArrayList<Instrument>()
                // The part after the underscore is the instrument ID: "ABC_101" asks for
                // instrument "101" on this exchange.
                for (index in indexList) request.add(Instrument(exchangeSegment, index.split("_")[1]))
                if (isNotGuest()) {
                    dataManager.getSeparateMarketDataQuotes("marketdata", dataManager.getAccessToken(),
                        SeparateMarketDataQuotes(request, xtsMessageCode, "JSON"))
                } else {
                    dataManager.getMarketDataQuotes(dataManager.getAccessToken(),
                        MarketDataQuotesGuest(dataManager.getUserIdText(), dataManager.getUserIdText(), request, xtsMessageCode, "MobileAndroid"))
                }
            }.subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer {
                    setLoading(false)
                    val quotes = Gson().fromJson(it.result!!.listQuotes.toString(), Array<MarketData>::class.java).toList()
                    for (index in indexList) {
                        // Quotes with no matching entry keep their name; an entry with no quote is
                        // skipped.
                        quotes.firstOrNull { quote -> index.split("_")[1] == quote.exchangeInstrumentID.toString() }
                            ?.indexName = index.split("_")[0]
                    }
                    data?.onMarketDataUpdate(ArrayList(quotes))
                }, Consumer { showError(it) })
        )
    }

    private fun showError(error: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(error).errorResponse()
        if (errorResponse != null) {
            data?.handleError(errorResponse.description, errorResponse.code)
        } else {
            data?.showMessage(ErrorParser(error).errorMessage())
        }
    }
}
