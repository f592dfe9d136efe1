/*
 * Loads an instrument's details and, on the first load, searches for the same ISIN to add at most
 * one matching instrument, then reloads details for the enlarged list. fetchInstrumentDetails with
 * isinSearchDone false shows the first instrument and calls searchInstrumentByIsin. That search
 * always sets the flag and calls fetchInstrumentDetails again, which clears the flag and shows a
 * summary when two instruments come back. Other methods stream live and market data and send GTT
 * place and modify requests. Every Rx chain subscribes on the io scheduler, reports on the ui
 * scheduler and is kept in compositeDisposable.
 */
package unnamed

import android.app.Dialog
import br.com.zbra.androidlinq.Linq.from

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.order.ModifyGTTOrder
import com.solnonex.xts.data.models.order.PlaceGTTOrder
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByISIN

class InstrumentPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<InstrumentView>(dataManager, schedulerProvider) {

    /**
     * Holds the latest details response, assigned on every successful fetch before any branching,
     * so it is set even when the later steps return early or throw.
     */
    var detailsModel: DetailsModel? = null
    /**
     * The list passed to subscribeInstruments and fetchDetails; searchInstrumentByIsin appends at
     * most one entry per successful match, so after one round trip it holds the starting
     * instrument plus its match.
     */
    val instruments = ArrayList<Instrument>()
    /**
     * Marks which details pass is running: false means first pass (show the instrument, then
     * search by ISIN), true means the search has finished, successfully or not; the second pass
     * sets it back to false.
     */
    var isinSearchDone = false

    var lastRefreshTime: Long = 0L
    /**
     * Set from the matched item's exchangeInstrumentID in searchInstrumentByIsin and reset to 0
     * when the second details pass does not return exactly two instruments.
     */
    var refreshInterval: Long = 0L

    var selectedIndex = 0

    /**
     * Exact, case-sensitive match on the segment name, returning that segment's stored default
     * order type; e.g. "NSEFO" gives getNsefoOrderTypeDefaultSetting(), while "nsefo", "" or any
     * unknown name gives "Limit".
     */
    fun getOrderType(segment: String): String {
        return when (segment) {
            "NSECM" -> dataManager.getNsecmOrderTypeDefaultSetting()
            "NSEFO" -> dataManager.getNsefoOrderTypeDefaultSetting()
            "NSECD" -> dataManager.getNsecdOrderTypeDefaultSetting()

            "BSECM" -> dataManager.getBsecmOrderTypeDefaultSetting()
            "BSEFO" -> dataManager.getBsefoOrderTypeDefaultSetting()
            "BSECD" -> dataManager.getBsecdOrderTypeDefaultSetting()

            "NCDEX" -> dataManager.getNcdexOrderTypeDefaultSetting()
            "MCXFO" -> dataManager.getMcxfoOrderTypeDefaultSetting()

            else -> "Limit"
        }
    }


    /**
     * Same lookup as getOrderType but for the product type; any segment name not listed falls back
     * to "NRML".
     */
    fun getProductType(segment: String): String {
        return when (segment) {
            "NSECM" -> dataManager.getNsecmProductTypeDefaultSetting()
            "NSEFO" -> dataManager.getNsefoProductTypeDefaultSetting()
            "NSECD" -> dataManager.getNsecdProductTypeDefaultSetting()

            "BSECM" -> dataManager.getBsecmProductTypeDefaultSetting()
            "BSEFO" -> dataManager.getBsefoProductTypeDefaultSetting()
            "BSECD" -> dataManager.getBsecdProductTypeDefaultSetting()

            "NCDEX" -> dataManager.getNcdexProductTypeDefaultSetting()
            "MCXFO" -> dataManager.getMcxfoProductTypeDefaultSetting()

            else -> "NRML"
        }
    }

    /**
     * Both the success and error handlers end by setting isinSearchDone and calling
     * fetchInstrumentDetails, so the second details pass runs even when the search fails or finds
     * nothing.
     */
    fun searchInstrumentByIsin(isin: String) {
        setLoading(true)

        val isinList = ArrayList<String>()
        isinList.add(isin)

        // The request sends the single ISIN as a one-element list along with the current user id.
        val exchangeInstruments = InstrumentByISIN(
                "MobileAndroid",
                dataManager.getUserId(),
                isinList)

        compositeDisposable.add(dataManager.searchInstrumentByIsin(dataManager.getAccessToken(), exchangeInstruments)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    response ->

                    setLoading(false)

                    // A null or empty result skips matching; instruments stays unchanged, but the
                    // flag and the second pass below still run.
                    if (response.result != null && response.result.isNotEmpty()) {
                        // The segment to match comes from the instrument already at index 0, not
                        // from the response, so instruments must be non-empty when the search
                        // returns.
                        val segment = SegmentConverter.segmentCode(instruments[0].exchangeSegment)
                        // Code 11 looks for a tradeable item in segment 11, and code 1 looks for a
                        // tradeable "EQ" item in segment 1; e.g. with code 11, the first response
                        // entry having exchangeSegment 11 and isTradeable is taken.
                        val filter = when (segment) {
                            11 -> TradeableFilter
                            1 -> EquitySeriesFilter
                            else -> null
                        }

                        // Only the segments with a filter are looked up.
                        var item = if (filter != null) {
                            // Takes the first match in response order, or null when no entry
                            // passes the filter.
                            from(response.result)
                                    .where(filter)
                                    .firstOrDefault(null)
                        } else {
                            null
                        }

                        // Only a found match changes state; its instrument id is stored as a
                        // string in the new Instrument.
                        if (item != null) {
                            handleSegment(item.exchangeSegment)
                            refreshInterval = item.exchangeInstrumentID.toLong()
                            instruments.add(Instrument(item.exchangeSegment, item.exchangeInstrumentID.toString()))
                        }

                    }

                    // Set after any instrument is appended, so the following
                    // fetchInstrumentDetails takes the second-pass branch with the enlarged list.
                    isinSearchDone = true

                    fetchInstrumentDetails()

                }, { error ->
                    isinSearchDone = true
                    // The error path mirrors success: the second pass still runs, with the list
                    // unchanged.
                    fetchInstrumentDetails()
                    setLoading(false)
                }))
    }

    fun handleSegment(segment: Int) {

    }

    /**
     * Turns loading on, subscribes the current instruments with code 1501, then fetches their
     * details. On success it branches on isinSearchDone: the first pass shows the first instrument
     * with its first quote and starts the ISIN search. The second pass clears the flag and shows
     * the summary only for two instruments.
     */
    fun fetchInstrumentDetails() {

        setLoading(true)

        // Runs on every call, so the second pass also subscribes the match the search appended.
        dataManager.subscribeInstruments(instruments, 1501)
        val isinSearchObservable = dataManager.fetchDetails(instruments)

        compositeDisposable.add(isinSearchObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->

                    setLoading(false)

                    detailsModel = response

                    // Called outside the try block below, so a null marketDataQuotes throws here
                    // rather than being printed by the catch.
                    dataManager.buildDetailsFromQuotes(response.instrument, response.marketDataQuotes!!)

                    try {
                        if (isinSearchDone) {
                            // Cleared before branching, so the next call starts a new first pass.
                            isinSearchDone = false

                            // Two means the starting instrument and its ISIN match both came back;
                            // any other count, e.g. one when nothing was appended, resets
                            // refreshInterval to 0.
                            if (response.instrument.size == 2) {
                                data?.showDetailsSummary(response)
                            } else {
                                handleSegment(0)
                                refreshInterval = 0L
                            }
                        } else {
                            // Returns from this lambda only; detailsModel stays set and loading
                            // stays off.
                            if (response.instrument.isEmpty() || response.marketDataQuotes.listQuotes.isEmpty()) return@subscribe
                            data?.showInstrument(response.instrument[0], response.marketDataQuotes.listQuotes[0]!!)

                            // A null ISIN throws at isin!!, is caught below, and no search starts.
                            val isin = response.instrument[0].isin
                            // Starts the second pass; isinSearchDone is false here, so the search
                            // callbacks are what set it.
                            searchInstrumentByIsin(isin!!)
                        }
                    } catch (ex: Exception) {
                        // Any exception in the branching, such as an index or null error, is
                        // printed and otherwise dropped.
                        ex.printStackTrace()
                    }

                }, { error ->
                    setLoading(false)
                    // A parsed error response is shown with its own code; otherwise the parsed
                    // message is shown with an empty code.
                    val errorResponse = ErrorParser(error).parseResponse()
                    if (errorResponse != null) {
                        data?.showMessage(errorResponse.description, errorResponse.code)

                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        val message = ErrorParser(error).parseMessage()
                        data?.showMessage(message, "")
                    }
                }))

    }

    /**
     * Reads the GTT error result and shows its ErrorString with code "122"; placeGttOrder calls it
     * after a successful placement. It only turns loading off and never on.
     */
    fun fetchGttOrders() {
        compositeDisposable.add(dataManager.getGttErrors()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)

                    AppLogger.logWarning(response.ErrorString)
                    data!!.showMessage(response.ErrorString.toString(), "122")
                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).parseResponse()
                    if (errorResponse != null) {
                        data!!.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        AppLogger.logWarning("Error" + ErrorParser(error).parseMessage())
                    }

                }))
    }

    /**
     * Each non-null live item is stored through dataManager.updateLiveData before the view gets
     * it, so stored state is updated first; a null item is skipped.
     */
    fun fetchLiveInstrumentData() {

        compositeDisposable.add(dataManager.getInstrumentData()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ instrumentLiveData ->

                    setLoading(false)
                    if (instrumentLiveData == null) {
                        return@subscribe
                    }

                    AppLogger.log("in Quote Live getLiveInstrumentData  Data = $instrumentLiveData")
                    dataManager.updateLiveData(instrumentLiveData)
                    data?.showLiveData(instrumentLiveData)

                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).parseResponse()
                    if (errorResponse != null) {
                        data!!.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        ErrorParser(error).parseMessage()
                    }
                }))

    }

    /**
     * Logged-in users read getMarketDataUpdates and guests read observeQuote; both streams share
     * the same handlers, which skip null items.
     */
    fun fetchMarketData() {

        val marketDataObservable = if (isNotGuest()) {
            dataManager.getMarketDataUpdates()
        } else {
            dataManager.observeQuote()
        }

        compositeDisposable.add(marketDataObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ marketData ->
                    setLoading(false)
                    if (marketData == null) {
                        return@subscribe
                    }
                    data?.showMarketData(marketData)

                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).parseResponse()
                    if (errorResponse != null) {
                        data!!.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        AppLogger.logWarning("Error" + ErrorParser(error).parseMessage())
                    }
                }))

    }


    /**
     * Sends the order with the current access token; success refreshes the GTT errors through
     * fetchGttOrders, closes the dialog and shows a confirmation. Failure closes the dialog and
     * shows the parsed error. The dialog may be null.
     */
    fun placeGttOrder(dialog: Dialog?, placeGTTOrder: PlaceGTTOrder) {
        setLoading(true)

        compositeDisposable.add(dataManager
                .placeGttOrder(dataManager.getAccessToken(), placeGTTOrder)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn((schedulerProvider.uiScheduler))
                .subscribe({ response ->
                    setLoading(false)
                    // Starts the GTT error read before the dialog closes; its result arrives later
                    // on its own.
                    fetchGttOrders()
                    dialog?.dismiss()
                    data?.showInfo("GTT Order Send")
                }, { throwable ->
                    setLoading(false)
                    dialog?.dismiss()
                    val errorResponse = ErrorParser(throwable).parseResponse()
                    if (errorResponse != null) {
                        data?.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        dialog?.dismiss()
                        val message = ErrorParser(throwable).parseMessage()
                        data?.showMessage(message, "")
                    }
                }))
    }

    /**
     * Same flow as placeGttOrder, but success shows its own confirmation and does not call
     * fetchGttOrders.
     */
    fun modifyGttOrder(dialog: Dialog?, modifyGTTOrder: ModifyGTTOrder) {
        setLoading(true)

        compositeDisposable.add(dataManager
                .modifyGttOrder(dataManager.getAccessToken(), modifyGTTOrder)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn((schedulerProvider.uiScheduler))
                .subscribe({ response ->
                    setLoading(false)
                    dialog?.dismiss()
                    data?.showInfo("Modify GTT Order request send")

                }, { throwable ->
                    setLoading(false)
                    dialog?.dismiss()
                    val errorResponse = ErrorParser(throwable).parseResponse()
                    if (errorResponse != null) {
                        data?.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        val message = ErrorParser(throwable).parseMessage()
                        data?.showMessage(message, "")
                    }
                }))
    }

}
