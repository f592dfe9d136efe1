/*
 * Connects a chart web view to the market data service. JavaScript calls changeInstrument to
 * switch the single tracked instrument, which fetches that instrument's details and opens a live
 * stream. It calls getInitialOHLC to get formatted OHLC history back synchronously. Live streams
 * go into compositeDisposable, and marketDataDisposable and quoteDisposable hold the current ones
 * so that each new subscription replaces the last. Detail fetches go into the separate disposables
 * set. isNotGuest picks between the market-data and quote feeds and endpoints, and every failure
 * goes through reportError to the attached view.
 */
package unnamed

import android.webkit.JavascriptInterface

import com.solnonex.xts.data.models.instruments.TickOHLCQuery
import com.solnonex.xts.data.models.others.Enums
import com.solnonex.xts.data.models.search.Instrument
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.google.gson.Gson

class MarketDataPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
    : BaseViewModel<MarketDataView>(dataManager, schedulerProvider) {


    var symbol : String? = null
    var exchange : String? = null
    var isRefreshing = false
    var disposables : CompositeDisposable = CompositeDisposable()
    /**
     * Holds at most one instrument, because changeInstrument clears the list before adding.
     * Repeated calls for the same exchange and ID therefore skip resubscribing.
     */
    private val instruments : ArrayList<Instrument> = ArrayList()
    private var marketDataDisposable : Disposable? = null
    private var quoteDisposable : Disposable? = null


    @JavascriptInterface
    fun changeInstrument(exchange: String, instrument: String) {
        loading = true
        // exchange is parsed as an integer segment, and a non-numeric string throws
        // NumberFormatException back to the JavaScript caller.
        if(!instruments.contains(Instrument(exchangeSegment = exchange.toInt(), exchangeInstrumentID = instrument))) {
            instruments.clear()
            instruments.add(Instrument(exchangeSegment = exchange.toInt(), exchangeInstrumentID = instrument))
            subscribeInstruments(instruments)
            // Logged-in users read market data and guests read quotes; the previous instrument's
            // stream is disposed before the new one is added to compositeDisposable.
            marketDataDisposable?.let { compositeDisposable.remove(it) }
            compositeDisposable.add((if (isNotGuest()) dataManager.observeMarketData() else dataManager.observeQuote())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ marketData ->
                    loading = false
                    if (marketData != null) {
                        // Skipped if no view is attached.
                        data?.onMarketData(marketData = marketData)
                    }
                }) { throwable ->
                    reportError(throwable)
                }.also { marketDataDisposable = it })
        }
    }

    // Called from the chart web view; blocks until the OHLC data has been loaded
    @JavascriptInterface
    fun getInitialOHLC(exchange: String, instrument: String, compressionValue: String, startTime: String, endTime: String) : String{
        loading = true
        // Maps the exchange name to its segment, and the !! throws if SessionConfig has none, so
        // fetchEnums must already have loaded the segments.
        val s = SessionConfig.findExchangeSegment(exchange)!!
        // blockingSingle holds the bridge call until the single formatted string arrives and
        // returns it to JavaScript; an upstream error is rethrown to the caller after doOnError
        // starts the quote stream.
        return(if(isNotGuest()) dataManager.getMarketTickOhlc( "marketdata", dataManager.getAccessToken(), TickOHLCQuery(s, instrument, startTime, endTime, compressionValue)) else dataManager.getTickOhlc(dataManager.getAccessToken(), TickOHLCQuery(s, instrument, startTime, endTime, compressionValue)))
            .doOnError {
                it.printStackTrace()
                // The quote stream is started on an upstream error as well, so the chart still
                // gets live prices when history fails to load.
                subscribeToQuotes()
            }
            .flatMap { response ->
                val s2 = PriceFormatter.instance.formatTickOhlc(response.result ?: throw NullPointerException())
                subscribeToQuotes()
                Observable.just(s2)
            }.blockingSingle()

    }
    /**
     * Fills SessionConfig from the cached enums JSON only while its exchange segments are empty.
     * Blank JSON returns early, and a parse or load exception is printed and swallowed.
     */
    fun fetchEnums() {
        try {
            if (SessionConfig.isExchangeSegmentEmpty()) {
                if (dataManager.getEnumsJson().isNullOrBlank()) return
                val enums = Gson().fromJson(dataManager.getEnumsJson(), Enums::class.java)
                SessionConfig.load(enums)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
     fun subscribeToQuotes() {
        // The subscription goes to compositeDisposable, and each call replaces the previous
        // live stream.
        quoteDisposable?.let { compositeDisposable.remove(it) }
        compositeDisposable.add((if (isNotGuest()) dataManager.observeMarketData() else dataManager.observeQuote())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ marketData ->
                loading = false
                // The view call is wrapped because an exception thrown from onNext would end the
                // subscription; catching it keeps later ticks flowing.
                if (marketData != null) {
                    try {
                        data?.onMarketData(marketData = marketData)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }) { throwable ->
                reportError(throwable)
            }.also { quoteDisposable = it })

    }

    /**
     * Prunes the instruments in the data manager, then fetches their details. The !! throws if
     * fetchDetails returns null. These subscriptions go into disposables, not compositeDisposable,
     * and nothing here removes them one by one.
     */
    fun subscribeInstruments(instrumentList: ArrayList<Instrument>) {
        loading = true
        dataManager.pruneInstruments(instrumentList)
        dataManager.fetchDetails(instrumentList)!!
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ it ->
                loading = false
                try {
                    // Details are built from the quotes before the view is told. If
                    // marketDataQuotes is null, the exception is caught and onDetailsLoaded is
                    // skipped for that emission.
                    dataManager.buildDetailsFromQuotes(
                        it.instrument,
                        it.marketDataQuotes ?: throw NullPointerException()
                    )
                    data?.onDetailsLoaded(detailsModel = it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { throwable ->
                reportError(throwable)
            }
            .let { disposables.add(it) }
    }
    /**
     * Clears loading, then shows the parsed description and code when ErrorParser yields a
     * response, and otherwise a plain message from a fresh ErrorParser.
     */
    private fun reportError(throwable: Throwable) {
        loading = false
        val errorResponse = ErrorParser(throwable).parse()
        if (errorResponse != null) {
            data?.onMessageWithCode(errorResponse.description, errorResponse.code)
        } else {
            data?.onMessage(message = ErrorParser(throwable).errorMessage())
        }
    }
}
