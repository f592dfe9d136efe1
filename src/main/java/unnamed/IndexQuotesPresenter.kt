/*
 * Loads quotes for the indices of an exchange segment and publishes them to a listener and a
 * LiveData. It also manages live subscriptions for a set of instruments. loadIndexQuotes first
 * fetches the index list and turns each entry into an Instrument. It then chains a quote request
 * whose form depends on guest status, parses the quotes with Gson, stores them, and tags each one
 * with its index name. subscribeInstruments records what it subscribed in a shared list, which
 * unsubscribeQuotes later reuses. Network work runs on the IO scheduler and callbacks run on the
 * UI scheduler, and errors reach the listener as a message.
 */
package unnamed

import com.solnonex.xts.data.models.group.RequestIndexList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes

import java.util.ArrayList
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class IndexQuotesPresenter (dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BaseViewModel<MarketDataListener3>(dataManager, schedulerProvider) {

    /**
     * Bindable list whose contents are swapped wholesale by replaceMarketData.
     */
    private val marketDataQuotes: ObservableList<MarketData> = ObservableArrayList()
    private val marketDataListLiveData = MutableLiveData<List<MarketData>>()
    /**
     * Shared by subscribeInstruments and unsubscribeQuotes, so an unsubscribe undoes only the
     * latest subscribe call's instruments.
     */
    private val instruments = ArrayList<Instrument>()
    /**
     * Passed as the message code to every subscribe, unsubscribe and quote request in this class.
     */
    private var xtsMessageCode = 1502


    /**
     * Requires an attached listener; the !! throws when none is set.
     */
    fun showError(message: String) {
        data!!.onMarketMessage(message)
    }

    fun fetchQuotes() {
        // Non-guests read through getMarketData and guests through observeMarketData; either way,
        // each emission goes to the listener.
        compositeDisposable.add((if (isNotGuest()) dataManager.getMarketData() else dataManager.observeMarketData())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                Consumer { marketDataQuotes ->
                    setLoading(false)
                    if (marketDataQuotes != null) {
                        data?.onMarketData(marketDataQuotes!!)
                    }
                },
                Consumer { error ->
                    setLoading(false)
                    // Prefers the parsed structured description, which is also logged, and falls
                    // back to the parser's plain message.
                    val errorResponse = ErrorParser(error).errorResponse
                    if (errorResponse != null) {
                        data?.onMarketMessage(errorResponse.description)
                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        val errorMsg = ErrorParser(error).errorMessage
                        data?.onMarketMessage(errorMsg)
                    }
                })

        )
    }


    fun getMarketDataListLiveData(): MutableLiveData<List<MarketData>> {
        return marketDataListLiveData
    }

    fun getMarketDataQuotes(): ObservableList<MarketData> {
        return marketDataQuotes
    }

    fun unsubscribeQuotes(){
        dataManager.unsubscribeInstruments(instruments, xtsMessageCode)
    }

    /**
     * Clearing before adding means observers of the observable list see a removal followed by an
     * insertion, not a merge.
     */
    fun replaceMarketData(lists: List<MarketData>){
        marketDataQuotes.clear()
        marketDataQuotes.addAll(lists)
    }
    /**
     * Rebuilds the shared instrument list from the given data, with IDs as strings. Any exception
     * is printed and swallowed, so the list may be left partly filled.
     */
    fun subscribeInstruments(finalMarketData: ArrayList<MarketData>) {
        try {
        instruments.clear()
        for (instrument in finalMarketData!!) {
            instruments.add(Instrument(instrument.exchangeSegment, instrument.exchangeInstrumentID.toString()))
        }
            dataManager.subscribeInstruments(instruments, xtsMessageCode)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Shows loading until the chained index-list and quote requests succeed or fail.
     */
    fun loadIndexQuotes(exchangeSegment:Int){
        setLoading(true)


        // Filled inside flatMap before any quotes are emitted, so the success consumer can map
        // index names back onto quotes.
        var indexList : ArrayList<String> = ArrayList()
        compositeDisposable.add(
            dataManager.getIndexList(RequestIndexList(exchangeSegment, "MobileAndroid")).flatMap {
                val instruments = ArrayList<Instrument>()
                if (it.result != null) {
                    indexList = it.result.indexList as ArrayList<String>
                    // index entries have the form "<indexName>_<instrumentId>"
                    for (index in it.result.indexList) {
                        // An entry "ABC_123" yields Instrument(exchangeSegment, "123"); an entry
                        // without "_" throws here and ends in the error consumer.
                        val split = index.split("_")
                        instruments.add(Instrument(exchangeSegment, split[1]) )
                    }
                }
                // Logged-in users get a JSON separate-quotes request, while guests send their user
                // ID and token with the request body.
                val quotes = if (isNotGuest()) {
                    val request = SeparateMarketDataQuotes(instruments, xtsMessageCode, "JSON")
                    dataManager.getSeparateMarketDataQuotes("marketdata", dataManager.getAccessToken(), request)
                }else{
                    val request = MarketDataQuotesGuest(dataManager.getUserIdText(), dataManager.getAccessToken(), instruments, xtsMessageCode, "MobileAndroid")
                    dataManager.getMarketDataQuotes(dataManager.getAccessToken(), request)
                }
                return@flatMap quotes
            }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                Consumer {
                    setLoading(false)
                    val json = Gson()
                    // listQuotes is turned to text and reparsed as a MarketData array; result must
                    // be non-null.
                    val quotes = json.fromJson(it.result!!.listQuotes.toString(), Array<MarketData>::class.java).toList()
                    // The response is stored with the parsed quotes before the index names are
                    // assigned, since names are set afterwards on the same objects.
                    dataManager.storeQuotes(MarketDataQuotesResponse(it.result.mdp, it.result.quotesList, quotes))

                    // For each index entry, the first quote in list order whose ID text occurs
                    // anywhere in the entry gets the part before "_" as its indexName.
                    for(index in indexList){
                        for (i in quotes.indices){
                            if (index.contains(quotes[i].exchangeInstrumentID.toString())){
                                val split = index.split("_")
                                quotes[i].indexName = split[0]
                                break
                            }
                        }
                    }

                    // The emptiness check reads the response's quotesList, not the parsed quotes;
                    // when it is empty, the LiveData gets an empty list and the listener isn't
                    // called.
                    if (MarketDataQuotesResponse(it.result.mdp, it.result.quotesList, quotes).quotesList.isNotEmpty()) {
                        marketDataListLiveData.value = quotes
                        data?.onMarketDataList(ArrayList(quotes))
                    }else{
                        marketDataListLiveData.value = ArrayList()
                    }
                },
                Consumer<Throwable> { t ->
                    marketDataListLiveData.value = ArrayList()
                    handleError(t)
                }
            )
        )
    }

    /**
     * Same message choice as fetchQuotes, but it also stops loading and needs a non-null listener.
     */
    private fun handleError(error: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(error).errorResponse
        if (errorResponse != null) {
            data!!.onMarketMessage(errorResponse.description)
            AppLogger.logWarning("Error" + errorResponse.description)
        } else {
            val errorMsg = ErrorParser(error).errorMessage
            data!!.onMarketMessage(errorMsg)
        }
    }


    /**
     * Forwards a single index update to the listener; throws if no listener is set.
     */
    fun showIndexMarketData(indexMarketData: MarketData) {
        data!!.onMarketDataUpdate(indexMarketData)
    }

}
