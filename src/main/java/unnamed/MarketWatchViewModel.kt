/*
 * Drives the market-watch screen through three flows that share this view model's state.
 * loadMarketData streams quotes on the UI scheduler and hands each one to the listener in data.
 * updateTouchline merges a quote into allMarketData, rebuilds displayedMarketData and posts it to
 * marketDataLiveData, so allMarketData must be filled before updates arrive. subscribe and
 * unsubscribe register instruments with the streaming feed and only log the outcome;
 * subscribeFromMarketData records what it sends so resubscribeInstruments can send it again.
 * loadIndexQuotes chains an index-list request into a quote request, names each quote after its
 * index and passes the list on through onSegmentData.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Selector
import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.RequestIndexList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import com.solnonex.xts.data.models.subscription.SubscribeGuest
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.solnonex.xts.data.models.subscription.SubscribeResult
import com.solnonex.xts.data.models.subscription.UnSubscribe
import com.solnonex.xts.data.models.subscription.UnSubscribeMarketData
import com.solnonex.xts.data.models.subscription.UnSubscribeResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * Keeps the market-watch quotes, the instruments subscribed to the streaming feed, and the
 * gainers/losers view built from allMarketData. Each network call picks the guest or logged-in
 * endpoint from isNotGuest().
 */
class MarketWatchViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<MarketDataListener>(dataManager, schedulerProvider) {


    /**
     * Bound views are notified of changes. replaceQuotes clears and then re-adds, so observers see
     * a removal followed by one insert of the whole list.
     */
    val quoteList: ObservableList<MarketData> = ObservableArrayList<MarketData>()
    val marketDataLiveData = MutableLiveData<ArrayList<MarketData>>()

    /**
     * Holds the instruments last sent by subscribeFromMarketData, which resubscribeInstruments
     * sends again. The local list of the same name in loadIndexQuotes does not touch it.
     */
    private val subscribedInstruments = arrayListOf<Instrument>()
    /**
     * Message code used by subscribeFromMarketData, resubscribeInstruments and both quote requests
     * in loadIndexQuotes; subscribe and unsubscribe themselves take the code from their caller.
     */
    private var touchlineMessageCode = 1501

    /**
     * In compact mode, updateDisplayedList clears and refills this same list, so a list already
     * posted to marketDataLiveData changes along with it. In show-all mode, a new list replaces
     * it.
     */
    var displayedMarketData = arrayListOf<MarketData>()
        private set
    /**
     * Source for the displayed list; updateTouchline edits its entries in place and never adds or
     * removes any.
     */
    var allMarketData = arrayListOf<MarketData>()

    /**
     * The tracked list is rebuilt from scratch, so instruments from an earlier call drop out of it
     * without being unsubscribed. An empty input leaves it empty, and subscribe then sends
     * nothing.
     */
    fun subscribeFromMarketData(finalMarketData: ArrayList<MarketData>) {
        subscribedInstruments.clear()
        for (it in finalMarketData) {
            subscribedInstruments.add(
                Instrument(
                    it.exchangeSegment,
                    it.exchangeInstrumentID.toString()
                )
            )
        }
        subscribe(subscribedInstruments, touchlineMessageCode)
    }

    fun loadMarketData() {
        // Guests read a different feed from logged-in users; isNotGuest() decides which one.
        val observable: Observable<MarketData> = if (!isNotGuest()) {
            dataManager.observeQuote()
        } else {
            dataManager.getMarketDataFeed()
        }
        // The disposable is kept in compositeDisposable. Work runs on the IO scheduler and results
        // arrive on the UI scheduler, where the loading flag is cleared and each non-null quote
        // goes to the listener.
        compositeDisposable.add(
            observable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer { marketData: MarketData? ->
                    setLoading(false)
                    marketData?.let { data?.onMarketData(it) }
                }, Consumer { throwable: Throwable ->
                    setLoading(false)
                    // A structured error response is preferred for its description; the plain
                    // message is used only when none can be parsed.
                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                    if (errorResponse != null) {
                        data?.onError(errorResponse.description)
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        val errorMsg = ErrorParser(throwable).getErrorMessage()
                        data?.onError(errorMsg)
                    }
                }
                )
        )

    }

    /** Subscribes the tracked instruments again, as the screen returns to the foreground. */
    fun resubscribeInstruments() {
        subscribe(subscribedInstruments, touchlineMessageCode)
    }

    private fun handleThrowable(t: Throwable) {
        showError(t)
    }

    fun replaceQuotes(lists: List<MarketData>) {
        quoteList.clear()
        quoteList.addAll(lists)
    }

    /**
     * The disposable is not kept and no observeOn is set, so the logging handlers run on the
     * MarketDataService.subscriptions scheduler and nothing reaches the UI. An empty list sends no
     * request.
     */
    @SuppressLint("CheckResult")
    fun unsubscribe(instrumentKeysToUnSubscribe: ArrayList<Instrument>, messageCode: Int) {
        if (instrumentKeysToUnSubscribe.isNotEmpty() && instrumentKeysToUnSubscribe.size > 0) {
            AppLogger.instance.log("instrumentKeysToUnSubscribe = ${instrumentKeysToUnSubscribe.size}")
            val observable = if (isNotGuest()) {
                val subscribeData = UnSubscribeMarketData(
                    instrumentKeysToUnSubscribe,
                    messageCode
                )
                // Logged-in users call the feedmarketdata path with the token, while guests send
                // user id, token and client name in the request body.
                dataManager.unsubscribeMarketData("feedmarketdata", dataManager.getAccessToken(), subscribeData)
            } else {
                val subscribe = UnSubscribe(
                    dataManager.getUserIdText(), dataManager.getAccessToken(), "MobileAndroid",
                    instrumentKeysToUnSubscribe, messageCode
                )
                dataManager.unsubscribe(dataManager.getAccessToken(), subscribe)
            }
            observable
                .subscribeOn(MarketDataService.subscriptions)
                .subscribe(
                    UnSubscribeSuccessHandler,
                    UnSubscribeErrorHandler
                )
        }
    }

    /**
     * Only the first entry with the same exchangeInstrumentID is updated, and a field is copied
     * only when the update carries a non-zero value. For example, an update with lastTradedPrice
     * 101.5, percentChange 0.0 and close 0.0 changes only lastTradedPrice, so a real change to 0.0
     * is not stored. With no match, the list is still rebuilt and posted.
     */
    fun updateTouchline(marketData: MarketData, isScreenMax: Boolean) {
        for (i in 0 until allMarketData.size) {
            if (allMarketData[i].exchangeInstrumentID == marketData.exchangeInstrumentID) {
                if (marketData.touchline.lastTradedPrice != 0.0) {
                    allMarketData[i].touchline.lastTradedPrice = marketData.touchline.lastTradedPrice
                }
                if (marketData.touchline.percentChange != 0.0) {
                    allMarketData[i].touchline.percentChange = marketData.touchline.percentChange
                }
                if (marketData.touchline.close != 0.0) {
                    allMarketData[i].touchline.close = marketData.touchline.close
                }

                break
            }
        }
        updateDisplayedList(isScreenMax)
        // LiveData.value must be set on the main thread, so this method must be called from it.
        marketDataLiveData.value = displayedMarketData

    }

    /**
     * Index names are expected as a name and an instrument ID joined by an underscore. For
     * 'ABC_123', the request uses instrument '123' and the quote gets indexName 'ABC'. A name with
     * no underscore throws inside flatMap and ends in handleThrowable, as does a null result.
     */
    fun loadIndexQuotes(isScreenMax: Boolean, exchangeSegment:Int) {
        setLoading(true)
        // Written in flatMap and read by the success consumer, this carries the index names across
        // the two requests of one call.
        var indexList = arrayListOf<String>()
        compositeDisposable.add(
            dataManager.getIndexList(
                RequestIndexList(exchangeSegment, "MobileAndroid")
            ).flatMap {
                // Shadows the field, so index quotes never change what resubscribeInstruments
                // sends.
                val subscribedInstruments = arrayListOf<Instrument>()
                // Replace the previous index names with the received ones
                if (indexList.isNotEmpty()) {
                    indexList.clear()
                }
                indexList = it.result!!.indexList as ArrayList<String>
                for (indexName in it.result!!.indexList) {
                    val instrumentID =
                        indexName.split("_")
                    subscribedInstruments.add(
                        Instrument(
                            exchangeSegment,
                            instrumentID[1]
                        )
                    )
                }
                val marketObservable: Observable<BaseResponse<MarketDataQuotesResponseStr>> =
                    if (isNotGuest()) {
                        val quotes = SeparateMarketDataQuotes(
                            subscribedInstruments, touchlineMessageCode, "JSON"
                        )
                        dataManager.getSeparateMarketDataQuotes(
                            "marketdata",
                            dataManager.getAccessToken(), quotes
                        )
                    } else {
                        val quotes = MarketDataQuotesGuest(
                            dataManager.getUserIdText(),
                            dataManager.getAccessToken(), subscribedInstruments, touchlineMessageCode,
                            "MobileAndroid"
                        )
                        dataManager.getMarketDataQuotes(dataManager.getAccessToken(), quotes)
                    }
                marketObservable
            }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer {
                        setLoading(false)
                        // The quotes arrive as JSON text in listQuotes and are parsed here into
                        // MarketData objects.
                        val marketDataQuotesIndex = Gson().fromJson(
                            it.result!!.listQuotes.toString(),
                            Array<MarketData>::class.java
                        ).toList()
                        // Set the index name on the quote whose instrument ID it contains
                        for (index in indexList) {
                            for (i in 0 until marketDataQuotesIndex.size) {
                                // Matching is by substring of the whole index string, and each
                                // index names only the first quote that matches. For example, for
                                // 'ABC_123' a quote with ID 12 also matches if it comes first in
                                // the list.
                                if (index.contains(
                                        marketDataQuotesIndex[i].exchangeInstrumentID.toString()
                                    )
                                ) {
                                    marketDataQuotesIndex[i].indexName =
                                        index.split("_")[0]
                                    break
                                }
                            }
                        }
                        // The listener gets a new ArrayList copy of the parsed quotes.
                        data?.onSegmentData(
                            isScreenMax, exchangeSegment,
                            ArrayList<MarketData>(marketDataQuotesIndex)
                        )
                    },
                    Consumer {
                        handleThrowable(it)
                    }
                )
        )
    }

    /**
     * Compact mode keeps the six highest percentChange values, takes the six lowest and reorders
     * them from highest to lowest, then shows gainers followed by losers. With fewer than twelve
     * quotes, entries repeat: for changes 5, 3, -1, -4 both halves hold all four, giving eight
     * rows 5, 3, -1, -4, 5, 3, -1, -4. Show-all mode sorts every quote by percentChange, highest
     * first.
     */
    fun updateDisplayedList(showAllItems:Boolean){
        if (!showAllItems){
            val topGainers = Linq.from(allMarketData)
                .orderByDescending(TopGainersPercentSelector)
                .take(6)
                .toList() as ArrayList<MarketData>

            val loser = Linq.from(allMarketData)
                .orderBy(TopLosersPercentSelector)
                .take(6)
                .toList() as ArrayList<MarketData>

            val topLosers = Linq.from(loser)
                .orderByDescending(LosersPercentSelector)
                .take(6)
                .toList() as ArrayList<MarketData>

            displayedMarketData.clear()
            displayedMarketData.addAll(topGainers)
            displayedMarketData.addAll(topLosers)
        }else{
            displayedMarketData =Linq.from(allMarketData)
                    .orderByDescending(GainersPercentSelector)
                    .toList() as ArrayList<MarketData>

        }
    }

    /**
     * All four selectors return touchline.percentChange and differ only in name; a null entry in
     * the list throws at o!!.
     */
    object TopGainersPercentSelector : Selector<MarketData?, Double> {
        override fun select(o: MarketData?): Double {
            return selectPercentChange(o!!)
        }

        private fun selectPercentChange(marketData:MarketData): Double {
            return  marketData.touchline.percentChange
        }
    }

    object TopLosersPercentSelector : Selector<MarketData?, Double> {
        override fun select(o: MarketData?): Double {
            return selectPercentChange(o!!)
        }

        private fun selectPercentChange(marketData:MarketData): Double {
            return  marketData.touchline.percentChange
        }
    }

    object LosersPercentSelector : Selector<MarketData?, Double> {
        override fun select(o: MarketData?): Double {
            return selectPercentChange(o!!)
        }

        private fun selectPercentChange(marketData:MarketData): Double {
            return  marketData.touchline.percentChange
        }
    }

    object GainersPercentSelector : Selector<MarketData?, Double> {
        override fun select(o: MarketData?): Double {
            return selectPercentChange(o!!)
        }

        private fun selectPercentChange(marketData:MarketData): Double {
            return  marketData.touchline.percentChange
        }
    }


    /**
     * Works like unsubscribe: an empty list sends nothing, the request runs on
     * MarketDataService.subscriptions, and the result is only logged.
     */
    @SuppressLint("CheckResult")
    fun subscribe(instrumentKeysToSubscribe: ArrayList<Instrument>, messageCode: Int) {
        if (instrumentKeysToSubscribe.isNotEmpty()) {
            AppLogger.instance.log("instrumentKeysToSubscribe = ${instrumentKeysToSubscribe.size}")
            val observable = if (isNotGuest()) {
                val subscribeData = SubscribeMarketData(instrumentKeysToSubscribe, messageCode)
                dataManager.subscribeMarketData(
                    "feedmarketdata",
                    dataManager.getAccessToken(), subscribeData
                )
            } else {
                val subscribe = SubscribeGuest(
                    dataManager.getUserIdText(), dataManager.getAccessToken(), "MobileAndroid",
                    instrumentKeysToSubscribe, messageCode
                )
                dataManager.subscribeGuest(dataManager.getAccessToken(), subscribe)
            }
            observable
                .subscribeOn(MarketDataService.subscriptions)
                .subscribe(
                    SubscribeSuccessHandler,
                    SubscribeErrorHandler
                )
        }
    }

    /**
     * Errors from unsubscribing are only logged, with the parsed description when available and
     * the plain message otherwise.
     */
    object UnSubscribeErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            val errorResponse = ErrorParser(throwable).getErrorResponse()
            if (errorResponse != null) {
                AppLogger.instance.logWarning(
                    "Error" + errorResponse.description
                )

            } else {
                val errorMsg = ErrorParser(throwable).getErrorMessage()
                AppLogger.instance.logWarning("Error = $errorMsg")
            }

        }
    }

    object UnSubscribeSuccessHandler : Consumer<BaseResponse<UnSubscribeResponse>> {
        override fun accept(okResponseUnsubscribe: BaseResponse<UnSubscribeResponse>) {
            AppLogger.instance.log("On UnSubscribe Successfully Called $okResponseUnsubscribe")
        }
    }

    /**
     * Success handlers only log the response; nothing else reacts to it.
     */
    object SubscribeSuccessHandler : Consumer<BaseResponse<SubscribeResult>> {
        override fun accept(okResponseSubscribe: BaseResponse<SubscribeResult>) {
            AppLogger.instance.log("instrumentKeysToSubscribe success = $okResponseSubscribe")
        }
    }

    /**
     * Applies the same logging rule as UnSubscribeErrorHandler to subscribe failures.
     */
    object SubscribeErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            val errorResponse = ErrorParser(throwable).getErrorResponse()
            if (errorResponse != null) {
                AppLogger.instance.logWarning(
                    "Error" + errorResponse.description
                )

            } else {
                val errorMsg = ErrorParser(throwable).getErrorMessage()
                AppLogger.instance.logWarning("Error = $errorMsg")
            }
        }
    }

    /**
     * Unlike the loadMarketData error path, a structured error reaches the listener with its code
     * through onErrorWithCode; otherwise only the message is sent. The loading flag is cleared
     * first in both cases.
     */
    fun showError(throwable: Throwable) {

        setLoading(false)

        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            data?.onErrorWithCode(errorResponse.description,errorResponse.code)
            AppLogger.instance.logWarning(
                "Error" + errorResponse.description
            )

        } else {
            val errorMsg = ErrorParser(throwable).getErrorMessage()
            data?.onError(errorMsg)
        }
    }

}
