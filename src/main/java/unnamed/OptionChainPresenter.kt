/*
 * Runs the option chain screen's network and socket work for a view that is reached through data.
 * Each request is built for either a logged-in user or a guest, run on the io scheduler, and
 * delivered on the ui scheduler. Results, or the parsed error text, are then passed to the view.
 * Search can start a one-off quote fetch for a matching instrument, and the quote snapshot fetch
 * starts the matching stream subscription. The streaming calls share screenDisposables, which must
 * be created by initDisposables before they run and which disposeSubscriptions ends. Socket
 * messages are turned into MarketData lists for the view.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import br.com.zbra.androidlinq.Linq
import com.google.gson.Gson
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.RequestSearchInstruments
import com.solnonex.xts.data.models.search.RequestSearchInstrumentsMarket
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import io.reactivex.disposables.CompositeDisposable

/**
 * Drives the option chain screen, covering search, instrument details, quote snapshots and live
 * OI, ticker and quote streams. Results go to data when it is set. The streaming calls are added
 * to screenDisposables, so they do nothing until initDisposables has run.
 */
class OptionChainPresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<MarketDataView3>(dataManager, schedulerProvider) {

    var tickSize: Double = 0.0
    /**
     * Holds every stream and request started for the screen. It stays null until initDisposables
     * runs, and until then each call that adds to it returns without doing anything.
     */
    private var screenDisposables: CompositeDisposable? = null

    /**
     * Only replaceOptionChains writes to this list. optionChainLiveData is declared beside it but
     * is not updated from here.
     */
    val optionChains: ObservableList<OptionChain> = ObservableArrayList<OptionChain>()
    val optionChainLiveData: MutableLiveData<List<OptionChain>> = MutableLiveData()
    private val selectedPosition: MutableLiveData<Any>
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    var instruments: ArrayList<Instrument> = arrayListOf()
        private set
    var mode: Int = 2
    var searchKeyword: String = ""
    /**
     * Set by fetchMarketDataQuotes to a copy of the instruments that were current at that moment,
     * so that refreshPreviousInstruments can unsubscribe from them later.
     */
    private var previousInstruments: ArrayList<Instrument> = arrayListOf()
    private var newInstruments: ArrayList<Instrument> = arrayListOf()
    /**
     * Starts at 1501 and is replaced by the configured open interest event code on each
     * fetchMarketDataQuotes call. refreshPreviousInstruments checks this value.
     */
    private var eventCode: Int = 1501

    var lastTimestamp: Long = 0

    init {
        selectedPosition = MutableLiveData()
    }

    /**
     * Each call replaces the container, so streams added to an earlier container are no longer
     * reachable through this field. Call disposeSubscriptions before calling this again.
     */
    fun initDisposables() {
        screenDisposables = CompositeDisposable()
    }

    /**
     * Returns true only when the container exists and has already been disposed. It returns false
     * when the container is null or still active.
     */
    fun hasSubscriptions(): Boolean {
        return screenDisposables?.isDisposed ?: false
    }

    /**
     * Unsubscribes only when both conditions hold. There must be a stored instrument list, and the
     * last event code must be 1510. With any other code, or before fetchMarketDataQuotes has run,
     * nothing happens.
     */
    fun refreshPreviousInstruments() {
        if (!previousInstruments.isNullOrEmpty() && eventCode == 1510) {
            dataManager.unsubscribeInstruments(previousInstruments, eventCode)
        }
    }

    /**
     * Clearing first and then adding gives observers one clear event and one add event, and the
     * list ends up holding exactly the given chains.
     */
    fun replaceOptionChains(chains: List<OptionChain>) {
        optionChains.clear()
        optionChains.addAll(chains)
    }

    @SuppressLint("CheckResult")
    fun loadInstrumentDetails(instruments: ArrayList<Instrument>) {
        setLoading(true)
        // The old list object is emptied before the field is pointed at the caller's list. Later
        // changes the caller makes to that list are seen here and in fetchMarketDataQuotes.
        this.instruments.clear()
        this.instruments = instruments
        dataManager.updateSubscriptions(this.instruments)
        // Runs only after initDisposables. Without it, the subscriptions are updated but no
        // details are fetched.
        screenDisposables?.let {
            it.add(
                dataManager.fetchDetails(this.instruments)!!
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({
                        it?.run {
                            // Builds details from the quotes before the view is notified. It
                            // throws if marketDataQuotes is null, and that exception goes to the
                            // error handler.
                            dataManager.buildDetailsFromQuotes(this.instrument, this.marketDataQuotes!!)
                            data?.showDetails(it)
                        }
                    }, { throwable ->
                        setLoading(false)
                        // A structured error response is used when one can be parsed. Otherwise
                        // the plain message from the same throwable is shown.
                        val errorResponse = ErrorParser(throwable).parseErrorResponse()

                        if (errorResponse != null) {
                            data?.showError(errorResponse.description)
                        } else {
                            data?.showError(ErrorParser(throwable).parseErrorMessage())
                        }
                    })
            )
        }
    }

    fun fetchMarketDataQuotes(instruments: ArrayList<Instrument>) {
        // The configured event name must exist and hold an integer. Otherwise the !! or toInt
        // throws here, in the caller's thread, before any request is made.
        val event = SessionConfig.getEventName("openInterestEvent")!!
        eventCode = event.toInt()
        // Copies the current instruments field, not the argument, so previousInstruments holds the
        // list loaded by loadInstrumentDetails.
        previousInstruments = ArrayList(this.instruments)
        this.screenDisposables?.let { disposables ->
            val observable = if (isNotGuest()) {
                val marketDataQuotesSeparate =
                    SeparateMarketDataQuotes(instruments, event.toInt(), "JSON")
                dataManager.getSeparateMarketDataQuotes(
                    "marketdata",
                    dataManager.getAccessToken(),
                    marketDataQuotesSeparate
                )
            } else {
                dataManager.getMarketDataQuotes(
                    dataManager.getGuestOtpToken(),
                    MarketDataQuotesGuest(
                        dataManager.getUserIdText(),
                        dataManager.getAccessToken(),
                        instruments,
                        event.toInt(),
                        "MobileAndroid"
                    )
                )
            }

            disposables.add(
                observable
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({ quotesResponse ->
                        val gson = Gson()
                        // listQuotes is turned back into a string and parsed as a MarketData
                        // array. A null result throws in the success handler, and failures are
                        // reported to the view by the error handler.
                        val marketData: Array<MarketData> = gson.fromJson(
                            quotesResponse.result!!.listQuotes.toString(),
                            Array<MarketData>::class.java
                        )
                        val list = marketData.toList()
                        // The streaming subscription starts once the snapshot has arrived, or in
                        // the error handler when the initial fetch has failed.
                        dataManager.subscribeInstruments(
                            instruments,
                            Integer.parseInt(event)
                        )
                        // The list from the snapshot reaches the view through the same call that
                        // the open interest and ticker streams use.
                        data?.showMarketDataList(list)
                    }, { throwable ->
                        dataManager.subscribeInstruments(
                            instruments,
                            Integer.parseInt(event)
                        )
                        val errorResponse = ErrorParser(throwable).parseErrorResponse()

                        if (errorResponse != null) {
                            data?.showError(errorResponse.description)
                        } else {
                            data?.showError(ErrorParser(throwable).parseErrorMessage())
                        }
                    })
            )
        }
    }

    /**
     * Searches by companyName, but filters the results against the searchKeyword field. That field
     * must be set before this is called.
     */
    fun searchInstruments(companyName: String, exchange: Int, id: Long) {
        setLoading(true)
        screenDisposables?.let {
            val searchObservable = if (isNotGuest()) {
                dataManager.searchMarketInstruments(
                    "marketdata",
                    dataManager.getAccessToken(),
                    RequestSearchInstrumentsMarket(companyName, "MobileAndroid")
                )
            } else {
                dataManager.searchInstruments(
                    dataManager.getGuestOtpToken(), RequestSearchInstruments(
                        dataManager.getUserIdText(),
                        companyName, "MobileAndroid"
                    )
                )
            }
            it.add(
                searchObservable
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({ response ->
                        if (!response.result.isNullOrEmpty()) {
                            // The Options type id from the session is compared with each result's
                            // instrumentType in every branch below.
                            val instrumentTypeId = SessionConfig.getInstrumentTypeId("Options")
                            val instrumentDetailList: List<SearchInstrumentResponse>
                            when (exchange) {
                                // Exchanges 1 to 3 all match segments 2 or 3 by name. For example,
                                // with exchange 1, a result in segment 3 with the Options type and
                                // name equal to searchKeyword is kept.
                                1, 2, 3 -> {
                                    instrumentDetailList = Linq.from(response.result).where { response2 ->
                                        response2.instrumentType == instrumentTypeId &&
                                                (response2.exchangeSegment == 2 || response2.exchangeSegment == 3) && response2.name == searchKeyword
                                    }.toList()
                                }
                                // Exchanges 11 to 13 match segments 12 or 13, and compare the
                                // underlying index name instead of the name.
                                11, 12, 13 -> {
                                    instrumentDetailList = Linq.from(response.result)
                                        .where { response2 ->
                                            response2.instrumentType == instrumentTypeId &&
                                                    (response2.exchangeSegment == 12 || response2.exchangeSegment == 13) && response2.underlyingIndexName == searchKeyword
                                        }.toList()
                                }
                                else -> {
                                    // Any other exchange must match its own segment exactly. For
                                    // example, exchange 5 keeps only results in segment 5.
                                    instrumentDetailList = Linq.from(response.result)
                                        .where { response2 ->
                                            response2.instrumentType == instrumentTypeId && response2.exchangeSegment == exchange && response2.name == searchKeyword
                                        }.toList()
                                }
                            }
                            // This is the same as id != 0. A zero id skips the quote lookup
                            // completely.
                            if (id.toString() != "0") {
                                // First looks for a result whose own instrument id equals id. Only
                                // if none is found does it look for one whose underlying
                                // instrument id equals id.
                                val liveDetails =
                                    Linq.from(response.result).where { response2 ->
                                        response2.instrumentID.equals(id)
                                    }.firstOrDefault(null)
                                if (liveDetails != null) {
                                    val instruments = ArrayList<Instrument>()
                                    instruments.add(
                                        Instrument(
                                            liveDetails.exchangeSegment,
                                            liveDetails.exchangeInstrumentID.toString()
                                        )
                                    )
                                    // The quote fetch is sent with one instrument, built from the
                                    // match's segment and exchange instrument id.
                                    subscribeQuotes(instruments)
                                } else {
                                    val underLiveDetails =
                                        Linq.from(response.result).where { response2 ->
                                            response2.underlyingInstrumentId.equals(id)
                                        }.firstOrDefault(null)
                                    if (underLiveDetails != null) {
                                        val instruments = ArrayList<Instrument>()
                                        instruments.add(
                                            Instrument(
                                                underLiveDetails.exchangeSegment,
                                                underLiveDetails.exchangeInstrumentID.toString()
                                            )
                                        )
                                        subscribeQuotes(instruments)
                                    }
                                }
                            }
                            // Search results are shown even when no quote match was found. If the
                            // filter leaves nothing, the view gets onTimeout, just as it does for
                            // an empty response.
                            if (instrumentDetailList.isNotEmpty()) {
                                data?.showSearchResults(
                                    instrumentDetailList as ArrayList<SearchInstrumentResponse>,
                                    companyName
                                )
                            } else {
                                data?.onTimeout()
                                setLoading(false)
                            }
                        } else {
                            data?.onTimeout()
                            setLoading(false)
                        }
                    }, {
                        setLoading(false)
                        val errorResponse = ErrorParser(it).parseErrorResponse()

                        if (errorResponse != null) {
                            data?.showError(errorResponse.description)
                        } else {
                            data?.showError(ErrorParser(it).parseErrorMessage())
                        }
                    })
            )
        }
    }

    /**
     * Quotes are fetched with event code 1502. Guests send the guest's user id (getUserIdText),
     * logged-in users their own, with the access token. This call uses compositeDisposable, so it is not stopped by
     * disposeSubscriptions.
     */
    fun subscribeQuotes(instrumentsIdList: ArrayList<Instrument>) {
        // Subscriptions are updated with the given list before the request is made, whether or not
        // the fetch succeeds.
        dataManager.updateSubscriptions(instrumentsIdList)
        val guestMarketDataQuotes = MarketDataQuotes(
            dataManager.getUserIdText(),
            dataManager.getAccessToken(),
            instrumentsIdList,
            1502,
            "MobileAndroid"
        )

        val marketDataQuotes = if (isNotGuest()) {
            MarketDataQuotes(
                dataManager.getUserId(),
                dataManager.getAccessToken(),
                instrumentsIdList,
                1502,
                "MobileAndroid"
            )
        } else {
            guestMarketDataQuotes
        }

        // On success the quotes are stored in the data manager before the view sees them, so the
        // view can read the stored copy.
        compositeDisposable.add(
            dataManager.fetchMarketDataQuotes(marketDataQuotes)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    dataManager.storeQuotes(it)
                    data?.showQuotes(it)
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).parseErrorResponse()

                    if (errorResponse != null) {
                        data?.showError(errorResponse.description)
                    } else {
                        data?.showError(ErrorParser(it).parseErrorMessage())
                    }
                })
        )
    }

    /**
     * Logged-in users get market data updates and guests get the quote observable. Null responses
     * are skipped, and errors are logged and also shown to the view.
     */
    fun fetchLiveMarketData() {
        screenDisposables?.add(
            if (isNotGuest()) {
                dataManager.getMarketDataUpdates()
            } else {
                dataManager.observeQuote()
            }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response ->

                        response?.run {
                            data?.showQuote(
                                response
                            )
                        }
                    },
                    {
                        setLoading(false)
                        val errorResponse = ErrorParser(it).parseErrorResponse()
                        if (errorResponse != null) {
                            data?.showError(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                        } else {
                            val errorMessage = ErrorParser(it).parseErrorMessage()
                            AppLogger.instance.logWarning(
                                "Error in getLiveMarketData = $errorMessage"
                            )
                            data?.showError(errorMessage)
                        }
                    }
                )
        )
    }

    /**
     * Both branches call the same source. Each non-null update becomes a one-item list and clears
     * the loading state.
     */
    fun fetchOpenInterest() {
        screenDisposables?.add(
            if (isNotGuest()) {
                dataManager.getOpenInterestData()
            } else {
                dataManager.getOpenInterestData()
            }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response ->
                        setLoading(false)
                        response?.run {
                            data?.showMarketDataList(
                                toMarketData(this)
                            )
                        }
                    },
                    {

                    }
                )
        )
    }

    /**
     * Copies the segment, exchange instrument id and open interest into a new MarketData. Any
     * exception leaves the returned list empty instead of failing the stream.
     */
    fun toMarketData(openInterest: OpenInterest): List<MarketData> {
        val list = java.util.ArrayList<MarketData>()
        try {
            val marketData = MarketData()
            marketData.exchangeSegment = openInterest.exchangeSegment
            marketData.exchangeInstrumentID = openInterest.exchangeInstrumentID
            marketData.openInterest = openInterest.openInterest
            list.add(marketData)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

    /**
     * Expects at least two comma-separated parts, each of the form key:value, with the first value
     * of the form segment_id. For example, "a:1_2,b:3.5" gives segment 1, id 2 and open interest
     * 3.5. Missing parts or non-numeric values are caught, and an empty list is returned.
     */
    fun parseMarketDataString(message: String): List<MarketData> {
        val list = java.util.ArrayList<MarketData>()
        try {
            val arr = message.split(",")
            val instIds = arr[0].split(":")[1].split('_')
            val marketData = MarketData()
            marketData.exchangeSegment = instIds[0].toInt()
            marketData.exchangeInstrumentID = instIds[1].toLong()
            marketData.openInterest = arr.get(1).split(":")[1].toDouble()
            list.add(marketData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Both branches use the same message stream. Each non-null message is parsed by
     * parseMarketDataString, and an empty result still reaches the view as an empty list.
     */
    fun fetchTickerString() {
        screenDisposables?.add(
            if (isNotGuest()) {
                dataManager.observeMessage()
            } else {
                dataManager.observeMessage()
            }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response ->
                        setLoading(false)
                        response?.run {
                            data?.showMarketDataList(
                                parseMarketDataString(this)
                            )
                        }
                    },
                    {

                    }
                )
        )
    }

    fun disposeSubscriptions() {
        // Once disposed, a CompositeDisposable disposes anything added to it at once.
        // initDisposables must therefore run again before new streams can work.
        screenDisposables?.dispose()
    }

    /**
     * Forwards the arguments unchanged to the view's onInstrumentSubscribed.
     */
    fun showOrderAction(exchangeSegment: Int, id: Long, tradedSymbol: String, premium: String) {
        data?.onInstrumentSubscribed(exchangeSegment, id, tradedSymbol, premium)
    }

    /**
     * Forwards the arguments unchanged to the view's onInstrumentUnsubscribed.
     */
    fun showOrderResult(exchangeSegment: Int, id: Long, tradedSymbol: String, premium: String) {
        data?.onInstrumentUnsubscribed(exchangeSegment, id, tradedSymbol, premium)
    }

    fun showInstrumentSelected(exchangeSegment: Int, id: Long) {
        data?.onInstrumentAdded(exchangeSegment, id)
    }

    fun showError(message: String) {
        data?.showMessage(message)
    }
}
