/*
 * Loads index quotes for each exchange segment, counts gainers and losers for the NIFTY 50 and
 * SENSEX indices, fetches exchange status, forwards live quotes to the view, and subscribes or
 * unsubscribes the two index instruments. Most requests choose a logged-in or guest endpoint
 * through isNotGuest(), run on the io scheduler and deliver on the ui scheduler; subscription
 * calls run on MarketDataService.subscriptions instead. loadIndexQuotes starts the main chain: it
 * records the index tokens, stores and shows the quotes, then calls loadLiveInstruments or
 * loadGuestInstruments, which lead through fetchInstrumentDetails and zipDetails to
 * updateMarketBreadth. subscribeIndices reads niftyToken and sensexToken, so it should run after
 * loadIndexQuotes if it is to use server tokens rather than the defaults.
 */
package unnamed

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.GuestGroupSymbol
import com.solnonex.xts.data.models.group.RequestIndexList
import com.solnonex.xts.data.models.group.SymbolLive
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.scanner.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.status.RequestStatusExchange
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import com.solnonex.xts.data.models.subscription.SubscribeGuest
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.solnonex.xts.data.models.subscription.SubscribeResult
import com.solnonex.xts.data.models.subscription.UnSubscribe
import com.solnonex.xts.data.models.subscription.UnSubscribeMarketData
import com.solnonex.xts.data.models.subscription.UnSubscribeResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class MarketDataPresenter2(dataManager: MarketDataService,
                          schedulerProvider: SchedulerProvider) : BaseViewModel<MarketDataView4>(dataManager,
        schedulerProvider) {

    /**
     * Only updateMarketBreadth writes these counts; they stay 0 until a NIFTY 50 details load
     * completes.
     */
    var niftyGainers = 0
        private set
    var niftyLosers = 0
        private set

    /**
     * Only updateMarketBreadth writes these counts; they stay 0 until a SENSEX details load
     * completes.
     */
    var sensexGainers = 0
        private set
    var sensexLosers = 0
        private set


    /**
     * Holds the instruments last built by subscribeIndices. unsubscribeIndices reuses this list
     * without clearing it, and the next subscribeIndices call replaces it.
     */
    private val subscribedInstruments = arrayListOf<Instrument>()

    /**
     * Sent with index subscriptions and with the index quote request; the details chain uses the
     * fixed code 1502 instead.
     */
    var messageCode = 1501
        private set

    /**
     * Each successful loadIndexQuotes call replaces one of these lists: segment 1 fills
     * niftyQuotes and any other segment fills sensexQuotes.
     */
    var niftyQuotes = arrayListOf<MarketData>()
        private set
    var sensexQuotes = arrayListOf<MarketData>()
        private set

    /**
     * These are defaults until loadIndexQuotes finds an index entry named exactly NIFTY 50 or
     * SENSEX and overwrites the matching token.
     */
    var niftyToken = 26000L
    var sensexToken = 26003L

    /**
     * Fetches the guest symbol list for a group name and passes a non-empty instrument list to
     * fetchInstrumentDetails under the same name, which later chooses which breadth counters get
     * updated. A missing or empty result ends the chain without any view update, and failures are
     * only logged.
     */
    fun loadGuestInstruments(exchangeSegment: String) {
        setLoading(true)

        val groupSymbol = GuestGroupSymbol(exchangeSegment, "MobileAndroid")
        compositeDisposable.add(dataManager.getGuestGroupSymbol("guest", groupSymbol)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer {


                    setLoading(false)

                    try {
                        if (it.result != null && !it.result!!.instruments.isEmpty()) {
                            // The cast requires the returned list to be an ArrayList; otherwise
                            // the ClassCastException is caught and printed below.
                            fetchInstrumentDetails(it.result!!.instruments as ArrayList<Instrument>,
                                    exchangeSegment)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                },
                        Consumer {
                            setLoading(false)

                            // The parsed server description is preferred, and the raw error
                            // message is the fallback.
                            val errorResponse = ErrorParser(it).errorResponse()
                            if (errorResponse != null) {

                                AppLogger.instance.logWarning(
                                        "Error" + errorResponse.description)
                            } else {
                                val message: String? = ErrorParser(it).errorMessage()

                                AppLogger.instance.logWarning("Error = $message")
                            }
                        }))
    }

    /**
     * Logged-in counterpart of loadGuestInstruments: the flow is the same, but the symbol list is
     * requested with the access token and the user id text.
     */
    fun loadLiveInstruments(exchange: String) {

        setLoading(true)



        compositeDisposable.add(dataManager.getSymbolLive(dataManager.getAccessToken(),
                SymbolLive(dataManager.getUserIdText(), exchange, "MobileAndroid"))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer {


                    setLoading(false)

                    try {
                        if (it.result != null && !it.result!!.instruments.isEmpty()) {
                            fetchInstrumentDetails(it.result!!.instruments, exchange)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                },
                        Consumer {
                            setLoading(false)

                            val errorResponse = ErrorParser(it).errorResponse()
                            if (errorResponse != null) {

                                AppLogger.instance.logWarning(
                                        "Error" + errorResponse.description)
                            } else {
                                val message: String? = ErrorParser(it).errorMessage()

                                AppLogger.instance.logWarning("Error = $message")
                            }
                        }))
    }

    /**
     * Sends the exchange status request and passes the result to the view. Loading is cleared here
     * but never set; both the view and the result are dereferenced with !!, so either being null
     * throws inside the consumer.
     */
    fun requestExchangeStatus() {
        val statusExchange = RequestStatusExchange("MobileAndroid", dataManager.getUserIdText())

        compositeDisposable.add(dataManager.getExchangeStatus(dataManager.getAccessToken(), statusExchange)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer {

                    setLoading(false)

                    data!!.showExchangeStatus(it.result!!)

                },
                        Consumer {

                            setLoading(false)
                            // On failure the view's progress indicator is hidden before the error
                            // is logged.
                            data!!.hideProgress()


                            val errorResponse = ErrorParser(it).errorResponse()
                            if (errorResponse != null) {

                                AppLogger.instance.logWarning(
                                        "Error requestStatusExchange = " + errorResponse.description)
                            } else {
                                val message: String? = ErrorParser(it).errorMessage()

                                AppLogger.instance.logWarning("Error requestStatusExchange = $message")
                            }

                        }))
    }


    /**
     * Subscribes to the live quote stream when logged in and to the guest stream otherwise, and
     * forwards each non-null emission to the view. Unlike the loaders above, it reports errors to
     * the view as well as to the log.
     */
    fun loadMarketData() {
        compositeDisposable.add((if (isNotGuest()) dataManager.observeLiveQuote()
                       else dataManager.observeQuote())
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)

                .subscribe(Consumer {


                    setLoading(false)

                    if (it != null) {
                        data?.showMarketData(it)

                    }

                },
                        Consumer {
                            setLoading(false)

                            val errorResponse = ErrorParser(it).errorResponse()
                            if (errorResponse != null) {

                                data?.showError(errorResponse.description)

                                AppLogger.instance.logWarning(
                                        "Error" + errorResponse.description)
                            } else {
                                val message: String? = ErrorParser(it).errorMessage()
                                // A null message reaches the view as an empty string.
                                data?.showError(message ?: "")

                            }
                        }))

    }


    /**
     * Rebuilds subscribedInstruments as the NIFTY token on segment 1 and the SENSEX token on
     * segment 11, then subscribes both with messageCode. With the defaults this subscribes
     * Instrument(1, "26000") and Instrument(11, "26003"). Any exception is caught and printed.
     */
    fun subscribeIndices() {
        try {
            subscribedInstruments.clear()

            subscribedInstruments.add(Instrument(1, niftyToken.toString()))
            subscribedInstruments.add(Instrument(11, sensexToken.toString()))

            subscribeInstruments(subscribedInstruments, messageCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun unsubscribeIndices() {
        // Nothing is sent before subscribeIndices has filled the list.
        if (subscribedInstruments.size > 0) {
            unsubscribeInstruments(subscribedInstruments, messageCode)
        }
    }

    /**
     * Builds the logged-in or guest unsubscribe request for the given instruments and code and
     * starts it; an empty list sends nothing. The returned Disposable is dropped, hence the
     * CheckResult suppression, so this call is never added to compositeDisposable.
     */
    @SuppressLint("CheckResult")
    fun unsubscribeInstruments(instrumentKeysToUnSubscribe: ArrayList<Instrument>, MessageCode: Int) {
        if (!instrumentKeysToUnSubscribe.isEmpty() && instrumentKeysToUnSubscribe.size > 0) {


            var observable: Observable<BaseResponse<UnSubscribeResponse>>

            if (isNotGuest()) {
                val unSubscribe = UnSubscribeMarketData(
                        instrumentKeysToUnSubscribe,
                        MessageCode)
                 observable = dataManager.unsubscribeMarketData(
                        "feedmarketdata",
                        dataManager.getAccessToken(),
                        unSubscribe)
            } else {
                // The guest request passes the user id text in both of its first two fields.
                val unSubscribeGuest = UnSubscribe(
                        dataManager.getUserIdText(),
                        dataManager.getUserIdText(),
                        "MobileAndroid",
                        instrumentKeysToUnSubscribe,
                        MessageCode)
                 observable = dataManager.unsubscribe(dataManager.getAccessToken(),
                        unSubscribeGuest)
            }

            // No observeOn: the consumers only log, so they may run on the subscriptions thread.
            observable.subscribeOn(MarketDataService.subscriptions)
                    .subscribe(UnsubscribeSuccessConsumer, UnsubscribeErrorConsumer)

        }
    }


    /**
     * Works like unsubscribeInstruments but sends subscribe requests. The Disposable is dropped
     * here too, and request failures go to SubscribeErrorConsumer. Exceptions thrown while
     * building or starting the request are caught and printed instead.
     */
    @SuppressLint("CheckResult")
    fun subscribeInstruments(instrumentKeys: ArrayList<Instrument>, messageCode: Int) {
        try {

            if (!instrumentKeys.isEmpty()) {

                var observable: Observable<BaseResponse<SubscribeResult>>

                if (isNotGuest()) {
                    val subscribe = SubscribeMarketData(instrumentKeys, messageCode)
                     observable = dataManager.subscribeMarketData(
                            "feedmarketdata",
                            dataManager.getAccessToken(),
                            subscribe)
                } else {
                    val subscribeGuest = SubscribeGuest(
                            dataManager.getUserIdText(),
                            dataManager.getUserIdText(),
                            "MobileAndroid",
                            instrumentKeys,
                            messageCode)
                     observable =
                            dataManager.subscribeGuest(dataManager.getAccessToken(), subscribeGuest)
                }

                observable.subscribeOn(MarketDataService.subscriptions)
                        .subscribe(SubscribeSuccessConsumer, SubscribeErrorConsumer)

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Fetches the index list for a segment, turns each entry into an instrument on that segment,
     * then requests quotes for all of them in one flatMap chain. On success it stores the quotes,
     * tags index names, fills the per-index list, starts the symbol load that leads to breadth
     * counts, and shows the list.
     */
    fun loadIndexQuotes(exchangeSegment: Int) {
        setLoading(true)
        // This is assigned inside flatMap and read in the success consumer. That order holds
        // because the consumer runs only after the inner quote request emits.
        var indexList = arrayListOf<String>()

        compositeDisposable.add(dataManager.getIndexList(RequestIndexList(exchangeSegment, "MobileAndroid"))

                .flatMap {


                    val instrumentIdBySegment = arrayListOf<Instrument>()
                    // A missing result makes !! throw, which sends the chain to the error
                    // consumer.
                    indexList = it.result!!.indexList as ArrayList<String>

                    for (n in it.result.indexList) {
                        // Each entry is read as name_id; for example "ABC_123" becomes an
                        // instrument on this segment with id "123". An entry without an underscore
                        // makes nSplit[1] throw, which fails the whole chain.
                        val nSplit = n.split("_")
                        instrumentIdBySegment.add(Instrument(exchangeSegment, nSplit[1]))

                        // toLong throws on a non-numeric id, and that also fails the chain.
                        if (nSplit[0] == "NIFTY 50") {
                            niftyToken = nSplit[1].toLong()
                        } else if (nSplit[0] == "SENSEX") {
                            sensexToken = nSplit[1].toLong()
                        }

                    }


                    // Both branches request quotes with messageCode; the logged-in request also
                    // passes "JSON" as the format.
                    if (isNotGuest()) {
                        val marketDataQuotes = SeparateMarketDataQuotes(
                                instrumentIdBySegment,
                                messageCode,
                                "JSON")

                        dataManager.getSeparateMarketDataQuotes("marketdata",
                                dataManager.getAccessToken(),
                                marketDataQuotes)
                    } else {
                        val marketDataQuotesGuest = MarketDataQuotesGuest(
                                dataManager.getUserIdText(),
                                dataManager.getUserIdText(),
                                instrumentIdBySegment,
                                messageCode,
                                "MobileAndroid")
                        dataManager.getMarketDataQuotes(dataManager.getAccessToken(),
                                marketDataQuotesGuest)
                    }


                }

                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer {


                    val iq = Gson()
                    // listQuotes is converted to text and parsed by Gson as an array of
                    // MarketData.
                    val o = iq.fromJson(
                            it.result!!.listQuotes.toString(),
                            Array<MarketData>::class.java)
                    val list = o.asList()

                    // This mutable copy is used for the stored response, the index tagging and the
                    // view.
                    val listQuotes = ArrayList<MarketData>(list)
                    val marketDataResponse = MarketDataQuotesResponse(
                            it.result.mdp,
                            it.result.quotesList,
                            listQuotes)

                    // The quotes are stored before the index tagging below runs.
                    dataManager.storeQuotes(marketDataResponse)


                    // Tag the first quote whose instrument ID occurs in an index entry with that index's name
                    for (i in indexList) {
                        for (j in 0 until listQuotes.size) {

                            if (i.contains(listQuotes[j].exchangeInstrumentID.toString())) {
                                listQuotes[j].indexName = i.split("_")[0]

                                break
                            }

                        }

                    }


                    // Segment 1 is handled as the NIFTY side and every other segment as the SENSEX
                    // side. In the else branch, a logged-in user loads SENSEX symbols only when
                    // the segment is 11, while a guest always loads them.
                    if (exchangeSegment == 1) {
                        setNiftyLoaded(true)

                        if (isNotGuest()) loadLiveInstruments("NIFTY 50")
                            else loadGuestInstruments("NIFTY 50")

                        niftyQuotes.clear()
                        niftyQuotes.addAll(listQuotes)

                    } else {
                        setSensexLoaded(true)

                        if (isNotGuest()) {
                            if (exchangeSegment == 11) loadLiveInstruments("SENSEX")
                        }
                        else {
                            loadGuestInstruments("SENSEX")
                        }
                        sensexQuotes.clear()
                        sensexQuotes.addAll(listQuotes)
                    }

                    data?.showMarketDataList(listQuotes)

                },
                        Consumer {

                            // The same loaded hook as in the success path runs first; showError
                            // then clears loading and reports the error.
                            if (exchangeSegment == 1) setNiftyLoaded(true) else setSensexLoaded(true)

                            showError(it)
                        }))
    }

    /**
     * Sends a parsed server error to the view's showMessage with its code and logs it. Otherwise
     * the raw message goes to showError, with an empty string if it is null.
     */
    private fun showError(it: Throwable) {
        setLoading(false)

        val errorResponse = ErrorParser(it).errorResponse()
        if (errorResponse != null) {

            data?.showMessage(errorResponse.description,
                    errorResponse.code)
            AppLogger.instance.logWarning(
                    "Error" + errorResponse.description)
        } else {
            val message: String? = ErrorParser(it).errorMessage()
            data?.showError(message ?: "")

        }
    }


    /**
     * Looks up the instruments by id, and for each emission of that lookup runs zipDetails, which
     * requests the instruments alongside their quotes. The combined DetailsModel goes to
     * updateMarketBreadth under indexName, and errors are only logged.
     */
    private fun fetchInstrumentDetails(instrumentSymbol: ArrayList<Instrument>,
                                       indexName: String) {
        val iSymbols = instrumentSymbol
        // The same request object serves the guest lookup here and is passed to zipDetails, which
        // derives its logged-in request from it.
        val instrumentsById = InstrumentById(iSymbols, "MobileAndroid", dataManager.getUserIdText())


        compositeDisposable.add(
                (if (isNotGuest()) {
                    val instrumentById = MarketInstrumentById(iSymbols, "MobileAndroid")
                    dataManager.getMarketInstrumentById("marketdata",
                            dataManager.getAccessToken(),
                            instrumentById)
                } else {
                    dataManager.getInstrumentById(dataManager.getAccessToken(), instrumentsById)
                })


                        .flatMap {


                            // Logged-in quotes carry the client id and guest quotes carry the user
                            // id text; fetchQuotes reads only the instruments from this object.
                            val finalFeedClientCode =
                                    if (isNotGuest()) dataManager.getClientId()
                                    else dataManager.getUserIdText()

                            val marketDataQuotes = MarketDataQuotes(finalFeedClientCode,
                                    dataManager.getUserIdText(),
                                    iSymbols,
                                    1502,
                                    "MobileAndroid")


                            zipDetails(instrumentsById, marketDataQuotes)


                        }

                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(io.reactivex.functions.Consumer {


                            setLoading(false)

                            updateMarketBreadth(it, indexName)


                        }, io.reactivex.functions.Consumer {

                            setLoading(false)

                            val errorResponse = ErrorParser(it).errorResponse()
                            if (errorResponse != null) {

                                AppLogger.instance.logWarning(
                                        "Error" + errorResponse.description)
                            } else {
                                val message: String? = ErrorParser(it).errorMessage()
                                AppLogger.instance.logWarning("Error $message")

                            }
                        }))
    }

    /**
     * Counts a quote as a gainer when its percent change is above 0 and as a loser for any other
     * present value, including exactly 0. Quotes with a null touchline or percentChange are
     * skipped. For example, changes 1.2, 0, -0.5 and null give 1 gainer and 2 losers. Names other
     * than NIFTY 50 and SENSEX are ignored, and a null quotes response makes !! throw.
     */
    private fun updateMarketBreadth(instrumentDetailsQuotesDetails: DetailsModel, indexName: String) {
        if (indexName == "NIFTY 50" || indexName == "SENSEX") {

            // These local tallies serve both indices and are copied to the matching fields below.
            var niftyGainers = 0
            var niftyLosers = 0

            for (i in instrumentDetailsQuotesDetails.marketDataQuotes!!.listQuotes) {
                val percentChangeText = i?.touchline?.percentChange?.toString() ?: ""
                if (percentChangeText.isNotEmpty()) {
                    if (percentChangeText.toDouble() > 0) {
                        niftyGainers += 1
                    } else {
                        niftyLosers += 1
                    }

                }
            }
            if (indexName == "NIFTY 50") {
                this.niftyGainers = niftyGainers
                this.niftyLosers = niftyLosers
            } else if (indexName == "SENSEX") {
                this.sensexGainers = niftyGainers
                this.sensexLosers = niftyLosers
            }

            // This runs only for the two recognised index names, after the counters are stored.
            data?.showProgress()
        }


    }


    /**
     * Pairs the matched instrument list with the quotes response. zip emits only after both
     * sources have emitted and fails if either one fails.
     */
    private fun zipDetails(instrumentsById: InstrumentById,
                           marketDataQuotes: MarketDataQuotes): Observable<DetailsModel> {
        return Observable.zip(
                fetchInstrumentsById(instrumentsById),
                fetchQuotes(marketDataQuotes),
                io.reactivex.functions.BiFunction { instruments, quotes ->
                    createDetailsModel(instruments, quotes)
                }
        )
    }


    /**
     * Issues the logged-in or guest lookup, unwraps the result list with InstrumentResultMapper,
     * and reorders it to the requested instruments with MatchedInstrumentMapper.
     */
    private fun fetchInstrumentsById(instrumentById: InstrumentById): ObservableSource<List<InstrumentByIdResponse>> {

        val observable = if (isNotGuest()) {
            val marketInstrumentById = MarketInstrumentById(instrumentById.instruments, instrumentById.source)
            dataManager.getMarketInstrumentById("marketdata",
                    dataManager.getAccessToken(),
                    marketInstrumentById)
        } else {
            dataManager.getInstrumentById(dataManager.getAccessToken(), instrumentById)
        }




        return observable.map(InstrumentResultMapper).flatMap(MatchedInstrumentMapper(
                instrumentById))

    }

    /**
     * Requests quotes for the given instruments with the fixed code 1502 on either path, then
     * parses them through QuotesResponseMapper.
     */
    private fun fetchQuotes(marketDataQuotes: MarketDataQuotes): ObservableSource<MarketDataQuotesResponse> {

        val observable = if (isNotGuest()) {
            val dataQuotes = SeparateMarketDataQuotes(marketDataQuotes.instruments,
                    1502,
                    "JSON")
            dataManager.getSeparateMarketDataQuotes("marketdata",
                    dataManager.getAccessToken(),
                    dataQuotes)
        } else {
            val marketDataQuotesGuest = MarketDataQuotesGuest(
                    dataManager.getUserIdText(),
                    dataManager.getUserIdText(),
                    marketDataQuotes.instruments,
                    1502,
                    "MobileAndroid")
            dataManager.getMarketDataQuotes(dataManager.getAccessToken(), marketDataQuotesGuest)
        }


        // The mapper returns an empty quote list for an empty response, so zipDetails still
        // emits in that case.
        return observable.map(QuotesResponseMapper)

    }

    private fun createDetailsModel(list: List<InstrumentByIdResponse>,
                                   marketDataQuotesResponse: MarketDataQuotesResponse?): DetailsModel {
        return DetailsModel(list, marketDataQuotesResponse)
    }

    fun setNiftyLoaded(loaded: Boolean){

    }  fun setSensexLoaded(loaded: Boolean){

    }

}
