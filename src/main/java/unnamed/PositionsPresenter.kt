/*
 * Loads the client's day-wise positions, prices them with live quotes, and sends square-off and
 * conversion requests, handing results to a view through the nullable data reference. A load runs
 * loadDayAndNetPositions, then updatePositions (which rebuilds instruments and drops positions
 * whose exchange segment cannot be resolved), then fetchMarketDataQuotes, processQuotes and
 * applyQuotes. applyQuotes builds a PositionExpandableDataProvider, writes realized, unrealized
 * and total MTM into each PositionList, and publishes totalMtm and positionCount. Every request
 * subscribes on the io scheduler, delivers on the ui scheduler and is added to
 * compositeDisposable. instruments and positionList are shared across these steps, and the
 * fetching flag keeps position loads from overlapping.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.SelectivePosition
import com.solnonex.xts.data.models.position.SelectivePositionResponse
import com.solnonex.xts.data.models.position.SelectivePositionTrans
import com.solnonex.xts.data.models.position.SquareOffAllPosition
import com.solnonex.xts.data.models.position.SquareOffAllPositionTrans
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.position.SquareOffPositionResponse
import com.solnonex.xts.data.models.position.SquareOffPositionTrans
import com.solnonex.xts.data.models.position.SquareOffSelectivePosition
import com.solnonex.xts.data.models.position.SquareOffSelectivePositionTrans
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import java.util.concurrent.TimeUnit
import androidx.databinding.ObservableField
import io.reactivex.Observable
import androidx.lifecycle.MutableLiveData

/**
 * Every view callback goes through data?., so when no view is attached, results and errors are
 * dropped without a crash; dataManager and schedulerProvider are passed straight to BaseViewModel.
 */
class PositionsPresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<TradeBookActions>(dataManager, schedulerProvider) {

    /**
     * Provider reference for the view; reset sets it back to null.
     */
    var dataProvider: PositionExpandableDataProvider? = null

    var tempDataProvider: PositionExpandableDataProvider? = null

    /**
     * Set to true just before the position request and cleared on success, on error, and in both
     * catch blocks, so a failed load cannot leave later loads blocked.
     */
    private var fetching = false


    /**
     * Replaced as a whole by updatePositions with the server's list and read by applyQuotes; the
     * private setter stops outside reassignment, but callers can still change the list's contents.
     */
    var positionList = ArrayList<PositionList>()
        private set
    val loadingObservable = MutableLiveData(false)
    /**
     * Text form of the summed MTM; "0.0" is the value both reset and resetTotals restore.
     */
    val totalMtm = ObservableField("0.0")
    /**
     * applyQuotes sets this from instruments.size and computeMtm from groupCount, so a position
     * kept in positionList but lacking an exchange or instrument id is not counted by applyQuotes.
     */
    val positionCount = ObservableField("0")
    /**
     * Rebuilt on each updatePositions, with one entry per position whose segment resolves; reused
     * for subscriptions in syncPositions and fetchMarketDataQuotes and for the response built in
     * processQuotes.
     */
    private val instruments = ArrayList<Instrument>()
    val netPositions = ArrayList<PositionList>()

    init {
        mutableListOf<PositionList>()
    }

    /**
     * With the transaction password setting on, the request carries getTranPassword and goes to
     * squareOffAllPositions; otherwise a password-free SquareOffAllPositionTrans goes to
     * squareOffAllPositionsTrans. The password request object is built before the branch, so
     * getTranPassword is called either way.
     */
    fun squareOffAll(alreadyLoading: Boolean) {

        try {
            var apiObservable: Observable<BaseResponse<Any>>
            val position = SquareOffAllPosition(
                dataManager.getUserId(),
                dataManager.getClientId(),
                "DayWise",
                "MobileAndroid",
                dataManager.getTranPassword()
            )

            // A caller that already shows a loader passes true, so the loader is not turned on
            // again; both callbacks still turn it off.
            if (!alreadyLoading)
                setLoading(true)

            apiObservable =
                if (SessionConfig.isTransactionPasswordEnabled()) {
                    dataManager.squareOffAllPositions(dataManager.getAccessToken(), position)
                } else {
                    val trans = SquareOffAllPositionTrans(
                        dataManager.getUserId(), dataManager.getClientId(),
                        "DayWise", "MobileAndroid"
                    )
                    dataManager.squareOffAllPositionsTrans(dataManager.getAccessToken(), trans)
                }


            compositeDisposable.add(apiObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response: BaseResponse<Any> ->
                        setLoading(false)
                        // Success only shows the server's description; no position reload is
                        // started here.
                        data?.showToast(response.description)
                    },
                    { throwable: Throwable ->
                        try {
                            setLoading(false)
                            // Shared error rule: with a parsed response, a titled message appears
                            // only when the description is non-empty and does not contain "Data
                            // Not Available" in any case, so "data not available for client" shows
                            // nothing. Without a parsed response, the parsed error text is shown.
                            val response = ErrorParser(throwable).parseErrorResponse()
                            if (response != null) {
                                if (!response.description.isNullOrEmpty() &&
                                    !response.description.contains("Data Not Available", true)
                                ) {
                                    data?.showMessageWithTitle(response.description, response.code)
                                    AppLogger.instance.logWarning("Error" + (response.description))
                                }
                            } else {
                                data?.showMessage(ErrorParser(throwable).parseErrorMessage())
                            }
                        } catch (e: Exception) {
                            // Keeps a failure in parsing or showing the error from escaping the
                            // error consumer; it is only logged.
                            AppLogger.instance.logWarning("Error" + (e.message))
                        }
                    })
            )
        } catch (e: Exception) {
            // Catches exceptions raised while building the request or subscribing, before any
            // callback exists.
            AppLogger.instance.logWarning("Error" + (e.message))
        }

    }

    /**
     * Starts the load chain. The success path never clears loading itself; when positions exist,
     * the quote fetch started by updatePositions calls setLoading(false).
     */
    fun loadDayAndNetPositions(showLoading: Boolean) {
        try {
            // A second call while a request is pending returns at once without touching loading;
            // for example, a refresh during the first load is ignored.
            if (fetching)
                return
            fetching = true

            val position = DayAndNetPosition(
                dataManager.getClientId(),
                "DayWise",
                "MobileAndroid",
                "Client"
            )
            // Passing false runs a silent refresh and also turns off any loader already showing.
            setLoading(showLoading)
            compositeDisposable.add(dataManager.getDayAndNetPosition(dataManager.getAccessToken(), position)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response: BaseResponse<DayAndNetPositionResponse> ->

                        if (response.result != null) {
                            // Only a non-empty list moves on to pricing; a null result and an
                            // empty list both end in showNoData.
                            if (response.result.positionList.isNotEmpty()) {
                                updatePositions(response.result.positionList)
                            } else {
                                data?.showNoData()
                            }
                        } else {
                            data?.showNoData()
                        }

                        // Cleared after updatePositions returns, but that call only starts the
                        // quote request, so a new load may begin before the quotes arrive.
                        fetching = false
                    },
                    { throwable: Throwable ->
                        try {
                            setLoading(false)
                            fetching = false
                            val response = ErrorParser(throwable).parseErrorResponse()
                            if (response != null) {
                                if (!response.description.isNullOrEmpty() &&
                                    !response.description.contains("Data Not Available", true)
                                ) {
                                    data?.showMessageWithTitle(response.description, response.code)
                                    AppLogger.instance.logWarning("Error" + (response.description))
                                } else if (response.description.contains("Data Not Available", true)) {
                                    data?.showMessage(response.description)
                                }
                            } else {
                                data?.showMessage(ErrorParser(throwable).parseErrorMessage())
                            }
                        } catch (e: Exception) {
                            // Also clears the flag so that a failure while handling the error does
                            // not block later loads.
                            fetching = false
                            AppLogger.instance.logWarning("Error" + (e.message))
                        }
                    })
            )
        } catch (e: Exception) {
            // The flag was already set before anything here could throw, so it must be cleared
            // again.
            fetching = false
            AppLogger.instance.logWarning("Error" + (e.message))
        }
    }

    /**
     * Each click handler only forwards the group to one view method, named by the call rather than
     * by the handler, and sends no request.
     */
    fun showGroupSummary(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.openPositionDetails(item)
    }

    fun onSellClick(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.addGroup(item)
    }

    /**
     * Subscribes to connection state; each non-null emission, true or false, re-sends the
     * instrument subscriptions after refreshSession, but only when instruments is non-empty.
     * Errors are only logged.
     */
    fun syncPositions() {
        compositeDisposable.add(dataManager.observeConnected()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                { response: Boolean? ->
                    setLoading(false)
                    if (response != null && instruments.isNotEmpty()) {
                        dataManager.refreshSession()
                        dataManager.updateSubscriptions(instruments)
                    }
                },
                { throwable: Throwable ->
                    setLoading(false)
                    val response = ErrorParser(throwable).parseErrorResponse()
                    if (response != null) {
                        AppLogger.instance.logWarning("Error" + (response.description))

                    } else {
                        AppLogger.instance.logWarning("Error" + (ErrorParser(throwable).parseErrorMessage()))
                    }
                })
        )
    }


    /**
     * Non-guests listen to getMarketDataUpdates and guests to observeQuote, with isNotGuest
     * choosing between them.
     */
    fun loadMarketData() {

        val observable: Observable<MarketData> = if (isNotGuest())
            dataManager.getMarketDataUpdates()
        else
            dataManager.observeQuote()
        // buffer collects updates into 200 ms lists, timed by RxJava's computation scheduler by
        // default; observeOn then hands each list to the UI thread, where items go to
        // updateMarketData in arrival order. Windows with no updates give empty lists, which do
        // nothing.
        compositeDisposable.add(observable
            .subscribeOn(schedulerProvider.ioScheduler)
            .buffer(200, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                { response ->
                    response?.forEach { data?.updateMarketData(it) }
                },
                { throwable: Throwable ->
                    setLoading(false)
                    val response = ErrorParser(throwable).parseErrorResponse()
                    if (response != null) {
                        AppLogger.instance.logWarning("Error" + (response.description))

                    } else {
                        AppLogger.instance.logWarning("Error" + (ErrorParser(throwable).parseErrorMessage()))
                    }
                })
        )
    }

    /**
     * Each emitted PositionList gets instrumentID taken from its symbol before showPositions.
     */
    fun loadPositionDetails() {
        compositeDisposable.add(dataManager.getPositionList()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                { response: PositionList? ->
                    setLoading(false)
                    if (response != null) {
                        // Keeps the text before the first underscore: "2885_NSECM" becomes "2885",
                        // and a symbol with no underscore is kept whole.
                        response.instrumentID =
                            response.symbol.split("_")[0]
                        data?.showPositions(response)
                    }
                },
                { throwable: Throwable ->
                    setLoading(false)
                    val response = ErrorParser(throwable).parseErrorResponse()
                    if (response != null) {
                        AppLogger.instance.logWarning("Error" + (response.description))

                    } else {
                        AppLogger.instance.logWarning("Error" + (ErrorParser(throwable).parseErrorMessage()))
                    }
                })
        )
    }

    /**
     * Refreshes the live subscriptions for the current instruments first, then requests a one-time
     * snapshot of quotes for the same list. On success the quotes are stored, priced and loading
     * is cleared.
     */
    fun fetchMarketDataQuotes() {
        try {
            dataManager.updateSubscriptions(instruments)
            val quotes = MarketDataQuotes(
                dataManager.getUserId(),
                dataManager.getAccessToken(),
                instruments,
                1502,
                "MobileAndroid"
            )
            val quoteG = if (isNotGuest())
                MarketDataQuotes(
                    dataManager.getUserId(),
                    dataManager.getAccessToken(),
                    instruments,
                    1502,
                    "MobileAndroid"
                )
            else
                quotes

            compositeDisposable.add(dataManager.fetchMarketDataQuotes(quoteG)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response: MarketDataQuotesResponse ->
                        dataManager.storeQuotes(response)
                        // Runs before setLoading(false), so the summary is shown while the loader
                        // is still on; when processQuotes skips an empty quote list, this
                        // setLoading call is what hides the loader.
                        processQuotes(response)
                        setLoading(false)
                    },
                    { throwable: Throwable ->
                        try {
                            setLoading(false)
                            // Any quote failure shows the no-data state first, since positions are
                            // never displayed without prices; the shared error rule then decides
                            // what message appears.
                            data?.showNoData()


                            val response = ErrorParser(throwable).parseErrorResponse()
                            if (response != null) {
                                if (!response.description.isNullOrEmpty() &&
                                    !response.description.contains("Data Not Available", true)
                                ) {
                                    data?.showMessageWithTitle(response.description, response.code)
                                    AppLogger.instance.logWarning("Error" + (response.description))
                                }
                            } else {
                                data?.showMessage(ErrorParser(throwable).parseErrorMessage())
                            }
                        } catch (e: Exception) {
                            AppLogger.instance.logWarning("Error" + (e.message))
                        }
                    })
            )
        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + (e.message))
        }

    }


    /**
     * Unlike resetTotals, this also empties positionList in place, so the list object last taken
     * from the server response is emptied too, and it drops dataProvider.
     */
    fun reset() {
        positionList.clear()
        totalMtm.set("0.0")
        positionCount.set("0")
        dataProvider = null
    }

    fun resetTotals() {
        totalMtm.set("0.0")
        positionCount.set("0")
    }


    fun onConvertClick(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.collapseGroup(item)

    }

    fun onQuoteClick(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.expandGroup(item)
    }

    fun onChartClick(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.removeGroup(item)
    }

    /**
     * A position with an empty exchange or instrumentID is skipped, getting no instrument while
     * staying in the list. One whose exchange has no segment id is removed. For example, with
     * three positions and one unknown exchange, two remain and instruments holds two entries.
     */
    private fun updatePositions(items: List<PositionList>) {
        try {
            val invalid = mutableListOf<PositionList>()
            instruments.clear()
            items.forEach {
                if (it.exchange.isNotEmpty()) {
                    if (it.instrumentID.isNotEmpty()) {
                        // The elvis branch runs only when the segment lookup returns null, because
                        // let returns the non-null result of instruments.add.
                        SessionConfig.getAllExchangeSegmentIdInt(it.exchange)?.let { segmentId ->
                            instruments.add(
                                Instrument(
                                    segmentId,
                                    it.instrumentID
                                )
                            )
                        } ?: invalid.add(it)
                    }
                }
            }

            // Casting assumes the server list is an ArrayList. If it is not, the
            // ClassCastException is caught below, positionList keeps its old value and no quote
            // fetch starts.
            if (invalid.isNotEmpty())
                (items as ArrayList<PositionList>).removeAll(invalid)


            // positionList now refers to the same list object as the response, so later in-place
            // changes affect both.
            positionList = items as ArrayList<PositionList>
            fetchMarketDataQuotes()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * For each quote, the code finds the first quote in the list with the same instrument id and
     * segment and adds it; each quote matches at least itself. The result keeps the list's length,
     * but repeats of a pair are replaced by their first entry: [A, B, A2] with A2 matching A gives
     * [A, B, A].
     */
    private fun processQuotes(data: MarketDataQuotesResponse) {
        val marketData = ArrayList<MarketData>()
        if (data.listQuotes.isNullOrEmpty().not()) {
            data.listQuotes?.forEach { p2 ->
                for (p1 in data.listQuotes!!) {
                    if (p1.exchangeInstrumentID == p2.exchangeInstrumentID && p1.exchangeSegment == p2.exchangeSegment) {
                        marketData.add(p1)
                        break
                    }
                }

            }
            // Wraps the matched quotes with the current instruments for applyQuotes; a null or
            // empty quote list skips pricing entirely.
            val finalQuotes =
                MarketDataQuotesResponse(
                    1502, instruments,
                    marketData
                )
            applyQuotes(finalQuotes)
        }
    }

    /**
     * Prices a fresh provider built from the quotes and positionList, then publishes totals and
     * hands it to the view. Every group must carry market data with a touchline, because the last
     * traded price is forced with !! and a missing value throws NullPointerException.
     */
    private fun applyQuotes(data: MarketDataQuotesResponse) {


        val tempDataProvider =
            PositionExpandableDataProvider(
                PositionDetailsModel(
                    data,
                    DayAndNetPositionResponse(positionList)
                )
            )

        for (i in 0 until tempDataProvider.groupCount) {
            var position: PositionList = tempDataProvider.getGroupItem(i).data as PositionList

            val realizedMtm =
                PriceFormatter.calculateRealizedMtm(position)
            var unrealized = PriceFormatter.calculateUnrealizedMtm(position,
                tempDataProvider.getGroupItem(i).marketData?.touchline?.lastTradedPrice!!)

            // Writes the Net MTM fields, while computeMtm writes realizedMTM and unrealizedMTM
            // instead. mtm is their sum through string-to-double conversion: realized 150.0 and
            // unrealized -40.5 give "109.5".
            position.unrealizedNetMTM = unrealized.toString()
            position.realizedNetMTM = realizedMtm.toString()
            position.mtm = (position.realizedNetMTM!!.toDouble() + position.unrealizedNetMTM!!.toDouble()).toString()

            // Reassigns the same object and calls notifyChange so that bound views redraw the
            // changed fields.
            tempDataProvider.getGroupItem(i).data = position
            tempDataProvider.getGroupItem(i).notifyChange()

        }

        totalMtm.set(PriceFormatter.calculateTotalMtm(tempDataProvider))
        positionCount.set(instruments.size.toString())
        // this. is needed because the parameter named data hides the view reference.
        this.data?.showOrderSummary(tempDataProvider)
        setLoading(false)
    }

    /**
     * positionList must be non-null; a null list or a non-numeric instrumentID throws, and the
     * exception is caught and logged by the outer catch after the loader may already be on.
     */
    fun squareOffSelectivePositions(alreadyLoading: Boolean, positionList: ArrayList<PositionList>?) {

        try {
            var apiObservable: Observable<BaseResponse<List<SelectivePositionResponse>>>

            if (!alreadyLoading)
                setLoading(true)

            // The password branch sends SelectivePosition with a Long instrument id and the
            // transaction password; the other branch sends SelectivePositionTrans with the id as
            // text and no password.
            apiObservable =
                if (SessionConfig.isTransactionPasswordEnabled()) {
                    val positions = ArrayList<SelectivePosition>()
                    for (i in 0 until positionList!!.size) {
                        val position: PositionList = positionList[i]
                        // positions with a zero quantity are not squared off
                        if (!position.quantity.equals("0")) {
                            positions.add(
                                SelectivePosition(
                                    "MobileAndroid",
                                    dataManager.getUserId(),
                                    dataManager.getClientId(),
                                    position.instrumentID.toLong(),
                                    position.exchange,
                                    "ExactQty",
                                    Math.abs(position.quantity!!.toDouble()).toString(),
                                    "DayWise",
                                    position.productType,
                                    false,
                                    false,
                                    dataManager.getTranPassword()
                                )
                            )
                        }
                    }
                    dataManager.squareOffSelectivePositions(
                        dataManager.getAccessToken(),
                        SquareOffSelectivePosition(positions)
                    )
                } else {
                    val positions = ArrayList<SelectivePositionTrans>()
                    for (i in 0 until positionList!!.size) {
                        val position: PositionList = positionList[i]
                        if (!position.quantity.equals("0")) {
                            positions.add(
                                SelectivePositionTrans(
                                    "MobileAndroid",
                                    dataManager.getUserId(),
                                    dataManager.getClientId(),
                                    position.instrumentID,
                                    position.exchange,
                                    "ExactQty",
                                    Math.abs(position.quantity!!.toDouble()).toString(),
                                    "DayWise",
                                    position.productType,
                                    false,
                                    false
                                )
                            )
                        }
                    }
                    dataManager.squareOffSelectivePositionsTrans(
                        dataManager.getAccessToken(),
                        SquareOffSelectivePositionTrans(positions)
                    )
                }


            compositeDisposable.add(apiObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response: BaseResponse<List<SelectivePositionResponse>> ->
                        setLoading(false)
                        // A non-null result asks the view for its empty state, and a missing
                        // result asks it to refresh.
                        if (response.result != null) {
                            data?.showEmptyView()
                        } else {
                            data?.refresh()
                        }
                    },
                    { throwable: Throwable ->
                        try {
                            setLoading(false)
                            val response = ErrorParser(throwable).parseErrorResponse()
                            if (response != null) {
                                if (!response.description.isNullOrEmpty() &&
                                    !response.description.contains("Data Not Available", true)
                                ) {
                                    data?.showMessageWithTitle(response.description, response.code)
                                    AppLogger.instance.logWarning("Error" + (response.description))
                                }
                            } else {
                                data?.showMessage(ErrorParser(throwable).parseErrorMessage())
                            }
                        } catch (e: Exception) {
                            AppLogger.instance.logWarning("Error" + (e.message))
                        }
                    })
            )
        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + (e.message))
        }

    }

    /**
     * Prices a provider supplied by the caller instead of building one. Like applyQuotes, it
     * requires each group's last traded price, and it sets positionCount from groupCount. The
     * local data hides the view reference only inside the loop body, so the call after the loop
     * reaches the view.
     */
    fun computeMtm(dataProviderTemp: PositionExpandableDataProvider) {

        for (i in 0 until dataProviderTemp.groupCount) {
            val data: PositionList = dataProviderTemp.getGroupItem(i).data as PositionList
            val realizedMtm =
                PriceFormatter.calculateRealizedMtm(data)
            var unrealized = PriceFormatter.calculateUnrealizedMtm(data,
                dataProviderTemp.getGroupItem(i).marketData?.touchline?.lastTradedPrice!!)

            data.unrealizedMTM = unrealized.toString()
            data.realizedMTM = realizedMtm.toString()
            // Example: realizedMTM "20.0" and unrealizedMTM "5.5" give mtm "25.5".
            data.mtm = (data.realizedMTM!!.toDouble() + data.unrealizedMTM!!.toDouble()).toString()

            dataProviderTemp.getGroupItem(i).data = data
            dataProviderTemp.getGroupItem(i).notifyChange()


        }

        totalMtm.set(PriceFormatter.calculateTotalMtm(dataProviderTemp))
        positionCount.set(dataProviderTemp.groupCount.toString())
        data?.showOrderSummary(dataProviderTemp)

        setLoading(false)
    }

    /**
     * Only the response code "s-positionsConversion-0001" counts as accepted and leads to
     * showProgress; any other code reports failure to the view. This method never turns the loader
     * on.
     */
    fun convertPosition(convertPositionRequest: ConvertPositionRequest) {
        try {
            compositeDisposable.add(
                dataManager.convertPosition(dataManager.getAccessToken(), convertPositionRequest)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                        { response ->
                            setLoading(false)
                            if (response.code == "s-positionsConversion-0001") {
                                data?.showProgress()
                            } else {
                                data?.onConversionRequestFailed()
                                AppLogger.instance.logWarning("convert Position Not Send")
                            }
                        },
                        { throwable: Throwable ->
                            try {
                                setLoading(false)
                                val response = ErrorParser(throwable).parseErrorResponse()
                                if (response != null) {
                                    if (!response.description.isNullOrEmpty() &&
                                        !response.description.contains("Data Not Available", true)
                                    ) {
                                        data?.showMessageWithTitle(
                                            response.description,
                                            response.code
                                        )
                                        AppLogger.instance.logWarning("Error" + (response.description))
                                    }
                                } else {
                                    data?.showMessage(ErrorParser(throwable).parseErrorMessage())
                                }
                            } catch (e: Exception) {
                                AppLogger.instance.logWarning("Error" + (e.message))
                            }
                        })
            )
        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + (e.message))
        }
    }

    /**
     * The password setting picks between a request carrying the transaction password and a
     * password-free one with otherwise the same fields. A null instrumentId is sent as the text
     * "null", and a quantity of 10.0 is sent as "10.0".
     */
    fun squareOffPosition(
        alreadyLoading: Boolean, exchange: String, instrumentId: Long?,
        productType: String, selectedItem: String, instrumentQuantity: Double, statisticsLevel: String,
        isShowStatisticsEnabled: Boolean
    ) {

        try {
            var apiObservable: Observable<BaseResponse<SquareOffPositionResponse>>

            // This request object is built even when the password setting is off, so
            // getTranPassword is always called.
            val position = SquareOffPosition(
                dataManager.getUserId(),
                dataManager.getClientId(),
                exchange,
                instrumentId.toString(),
                productType,
                selectedItem,
                instrumentQuantity.toString(),
                "MobileAndroid",
                "DayWise",
                false,
                false,
                dataManager.getTranPassword(),
                statisticsLevel,
                isShowStatisticsEnabled
            )

            // The loader is turned on only after the request object is built, so an exception from
            // the dataManager getters above does not leave it showing.
            if (!alreadyLoading)
                setLoading(true)

            apiObservable =
                if (SessionConfig.isTransactionPasswordEnabled()) {
                    dataManager.squareOffPosition(dataManager.getAccessToken(), position)
                } else {
                    val trans = SquareOffPositionTrans(
                        dataManager.getUserId(), dataManager.getClientId(),
                        exchange, instrumentId.toString(), productType, selectedItem, instrumentQuantity.toString(),
                        "MobileAndroid", "DayWise", false, false,
                        statisticsLevel, isShowStatisticsEnabled
                    )
                    dataManager.squareOffPositionTrans(
                        dataManager.getAccessToken(),
                        trans
                    )
                }


            compositeDisposable.add(apiObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(
                    schedulerProvider.uiScheduler
                )
                .subscribe(
                    { response: BaseResponse<SquareOffPositionResponse> ->
                        setLoading(false)
                        // A result with IsOperationSuccess false or no result asks the view to
                        // refresh instead of updating in place.
                        if (response.result != null) {
                            if (response.result.IsOperationSuccess) {
                                data?.notifyDataChanged()
                            } else {
                                data?.refresh()
                            }
                        } else {
                            data?.refresh()
                        }
                    },
                    { throwable: Throwable ->
                        try {
                            setLoading(false)
                            val response = ErrorParser(throwable).parseErrorResponse()
                            if (response != null) {
                                if (!response.description.isNullOrEmpty() &&
                                    !response.description.contains("Data Not Available", true)
                                ) {
                                    data?.showMessageWithTitle(response.description, response.code)
                                    AppLogger.instance.logWarning("Error" + (response.description))
                                }
                            } else {
                                data?.showMessage(ErrorParser(throwable).parseErrorMessage())
                            }
                        } catch (e: Exception) {
                            AppLogger.instance.logWarning("Error" + (e.message))

                        }
                    })
            )
        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + (e.message))
        }

    }


    /**
     * Only forwards the group to the view's placeBuyOrder; no order request is built here.
     */
    fun onBuyClick(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.placeBuyOrder(item)
    }


}
