/*
 * Fetches chart and quote data for one instrument and pushes market data to a DetailsView.
 * getInitialOHLC is callable from a WebView's JavaScript. It needs sessionKey and instrumentKey
 * set first and returns the serialized OHLC result synchronously. It starts fetchMarketData
 * whether that request succeeds or fails. Signed-in users and guests are sent to separate
 * endpoints. Subscriptions are kept in this class's own disposables.
 */
package unnamed

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.instruments.TickOHLCQuery
import com.solnonex.xts.data.models.instruments.TickOHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.others.Enums
import com.solnonex.xts.data.models.search.Instrument
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class MarketDataViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<DetailsView>(dataManager, schedulerProvider) {


    var sessionKey: String? = null
    var instrumentKey: String? = null
    var compressionValue: String = "1"
    /**
     * Holds the market-data and details subscriptions. It is separate from the base class's
     * compositeDisposable, so clearing that one does not stop these.
     */
    var disposables = CompositeDisposable()

    @JavascriptInterface
    fun getInitialOHLC(
        exchange: String,
        ticker: String,
        compressionValue: String,
        startTime: String,
        endTime: String
    ): String {

        // The method blocks its calling thread, for JavaScript interface calls a WebView
        // background thread, until the first value or an error arrives.
        setLoading(true)
        this.compressionValue = compressionValue

        // Both keys must be set beforehand. A null sessionKey, a null instrumentKey or an exchange
        // segment SessionConfig cannot find throws NullPointerException here, before any request
        // is made.
        val exch = SessionConfig.findExchangeSegment(sessionKey!!)!!
        val tick = instrumentKey!!
        val tickOhlcQuery =
            TickOHLCQuery(exch, tick, startTime, endTime, compressionValue)
        // Signed-in users go to the market tick OHLC endpoint with "marketdata" as first argument;
        // guests use the plain tick OHLC endpoint.
        return if (isNotGuest()) {
            dataManager.getMarketTickOhlc(
                "marketdata",
                dataManager.getAccessToken(),
                tickOhlcQuery
            )
        } else {
            dataManager.getTickOhlc(dataManager.getAccessToken(), tickOhlcQuery)
        }.map(Function<BaseResponse<TickOHLCResponse>, TickOHLCResponse> { it.result })
            .doOnError(Consumer { e ->
                e.printStackTrace()
                // After an error the market data fetch still starts, and the error then reaches
                // blockingFirst, which throws it back to the JavaScript caller.
                fetchMarketData()

            })
            .flatMap(Function {
                // The OHLC result is serialized to a string for the page, and the market data
                // fetch starts only once it is in hand.
                val initialOHLC = ThemeUtils.serialize(it)
                fetchMarketData()
                return@Function Observable.just(initialOHLC)
            })
            .blockingFirst()
    }

    fun loadEnums() {
        try {
            // Enums are parsed only when SessionConfig has no exchange segments yet and the cached
            // response is non-blank. Any parse or load failure is printed and ignored.
            if (SessionConfig.isExchangeSegmentEmpty()) {
                if (!dataManager.getEnumResponse().isNullOrBlank()) {
                    var enumResponse = Gson().fromJson(
                        dataManager.getEnumResponse(),
                        Enums::class.java
                    )
                    SessionConfig.load(enumResponse)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchMarketData() {

        disposables.add(
            (if (isNotGuest()) dataManager.getMarketData() else dataManager.getPublicMarketData())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<MarketData?> { marketData ->
                        setLoading(false)
                        // A null item only turns loading off. Exceptions thrown by the view while
                        // showing data are printed, so the subscription keeps running.
                        if (marketData != null) {
                            try {
                                data?.showMarketData(marketData)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    },
                    Consumer<Throwable> { error ->
                        handleError(error)
                    }
                )
        )
    }

    fun subscribeInstruments(arrayList: ArrayList<Instrument>) {

        setLoading(true)
        // The list is stored on the data manager before the details request starts.
        dataManager.setInstruments(arrayList)
        disposables.add(
            dataManager.fetchDetails(arrayList)!!
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<DetailsModel> {

                        setLoading(false)
                        val instrumentByIdResponseList = it.instrument
                        // A DetailsModel without marketDataQuotes throws here, before
                        // buildDetailsFromQuotes runs or the view is updated.
                        val marketDataQuotesResponse = it.marketDataQuotes!!
                        dataManager.buildDetailsFromQuotes(
                            instrumentByIdResponseList,
                            marketDataQuotesResponse
                        )
                        try {
                            data?.showDetails(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Consumer<Throwable> { error ->
                        handleError(error)
                    }
                )
        )
    }

    private fun handleError(e: Throwable) {
        setLoading(false)
        val errorResponse: ErrorResponse? = ErrorParser(e).getErrorResponse()
        if (errorResponse != null)
            data?.showErrorWithTitle(
                errorResponse.description,
                errorResponse.code
            )
        else
            ErrorParser(e).errorMessage().also {
                data?.showError(it)
            }

    }
}
