/*
 * Loads a user's holdings, gives each distinct holding an exchange segment and instrument id,
 * fetches quotes for those instruments and builds an expandable data provider plus four observable
 * portfolio totals for the view. Control runs fetchHoldings → processHoldings → subscribeQuotes →
 * updateQuotes. The shared `refreshing` flag stops a second fetch while one is running and holds
 * back live market-data ticks until the totals are rebuilt. The `instruments` list is filled by
 * processHoldings and read by subscribeQuotes, updateQuotes and the socket reconnect handler. The
 * group methods check whether a holding's symbol suits the session's segments, then add or delete
 * a scrip in a group on the server and in local storage.
 */
package unnamed

import android.content.Context

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingDetailsModel
import com.solnonex.xts.data.models.holdings.HoldingResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit
import androidx.databinding.ObservableField
import unnamed.PriceFormatter.formatPrice

/**
 * Every Rx chain here is added to compositeDisposable, subscribes on the io scheduler and delivers
 * on the ui scheduler, and results reach the view only through the nullable `data` listener.
 */
class HoldingsPresenter(
    private val context: Context,
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<GroupDataListener>(dataManager, schedulerProvider) {


    /**
     * Set to true when a holdings request starts. It is cleared when quotes are applied, when a
     * step returns nothing, or when a request fails. While it is true, fetchHoldings starts no new
     * request and fetchMarketData drops incoming ticks.
     */
    var refreshing = false
    /**
     * Holdings de-duplicated by isinNo, keeping the first row for each ISIN; processHoldings fills
     * in their exchangeSegment and exchangeInstrumentId.
     */
    private var uniqueHoldings = ArrayList<HoldingsList>()
    /**
     * Rebuilt on each processHoldings with exactly one entry per unique holding, in the same
     * order, including placeholder entries for unknown segments.
     */
    private val instruments = ArrayList<Instrument>()
    /**
     * The full server list, duplicates included; updateQuotes passes it to
     * PriceFormatter.getQuantityPair with each holding.
     */
    var holdingsList = ArrayList<HoldingsList>()
    var symbols = ArrayList<String>()
        private set
    var groupProvider: AbstractExpandableDataProvider? = null
    var dataProvider: AbstractExpandableDataProvider? = null
    /**
     * Set only by selectGroup, and only when the holding's symbol is accepted for the session's
     * segments.
     */
    var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null
        private set
    /**
     * These start at "0.0" and are replaced by updateQuotes: currentValue gets the summed
     * PriceFormatter.calculatePnl results, changePercent that sum as a percentage of
     * investedValue, and totalProfit the summed price-times-quantity values.
     */
    var currentValue = ObservableField("0.0")
        private set
    var changePercent = ObservableField("0.0")
        private set
    var totalProfit = ObservableField("0.0")
        private set
    var investedValue = ObservableField("0.0")
        private set


    /**
     * Requests holdings for the stored client and user ids with the fixed "CNC" and
     * "MobileAndroid" values. Loading is switched on even when a refresh is already running, but
     * in that case no request is made.
     */
    fun fetchHoldings(refresh: Boolean) {

        try {
            val holdings =
                Holding(
                    dataManager.getClientId(),
                    dataManager.getUserId(),
                    "CNC",
                    "MobileAndroid"
                )

            setLoading(true)
            // This guard keeps overlapping pulls from starting two chains. The flag stays set
            // until updateQuotes or one of the empty or error paths clears it.
            if (!refreshing) {
                refreshing = true
                compositeDisposable.add(
                    dataManager.getHoldings(dataManager.getAccessToken(), holdings)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({

                            setLoading(false)
                            // A null result or an empty list ends the refresh here. Otherwise the
                            // flag stays set and processHoldings continues the chain.
                            if (it.result != null && !it.result.holdingsList.isEmpty()) {
                                holdingsList = it.result.holdingsList as ArrayList<HoldingsList>
                                processHoldings(holdingsList as ArrayList<HoldingsList>)
                            } else {
                                data?.onRefresh()
                                refreshing = false
                            }

                        }, { throwable ->

                            try {
                                setLoading(false)
                                refreshing = false
                                data?.onRefresh()

                                val errorResponse =
                                    ErrorParser(throwable).errorResponse

                                if (errorResponse != null) {
                                    if (!errorResponse.description.isNullOrEmpty()) {
                                        // Errors with an empty description, or one containing
                                        // "Data Not Available" in any letter case, are dropped
                                        // silently. Any other described error is shown along with
                                        // its code and logged.
                                        if (!errorResponse.description.contains(
                                                "Data Not Available",
                                                true
                                            )
                                        ) {
                                            data?.showMessageWithTitle(
                                                errorResponse.description,
                                                errorResponse.code
                                            )
                                            AppLogger.error(
                                                "Error" + errorResponse.description
                                            )
                                        }
                                    }
                                } else {
                                    // When no structured error response can be parsed, the
                                    // parser's generic message is shown instead.
                                    val errorMessage = ErrorParser(throwable).errorMessage
                                    data?.showMessage(errorMessage)

                                }
                            } catch (e: Exception) {

                                AppLogger.error("Error: " + e.message)
                            }
                        })
                )
            }

        } catch (e: Exception) {
            // This outer catch only covers exceptions thrown while building the request or
            // subscribing, not those raised later inside the async callbacks.
            AppLogger.error("Error: " + e.message)
        }

    }

    /**
     * This and the other one-line group methods below only forward the item to the view and change
     * no presenter state.
     */
    fun showGroupDetails(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.expandGroup(item)
    }

    fun hideGroupItem(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.showGroup(item)
    }

    /**
     * Fetches groups filtered by status true and passes them to showWatchlistGroups. selectGroup
     * calls this once it accepts a holding.
     */
    fun loadGroups() {
        setLoading(true)

        compositeDisposable.add(
            dataManager
                .getGroupsByStatus(true)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({

                    setLoading(false)
                    data!!.showWatchlistGroups(it)
                }, { throwable ->
                    setLoading(false)

                    val error = ErrorParser(throwable).errorMessage
                    data!!.showMessage(error)

                })
        )
    }

    /**
     * On each connection event, if holdings have already produced instruments, the session is
     * refreshed and the same instruments are resubscribed so streaming resumes. Before any
     * holdings load, the list is empty and nothing is done. Errors are only logged.
     */
    fun observeSocketReconnect() {
        compositeDisposable.add(
            dataManager
                .observeConnected()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)

                    if (it != null) {
                        if (!instruments.isEmpty()) {
                            AppLogger.debug("Socket is Reconnected ..." + it)
                            dataManager.refreshSession()
                            dataManager.updateSubscriptions(instruments)


                        }
                    }

                }, { throwable ->
                    setLoading(false)
                    val errorResponse =
                        ErrorParser(throwable).errorResponse

                    if (errorResponse != null) {

                        AppLogger.error("Error" + errorResponse.description)
                    } else {
                        val errorMessage = ErrorParser(throwable).errorMessage

                        AppLogger.error("Error" + errorMessage)

                    }

                })
        )

    }

    fun fetchMarketData() {


        // Picks getMarketDataUpdates when isNotGuest() is true and observeQuote otherwise. Each
        // item is delayed by 200 ms before it reaches the ui thread, and items arriving while
        // refreshing is true are dropped.
        compositeDisposable.add(
            (if (isNotGuest()) dataManager.getMarketDataUpdates() else dataManager.observeQuote())
                .subscribeOn(schedulerProvider.ioScheduler)
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)

                    if (it != null) {
                        if (!refreshing) {
                            data?.showMarketData(it)
                        }
                    }
                }, { throwable ->

                    setLoading(false)
                    val errorResponse =
                        ErrorParser(throwable).errorResponse

                    if (errorResponse != null) {

                        AppLogger.error("Error" + errorResponse.description)
                    } else {
                        val errorMessage = ErrorParser(throwable).errorMessage

                        AppLogger.error("Error" + errorMessage)

                    }

                })
        )


    }

    /**
     * First registers the instruments for streaming updates, then fetches a one-off quote snapshot
     * for the same list. The snapshot is stored and passed to updateQuotes.
     */
    fun subscribeQuotes() {

        try {
            dataManager.updateSubscriptions(instruments)
            val marketDataQuotes =
                MarketDataQuotes(
                    dataManager.getClientId(),
                    dataManager.getAccessToken(),
                    instruments,
                    1502,
                    "MobileAndroid"
                )
            // When isNotGuest() is false, the request carries the user id in place of the client
            // id. Both variants share the token, instruments, 1502 and "MobileAndroid".
            val quotesRequest =
                if (!isNotGuest())
                    MarketDataQuotes(
                        dataManager.getUserId(),
                        dataManager.getAccessToken(),
                        instruments,
                        1502,
                        "MobileAndroid"
                    ) else
                    marketDataQuotes

            compositeDisposable.add(
                dataManager
                    .fetchMarketDataQuotes(quotesRequest)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({
                        // Quotes are stored through the data layer before they are mapped onto the
                        // holdings.
                        dataManager.storeQuotes(it)
                        updateQuotes(it)
                    }, { throwable ->
                        try {
                            // A failure clears refreshing so a later fetchHoldings can run. It
                            // then applies the same message filtering as fetchHoldings.
                            refreshing = false
                            data?.onRefresh()

                            val errorResponse =
                                ErrorParser(throwable).errorResponse

                            if (errorResponse != null) {
                                if (!errorResponse.description.isNullOrEmpty()) {
                                    if (!errorResponse.description.contains(
                                            "Data Not Available",
                                            true
                                        )
                                    ) {

                                        data?.showMessageWithTitle(
                                            errorResponse.description,
                                            errorResponse.code
                                        )
                                        AppLogger.error(
                                            "Error" + errorResponse.description
                                        )
                                    }
                                }
                            } else {
                                val errorMessage = ErrorParser(throwable).errorMessage

                                data?.showMessage(errorMessage)

                            }
                        } catch (e: Exception) {

                            AppLogger.error("Error: " + e.message)
                        }
                    })
            )
        } catch (e: Exception) {
            AppLogger.error("Error: " + e.message)

        }


    }

    fun removeGroupItem(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.removeGroup(item)
    }

    fun collapseGroupItem(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.collapseGroup(item)
    }

    /**
     * Maps holdings to subscribable instruments. For example, two rows with the same ISIN, one
     * listed on NSE and one on BSE, collapse to whichever comes first.
     */
    fun processHoldings(holdings: List<HoldingsList>) {
        setLoading(true)
        instruments.clear()
        val processed: MutableSet<String> = HashSet()
        val unique = ArrayList<HoldingsList>()
        for (item in holdings) {
            // HashSet.add returns false for an ISIN already seen, so later rows with that ISIN are
            // skipped.
            if (processed.add(item.isinNo)) {

                unique.add(item)
            }
        }

        uniqueHoldings = unique as ArrayList<HoldingsList>

        // When the session has no NSECM segment, a non-empty bseSymbol is preferred over symbol.
        val marketDBOnly = !SessionConfig.hasExchangeSegment("NSECM")
        for (i in uniqueHoldings.indices) {

            // Symbols are split into instrument id and segment name. For example, "2885_NSECM"
            // gives instrument id 2885 and segment "NSECM". Without an underscore, the whole
            // string serves as both. sym[0] must parse as a Long, or toLong throws.
            val sym: Array<String> =
                (if (marketDBOnly && !uniqueHoldings[i].bseSymbol.isNullOrEmpty()) uniqueHoldings[i].bseSymbol!!.split(
                    "_"
                ) else uniqueHoldings[i].symbol.split("_")).toTypedArray()
            val segmentName = if (sym.size > 1) sym[1] else sym[0]
            val segment = if (sym.size > 1) sym[1] else sym[0]
            // A segment name known to SessionConfig gets its configured numeric id, which is
            // stored on both the instrument and the holding.
            val segmentIdStr = SessionConfig.getAllExchangeSegmentIdInt(segment)?.toString()
            if (segmentIdStr != null) {
                instruments.add(Instrument(segmentIdStr.toInt(), sym[0]))
                uniqueHoldings[i].exchangeSegment = segmentIdStr.toInt()
                uniqueHoldings[i].exchangeInstrumentId = sym[0].toLong()
            } else {

                // No known segment id, fall back to the segment name in the symbol
                when (segmentName) {
                    "NSECM" -> {
                        // The fallback uses fixed segment ids: 1 for NSECM and 11 for BSECM.
                        instruments.add(Instrument(1, sym[0]))

                        uniqueHoldings[i].exchangeSegment = 1
                        uniqueHoldings[i].exchangeInstrumentId = sym[0].toLong()

                    }
                    "BSECM" -> {
                        instruments.add(Instrument(11, sym[0]))

                        uniqueHoldings[i].exchangeSegment = 11
                        uniqueHoldings[i].exchangeInstrumentId = sym[0].toLong()


                    }
                    else -> {
                        // An unrecognised segment gets a placeholder instrument (0, "0") and zero
                        // ids, still adding one entry for this holding.
                        instruments.add(Instrument(0, "0"))

                        uniqueHoldings[i].exchangeSegment = 0
                        uniqueHoldings[i].exchangeInstrumentId = 0



                    }
                }
            }
        }

        // Every holding adds one instrument, so only an empty holdings list reaches the else
        // branch, which ends loading and refresh without requesting quotes.
        if (!instruments.isEmpty()) {

            subscribeQuotes()

        } else {
            data?.onRefresh()
            setLoading(false)
        }

    }

    /**
     * Builds the holdings list and totals from the quote response. When the response carries no
     * quotes, only the refresh flag is cleared and the view is told to stop refreshing.
     */
    fun updateQuotes(quotesResponse: MarketDataQuotesResponse) {
        // For each instrument, in order, this takes the first quote whose instrument id and
        // segment both match; quotesList and listQuotes are read as parallel lists. An instrument
        // with no match adds nothing. For example, instruments [A, B] with a quote only for B give
        // [quote B].
        val listQuotes = ArrayList<Any>()

        if (!quotesResponse.listQuotes.isEmpty()) {
            for (ins in instruments) {
                for (i in 0 until quotesResponse.quotesList.size) {
                    if (quotesResponse.quotesList[i].exchangeInstrumentID == ins.exchangeInstrumentID)
                        if (quotesResponse.quotesList[i].exchangeSegment == ins.exchangeSegment) {
                            // The !! throws if the matched entry in listQuotes is null.
                            listQuotes.add(quotesResponse.listQuotes[i]!!)
                            break
                        }
                }
            }
            // Rebuilds a response from 1502, the full instrument list and the matched quotes, then
            // pairs it with uniqueHoldings to build the provider.
            val response =
                MarketDataQuotesResponse(
                    1502,
                    instruments,
                    listQuotes as List<MarketData>

                )

            val dataProvider =
                HoldingExpandableDataProvider(
                    HoldingDetailsModel(
                        response,
                        HoldingResponse(uniqueHoldings)

                    )
                )

            // The provider is sorted before the totals loop, so group index m follows ascending
            // symbol order.
            dataProvider.sortBySymbolAsc()

            // investedValue is reset and then accumulated as a string, parsed to Double and
            // written back on each addition.
            investedValue.set("0")

            var amount = 0.0
            var profit = 0.0
            for (m in 0 until dataProvider.groupCount) {

                val holding =
                    dataProvider.getGroupItem(
                        m
                    ).data as HoldingsList

                // The two quantities from getQuantityPair are summed, and usedQty is subtracted to
                // give the net quantity used for P&L, profit and invested value. For example, a
                // pair of (10, 5) with usedQty 3 gives 12.
                val month = PriceFormatter.getQuantityPair(holding, holdingsList)
                val qtyFamount = month.first + month.second

                amount += PriceFormatter.calculatePnl(
                    dataProvider.getGroupItem(m), qtyFamount - holding.usedQty.toInt()
                ).toDouble()
                // marketData!! requires every group in the provider to carry market data, or it
                // throws.
                var ltp = dataProvider.getGroupItem(m).marketData!!.touchline.lastTradedPrice

                // Without a last traded price, use the close prices instead
                if (ltp != 0.0) {

                } else {
                    // The BSE close is used only for sessions without NSECM when it is non-empty
                    // and non-zero. Otherwise closePrice is used when non-zero, and the touchline
                    // close after that. closePrice must parse as a number.
                    if (!SessionConfig.hasExchangeSegment("NSECM") && !holding.bseClosePrice.isNullOrEmpty() && holding.bseClosePrice.toDouble() != 0.0)
                        ltp = holding.bseClosePrice.toDouble()
                    else if (holding.closePrice.toDouble() != 0.0)
                        ltp = holding.closePrice.toDouble()
                    else
                        ltp = dataProvider.getGroupItem(m).marketData!!.touchline.close
                }
                // Adds the chosen price times the net quantity. For example, a price of 100 with
                // 12 shares adds 1200.
                profit += ltp * ((qtyFamount - holding.usedQty.toInt()).toDouble())
                // The chosen price is written back onto the holding, to nseLTP for segment 1 and
                // to bseLTP for any other segment, so the row shows the price used in the totals.
                if (holding.exchangeSegment == 1)
                    (dataProvider.getGroupItem(m).data as HoldingsList).nseLTP = ltp.toString()
                else
                    (dataProvider.getGroupItem(m).data as HoldingsList).bseLTP = ltp.toString()



                // Invested value uses buyAvgPrice when it is non-zero; for example, 250 × 12 adds
                // 3000. Otherwise it falls back to a close price.
                if (holding.buyAvgPrice != 0.0) {
                    investedValue.set(
                        investedValue.get()
                            ?.toDouble()?.plus(holding.buyAvgPrice * (qtyFamount - holding.usedQty.toInt()))
                            .toString()
                    )
                } else {

                    if (holding.exchangeSegment == 1) {
                        investedValue.set(
                            investedValue.get()
                                ?.toDouble()
                                ?.plus(holding.closePrice.toDouble() * (qtyFamount - holding.usedQty.toInt()))
                                .toString()
                        )
                    } else {

                        // For segments other than 1, closePrice is used when the BSE close is zero
                        // and closePrice is not; otherwise bseClosePrice is used. bseClosePrice
                        // must parse as a number here.
                        if (holding.bseClosePrice.toDouble() == 0.0 && holding.closePrice.toDouble() != 0.0) {
                            investedValue.set(
                                investedValue
                                    .get()
                                    ?.toDouble()
                                    ?.plus(holding.closePrice.toDouble() * (qtyFamount - holding.usedQty.toInt()))
                                    .toString()
                            )
                        } else {
                            investedValue
                                .set(
                                    investedValue.get()?.toDouble()
                                        ?.plus(
                                            (
                                                    holding
                                                        .bseClosePrice
                                                        .toDouble()
                                                        * (qtyFamount - holding.usedQty.toInt())
                                                    )
                                        )
                                        .toString()
                                )

                        }
                    }


                }
            }


            // The P&L sum is taken as a percentage of invested value; for example, 300 over 3000
            // gives 10.0. If invested value stays 0, Double division gives Infinity or NaN rather
            // than throwing.
            var per = (amount / (investedValue.get()?.toDouble()!!)) * 100.00

            // All three totals are formatted with the decimal places from AppConfig.
            currentValue.set(
                formatPrice(
                    amount.toString(),
                    AppConfig.getDecimalPlaces().toDouble()
                )
            )
            changePercent.set(
                formatPrice(
                    per.toString(),
                    AppConfig.getDecimalPlaces().toDouble()
                )
            )
            this.totalProfit.set(
                formatPrice(
                    profit.toString(),
                    AppConfig.getDecimalPlaces().toDouble()
                )
            )

            // The view receives the new group count first. Then refreshing is cleared and the
            // provider is handed over, and since all of this runs on the ui thread, ticks let
            // through by fetchMarketData find the provider already set.
            data?.removeItem(dataProvider.groupCount)
            refreshing = false
            data?.setHoldingsData(dataProvider)

        } else {
            // An empty quote list still clears the flag, so the next fetchHoldings can start.
            refreshing = false
            data?.onRefresh()
        }

    }

    /**
     * Decides whether a holding may be put into a group. A holding with both symbols passes
     * straight away. One with only symbol is judged by its segment name against the session. Any
     * other combination, or an unrecognised segment name, does nothing.
     */
    fun selectGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
        var segments = ArrayList<String>()

        // The segment names come from getExchangeSegmentNames when isNotGuest() is false, and from
        // the guest list otherwise.
        segments =
            if (!isNotGuest()) SessionConfig.getExchangeSegmentNames() else SessionConfig.getGuestExchangeSegmentNames()

        val marketDBOnly = !SessionConfig.hasExchangeSegment("NSECM")
        val holdings = item.data as HoldingsList

        if (!holdings.bseSymbol.isNullOrEmpty() && !holdings.symbol.isNullOrEmpty()) {
            selectedGroup = item
            loadGroups()

        } else if (holdings.bseSymbol.isNullOrEmpty() && !holdings.symbol.isNullOrEmpty()) {
            // In this branch bseSymbol is empty, so symbol is what gets split.
            val sym: Array<String> =
                (if (!holdings.bseSymbol.isNullOrEmpty()) holdings.bseSymbol.split(
                    "_"
                ) else holdings.symbol.split("_"))
                    .toTypedArray()

            // Without an underscore, the single part serves as the segment.
            val segmentName = if (sym.size > 1) sym[1] else sym[0]
            // BSECM is accepted only for sessions without NSECM, and NSECM only for sessions with
            // it. NSECM without session support shows an error. BSECM in an NSECM session passes
            // only if the segment list includes BSECM.
            if (segmentName == "BSECM" && marketDBOnly) {
                selectedGroup = item
                loadGroups()
            } else if (segmentName == "NSECM" && !marketDBOnly) {
                selectedGroup = item
                loadGroups()
            } else if (segmentName == "NSECM" && marketDBOnly) {
                data?.showError(context.getString(R.string.nsecmNotSupport))
            } else if (segmentName == "BSECM" && !marketDBOnly) {
                if (segments.contains("BSECM")) {
                    selectedGroup = item
                    loadGroups()
                } else {
                    data?.showError(context.getString(R.string.bsecmNotSupport))
                }
            }

        }

    }

    /**
     * Adds the scrip on the server first; only after success is it saved locally under
     * addGroup.groupName. A server failure goes to handleError and nothing is stored locally.
     */
    fun addScripToGroup(addGroup: AddGroupSymbol, scrip: ScripInfo) {
        setLoading(true)

        compositeDisposable.add(
            dataManager
                .addGroupSymbol(dataManager.getAccessToken(), addGroup)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({

                    setLoading(false)
                    saveScripToGroup(scrip, addGroup.groupName)

                }, { throwable ->
                    handleError(throwable)
                })
        )
    }

    /**
     * Inserts the scrip into local storage, then reports it to the view with the group name.
     */
    fun saveScripToGroup(scrip: ScripInfo, groupName: String) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.insertScrip(scrip)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)

                    data!!.onScripAdded(scrip, groupName)
                }, { throwable ->

                    setLoading(false)

                    val error = ErrorParser(throwable).errorMessage
                    data!!.showMessage(error)
                })
        )
    }

    /**
     * Builds the delete request from the client id, group name and the scrip's segmentId and
     * expiryTime. On success, the local scrip is updated through updatePosition and the server's
     * description is shown at position 0.
     */
    fun deleteScripFromGroup(groupName: String, scrip: ScripInfo) {
        setLoading(true)

        val deleteGroupSymbol = DeleteGroupSymbol(
            dataManager.getClientId(),
            groupName,
            scrip.segmentId,
            scrip.expiryTime,
            "MobileAndroid",
            "",
            ""
        )

        compositeDisposable.add(
            dataManager
                .deleteGroupSymbol(
                    dataManager.getAccessToken(),
                    deleteGroupSymbol
                )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)

                    updatePosition(scrip.lastTradeTime, scrip.segmentId, scrip.expiryTime)
                    data!!.showItemAt(0, it.description)
                }, { throwable ->
                    handleError(throwable)

                })
        )


    }

    /**
     * Updates the locally stored scrip from its lastTradeTime, segmentId and expiryTime. Success
     * only clears loading, while failure shows the parsed message.
     */
    fun updatePosition(lastTradeTime: Long, segmentId: Int, expiryTime: Long) {
        setLoading(true)

        compositeDisposable.add(
            dataManager.updateScrip(lastTradeTime, segmentId, expiryTime)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)

                }, { throwable ->
                    setLoading(false)

                    val error = ErrorParser(throwable).errorMessage
                    data!!.showMessage(error)
                })
        )

    }

    /**
     * Loads the scrips stored under scrip.lastTradeTime. If any of them has the same expiryTime
     * and segmentId, an "already exists" error is shown. Otherwise the add chain runs:
     * addScripToGroup, then saveScripToGroup.
     */
    fun checkScripInGroup(scrip: ScripInfo, userId: String, groupName: String) {
        setLoading(true)
        val group = AddGroupSymbol(
            scrip.segmentId,
            scrip.expiryTime,
            userId,
            groupName,
            "MobileAndroid",
            "",
            ""
        )
        try {
            compositeDisposable.add(
                dataManager.getScripsByGroupId(scrip.lastTradeTime)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                        { list ->
                            if (list.any { it.expiryTime == scrip.expiryTime && it.segmentId == scrip.segmentId })
                                run {
                                    data?.showErrorMessage(R.string.scrip_already_exists_in_group)
                                    setLoading(false)
                                }
                            else
                                addScripToGroup(group, scrip)
                        }, {
                            // A lookup failure is only logged at debug level after loading is
                            // cleared, so the user sees no message.
                            setLoading(false)

                            val error = ErrorParser(it).errorMessage
                            AppLogger.debug("error = $error")
                        }
                    )
            )
        } catch (e: Exception) {
            // This catch covers only exceptions thrown synchronously while subscribing.
            e.printStackTrace()
        }

    }

    /**
     * The shared failure path for the server group calls. It shows the parsed error description
     * when there is one, otherwise the generic message, and logs whichever was shown.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val base =
            ErrorParser(throwable).errorResponse

        if (base != null) {
            data!!.showMessage(base.description)
            AppLogger.error("Error handleError = " + base.description)
        } else {
            val errorMessage = ErrorParser(throwable).errorMessage
            data!!.showMessage(errorMessage)
            AppLogger.error("Error handleError = $errorMessage")
        }
    }
}
