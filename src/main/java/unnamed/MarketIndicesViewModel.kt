/*
 * Loads the index list of one exchange segment, then quotes for all its instruments in one chained
 * request, and names each quote after its index. Results land in marketData, which the screen
 * reads after onRefresh; failures go to showErrorWithCode or showMessage.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.group.RequestIndexList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import io.reactivex.functions.Consumer

/**
 * View model of the market indices screen (MarketIndicesFragment): the quotes of every index of the
 * picked exchange, each named after its index-list entry ("<name>_<instrumentID>").
 */
class MarketIndicesViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<MarketIndicesView>(dataManager, schedulerProvider) {

    /**
     * Replaced wholly on each successful load; a failed load keeps the previous contents.
     */
    private val marketData = ArrayList<MarketData>()

    fun getMarketData(): ArrayList<MarketData> {
        return marketData
    }

    fun loadMarketData(exchangeSegment: Int) {
        setLoading(true)
        // Filled inside flatMap and read by the success handler, which only runs after flatMap has
        // produced the quotes request.
        var indexList: List<String> = ArrayList()
        compositeDisposable.add(
            dataManager.getIndexList(RequestIndexList(exchangeSegment, "MobileAndroid")).flatMap {
                indexList = it.result!!.indexList
                val instruments = ArrayList<Instrument>()
                // An entry "ABC_101" yields instrument ID "101" here and the name "ABC" in the
                // success handler.
                for (index in indexList) instruments.add(Instrument(exchangeSegment, index.split("_")[1]))
                // Signed-in users get the separate market-data quotes call; guests get the guest
                // quotes call carrying their user ID. Both pass the same instrument list and 1501.
                if (isNotGuest()) {
                    dataManager.getSeparateMarketDataQuotes("marketdata", dataManager.getAccessToken(),
                        SeparateMarketDataQuotes(instruments, 1501, "JSON"))
                } else {
                    dataManager.getMarketDataQuotes(dataManager.getAccessToken(),
                        MarketDataQuotesGuest(dataManager.getUserIdText(), dataManager.getUserIdText(), instruments, 1501, "MobileAndroid"))
                }
            }.subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer {
                    setLoading(false)
                    val quotes = Gson().fromJson(it.result!!.listQuotes.toString(), Array<MarketData>::class.java).toList()
                    for (index in indexList) {
                        // Only the first quote whose instrument ID matches takes the name; quotes
                        // with no matching entry keep whatever indexName they had.
                        quotes.firstOrNull { quote -> index.split("_")[1] == quote.exchangeInstrumentID.toString() }
                            ?.indexName = index.split("_")[0]
                    }
                    marketData.clear()
                    marketData.addAll(quotes)
                    data?.onRefresh()
                }, Consumer { error ->
                    setLoading(false)
                    // A parsed server error is shown with its code; otherwise only the error's
                    // message text reaches the screen.
                    val errorResponse = ErrorParser(error).errorResponse()
                    if (errorResponse != null) {
                        data?.showErrorWithCode(errorResponse.description, errorResponse.code)
                    } else {
                        data?.showMessage(ErrorParser(error).errorMessage())
                    }
                })
        )
    }
}
