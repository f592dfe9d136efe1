/*
 * Loads the instrument's bars and quotes through MarketDataService, subscribing on the IO
 * scheduler and delivering on the UI scheduler to the nullable view. Each subscription joins
 * compositeDisposable, so disposing it cancels pending work. All failures go through reportError,
 * which also clears the loading flag that loadOhlc raises. toOhlcResponse unpacks the bar string
 * that the screen then reads.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.instruments.OHLCData
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.instruments.TickOHLCQuery
import com.solnonex.xts.data.models.instruments.TickOHLCResponse
import com.solnonex.xts.data.models.search.Instrument
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The view model of the app's own chart (ChartDefaultActivity): the day's one-minute bars of the instrument from
 * instruments/ohlcweb (the guest path, or the "marketdata" one when logged in), handed to the screen as an OHLCResponse
 * whose entries hold each bar as {Open, High, Low, Close, Volume, DateTimeDT}; and the live quotes of the feed.
 */
class ChartViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<MarketDataView2>(dataManager, schedulerProvider) {

    /**
     * The instruments' quotes are asked for on the feed; the screen, which has only their ids (the scrip search's chart),
     * gets their details and quotes first, and then the feed's quotes through subscribeMarketData.
     */
    fun loadInstruments(instruments: ArrayList<Instrument>) {
        // Runs synchronously before the details request starts, so it happens even if fetchDetails
        // later fails.
        dataManager.updateSubscriptions(instruments)
        compositeDisposable.add(dataManager.fetchDetails(instruments)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ data?.onDetailsReceived(it) }, { reportError(it) }))
    }

    fun loadOhlc(exchangeSegment: String, exchangeInstrumentID: String) {
        setLoading(true)
        val format = SimpleDateFormat("MMM dd yyyy HHmmss", Locale.US)
        val now = Date()
        // The window runs from now minus 86,400,000 ms up to now, formatted in the US locale. An
        // unrecognised segment falls back to the string passed in.
        val query = TickOHLCQuery(SessionConfig.findExchangeSegment(exchangeSegment) ?: exchangeSegment, exchangeInstrumentID,
            format.format(Date(now.time - 24 * 3600 * 1000L)), format.format(now), "60")
        // Logged-in users go through getMarketTickOhlc with the literal "marketdata", and guests
        // go through getTickOhlc. A null result makes the !! throw inside map, which reaches
        // reportError like any other failure.
        compositeDisposable.add((if (isNotGuest()) dataManager.getMarketTickOhlc("marketdata", dataManager.getAccessToken(), query)
            else dataManager.getTickOhlc(dataManager.getAccessToken(), query))
            .map { toOhlcResponse(it.result!!) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ setLoading(false); data?.onOhlcReceived(it) }, { reportError(it) }))
    }

    fun subscribeMarketData() {
        compositeDisposable.add((if (isNotGuest()) dataManager.getMarketDataUpdates() else dataManager.observeQuote())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ data?.onMarketDataReceived(it) }, { reportError(it) }))
    }

    private fun reportError(error: Throwable) {
        setLoading(false)
        // With a parsed error response the view gets its description and code; otherwise it gets
        // only the parser's message.
        val response = ErrorParser(error).getErrorResponse()
        if (response != null) data?.onErrorWithCode(response.description, response.code)
        else data?.onError(ErrorParser(error).errorMessage())
    }

    companion object {
        /** The bars "time|open|high|low|close|volume|oi|," (time in epoch seconds) as the chart screen reads them. */
        fun toOhlcResponse(bars: TickOHLCResponse): OHLCResponse {
            val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            // Example: "60|10|12|9|11|500.0|0|," yields one bar with Open 10.0 through Close 11.0,
            // Volume 500 and DateTimeDT taken from 60,000 ms in the default time zone. The empty
            // piece after the last comma has one field and is dropped, and a non-numeric field
            // throws, failing the whole load.
            val ohlc = bars.dataReponse.split(",").map { it.split("|") }.filter { it.size >= 6 }.map {
                OHLCData(it[0], Gson().toJson(linkedMapOf("Open" to it[1].toDouble(), "High" to it[2].toDouble(),
                    "Low" to it[3].toDouble(), "Close" to it[4].toDouble(), "Volume" to it[5].toDouble().toLong(),
                    "DateTimeDT" to iso.format(Date(it[0].toLong() * 1000)))))
            }
            return OHLCResponse(bars.exchangeSegment, bars.exchangeInstrumentID, ohlc)
        }
    }
}
