/*
 * Drives an instrument detail screen. Each load method subscribes to a market data stream on the
 * io scheduler, handles results on the ui scheduler, reports them to the listener, and keeps its
 * subscription in compositeDisposable. Several streams and requests have a live form, used when
 * isNotGuest() is true, and a guest form otherwise. The instruments list feeds
 * loadInstrumentDetails and socket reconnect handling. subscribeInstrument sets
 * selectedInstruments and eventCode, which the last traded price and open interest filters and
 * subscribeMarketDataQuotes read later, so it has to run before those streams emit. Errors from
 * every subscription except the socket watcher go to handleError, which clears the loading flag
 * and passes a message to the listener.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.IndexListResponse
import com.solnonex.xts.data.models.group.RequestIndexList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.optionChain.InstrumentIndex
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.scanner.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class InstrumentDetailViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<InstrumentDetailsListener>(dataManager, schedulerProvider) {
    /** The base's loading flag and listener under the names this view model uses. */
    private var isLoading: Boolean
        @JvmName("loadingFlag") get() = loading.get()
        @JvmName("loadingFlag") set(value) = setLoading(value)
    /**
     * When data is null, the ?. calls below skip their callbacks, but the index list handler in
     * loadIndexMarketData dereferences it with !! and throws instead.
     */
    private val listener: InstrumentDetailsListener? get() = data

    /**
     * Instruments whose details are shown. loadInstrumentDetails hands them to dataManager and
     * fetchDetails, and a socket reconnect refreshes the session and prunes them only while this
     * list is non-empty. Nothing in this class adds to it, so callers fill it before loading.
     */
    val instruments: ArrayList<Instrument> = ArrayList()

    var pageNumber = 0
    var timestamp: Long = 0
    var pageSize = 0
    var cacheExpiry: Long = 0
    var query = ""
    var filter = ""

    /**
     * Looks up the given instruments synchronously. blockingFirst waits on the calling thread for
     * the first response, so a call from the ui thread stalls that thread even though the request
     * runs on the io scheduler. A request error is rethrown to the caller instead of going to
     * handleError, and ResultUnwrapper reduces the response to its bare result list.
     */
    fun fetchInstrumentsById(instruments: ArrayList<Instrument>): List<Any>? {
        // Built in both branches, but the logged-in branch reuses only its instruments and source,
        // so the guest user ID reaches only the guest request.
        val instrumentById =
            InstrumentById(instruments, "MobileAndroid", dataManager.getGuestUserId())
        var searchResultObservable: Observable<out BaseResponse<out List<Any>>>
        if (isNotGuest()) {
            val marketInstrumentById = MarketInstrumentById(
                instrumentById.instruments,
                instrumentById.source
            )
            searchResultObservable = dataManager.getMarketInstrumentById(
                "marketdata", dataManager.getClientId(), marketInstrumentById
            )
        } else {
            searchResultObservable = dataManager.getInstrumentById(
                dataManager.getSessionToken(),
                instrumentById
            )
        }
        return searchResultObservable.subscribeOn(schedulerProvider.ioScheduler)
            .map(ResultUnwrapper).blockingFirst()
    }

    /**
     * Watches the live or guest socket connection stream, and every non-null emission, true or
     * false, is handled as a reconnect. Errors here are only logged, never sent to the listener.
     * By Rx rules an error also ends this subscription, so later reconnects go unseen until this
     * method is called again.
     */
    fun observeSocketConnection() {
        compositeDisposable.add(
            (if (isNotGuest()) dataManager.observeSocketConnectionLive() else dataManager.observeSocketConnectionGuest())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    object : Consumer<Boolean?> {
                        override fun accept(reconnect: Boolean?) {
                            isLoading = false
                            if (reconnect != null) {
                                if (instruments.isNotEmpty()) {
                                    AppLogger.instance.log("Socket is Reconnected ...$reconnect")
                                    dataManager.refreshSession()
                                    dataManager.pruneInstruments(instruments)
                                }
                            }
                        }
                    }
                ) { throwable: Throwable ->
                    isLoading = false
                    // The parsed error body's description is preferred, and the parser's own
                    // message is the fallback.
                    val baseResponse: ErrorResponse? =
                        ErrorParser(throwable).getErrorResponse()
                    if (baseResponse != null) {
                        AppLogger.instance.logWarning(
                            java.lang.String.valueOf(
                                "Error" + baseResponse.description
                            )
                        )
                    } else {
                        AppLogger.instance.logWarning(
                            java.lang.String.valueOf(
                                "Error" + ErrorParser(throwable).message
                            )
                        )
                    }
                }
        )
    }

    /**
     * Clears the loading flag, then gives the listener the error body's description when
     * ErrorParser can parse one, or else the parser's message, and logs the same text. Callers
     * pass a non-null throwable and unwrap theirs with !! first.
     */
    private fun handleError(throwable: Throwable) {
        isLoading = false
        val baseResponse: ErrorResponse? =
            ErrorParser(throwable).getErrorResponse()
        if (baseResponse != null) {
            listener?.onError(baseResponse.description)
            AppLogger.instance.logWarning(
                java.lang.String.valueOf(
                    "Error handleError = " + baseResponse.description
                )
            )
        } else {
            val errorMessage = ErrorParser(throwable).message
            listener?.onError(errorMessage)
            AppLogger.instance.logWarning(java.lang.String.valueOf("Error handleError = $errorMessage"))
        }
    }

    /**
     * Turns the loading flag on, pushes instruments into dataManager, then subscribes to
     * fetchDetails for them; the first result or error clears the flag. If fetchDetails returns
     * null, this throws at once, before anything is subscribed.
     */
    fun loadInstrumentDetails() {
        isLoading = true
        dataManager.updateInstruments(instruments)
        compositeDisposable.add(
            dataManager.fetchDetails(instruments)!!
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    object : Consumer<DetailsModel> {
                        override fun accept(detailsModel: DetailsModel) {
                            isLoading = false
                            val instrument = detailsModel.instrument
                            val response: MarketDataQuotesResponse =
                                detailsModel.marketDataQuotes!!
                            dataManager.buildDetailsFromQuotes(instrument, response)
                            // Listener failures are caught and printed here. Otherwise they would
                            // reach the error consumer, end the subscription and be reported to
                            // the listener as an error.
                            try {
                                listener?.showDetails(detailsModel)
                                listener?.updateDetails(detailsModel)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                ) { throwable: Throwable? -> handleError(throwable!!) }
        )
    }

    /**
     * Sends each non-null live data item first to dataManager.updateLiveData and then to the
     * listener. A null item only clears the loading flag.
     */
    fun loadInstrumentLiveData() {
        compositeDisposable.add(
            dataManager.observeInstrumentLiveData()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    object : Consumer<InstrumentLiveData?> {
                        override fun accept(instrumentLiveData: InstrumentLiveData?) {
                            isLoading = false
                            if (instrumentLiveData != null) {
                                dataManager.updateLiveData(instrumentLiveData)
                                listener?.onInstrumentLive(instrumentLiveData)
                                AppLogger.instance.log("Ins $instrumentLiveData")
                            }
                        }
                    }
                ) { throwable: Throwable? ->
                    isLoading = false
                    handleError(throwable!!)
                }
        )
    }

    /**
     * Streams market data from the live or guest source and passes each non-null item to
     * onMarketData.
     */
    fun loadMarketData() {
        compositeDisposable.add(
            (if (isNotGuest()) dataManager.observeMarketDataLive() else dataManager.observeMarketDataGuest())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    object : Consumer<MarketData?> {
                        override fun accept(marketData: MarketData?) {
                            isLoading = false
                            if (marketData != null) {
                                listener?.onMarketData(marketData)
                            }
                        }
                    }
                ) { throwable: Throwable? ->
                    handleError(throwable!!)
                }
        )
    }

    /**
     * Single-instrument selection. subscribeInstrument replaces it, and extractMatchingValue,
     * matchOpenInterest and subscribeMarketDataQuotes read it. It starts empty, so both matchers
     * throw IndexOutOfBoundsException if their stream emits before subscribeInstrument has run;
     * that error ends the stream in handleError.
     */
    private var selectedInstruments: ArrayList<Instrument> =
        ArrayList<Instrument>()
    /**
     * Starts at 1501, and subscribeInstrument replaces it with the session's openInterestEvent
     * code.
     */
    private var eventCode = 1501
    /**
     * Passes the current selection and event code to dataManager.unsubscribe. Before any
     * subscribeInstrument call, that means an empty list and 1501.
     */
    fun subscribeMarketDataQuotes() {
        dataManager.unsubscribe(selectedInstruments, eventCode)
    }

    // Returns the value of the second field when the first field names the selected instrument as "segment_instrumentId"
    private fun extractMatchingValue(message: String): String? {
        val splitData = message.split(",")
        val ids = splitData[0].split(":")[1].split('_')
        val updatedExchangeSegment = ids[0]
        val updatedExchangeInstrumentID = ids[1]
        return if (selectedInstruments[0].exchangeSegment == updatedExchangeSegment.toInt()
            && selectedInstruments[0].exchangeInstrumentID == updatedExchangeInstrumentID
        ) {
            splitData[1].split(":")[1]
        } else null
    }

    /**
     * The segment is compared as a number and the ID as text, because selected IDs are stored as
     * strings. Example: segment 2, ID 35000 and open interest 1200, checked against a selection of
     * segment 2 and '35000', returns '1200'.
     */
    private fun matchOpenInterest(openInterest: OpenInterest): String? {
        return if (selectedInstruments[0].exchangeSegment == openInterest.exchangeSegment
            && selectedInstruments[0].exchangeInstrumentID == openInterest.exchangeInstrumentID.toString()
        ) {
            openInterest.openInterest.toString()
        } else null
    }

    /**
     * Streams last traded price messages and forwards only those for the selected instrument to
     * onOrderPlaced, passing overTime and arch through unchanged. loadOpenInterest and
     * subscribeInstrument use the same callback, so the listener gets price and open interest
     * values through one method.
     */
    fun loadLastTradedPrice(overTime: Long, arch: Int?) {
        compositeDisposable.add(
            (if (isNotGuest()) {
                dataManager.observeLastTradedLive()
            } else {
                dataManager.observeLastTradedGuest()
            })
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    object : Consumer<String?> {
                        override fun accept(s: String?) {
                            isLoading = false
                            if (s != null) {
                                val ltp = extractMatchingValue(s)
                                if (ltp != null) {
                                    listener?.onOrderPlaced(ltp, overTime, arch)
                                }
                            }
                        }
                    }
                ) { throwable: Throwable? ->
                    handleError(throwable!!)
                }
        )
    }

    /**
     * Same pattern as loadLastTradedPrice, but it matches structured OpenInterest items instead of
     * parsing text.
     */
    fun loadOpenInterest(overTime: Long, arch: Int?) {
        compositeDisposable.add(
            (if (isNotGuest()) {
                dataManager.observeOpenInterestLive()
            } else {
                dataManager.observeOpenInterestGuest()
            })
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    object : Consumer<OpenInterest?> {
                        override fun accept(openInterest: OpenInterest?) {
                            isLoading = false
                            if (openInterest != null) {
                                val _openInterest = matchOpenInterest(
                                    openInterest
                                )
                                if (_openInterest != null) {
                                    listener?.onOrderPlaced(
                                        _openInterest,
                                        overTime,
                                        arch
                                    )
                                }
                            }
                        }
                    }
                ) { throwable: Throwable? ->
                    handleError(throwable!!)
                }
        )
    }

    /**
     * Makes the given instrument the only selection and asks the live or guest quotes endpoint for
     * its quote, using the session's openInterestEvent code. On a non-empty answer it subscribes
     * the instrument through dataManager and sends the first quote's open interest to
     * onOrderPlaced. The local instruments list shadows the property of the same name, and the
     * property stays untouched.
     */
    fun subscribeInstrument(exchangeSegment: Int?, exchangeInstrumentID: Long?, overTime : Long, arch: Int?) {
        val instruments = ArrayList<Instrument>()
        // A null segment throws at once. A null instrument ID is not checked and becomes the text
        // 'null'.
        if (exchangeSegment == null) {
            throw NullPointerException()
        }
        instruments.add(Instrument((exchangeSegment),(exchangeInstrumentID).toString()))
        // Replacing the selection switches the filters in loadLastTradedPrice and loadOpenInterest
        // to this instrument.
        selectedInstruments = instruments
        val _eventCode =
            SessionConfig.getExchangeSegmentCode("openInterestEvent")!!.toInt()
        eventCode = _eventCode

        var marketDataObservable: Observable<BaseResponse<MarketDataQuotesResponseStr>>
        if (isNotGuest()) {
            val quotes = SeparateMarketDataQuotes(
                instruments,
                _eventCode,
                "JSON"
            )
            marketDataObservable = dataManager.getSeparateMarketDataQuotes(
                "marketdata",
                dataManager.getClientId(),
                quotes
            )
        } else {
            val quotes = MarketDataQuotesGuest(
                dataManager.getGuestUserId(),
                dataManager.getGuestSessionToken(),
                instruments,
                _eventCode,
                "MobileAndroid"
            )
            marketDataObservable = dataManager.getMarketDataQuotes(dataManager.getSessionToken(), quotes)
        }

        compositeDisposable.add(
            marketDataObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object :Consumer<BaseResponse<MarketDataQuotesResponseStr>>{
                    override fun accept(response: BaseResponse<MarketDataQuotesResponseStr>) {
                        isLoading = false
                        val quotesResponseString: MarketDataQuotesResponseStr =
                            response.result ?: throw NullPointerException()
                        var listQuotes: List<MarketData>
                        // listQuotes is turned back into text and parsed by Gson as a JSON array
                        // of MarketData, so its toString has to produce JSON array text.
                        val gson = Gson().fromJson(
                            quotesResponseString.listQuotes.toString(),
                            Array<MarketData>::class.java
                        )
                        listQuotes = gson.toList()
                        val result =
                            MarketDataQuotesResponse(
                                response.result!!.mdp,
                                response.result!!.quotesList,
                                listQuotes
                            )
                        // With no quotes, nothing is subscribed and the listener hears nothing.
                        if ((result.listQuotes != null) && (result.listQuotes!!.isNotEmpty())) {
                            val instrumentsListQuotes: MarketData =
                                result.listQuotes!![0] ?: throw NullPointerException()

                            val openInterest = instrumentsListQuotes.openInterest.toString()
                            // The instrument is subscribed only after a quote has arrived, and
                            // before the listener is called.
                            dataManager.subscribe(instruments, _eventCode)
                            listener?.onOrderPlaced(
                                openInterest,
                                overTime,
                                arch
                            )
                        }
                    }
                },
                    {
                            throwable : Throwable -> handleError(throwable)
                    }
            )
        )
    }

    /**
     * Requests the index list for indexType and turns each 'NAME_ID' entry into an
     * InstrumentIndex. Only indexType 1 reaches the listener, with underlyingIndexName and expiry
     * passed through unchanged. For other types the list is parsed and then dropped.
     */
    fun loadIndexMarketData(indexType: Int, underlyingIndexName: String, expiry: Long) {
        val instrumentIndexes = ArrayList<InstrumentIndex>()
        var indexMarketDataList = ArrayList<InstrumentIndex>()
        isLoading = true
        var indexNames = ArrayList<String>()
        val requestIndexList = RequestIndexList(indexType, "MobileAndroid")

        compositeDisposable.add(
            dataManager.getIndexList(requestIndexList)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    object : Consumer<BaseResponse<IndexListResponse>> {
                        override fun accept(indexListResult: BaseResponse<IndexListResponse>) {
                            isLoading = false;
                            // The result has to be non-null and an ArrayList; otherwise this
                            // throws and handleError runs.
                            indexNames = indexListResult.result!!.indexList as ArrayList<String>
                            for (index in indexNames) {
                                // Example: 'IDX_26000' gives name 'IDX' and ID 26000. Only the
                                // first two pieces are used, and an entry without '_' or with a
                                // non-numeric second piece throws.
                                val indexes = index.split("_")
                                val _index = indexes[0]
                                val exchangeInstrumentID = indexes[1].toInt()
                                val indexListResult = InstrumentIndex(
                                    _index, exchangeInstrumentID
                                )
                                instrumentIndexes.add(indexListResult)
                            }
                            // The listener gets a copy, so later changes to instrumentIndexes do
                            // not appear in its list.
                            indexMarketDataList = ArrayList(instrumentIndexes)
                            if (indexType == 1) {
                                AppLogger.instance.log("indexMarketDataList===" + indexMarketDataList.size)
                                listener!!.onOrdersLoaded(indexMarketDataList, underlyingIndexName, expiry)
                            }
                        }
                    },
                    object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            handleError(throwable)
                        }
                    }
                )
        );
    }
}
