/*
 * Drives the positions screen: it fetches day and net positions, turns them into instruments,
 * requests quotes for those instruments and computes each position's realized, unrealized and
 * total MTM before handing an expandable provider to the view. The main path is
 * loadDayAndNetPositions, then setPositionList, then subscribeQuotes, then computeNetMtm;
 * recalculateMtm repeats the MTM step on a provider the caller supplies. Shared state is the
 * instruments list, the positionList field, the inProgress guard and the totalMtm and
 * positionCount observables, which reset and resetTotals set back to "0.0" and "0". The three
 * square-off methods choose between a body carrying the transaction password and one without it
 * from SessionConfig, while convertPosition sends its request as given. Every request is added to
 * compositeDisposable, subscribed on the io scheduler and observed on the ui scheduler.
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
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable

/**
 * View model for PositionsView; dataManager and schedulerProvider are handed to BaseViewModel and
 * are used by every request below.
 */
class PositionsViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<PositionsView>(dataManager, schedulerProvider) {
    /**
     * Set to null by reset; the providers built in computeNetMtm are locals and never assigned
     * here.
     */
    var dataProvider: PositionExpandableDataProvider? = null
    var tempDataProvider: PositionExpandableDataProvider? = null
    /**
     * Guard for loadDayAndNetPositions: while it is true, further calls do nothing. It is cleared
     * by that call's success and error paths, by its catch blocks and at the end of computeNetMtm.
     */
    var inProgress = false
    /**
     * Holds the very list object given to setPositionList, after rows with an unmapped exchange
     * are removed; computeNetMtm pairs it with quotes, and reset clears it in place, which also
     * empties the caller's list.
     */
    var positionList: ArrayList<PositionList> = arrayListOf()
    val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)


    // Total M2M of positions
    val totalMtm = ObservableField<String>("0.0")

    // Total open positions counts
    val positionCount = ObservableField<String>("0")

    /**
     * Built by setPositionList, one entry per position with a non-empty exchange and instrument ID
     * whose exchange maps to a segment ID. It drives the quote request, re-registration on
     * connection events and the positionCount set by computeNetMtm.
     */
    private var instruments: ArrayList<Instrument> = arrayListOf()

    //day Position List
    val dayPositionList: ArrayList<PositionList> = arrayListOf()

    /**
     * Squares off all positions in one request. Passing message = false shows the loading state
     * first, while true leaves it as it is. Any exception while building or subscribing is caught
     * and logged.
     */
    fun squareOffAll(message: Boolean) {
        val request: SquareOffAllPosition

        try {
            request = SquareOffAllPosition(
                    dataManager.getUserId(),
                    dataManager.getClientId(),
                    "NetWise",
                    "MobileAndroid",
                    dataManager.getTranPassword())
            if (!message) {
                setLoading(true)
            }
            val observable: Observable<BaseResponse<Any>>
            // With the setting on, the request built above, which carries getTranPassword(), is
            // sent; otherwise the Trans body, the same fields without a password, goes to the
            // Trans endpoint.
            if (SessionConfig.isTransactionPasswordEnabled()) {
                observable = dataManager.squareOffAllPositions(dataManager.getAccessToken(), request)
            } else {
                val requestTrans = SquareOffAllPositionTrans(
                        dataManager.getUserId(),
                        dataManager.getClientId(),
                        "NetWise",
                        "MobileAndroid")
                observable = dataManager.squareOffAllPositionsTrans(dataManager.getAccessToken(), requestTrans)
            }
            compositeDisposable.add(observable
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                            { response ->

                                setLoading(false)
                                // On success the server's description is shown as a message,
                                // whatever it says.
                                data?.showMessage(response.description)

                            },
                            { throwable ->
                                try {
                                    setLoading(false)
                                    // A parsed error with a null or empty description is dropped
                                    // silently, "Data Not Available" in any case is dropped too,
                                    // and any other description is shown with its code and logged.
                                    // When the throwable can't be parsed into an error response,
                                    // ErrorParser's generic message is shown instead.
                                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                                    if (errorResponse != null) {
                                        if (errorResponse.description == null || errorResponse.description.isEmpty()) {
                                            // The labeled return leaves only this error lambda,
                                            // skipping the display below.
                                            return@subscribe
                                        }

                                        // Skip the error when no records were found
                                        if (!errorResponse.description?.equals("Data Not Available", ignoreCase = true)!!) {
                                            data?.showErrorWithCode(errorResponse.description, errorResponse.code)
                                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                                        }

                                    } else {
                                        val message = ErrorParser(throwable).getErrorMessage()
                                        data?.showError(message)

                                    }
                                } catch (e: Exception) {
                                    AppLogger.instance.logWarning("Error" + e.message)
                                }
                            }))
        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + e.message)
        }

    }


    //Method for call API for get positions
    fun loadDayAndNetPositions(message: Boolean) {
        try {


            // Calls made while a request is outstanding return at once; inProgress stays true
            // until the response, an error or an exception clears it.
            if (!inProgress) {
                inProgress = true
                val request = DayAndNetPosition(dataManager.getClientId(), "NetWise", "MobileAndroid", "Client")
                // message goes straight to setLoading, so true shows the loading state and false
                // hides it, the reverse of the square-off methods' flag.
                setLoading(message)
                compositeDisposable.add(
                        dataManager.getDayAndNetPosition(dataManager.getAccessToken(), request)
                                .subscribeOn(schedulerProvider.ioScheduler)
                                .observeOn(schedulerProvider.uiScheduler)
                                .subscribe(
                                        { response ->
                                            AppLogger.instance.logWarning("API call===========")
                                            // Only a non-empty position list goes on to
                                            // setPositionList and the quote request; a missing or
                                            // empty result just hides the progress and changes no
                                            // totals.
                                            if ((response?.result != null) && !response.result!!.positionList.isEmpty()){
                                               AppLogger.instance.logWarning("API call===========111111")
                                               setPositionList(response.result!!.positionList)
                                        } else {
                                               AppLogger.instance.logWarning("API call===========2222222")
                                               data?.hideProgress()
                                        }

                                            // Cleared here while quotes may still be in flight, so
                                            // a new load can start before computeNetMtm has run.
                                            inProgress = false
                                        },
                                        { throwable ->
                                            try {
                                                setLoading(false)
                                                inProgress = false
                                                val errorResponse = ErrorParser(throwable).getErrorResponse()
                                                // Unlike the other handlers, "Data Not Available" is
                                                // shown through showError rather than dropped; a
                                                // null or empty description shows nothing, and an
                                                // unparsable throwable shows ErrorParser's generic
                                                // message.
                                                if (errorResponse != null) {
                                                    if (errorResponse.description != null && errorResponse.description.isNotEmpty()
                                                            && !errorResponse.description?.equals("Data Not Available", ignoreCase = true)!!) {
                                                        data?.showErrorWithCode(errorResponse.description, errorResponse.code)
                                                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                                                    } else if (errorResponse.description.equals("Data Not Available", ignoreCase = true)) {
                                                        data?.showError(errorResponse.description)


                                                    }

                                                } else {
                                                    val message = ErrorParser(throwable).getErrorMessage()
                                                    data?.showError(message)

                                                }
                                            } catch (e: Exception) {
                                                // Cleared here as well, so a failure inside the
                                                // handler can't leave the guard set.
                                                inProgress = false
                                                AppLogger.instance.logWarning("Error" + e.message)
                                            }
                                        }))

            }
        } catch (e: Exception) {
            inProgress = false
            AppLogger.instance.logWarning("Error" + e.message)
        }

    }


    // Forwards group item events to the view
    fun onGroupItemUpdated(item: AbstractExpandableDataProvider.Companion.GroupData) {
        // Passes the item on to the view's onGroupSelected; nothing happens while data is null.
        data?.let {
            it.onGroupSelected(item)
        }
    }

    fun onGroupItemSelected(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.let {
            // Passes the item on to the view's onGroupRemoved.
            it.onGroupRemoved(item)
        }
    }

    fun onGroupItemChanged(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.let {
            // Passes the item on to the view's onGroupUpdated.
            it.onGroupUpdated(item)
        }
    }

    /**
     * Registers the current instruments with dataManager's subscriptions, then requests quotes for
     * them; each reply is stored and fed to computeNetMtm. The value 1502 is passed as given.
     */
    private fun subscribeQuotes() {
        try {
            dataManager.updateSubscriptions(instruments)
            var marketDataQuotesRequest = MarketDataQuotes(dataManager.getUserId()
                    , dataManager.getAccessToken()
                    , instruments
                    , 1502
                    , "MobileAndroid")

            if (isNotGuest()) {
                marketDataQuotesRequest = MarketDataQuotes(dataManager.getUserId()
                        , dataManager.getAccessToken()
                        , instruments
                        , 1502
                        , "MobileAndroid")
            }

            compositeDisposable.add(dataManager.fetchMarketDataQuotes(marketDataQuotesRequest)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                            { response ->
                                // Store the quotes, then compute the net values from them
                                dataManager.storeQuotes(response)
                                computeNetMtm(response)
                                setLoading(false)

                            },
                            { throwable ->
                                try {
                                    // Errors hide both the loading state and the progress; only a
                                    // description that is non-empty and not "Data Not Available"
                                    // is shown with its code, and an unparsable throwable shows
                                    // the generic message.
                                    setLoading(false)
                                    data?.hideProgress()

                                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                                    if (errorResponse != null) {
                                        if (errorResponse.description != null && errorResponse.description.isNotEmpty()
                                                && !errorResponse.description?.equals("Data Not Available", ignoreCase = true)!!) {
                                            data?.showErrorWithCode(errorResponse.description, errorResponse.code)
                                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                                        }

                                    } else {
                                        val message = ErrorParser(throwable).getErrorMessage()
                                        data?.showError(message)

                                    }
                                } catch (e: Exception) {
                                    AppLogger.instance.logWarning("Error" + e.message)
                                }
                            }))


        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + e.message)
        }
    }

    // Matches the quotes to the positions and computes the net MTM values
    private fun computeNetMtm(data: MarketDataQuotesResponse) {
        /**
         * Now compute positions from @data provider for net values
         */
        val marketData: ArrayList<MarketData> = arrayListOf()

        // Runs only when quotes came back; with a null or empty list nothing below happens, so
        // totals, positionCount, the view and the loading state keep their values.
        if ((data.listQuotes != null) && data.listQuotes!!.isNotEmpty()) {
            for (item in data.listQuotes!!) {
                // For each quote, the inner scan appends the first quote with the same
                // exchangeInstrumentID and exchangeSegment and then jumps out through the breaker
                // label. Each quote matches at least itself, so marketData ends with one entry per
                // quote in the same order; if two quotes share both keys, the earlier one is added
                // for both.
                run breaker@{
                    data.listQuotes!!.forEachIndexed { index, marketData1 ->
                        if (data.listQuotes!![index].exchangeInstrumentID == item.exchangeInstrumentID &&
                                data.listQuotes!![index].exchangeSegment == item.exchangeSegment) {
                            marketData.add(data.listQuotes!![index])
                            return@breaker
                        }
                    }
                }
            }

            // Rebuilds a response from the matched quotes and the current instruments, pairs it
            // with positionList and wraps both in a fresh provider. This local provider and the
            // loop's local positionList shadow the fields of the same names, and neither field is
            // changed.
            val response = MarketDataQuotesResponse(1502, instruments, marketData)
            val positionDetailsModel = PositionDetailsModel(response, DayAndNetPositionResponse(positionList))
            val dataProvider = PositionExpandableDataProvider(positionDetailsModel)
            for (i in 0 until dataProvider.groupCount) {
                val position = dataProvider.getGroupItem(i).data
                val positionList = position as PositionList

                // Realized net MTM comes from the position alone, unrealized net from the last
                // traded price of its matched quote, and mtm is their sum after a round trip
                // through strings: realized 120.5 and unrealized -20.0 give mtm "100.5". A group
                // with no quote or touchline makes the !! throw.
                val realizedMtm = PriceFormatter.computeRealizedNetMTM(positionList)
                val unrealizedNetMtm = PriceFormatter.computeUnRealizedNetMTM(positionList,
                        dataProvider.getGroupItem(i).marketData?.touchline?.lastTradedPrice!!)
                positionList.unrealizedNetMTM = unrealizedNetMtm.toString()
                positionList.realizedNetMTM = realizedMtm.toString()
                positionList.mtm = ((positionList.realizedNetMTM?.toDouble()!!) + (positionList.unrealizedNetMTM?.toDouble()!!)).toString()
                dataProvider.getGroupItem(i).data = positionList
                dataProvider.getGroupItem(i).notifyChange() // Refresh with new data
            }
            // Compute total mtm
            totalMtm.set(PriceFormatter.computeTotalMtm(dataProvider))
            // The count is the number of instruments, not rows: with three positions where one has
            // an unmapped exchange (removed) and one has an empty instrument ID (kept, no
            // instrument), positionList holds two rows but "1" is shown.
            positionCount.set(instruments.size.toString())
            inProgress = false
            // Qualified with this@PositionsViewModel because the parameter named data shadows the
            // view field.
            this@PositionsViewModel.data?.showPositionDetails(dataProvider)
            this.setLoading(false)
        }


    }


    /**
     * Passes the item on to the view's onGroupExpanded.
     */
    fun onGroupItemRemoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupExpanded(item)
    }

    /**
     * Passes the item on to the view's onGroupCollapsed.
     */
    fun onGroupItemDeleted(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupCollapsed(item)
    }

    /**
     * Passes the item on to the view's showGroup.
     */
    fun onGroupItemDetails(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.showGroup(item)
    }

    /**
     * Streams live market data updates, using the guest feed when isNotGuest() is false, and
     * forwards each update to the view's showMarketData.
     */
    fun loadMarketData() {
        val requestOne: Observable<MarketData>
        if (isNotGuest()) {
            requestOne = dataManager.getMarketDataUpdates()
        } else {
            requestOne = dataManager.getGuestMarketDataUpdates()
        }
        // buffer collects updates into a list every 200 ms, so the view receives batches on the ui
        // scheduler rather than one hop per tick; a window with no updates yields an empty list
        // and shows nothing. Errors are only logged.
        compositeDisposable.add(requestOne.subscribeOn(schedulerProvider.ioScheduler)
                .buffer(200, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                        { data ->
                            if (data != null) {
                                for (item in data) {
                                    // Qualified because the lambda parameter data, the buffered
                                    // list, shadows the view field.
                                    this@PositionsViewModel.data?.showMarketData(item)
                                }
                            }
                        },
                        { throwable ->
                            setLoading(false)
                            val errorResponse = ErrorParser(throwable).getErrorResponse()
                            if (errorResponse != null) {
                                AppLogger.instance.logWarning("Error" + errorResponse.description)
                            } else {
                                val message = ErrorParser(throwable).getErrorMessage()
                                AppLogger.instance.logWarning("Error" + message)

                            }
                        }))
    }

    /**
     * Listens for position updates from dataManager and hands each non-null one to the view's
     * showPositions; errors are only logged.
     */
    fun fetchPositionDetail() {
        compositeDisposable.add(dataManager.getPositionList()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                        { response ->

                            setLoading(false)
                            if (response != null) {
                                // instrumentID is rewritten to the part of symbol before the first
                                // underscore: "ABC_EQ" gives "ABC", and a symbol with no
                                // underscore is kept whole.
                                response.instrumentID = response.symbol.split("_")[0]
                                this@PositionsViewModel.data?.showPositions(response)
                            }
                        },
                        { throwable ->
                            setLoading(false)
                            val errorResponse = ErrorParser(throwable).getErrorResponse()
                            if (errorResponse != null) {
                                AppLogger.instance.logWarning("Error" + errorResponse.description)
                            } else {
                                val message = ErrorParser(throwable).getErrorMessage()
                                AppLogger.instance.logWarning("Error" + message)

                            }
                        }))
    }


    /**
     * On each non-null emission from observeConnected(), when instruments is non-empty, the
     * session is refreshed first and the instruments are then re-registered with
     * updateSubscriptions. Errors are only logged.
     */
    fun fetchAllPositions() {
        compositeDisposable.add(dataManager.observeConnected()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)
                    if (response != null) {
                        if (instruments.isNotEmpty()) {
                            dataManager.refreshSession()
                            dataManager.updateSubscriptions(instruments)
                        }
                    }
                },
                        { throwable ->
                            setLoading(false)
                            val errorResponse = ErrorParser(throwable).getErrorResponse()
                            if (errorResponse != null) {
                                AppLogger.instance.logWarning("Error" + errorResponse.description)
                            } else {
                                val message = ErrorParser(throwable).getErrorMessage()
                                AppLogger.instance.logWarning("Error" + message)

                            }
                        }))


    }


    /**
     * Clears the provider field, empties positionList in place and zeroes the totals; instruments
     * is kept, so a later connection event in fetchAllPositions still re-registers them.
     */
    fun reset() {
        dataProvider = null
        positionList.clear()
        totalMtm.set("0.0")
        positionCount.set("0")

    }

    /**
     * Zeroes only the displayed totals, leaving positions, provider and instruments as they are.
     */
    fun resetTotals() {
        totalMtm.set("0.0")
        positionCount.set("0")
    }

    /**
     * On position list updated
     */
    fun setPositionList(posList: List<PositionList>) {
        try {
            // Rebuilds instruments from scratch: rows with an empty exchange or instrument ID are
            // kept but get no instrument, and rows whose exchange has no segment ID from
            // SessionConfig are collected for removal.
            val toRemoveItem: ArrayList<PositionList> = arrayListOf()
            instruments.clear()
            for (item in posList) {
                if (item.exchange.isNotEmpty()) {
                    if (item.instrumentID.isNotEmpty()) {
                        val exchangeSegmentId = SessionConfig.getAllExchangeSegmentIdInt(item.exchange)
                        if (exchangeSegmentId != null) {
                            instruments.add(Instrument(exchangeSegmentId, item.instrumentID))
                        } else {
                            toRemoveItem.add(item)
                        }
                    }
                }
            }
            // The removal and the assignment below mutate and keep the caller's own list, so
            // posList must be an ArrayList at runtime; otherwise the cast throws, the trace is
            // printed and no quotes are requested.
            if (toRemoveItem.isNotEmpty()) {
                (posList as ArrayList).removeAll(toRemoveItem)
            }
            positionList = posList as ArrayList

            // Quotes are requested only after instruments and positionList are both set, since
            // computeNetMtm reads both.
            subscribeQuotes()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Squares off the given positions in one batch request; message = false shows the loading
     * state first. A null positionList makes the !! throw, which the outer catch logs, so nothing
     * is sent.
     */
    fun squareOffSelective(message: Boolean, positionList: ArrayList<PositionList>?) {
        val request: SquareOffSelectivePosition
        try {
            if (!message) {
                setLoading(true)
            }

            val observable: Observable<BaseResponse<List<SelectivePositionResponse>>>
            if (SessionConfig.isTransactionPasswordEnabled()) {
                var selectivePositionList: ArrayList<SelectivePosition> = arrayListOf()
                for (position in positionList!!) {
                    // Rows whose quantity is exactly the string "0" are skipped, while "0.0" would
                    // still be sent. Quantity goes out as an absolute double, so "-25" becomes
                    // "25.0".
                    if (!position.quantity.equals("0")) {
                        // This body converts instrumentID to Long, so a non-numeric ID throws and
                        // the whole call ends in the outer catch; the Trans body below sends the
                        // ID as a string and carries no password.
                        selectivePositionList.add(SelectivePosition(
                                "MobileAndroid"
                                , dataManager.getUserId()
                                , dataManager.getClientId()
                                , position.instrumentID.toLong()
                                , position.exchange
                                , "ExactQty"
                                , (Math.abs(position.quantity!!.toDouble())).toString()
                                , "NetWise"
                                , position.productType
                                , false
                                , false
                                , dataManager.getTranPassword()))
                    }
                }
                request = SquareOffSelectivePosition(
                        selectivePositionList
                )
                observable = dataManager.squareOffSelectivePositions(dataManager.getAccessToken(), request)
            } else {
                var selectivePositionList: ArrayList<SelectivePositionTrans> = arrayListOf()
                for (position in positionList!!) {
                    if (!position.quantity.equals("0")) {
                        selectivePositionList.add(SelectivePositionTrans(
                                "MobileAndroid"
                                , dataManager.getUserId()
                                , dataManager.getClientId()
                                , position.instrumentID
                                , position.exchange
                                , "ExactQty"
                                , (Math.abs(position.quantity!!.toDouble())).toString()
                                , "NetWise", position.productType, false, false))
                    }
                }
                val requestTrans = SquareOffSelectivePositionTrans(
                        selectivePositionList
                )
                observable = dataManager.squareOffSelectivePositionsTrans(dataManager.getAccessToken(), requestTrans)
            }

            compositeDisposable.add(observable
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                            { response ->

                                if (response.result != null) {
                                    // A non-null result calls onSelectiveSquareOffSuccess; a null
                                    // result asks the view to refresh instead.
                                    data?.onSelectiveSquareOffSuccess()
                                } else {
                                    data?.onRefresh()
                                }

                            },
                            { throwable ->
                                try {
                                    setLoading(false)
                                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                                    // Only a description that is non-empty and not "Data Not
                                    // Available" reaches the view, with its code; an unparsable
                                    // throwable shows the generic message.
                                    if (errorResponse != null) {
                                        if (errorResponse.description != null && errorResponse.description.isNotEmpty()
                                                && !errorResponse.description?.equals("Data Not Available", ignoreCase = true)!!) {
                                            data?.showErrorWithCode(errorResponse.description, errorResponse.code)
                                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                                        }
                                    } else {
                                        val message = ErrorParser(throwable).getErrorMessage()
                                        data?.showError(message)

                                    }
                                } catch (e: Exception) {
                                    AppLogger.instance.logWarning("Error" + e.message)
                                }
                            }))
        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + e.message)
        }

    }

    /**
     * Recomputes MTM on a provider the caller already built, using the non-net PriceFormatter
     * functions and writing realizedMTM and unrealizedMTM instead of the net fields. Unlike
     * computeNetMtm, positionCount here is the provider's group count, and every group needs a
     * quote with a touchline or the !! throws.
     */
    fun recalculateMtm(dataProviderTemp: PositionExpandableDataProvider) {
        for (i in 0 until dataProviderTemp.groupCount) {
            val position = dataProviderTemp.getGroupItem(i).data
            val positionList = position as PositionList
            val realizedMtm = PriceFormatter.computeRealizedMTM(positionList)
            val unrealizedMtm = PriceFormatter.computeUnRealizedMTM(positionList, dataProviderTemp.getGroupItem(i).marketData?.touchline?.lastTradedPrice!!)
            positionList.unrealizedMTM = unrealizedMtm.toString()
            positionList.realizedMTM = realizedMtm.toString()
            // mtm is the sum of the two stored strings: realized "50.0" and unrealized "12.5" give
            // "62.5".
            positionList.mtm = ((positionList.realizedMTM?.toDouble()!!) + (positionList.unrealizedMTM?.toDouble()!!)).toString()
            dataProviderTemp.getGroupItem(i).data = positionList
            dataProviderTemp.getGroupItem(i).notifyChange()
        }
        // Totals and the view are updated only after every group has been changed and notified.
        totalMtm.set(PriceFormatter.computeTotalMtm(dataProviderTemp))
        positionCount.set(dataProviderTemp.groupCount.toString())
        data?.showPositionDetails(dataProviderTemp)
        setLoading(false)
    }

    /**
     * Sends the conversion request as given, with the access token; failures while building or
     * subscribing are caught and logged.
     */
    fun convertPosition(convertPositionRequest: ConvertPositionRequest) {
        try {
            compositeDisposable.add(dataManager.convertPosition(dataManager.getAccessToken(), convertPositionRequest)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                            { response ->

                                setLoading(false)
                                // Only a response code equal to this fixed string calls
                                // showLoading; any other code calls showEmpty and is logged.
                                if (response.code == "s-positionsConversion-0001") {
                                    data?.showLoading()
                                } else {
                                    data?.showEmpty()
                                    AppLogger.instance.logWarning("convert Position Not Send")


                                }

                            },

                            { throwable ->
                                try {
                                    setLoading(false)
                                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                                    if (errorResponse != null) {
                                        // A null or empty description ends the handler with
                                        // nothing shown, and "Data Not Available" is dropped as
                                        // well.
                                        if (errorResponse.description == null || errorResponse.description.isEmpty()) {
                                            return@subscribe
                                        } else if (!errorResponse.description?.equals("Data Not Available", ignoreCase = true)!!) {
                                            data?.showErrorWithCode(errorResponse.description, errorResponse.code)
                                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                                        }

                                    } else {
                                        val message = ErrorParser(throwable).getErrorMessage()
                                        data?.showError(message)

                                    }
                                } catch (e: Exception) {
                                    AppLogger.instance.logWarning("Error" + e.message)
                                }
                            }))


        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + e.message)
        }

    }

    /**
     * Squares off one position; message = false shows the loading state first.
     * exchangeInstrumentID and orderQuantity are sent as text, so 10.0 goes out as "10.0" and a
     * null ID as "null".
     */
    fun squareOffPosition(message: Boolean, exchange: String, exchangeInstrumentID: Long?, productType: String, selectedItem: String, orderQuantity: Double, statisticsLevel: String, IsIOC: Boolean) {
        val request: SquareOffPosition
        try {
            request = SquareOffPosition(
                    dataManager.getUserId(),
                    dataManager.getClientId(),
                    exchange,
                    exchangeInstrumentID.toString(),
                    productType,
                    selectedItem,
                    orderQuantity.toString(),
                    "MobileAndroid", "NetWise", false, false, dataManager.getTranPassword(), statisticsLevel, IsIOC)
            if (!message) {
                setLoading(true)
            }

            val observable: Observable<BaseResponse<SquareOffPositionResponse>>
            // The request built above carries getTranPassword() and is used when the setting is
            // on; otherwise the Trans body, the same fields without the password, goes to the
            // Trans endpoint.
            if (SessionConfig.isTransactionPasswordEnabled()) {
                observable = dataManager.squareOffPosition(dataManager.getAccessToken(), request)
            } else {
                val requestTrans = SquareOffPositionTrans(
                        dataManager.getUserId(),
                        dataManager.getClientId(),
                        exchange,
                        exchangeInstrumentID.toString(),
                        productType,
                        selectedItem,
                        orderQuantity.toString(),
                        "MobileAndroid", "NetWise", false, false, statisticsLevel, IsIOC)
                observable = dataManager.squareOffPositionTrans(dataManager.getAccessToken(), requestTrans)
            }
            compositeDisposable.add(observable
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                            { response ->

                                setLoading(false)
                                // onSquareOffSuccess is called only when the result reports
                                // IsOperationSuccess. Any other response triggers a refresh.
                                if (response.result != null && response.result!!.IsOperationSuccess) {
                                    data?.onSquareOffSuccess()
                                } else {
                                    data?.onRefresh()
                                }

                            },
                            { throwable ->
                                try {
                                    // Only a description that is non-empty and not "Data Not
                                    // Available" reaches the view, with its code; an unparsable
                                    // throwable shows the generic message.
                                    setLoading(false)
                                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                                    if (errorResponse != null) {
                                        if (errorResponse.description != null && errorResponse.description.isNotEmpty()
                                                && !errorResponse.description?.equals("Data Not Available", ignoreCase = true)!!) {

                                            data?.showErrorWithCode(errorResponse.description, errorResponse.code)
                                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                                        }

                                    } else {
                                        val message = ErrorParser(throwable).getErrorMessage()
                                        data?.showError(message)

                                    }
                                } catch (e: Exception) {
                                    AppLogger.instance.logWarning("Error" + e.message)
                                }
                            }))
        } catch (e: Exception) {
            AppLogger.instance.logWarning("Error" + e.message)
        }

    }
}
