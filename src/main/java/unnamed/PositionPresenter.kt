/*
 * Loads the user's day or net positions, subscribes to quotes for their instruments, computes each
 * position's MTM and hands a sorted expandable data provider to the `data` receiver; it also sends
 * square-off and conversion requests. A position fetch runs fetchDayAndNetPositions, then
 * updatePositions, which rebuilds `instruments` and `positionList`, then subscribeMarketQuotes,
 * whose snapshot feeds buildPositionGroups. Those two lists are the shared state: loadGroupData
 * reuses `instruments` to resubscribe, and buildPositionGroups pairs `positionList` with the
 * quotes. Every request runs on the IO scheduler, delivers on the UI scheduler and is added to
 * `compositeDisposable`. Most error handlers clear loading and suppress "Data Not Available"
 * replies.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.position.SquareOffPositionTrans
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

import java.util.ArrayList
import java.util.concurrent.TimeUnit
import androidx.databinding.ObservableField

class PositionPresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<PositionView>(
    dataManager,
    schedulerProvider
) {
    /**
     * Set by buildPositionGroups once quotes arrive, and set back to null by resetPositions.
     */
    var dataProvider: AbstractExpandableDataProvider? = null
    var fetching = false
    /**
     * Makes fetchDayAndNetPositions drop calls while one request is in flight; set before the
     * request and reset in both the success and the error handler.
     */
    private var requestPending = false
    /**
     * Replaced as a whole by updatePositions; buildPositionGroups wraps it together with the quote
     * snapshot.
     */
    var positionList: java.util.ArrayList<PositionList> = ArrayList()
    val totalMtm = ObservableField("0.0")
    val totalCount = ObservableField("0")
    /**
     * Rebuilt from the positions on every updatePositions call; resetPositions leaves it
     * untouched, so loadGroupData can still resubscribe it.
     */
    private var instruments: java.util.ArrayList<Instrument> = ArrayList()

    /**
     * These notify methods only forward the group event to `data`, and do nothing when it is null.
     */
    fun notifyGroupItemAdded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupItemAdded(item)
    }

    fun notifyGroupItemRemoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupItemRemoved(item)
    }

    fun notifyGroupItemUpdated(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupItemUpdated(item)
    }

    fun notifyGroupItemExpanded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupItemExpanded(item)
    }

    fun notifyGroupItemMoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupItemMoved(item)
    }

    /**
     * On each non-null emission it refreshes the session and re-registers the quote subscriptions,
     * but only once updatePositions has filled `instruments`; errors are only logged.
     */
    fun loadGroupData() {
        compositeDisposable.add(dataManager.observeConnected()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                if (it != null) {
                    if (instruments.isNotEmpty()) {
                        dataManager.refreshSession()
                        dataManager.updateSubscriptions(instruments)
                    }
                }
            }, { error ->
                setLoading(false)
                val parser = ErrorParser(error)
                if (parser.errorResponse != null) {
                    AppLogger.instance.logWarning("Error" + parser.errorResponse!!.description)
                } else {
                    AppLogger.instance.logWarning("Error" + parser.getErrorMessage())
                }
            })
        )
    }

    /**
     * Guests and logged-in users read different quote streams; ticks are delivered in batches and
     * then handed to `data` one at a time.
     */
    fun fetchMarketData() {
        val quotes = if (isNotGuest()) {
            dataManager.observeUserQuotes()
        } else {
            dataManager.observeGuestQuotes()
        }
        compositeDisposable.add(quotes
            .subscribeOn(schedulerProvider.ioScheduler)
            .buffer(200L, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                if (it != null) {
                    for (data1 in it) {
                        data?.onMarketData(data1)
                    }
                }
            }, { error ->
                setLoading(false)
                val parser = ErrorParser(error)
                if (parser.errorResponse != null) {
                    AppLogger.instance.logWarning("Error" + parser.errorResponse!!.description)
                } else {
                    AppLogger.instance.logWarning("Error" + parser.getErrorMessage())
                }
            })
        )
    }

    /**
     * Each emitted detail gets its instrumentID from its symbol.
     */
    fun fetchPositionDetails() {
        compositeDisposable.add(dataManager.getPositionList()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                if (it != null) {
                    // Keeps the text before the first underscore, so "12345_ABC" gives "12345"; a
                    // symbol without an underscore is used whole.
                    val instrumentID = it.symbol.split("_")[0]
                    it.instrumentID = instrumentID
                    data?.onPositionDetails(it)
                }
            }, { error ->
                setLoading(false)
                val parser = ErrorParser(error)
                if (parser.errorResponse != null) {
                    AppLogger.instance.logWarning("Error" + parser.errorResponse!!.description)
                } else {
                    AppLogger.instance.logWarning("Error" + parser.getErrorMessage())
                }
            })
        )
    }

    /**
     * Registers the instruments for streaming, then asks for a one-off quote snapshot that
     * buildPositionGroups turns into the position groups.
     */
    fun subscribeMarketQuotes() {

        try {
            dataManager.updateSubscriptions(instruments)


            val marketDataQuotes = MarketDataQuotes(
                dataManager.getClientId(),
                dataManager.getAccessToken(),
                instruments,
                1502,
                "MobileAndroid"
            )

            // Logged-in users send their user id; guests fall back to the request built above with
            // the client id.
            val marketDataQuotes1: MarketDataQuotes = if (isNotGuest()) {
                MarketDataQuotes(
                    dataManager.getUserId(),
                    dataManager.getAccessToken(),
                    instruments,
                    1502,
                    "MobileAndroid"
                )
            } else {
                marketDataQuotes
            }

            compositeDisposable.add(dataManager.fetchMarketDataQuotes(marketDataQuotes1)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    // The quotes are stored first, and loading is cleared only after the groups
                    // are built, so the view sees the provider before the spinner stops.
                    dataManager.storeQuotes(it)
                    buildPositionGroups(it)
                    setLoading(false)
                }, { error ->
                    setLoading(false)
                    // The view is told the list is empty on every error, even when an error
                    // message is shown as well.
                    data?.onEmptyPositions()
                    val parser = ErrorParser(error)
                    if (parser.errorResponse != null) {
                        if (!parser.errorResponse!!.description.isNullOrEmpty()) {
                            // Case-insensitive match, so a "data not available" reply, like a
                            // blank description, ends silently with only the empty state shown.
                            if (!parser.errorResponse!!.description.contains("Data Not Available", true)){
                                data?.onErrorWithCode(parser.errorResponse!!.description,parser.errorResponse!!.code)
                                AppLogger.instance.logWarning("Error" + parser.errorResponse!!.description)
                            }
                        }


                    } else {
                        data?.onError(parser.getErrorMessage())
                    }
                })
            )
        } catch (ex: Exception) {
            // Catches only failures that occur while building the request; failures of the request
            // itself go to the error handler above.
            AppLogger.instance.logWarning("Error: " + ex.message)
        }

    }

    /**
     * Clears the list, totals and provider, but keeps `instruments`.
     */
    fun resetPositions() {
        positionList.clear()
        totalMtm.set("0.0")
        totalCount.set("0")
        dataProvider = null
    }

    /**
     * For example, three positions where one has an empty instrumentID give two instruments; a
     * position whose exchange has no segment id in SessionConfig is skipped too.
     */
    fun updatePositions(posList: List<PositionList>) {
        try {
            instruments.clear()

            posList.forEach { list ->
                if (list.exchange.isNotEmpty() && list.instrumentID.isNotEmpty()) {
                    val exchangeSegment = SessionConfig.getAllExchangeSegmentIdInt(list.exchange)
                    exchangeSegment?.let {
                        instruments.add(
                            Instrument(
                                exchangeSegment,
                                list.instrumentID
                            )
                        )
                    }
                }
            }
            // The list must really be a java.util.ArrayList; otherwise the cast throws, the catch
            // prints it and no quotes are requested, although `instruments` is already rebuilt.
            positionList = posList as java.util.ArrayList<PositionList>
            subscribeMarketQuotes()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * dayOrNet is passed through unchanged; a call made while a request is pending is dropped, not
     * queued.
     */
    fun fetchDayAndNetPositions(showLoading: Boolean, dayOrNet: String) {
        try {
            if (!requestPending) {
                requestPending = true
                val dayAndNetPosition = DayAndNetPosition(
                    dataManager.getUserId(),
                    dayOrNet,
                    "MobileAndroid",
                    "Client"
                )
                // On success with positions, loading is not reset here. It is cleared later in the
                // quote fetch that updatePositions starts, or right away if the list is empty.
                setLoading(showLoading)
                compositeDisposable.add(dataManager.getDayAndNetPosition(
                    dataManager.getAccessToken(),
                    dayAndNetPosition
                )
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({
                        // A null result or an empty list takes the empty path; only a non-empty
                        // list goes on to the quote fetch.
                        if (it.result!=null && it.result.positionList.isNotEmpty()) {
                            updatePositions(it.result.positionList)
                        } else {
                            setLoading(false)
                            data?.onEmptyPositions()
                        }
                        // Cleared once updatePositions returns, which is before its quote snapshot
                        // arrives, so a new position fetch can start while quotes are still
                        // loading.
                        requestPending = false

                    }, { error ->
                        setLoading(false)
                        requestPending = false
                        val parser = ErrorParser(error)
                        if (parser.errorResponse != null) {
                            if (!parser.errorResponse!!.description.isNullOrEmpty()) {
                                if (!parser.errorResponse!!.description.contains("Data Not Available", true)){
                                    data?.onErrorWithCode(parser.errorResponse!!.description,parser.errorResponse!!.code)
                                    AppLogger.instance.logWarning("Error" + parser.errorResponse!!.description)
                                }
                            }

                        } else {
                            data?.onError(parser.getErrorMessage())
                        }
                    })
                )
            }


        } catch (ex: Exception) {
            AppLogger.instance.logWarning("Error: " + ex.message)
        }

    }

    /**
     * The caller is expected to have turned loading on; both handlers clear it.
     */
    fun convertPosition(convertPositionRequest: ConvertPositionRequest) {
        try {
            compositeDisposable.add(dataManager.convertPosition(
                dataManager.getAccessToken(),
                convertPositionRequest
            )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    // Success is an exact match on this response code; any other code counts as a
                    // failed conversion.
                    if (it.code == "s-positionsConversion-0001") {
                        data?.onConvertSuccess()
                    } else {
                        data?.onConvertFailed()
                        AppLogger.instance.logWarning("convert Position Not Send")
                    }
                }, { error ->
                    setLoading(false)
                    val parser = ErrorParser(error)
                    if (parser.errorResponse != null) {
                        if (!parser.errorResponse!!.description.isNullOrEmpty()) {

                            if (!parser.errorResponse!!.description.contains("Data Not Available", true)){
                                data?.onErrorWithCode(parser.errorResponse!!.description,parser.errorResponse!!.code)
                                AppLogger.instance.logWarning("Error" + parser.errorResponse!!.description)
                            }
                        }

                    } else {
                        data?.onError(parser.getErrorMessage())
                    }
                })
            )
        } catch (ex: Exception) {
            AppLogger.instance.logWarning("Error: " + ex.message)
        }

    }

    /**
     * Builds a square-off request and sends it by one of two calls, depending on whether
     * transaction passwords are enabled.
     */
    fun squareOffPosition(
        showLoading: Boolean,
        exchange: String,
        quantity: Long?,
        productType: String,
        selectedItem: String,
        price: Double,
        dayOrNet: String,
        statisticsLevel: String,
        isInterOpPosition: Boolean
    ) {
        try {

            // Only the exact value "Day" maps to "DayWise"; anything else, including "day",
            // becomes "NetWise".
            val exchangetype = if (dayOrNet == "Day") {
                "DayWise"
            } else {
                "NetWise"
            }

            // Built in both branches; a null quantity becomes the text "null" through toString.
            val squareOffPosition = SquareOffPosition(
                dataManager.getClientId(),
                dataManager.getUserId(),
                exchange,
                quantity.toString(),
                productType,
                selectedItem,
                price.toString(),
                "MobileAndroid",
                exchangetype,
                false,
                false,
                dataManager.getTranPassword(),
                statisticsLevel,
                isInterOpPosition
            )
            if (!showLoading) {
                setLoading(true)
            }
            // When transaction passwords are enabled the request carries the stored transaction
            // password; otherwise the Trans variant is sent without it, copying statisticsLevel
            // and isInterOpPosition from the request above.
            val request = if(SessionConfig.isTransactionPasswordEnabled()){
                dataManager.squareOffPosition(
                    dataManager.getAccessToken(),
                    squareOffPosition
                )
            }else{
                val squareOffPositionTrans = SquareOffPositionTrans(
                    dataManager.getClientId(),
                    dataManager.getUserId(),
                    exchange,
                    quantity.toString(),
                    productType,
                    selectedItem,
                    price.toString(),
                    "MobileAndroid",
                    exchangetype,
                    false,
                    false,
                    squareOffPosition.statisticsLevel,
                    squareOffPosition.isInterOpPosition
                )
                 dataManager.squareOffPositionTrans(dataManager.getAccessToken(),squareOffPositionTrans)
            }

            compositeDisposable.add(request
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    // Counts as success only if a result is present and IsOperationSuccess is
                    // true; a missing result counts as failure.
                    if (it.result != null) {
                        if (it.result.IsOperationSuccess) {
                            data?.onSquareOffSuccess()
                        } else {
                            data?.onSquareOffFailed()
                        }
                    } else {
                        data?.onSquareOffFailed()
                    }

                }, { error ->
                    setLoading(false)
                    val parser = ErrorParser(error)
                    if (parser.errorResponse != null) {
                        if (!parser.errorResponse!!.description.isNullOrEmpty()) {
                            if (!parser.errorResponse!!.description.contains("Data Not Available", true)){
                                data?.onErrorWithCode(parser.errorResponse!!.description,parser.errorResponse!!.code)
                                AppLogger.instance.logWarning("Error" + parser.errorResponse!!.description)
                            }
                        }

                    } else {
                        data?.onError(parser.getErrorMessage())
                    }
                })
            )
        } catch (ex: Exception) {
            AppLogger.instance.logWarning("Error: " + ex.message)
        }

    }

    /**
     * Matches each quote to the first entry with the same exchangeInstrumentID and
     * exchangeSegment, so the list keeps its length but duplicate quotes become copies of the
     * earliest one; quotes [A, B, A2] with A2 matching A give [A, B, A]. A null or empty quote
     * list builds nothing and sends no provider.
     */
    private fun buildPositionGroups(quotesResponse: MarketDataQuotesResponse) {
        val marketDataList = ArrayList<MarketData>()
        val listQuotes = quotesResponse.listQuotes
        if (listQuotes != null && listQuotes.isNotEmpty()) {
            for (posItem in listQuotes) {
                val quoteListSize = listQuotes.size
                for (i in 0 until quoteListSize) {
                    if (listQuotes[i]!!.exchangeInstrumentID == posItem!!.exchangeInstrumentID) {
                        if (listQuotes[i]!!.exchangeSegment == posItem.exchangeSegment) {
                            marketDataList.add(listQuotes[i]!!)
                            break
                        }
                    }
                }
            }
            // The response is rebuilt with the current instruments and the matched quotes.
            val quotesResponse1 =
                MarketDataQuotesResponse(1502, instruments, marketDataList)
            val positionDetailsModel =
                PositionDetailsModel(quotesResponse1, DayAndNetPositionResponse(positionList))
            val itemDataProvider = ChildPositionExpandableDataProvider(positionDetailsModel)

            // Sorting first means index i below walks the groups in display order.
            itemDataProvider.sortGroups()

            // MTM of each position = realized + unrealized at the last traded price
            for (i in 0 until itemDataProvider.groupCount) {

                val tempPos = itemDataProvider.getGroupItem(i).data as PositionList

                val restMtm = ThemeUtils.calculateRealizedMtm(tempPos)
                // The `!!` throws for a group without a last traded price, and RxJava then routes
                // the error to the error handler in subscribeMarketQuotes.
                val unRealisedMtm = ThemeUtils.calculateUnrealizedMtm(
                    tempPos,
                    itemDataProvider.getGroupItem(i).marketData?.touchline?.lastTradedPrice!!
                )

                tempPos.unrealizedMTM = unRealisedMtm.toString()
                tempPos.realizedMTM = restMtm.toString()
                // The values are stored as strings and then parsed back, so realized 120.5 and
                // unrealized -20.0 give an mtm of "100.5".
                val mtm = tempPos.realizedMTM!!.toDouble() + tempPos.unrealizedMTM!!.toDouble()
                tempPos.mtm = mtm.toString()
                itemDataProvider.getGroupItem(i).data = tempPos
                // Lets bound views redraw with the new MTM values.
                itemDataProvider.getGroupItem(i).notifyChange()


            }

            dataProvider = itemDataProvider
            data?.onDataProviderReady(itemDataProvider)
            setLoading(false)

        }

    }

}
