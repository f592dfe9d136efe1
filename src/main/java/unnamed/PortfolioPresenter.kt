/*
 * Loads a trading account's holdings, positions, order book and balance through dataManager, doing
 * the work on the io scheduler and delivering results on the UI scheduler. It turns the holdings
 * and positions into expandable providers and observable totals for the view. Holdings go from
 * loadHoldings to subscribeQuotes to rebuildHoldingProvider; positions go from loadPositions to
 * subscribeInstruments to buildPositionProvider. After the providers exist, pollMarketData batches
 * streamed quotes and feeds them to updateHoldingQuote and updatePositionQuote, which shift the
 * totals by deltas instead of recomputing them. Every subscription is added to
 * compositeDisposable, and each load path sets its ready flag when it succeeds or fails.
 */
package unnamed

import com.solnonex.xts.data.models.balances.Balance
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingDetailsModel
import com.solnonex.xts.data.models.holdings.HoldingResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import java.util.concurrent.TimeUnit
import androidx.databinding.ObservableField
import io.reactivex.Observable

class PortfolioPresenter constructor(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<DashboardView>(dataManager, schedulerProvider) {

    /**
     * These flags are set to true when the matching load finishes, whether it succeeds or fails.
     * Nothing in this class sets them back to false.
     */
    var holdingsReady = false
    var orderBookReady = false
    var positionsReady = false
    var balanceReady = false

    /**
     * These stay null until the first quote snapshot is turned into a provider. pollMarketData
     * skips a provider while it is null or has no groups, and loadHoldings sets holdingProvider
     * back to null when the response has no holdings.
     */
    var positionProvider: AbstractExpandableDataProvider? = null
        private set
    var holdingProvider: AbstractExpandableDataProvider? = null
        private set

    /**
     * Holds the most recent balance result; it is replaced on each successful loadBalance.
     */
    var balanceResponse: BalanceListResponse? = null
    /**
     * Holds one entry per ISIN, built by loadHoldings. Each of its entries adds exactly one
     * Instrument to instruments, so the two lists stay aligned by index until
     * rebuildHoldingProvider drops holdings with no quantity.
     */
    private var holdings: List<HoldingsList> = ArrayList()
    private val instruments = ArrayList<Instrument>()
    /**
     * Holds the raw holdings from the response, duplicates included.
     * PriceFormatter.getHoldingQuantity receives it together with a single holding to work out
     * that holding's quantity.
     */
    var holdingsList = ArrayList<HoldingsList>()
    var positionList = ArrayList<PositionList>()

    val totalMTM = ObservableField("0.0")
    val positionCount = ObservableField("0")
    val dayPLValue = ObservableField("0.0")
    val dayPLPercent = ObservableField("0.0")
    val marketValue = ObservableField("0.0")
    private val investedValue = ObservableField("0.0")

    fun loadHoldings(showProgress: Boolean) {
        // The body carries the client and account ids taken from dataManager plus two fixed string
        // codes.
        val holdingTypeBody = Holding(
            dataManager.getClientId(),
            dataManager.getAccountId(),
            "CNC",
            "MobileAndroid"
        )

        setLoading(showProgress)

        compositeDisposable.add(
            dataManager.getHoldings(dataManager.getAccessToken(), holdingTypeBody)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response ->
                        // Holding List

                        holdingsList.clear()

                        // A null result, a null list and an empty list all take the else branch,
                        // which resets the holding totals.
                        if (!response.result?.holdingsList.isNullOrEmpty()) {
                            // Replaces the field with the response list. The cast requires the
                            // parsed list to be an ArrayList.
                            holdingsList = response.result!!.holdingsList!! as ArrayList<HoldingsList>

                            instruments.clear()
                            // remove duplicate holdings
                            val holdingsList = response.result!!.holdingsList
                            // set.add returns false for an ISIN already seen, so only the first
                            // holding per ISIN is kept. For example, [A(isin X), B(isin Y), C(isin
                            // X)] becomes [A, B]. HashSet accepts a single null, so every holding
                            // with a null isinNo after the first one is also dropped.
                            val set: MutableSet<String?> = HashSet<String?>()
                            val newList: MutableList<HoldingsList> = ArrayList<HoldingsList>()
                            for (o in holdingsList) {
                                if (set.add(o.isinNo)) {
                                    newList.add(o)
                                }
                            }
                            holdings = newList

                            // When this flag is true and a holding has a bseSymbol, the symbol is
                            // read from bseSymbol instead of symbol.
                            val bseCMOnly: Boolean = SessionConfig.isOptionSegmentPresent()

                            for (i in holdings.indices) {
                                var instTokens: Array<String>
                                var exchangeSegment: String

                                // The symbol is split on "_": token 0 is the instrument id and
                                // token 1 names the exchange. With no underscore, both come from
                                // the whole string. For example, "12345_NSECM" gives id "12345"
                                // and exchange "NSECM". The segment comes from SessionConfig
                                // first, then "NSECM" maps to 1 and "BSECM" maps to 11. Anything
                                // else gets a placeholder.
                                if (bseCMOnly && !holdings[i].bseSymbol.isNullOrEmpty()) {
                                    instTokens =
                                        holdings[i].bseSymbol!!.split("_").toTypedArray()
                                    exchangeSegment =
                                        if (instTokens.size > 1) instTokens[1] else instTokens[0]
                                    val exchange =
                                        if (instTokens.size > 1) instTokens[1] else instTokens[0]

                                    val segmentId: String? =
                                        SessionConfig.getExchangeSegmentSafe(exchange)

                                    // A resolved segment id must be numeric text, and token 0 must
                                    // be numeric, or toInt or toLong throws inside this callback.
                                    if (segmentId != null) {
                                        instruments.add(
                                            Instrument(
                                                segmentId.toInt(),
                                                instTokens[0]
                                            )
                                        )
                                        // The segment and id are written onto the holding, so the
                                        // holding carries the same values as the Instrument added
                                        // for it.
                                        holdings[i].exchangeSegment = segmentId.toInt()
                                        holdings[i].exchangeInstrumentId =
                                            instTokens[0].toLong()
                                    } else if (exchangeSegment == "NSECM") {
                                        instruments.add(Instrument(1, instTokens[0]))
                                        holdings[i].exchangeSegment = 1
                                        holdings[i].exchangeInstrumentId =
                                            instTokens[0].toLong()
                                    } else if (exchangeSegment == "BSECM") {
                                        instruments.add(Instrument(11, instTokens[0]))
                                        holdings[i].exchangeSegment = 11
                                        holdings[i].exchangeInstrumentId =
                                            instTokens[0].toLong()
                                    } else {
                                        // unknown segment: placeholder instrument
                                        instruments.add(Instrument(0, "0"))
                                        holdings[i].exchangeSegment = 0
                                        holdings[i].exchangeInstrumentId = 0L
                                    }
                                } else {
                                    // This branch repeats the parsing and segment resolution
                                    // above, but reads the holding's symbol instead of bseSymbol.
                                    instTokens =
                                        holdings[i].symbol.split("_")
                                            .toTypedArray()
                                    exchangeSegment =
                                        if (instTokens.size > 1) instTokens[1] else instTokens[0]
                                    val exchange =
                                        if (instTokens.size > 1) instTokens[1] else instTokens[0]

                                    val segmentId: String? =
                                        SessionConfig.getExchangeSegmentSafe(exchange)

                                    if (segmentId != null) {
                                        instruments.add(Instrument(segmentId.toInt(), instTokens[0]))
                                        holdings[i].exchangeSegment = segmentId.toInt()
                                        holdings[i].exchangeInstrumentId = instTokens[0].toLong()
                                    } else if (exchangeSegment == "NSECM") {
                                        instruments.add(Instrument(1, instTokens[0]))
                                        holdings[i].exchangeSegment = 1
                                        holdings[i].exchangeInstrumentId = instTokens[0].toLong()
                                    } else if (exchangeSegment == "BSECM") {
                                        instruments.add(Instrument(11, instTokens[0]))
                                        holdings[i].exchangeSegment = 11
                                        holdings[i].exchangeInstrumentId = instTokens[0].toLong()
                                    } else {
                                        // unknown segment: placeholder instrument
                                        instruments.add(Instrument(0, "0"))
                                        holdings[i].exchangeSegment = 0
                                        holdings[i].exchangeInstrumentId = 0L
                                    }
                                }
                            }

                            // Quotes are requested only when the response has holdings; an empty
                            // list clears the provider and totals and marks holdings ready.
                            subscribeQuotes()
                        } else {
                            // Clears every piece of holding state so the view shows zeros instead
                            // of values from an earlier load.
                            holdings = ArrayList()
                            instruments.clear()
                            holdingProvider = null
                            investedValue.set("0.0")
                            dayPLValue.set("0.0")
                            dayPLPercent.set("0.0")
                            marketValue.set("0.0")
                            holdingsReady = true
                            data?.hideLoading()
                        }
                    },
                    { error ->
                        holdingsReady = true
                        data?.hideLoading()

                        // The parsed error response is logged when there is one. Otherwise the
                        // plain parsed message is logged.
                        val errorResponse = ErrorParser(error).parseErrorResponse()

                        if (errorResponse != null) {
                            AppLogger.logWarning("Error Holding" + errorResponse.description)
                        } else {
                            val errMsg = ErrorParser(error).parseErrorMessage()
                            AppLogger.logWarning("Error Holding $errMsg")
                        }
                    }
                )
        )
    }

    fun loadOrderBook(showProgress: Boolean) {
        setLoading(showProgress)

        // Unlike the holdings request, this body carries only the client id and a fixed source
        // string.
        val orderBookBody = OrderBook(dataManager.getClientId(), "MobileAndroid")

        compositeDisposable.add(dataManager.getOrderBook(dataManager.getAccessToken(), orderBookBody)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ apiResp ->
                setLoading(false)
                orderBookReady = true
                // The view is told only when the order list is non-empty. An empty book produces
                // no callback, although orderBookReady still becomes true.
                if (!apiResp.result!!.orderList.isEmpty()) {
                    data!!.onOrderBookLoaded(apiResp.result!!.orderList, true)
                }
            }, { error ->
                orderBookReady = true
                data?.hideLoading()
                setLoading(false)
                val errorResponse = ErrorParser(error).parseErrorResponse()
                if (errorResponse != null) {
                    AppLogger.logWarning("Error${errorResponse.description}")
                } else {
                    ErrorParser(error).parseErrorMessage()
                }
            })
        )
    }

    /**
     * Guest sessions read a separate update stream. buffer gathers every update emitted in each
     * 1000 ms window into one list. Because observeOn comes after buffer, each batch is applied on
     * the UI scheduler.
     */
    fun pollMarketData() {
        compositeDisposable.add(
            (if (isNotGuest()) dataManager.getMarketDataUpdates() else dataManager.getGuestMarketDataUpdates())
                .subscribeOn(schedulerProvider.ioScheduler)
                .buffer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { marketDataList ->
                        marketDataList?.let {
                            // Each quote in a batch is offered to both providers. A provider that
                            // is null or has no groups is skipped, so quotes that arrive before
                            // the first snapshot are dropped.
                            it.forEach { marketData ->
                                marketData?.let {
                                    positionProvider?.let { provider ->
                                        if (provider.groupCount > 0) updatePositionQuote(
                                            marketData
                                        )
                                    }
                                    holdingProvider?.let { provider ->
                                        if (provider.groupCount > 0) updateHoldingQuote(
                                            marketData
                                        )
                                    }
                                }
                            }
                        }
                    },
                    { error ->
                        setLoading(false)
                        val errorResponse = ErrorParser(error).parseErrorResponse()

                        if (errorResponse != null) {
                            AppLogger.logWarning("Error" + errorResponse.description)
                        } else {
                            val errMsg = ErrorParser(error).parseErrorMessage()
                            AppLogger.logWarning("Error$errMsg")
                        }
                    }
                )
        )
    }

    /**
     * Each non-null order update is forwarded to the view. The data!! call expects a view to be
     * attached when an update arrives.
     */
    fun loadLatestOrder() {
        compositeDisposable.add(
            dataManager.getOrders()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    run {
                        it?.let { it1 ->
                            data!!.onOrderUpdated(it1)
                        }
                    }
                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).parseErrorResponse()
                    if (errorResponse != null) {
                        AppLogger.logWarning("Error${errorResponse.description}")
                    } else {
                        val errMsg = ErrorParser(error).parseErrorMessage()
                        AppLogger.logWarning("Error$errMsg")
                    }
                })
        )
    }

    /**
     * A non-null emission from getPositionList is used only as a trigger. Its value is ignored,
     * and positions are reloaded in full, without a progress indicator.
     */
    fun loadNetPosition() {
        compositeDisposable.add(dataManager.getPositionList()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ it ->
                setLoading(false)
                run {
                    it?.let { _ ->
                        loadPositions(false)
                    }
                }
            }, { error ->
                setLoading(false)
                val errorResponse = ErrorParser(error).parseErrorResponse()
                if (errorResponse != null) {
                    AppLogger.logWarning("Error" + errorResponse.description)
                } else {
                    val errMsg = ErrorParser(error).parseErrorMessage()
                    AppLogger.logWarning("Error$errMsg")
                }
            })
        )
    }

    fun loadBalance(showProgress: Boolean) {
        // The balance body also carries the user id, which the holdings and order book bodies do
        // not.
        val balanceBody = Balance(dataManager.getUserId(), dataManager.getClientId(), "MobileAndroid")

        setLoading(showProgress)

        compositeDisposable.add(dataManager.getBalance(dataManager.getAccessToken(), balanceBody)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                balanceReady = true
                // Each balance entry is saved as a limit under its header, so a later entry with
                // the same header replaces an earlier one through putLimit.
                if (response.result != null) {
                    // The view receives the result before it is stored in balanceResponse and
                    // before the limits are saved.
                    data?.onBalanceResponse(response.result)

                    balanceResponse = response.result

                    for (balanceList in response.result!!.balanceList) {
                        dataManager.putLimit(balanceList.limitHeader, balanceList.limitObject)
                    }
                }
            }, { _ ->
                balanceReady = true
                data?.hideLoading()
                setLoading(false)
            }
            )
        )
    }

    /**
     * Applies one streamed quote to the holding totals as a delta: new total = old total − this
     * holding's old contribution + its new contribution. For example, with marketValue 10000, a
     * net quantity of 10, an old LTP of 100 and a new LTP of 105, previousMTM is 1000, currentMTM
     * is 1050 and marketValue becomes 10050.
     */
    private fun updateHoldingQuote(marketData: MarketData) {
        try {
            val exchangeSegment: Int = marketData.exchangeSegment
            val exchangeInstrumentId: Long = marketData.exchangeInstrumentID

            val groupPosition = (holdingProvider as HoldingExpandableDataProvider).findGroupPosition(
                exchangeSegment,
                exchangeInstrumentId
            )
            // A return of -1 means no holding group matches this segment and instrument id, so the
            // quote is ignored.
            if (groupPosition == -1) return

            val groupItem = holdingProvider?.getGroupItem(groupPosition)
            val holding = groupItem?.data as HoldingsList

            val quantity = PriceFormatter.getHoldingQuantity(holding, holdingsList)

            // The two parts of the quantity pair are added together, and usedQty is subtracted
            // wherever a value is computed below.
            val totalQty = quantity.first + quantity.second

            // The old price must be read before the same nseLTP or bseLTP field is overwritten
            // further down. Otherwise the delta would always be zero.
            val previousLTP =
                if (holding.exchangeSegment == 1) {
                    holding.nseLTP
                } else {
                    holding.bseLTP
                }

            val previousDayPL: Double = PriceFormatter.calculateDayPLAtPrice(
                groupItem,
                totalQty - holding.usedQty.toInt(),
                previousLTP.toDouble()
            ).toDouble()
            val previousMTM =
                previousLTP.toDouble() * (totalQty - holding.usedQty.toInt())

            // The holding's decimalDisplace scales the incoming LTP and also sets the precision of
            // every total updated below.
            val displace: Double =
                (holdingProvider?.getGroupItem(groupPosition)?.data as HoldingsList).decimalDisplace.toDouble()

            var ltpDisplaced: Double = PriceFormatter.formatDecimal(
                marketData.touchline.lastTradedPrice.toString(),
                displace
            ).toDouble()

            // An LTP of 0.0 falls back to the close price, which is the same rule
            // rebuildHoldingProvider uses.
            if (ltpDisplaced == 0.0) {
                ltpDisplaced = marketData.touchline.close
            }

            if (holding.exchangeSegment == 1) {
                (holdingProvider?.getGroupItem(groupPosition)?.data as HoldingsList).nseLTP =
                    ltpDisplaced.toString()
            } else {
                (holdingProvider?.getGroupItem(groupPosition)?.data as HoldingsList).bseLTP =
                    ltpDisplaced.toString()
            }

            // The group item gets the new quote before calculateDayPL is called on it below, so
            // the current day P/L is computed with the new quote attached.
            holdingProvider?.getGroupItem(groupPosition)?.marketData = marketData
            holdingProvider?.getGroupItem(groupPosition)?.notifyChange()

            val currentDayPl: Double = PriceFormatter.calculateDayPL(
                holdingProvider?.getGroupItem(groupPosition)!!,
                totalQty - holding.usedQty.toInt()
            ).toDouble()

            // This uses the displaced price with the zero fallback, matching the previous value.
            val currentMTM =
                ltpDisplaced *
                        (totalQty - holding.usedQty.toInt())

            dayPLValue.set(
                PriceFormatter.formatDecimal(
                    (dayPLValue.get()!!.toDouble() - previousDayPL + currentDayPl).toString(),
                    displace
                )
            )

            // The percentage is the running day P/L divided by investedValue, times 100. If
            // investedValue is zero, the double division gives Infinity or NaN instead of
            // throwing.
            dayPLPercent.set(
                PriceFormatter.formatDecimal(
                    (dayPLValue.get()!!
                        .toDouble() / investedValue.get()!!.toDouble() * 100).toString(),
                    displace
                )
            )

            marketValue.set(
                PriceFormatter.formatDecimal(
                    (marketValue.get()!!.toDouble() - previousMTM + currentMTM).toString(),
                    displace
                )
            )
        } catch (e: Exception) {
            // Any exception ends the update at that point. Totals already set above keep their new
            // values, and the rest keep their old ones.
            e.printStackTrace()
        }
    }

    private fun subscribeInstruments(instruments: ArrayList<Instrument>) {
        // The position instruments are registered with the subscription list before the quote
        // snapshot is requested.
        dataManager.updateSubscriptions(instruments)

        val marketDataQuotesSubscribeBody = MarketDataQuotes(
            dataManager.getUserId(),
            dataManager.getClientId(),
            instruments,
            1502,
            "MobileAndroid"
        )

        val fetchQuotesBody = MarketDataQuotes(
            dataManager.getUserId(),
            dataManager.getClientId(),
            instruments,
            1502,
            "MobileAndroid"
        )

        compositeDisposable.add(
            dataManager.fetchMarketDataQuotes(fetchQuotesBody)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    // Quotes are stored even when there are no positions. The provider is built
                    // only when positionList has entries.
                    dataManager.storeQuotes(it)
                    if (positionList.isNotEmpty()) {
                        buildPositionProvider(it)
                    }
                }, { error ->
                    positionsReady = true
                    data?.hideLoading()
                    val errorResponse = ErrorParser(error).parseErrorResponse()
                    // An error whose description contains "Data Not Available", in any letter
                    // case, is hidden from the view. A null response or a null description still
                    // goes on to be reported.
                    if (errorResponse?.description?.contains("Data Not Available", true) != true) {
                        if (errorResponse != null) {
                            data?.onErrorWithCode(errorResponse.description, errorResponse.code)
                            AppLogger.logWarning("Error${errorResponse.description}")
                        } else {
                            val errMsg = ErrorParser(error).parseErrorMessage()
                            data?.onError(errMsg)
                        }
                    }
                })
        )
    }

    /**
     * Turns a quote snapshot into the position provider and fills in each position's realized,
     * unrealized and total MTM. If the snapshot has no quotes, nothing is built, positionsReady is
     * left unchanged and loading is not hidden.
     */
    private fun buildPositionProvider(marketDataQuotesResponse: MarketDataQuotesResponse) {
        val marketDataList = ArrayList<MarketData>()
        if (!marketDataQuotesResponse.listQuotes.isNullOrEmpty()) {
            // For each quote, the first quote with the same instrument id and segment is added.
            // The list keeps its length, but later duplicates are replaced by the first match; for
            // example, [A1, B, A2] becomes [A1, B, A1].
            for (i in marketDataQuotesResponse.listQuotes) {
                for (j in marketDataQuotesResponse.listQuotes.indices) {
                    if (marketDataQuotesResponse.listQuotes[j]!!
                            .exchangeInstrumentID == i!!.exchangeInstrumentID
                        && marketDataQuotesResponse.listQuotes[j]!!.exchangeSegment == i.exchangeSegment
                    ) {
                        marketDataList.add(marketDataQuotesResponse.listQuotes[j]!!)
                        break
                    }
                }
            }

            // This uses the instruments field, which loadHoldings fills, and not the local list
            // built in loadPositions.
            val quotesResp = MarketDataQuotesResponse(
                1502,
                instruments,
                marketDataList
            )

            val positionDetailsModel = PositionDetailsModel(
                quotesResp,
                DayAndNetPositionResponse(positionList)
            )

            val provider = PositionExpandableDataProvider(positionDetailsModel)

            // Each group needs market data with a last traded price, because of the !! call. MTM
            // is the realized value plus the unrealized value at that price, and it is stored back
            // as a string.
            for (position in 0 until provider.groupCount) {
                val positionBook = provider.getGroupItem(position).data as PositionList
                val realizedMTM: Double = PriceFormatter.getRealizedMTM(positionBook)

                val marketLtp: Double =
                    provider.getGroupItem(position).marketData?.touchline?.lastTradedPrice!!

                positionBook.unrealizedMTM = PriceFormatter.getUnrealizedMTM(
                    positionBook,
                    marketLtp
                ).toString()

                positionBook.realizedMTM = realizedMTM.toString()

                positionBook.mtm =
                    (positionBook.realizedMTM!!.toDouble() + positionBook.unrealizedMTM!!.toDouble()).toString()

                provider.getGroupItem(position).data = positionBook
                provider.getGroupItem(position).notifyChange()
            }

            // totalMTM is computed over the whole provider, while positionCount comes from
            // positionList's size rather than from the group count.
            totalMTM.set(PriceFormatter.getTotalMTM(provider))
            positionCount.set(positionList.size.toString())
            positionProvider = provider
            positionsReady = true
            data?.hideLoading()
        }
    }

    /**
     * Several position rows can share one instrument, so the quote is applied to every matching
     * group. For each group, totalMTM moves by the difference between its MTM at the stored
     * lastPrice and its MTM at the new LTP. For example, with a totalMTM of 500, an old MTM of 200
     * and a new MTM of 260, totalMTM becomes 560.
     */
    private fun updatePositionQuote(marketData: MarketData) {
        if (positionProvider != null) {
            val exchangeSegment: Int = marketData.exchangeSegment
            val exchangeInstrumentId: Long = marketData.exchangeInstrumentID

            val groupPositions: List<Int> = (positionProvider as PositionExpandableDataProvider).findGroupPositions(
                exchangeSegment, exchangeInstrumentId
            )
            for (index in groupPositions) {
                val positionBook = positionProvider?.getGroupItem(index)?.data as PositionList
                // The position's DecimalDisplace sets the precision used to format totalMTM.
                val displace: Int = positionBook.DecimalDisplace

                val previousMTM: Double = PriceFormatter.getRealizedMTM(positionBook) +
                        PriceFormatter.getUnrealizedMTM(positionBook, positionBook.lastPrice)

                val realizedMTM: Double =
                    (positionProvider?.getGroupItem(index)?.data as PositionList).let {
                        PriceFormatter.getRealizedMTM(
                            it
                        )
                    }
                val unrealizedMTM: Double =
                    (positionProvider?.getGroupItem(index)?.data as PositionList).let {
                        PriceFormatter.getUnrealizedMTM(
                            it, marketData.touchline.lastTradedPrice
                        )
                    }

                positionBook.unrealizedMTM = unrealizedMTM.toString()

                positionBook.realizedMTM = realizedMTM.toString()

                // lastPrice is updated here so that the next quote for this instrument computes
                // its previous MTM at this price.
                positionBook.lastPrice =
                    marketData.touchline.lastTradedPrice

                val currentMTM: Double = unrealizedMTM.toDouble() + realizedMTM.toDouble()

                positionBook.mtm = currentMTM.toString()

                positionProvider?.getGroupItem(index)?.data = positionBook
                positionProvider?.getGroupItem(index)?.marketData = marketData
                positionProvider?.getGroupItem(index)?.notifyChange()

                totalMTM.set(
                    PriceFormatter.formatDecimal(
                        (totalMTM.get()!!.toDouble() - previousMTM + currentMTM).toString(),
                        displace.toDouble()
                    )
                )
            }
        }
    }

    /**
     * Requests net-wise positions, replaces positionList and builds an instrument for each
     * position that has both an exchange and an instrument id. The flatMap runs on the UI
     * scheduler because it comes after observeOn.
     */
    fun loadPositions(showProgress: Boolean) {
        val positionBody = DayAndNetPosition(
            dataManager.getClientId(),
            "NetWise",
            "MobileAndroid",
            "Client"
        )

        setLoading(showProgress)

        compositeDisposable.add(
            dataManager.getDayAndNetPosition(dataManager.getAccessToken(), positionBody)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .flatMap { it ->
                    val instruments = ArrayList<Instrument>()

                    positionList.clear()

                    // The result is cast to an ArrayList. A null result or a null list makes this
                    // cast throw, which sends control to the error callback.
                    positionList = (it.result as DayAndNetPositionResponse?)?.positionList as ArrayList<PositionList>

                    if (!positionList.isNullOrEmpty()) {
                        val list = (it.result as DayAndNetPositionResponse).positionList
                        for (position in list) {
                            if (!position.exchange.isNullOrEmpty() && !position.instrumentID.isNullOrEmpty()
                            ) {
                                // getAllExchangeSegmentIdInt must resolve the exchange name, or
                                // the !! call throws.
                                instruments.add(
                                    Instrument(
                                        SessionConfig.getAllExchangeSegmentIdInt(position.exchange)!!,
                                        position.instrumentID
                                    )
                                )
                            }
                        }
                    }

                    // When there are no instruments, the mapper returns null. RxJava rejects that
                    // with a NullPointerException, so the error callback below runs and marks
                    // positions ready.
                    if (instruments.isNotEmpty()) {
                        Observable.just(instruments)
                    } else {
                        null
                    }
                }
                .subscribe({
                    setLoading(false)

                    it?.let { instruments -> subscribeInstruments(instruments) }
                }, {
                    positionsReady = true
                    data?.hideLoading()
                    setLoading(false)
                })
        )
    }

    /**
     * Matches the quote snapshot to the holdings, drops holdings with no quantity, builds the
     * holding provider and recomputes invested value, day P/L and market value from scratch.
     */
    private fun rebuildHoldingProvider(quotesResponse: MarketDataQuotesResponse) {
        val listQuotes = ArrayList<MarketData>()

        if (quotesResponse.listQuotes.isNotEmpty()) {
            // For each instrument, the first entry in quotesList with the same id and segment is
            // matched, and the quote at the same index in listQuotes is added. An instrument with
            // no match adds nothing.
            for (instrument in instruments) {
                for (i in quotesResponse.quotesList.indices) {
                    if (quotesResponse.quotesList[i].exchangeInstrumentID == instrument.exchangeInstrumentID
                        && quotesResponse.quotesList[i].exchangeSegment == instrument.exchangeSegment
                    ) {
                        listQuotes.add(quotesResponse.listQuotes[i]!!)
                        break
                    }
                }
            }

            try {
                val holdingsToRemove = ArrayList<HoldingsList>()
                val quotesToRemove = ArrayList<MarketData>()
                // holdings[i] is paired with listQuotes[i], which assumes one quote per holding in
                // the same order. A shorter listQuotes throws IndexOutOfBoundsException, and the
                // catch below then skips the removal.
                for (i in holdings.indices) {
                    val holdingsList = holdings[i]
                    val currentQuote = listQuotes[i]
                    val quantity = PriceFormatter.getHoldingQuantity(holdingsList, this.holdingsList)
                    val totalQty = quantity.first + quantity.second
                    // A total quantity of zero or less removes both the holding and its paired
                    // quote.
                    if (totalQty <= 0) {
                        holdingsToRemove.add(holdingsList)
                        quotesToRemove.add(currentQuote)
                    }
                }
                if (holdingsToRemove.size > 0 && quotesToRemove.size > 0) {

                    (holdings as ArrayList<HoldingsList>).removeAll(holdingsToRemove)
                    listQuotes.removeAll(quotesToRemove)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val quotesResp = MarketDataQuotesResponse(
                1502,
                instruments,
                listQuotes
            )

            val holdingsResp = HoldingResponse(holdings)

            val holdingDetailsModel =
                HoldingDetailsModel(quotesResp, holdingsResp)

            holdingProvider = HoldingExpandableDataProvider(holdingDetailsModel)

            // The invested value is reset here and built up by the loop below.
            investedValue.set("0")

            var currentDayPL = 0.0
            var currentMarketValue = 0.0

            for (position in 0 until holdingProvider!!.groupCount) {
                // get the group item
                val holdingsList = holdingProvider!!.getGroupItem(position).data as HoldingsList

                val quantity = PriceFormatter.getHoldingQuantity(holdingsList, this.holdingsList)
                val totalQty = (quantity.first + quantity.second)

                // The day P/L is summed over every group, using each group's net quantity.
                currentDayPL += PriceFormatter.calculateDayPL(
                    holdingProvider!!.getGroupItem(position), totalQty - holdingsList.usedQty.toInt()
                ).toDouble()

                var latestLTP: Double =
                    holdingProvider!!.getGroupItem(position).marketData!!.touchline.lastTradedPrice

                // When the LTP is 0.0, the close price is used both for market value and for the
                // stored price.
                if (latestLTP == 0.0) {
                    latestLTP =
                        holdingProvider!!.getGroupItem(position).marketData!!.touchline.close
                }

                currentMarketValue += (totalQty - holdingsList.usedQty.toInt()) * latestLTP

                // The price is stored in the same nseLTP or bseLTP field that updateHoldingQuote
                // later reads as the previous price.
                if (holdingsList.exchangeSegment == 1) {
                    (holdingProvider!!.getGroupItem(position).data as HoldingsList).nseLTP =
                        latestLTP.toString()
                } else {
                    (holdingProvider!!.getGroupItem(position).data as HoldingsList).bseLTP =
                        latestLTP.toString()
                }

                // Calculate invested value of portfolio
                if (holdingsList.buyAvgPrice != 0.0) {
                    investedValue.set(
                        investedValue.get()?.let { it.toDouble() + (holdingsList.buyAvgPrice * (totalQty - holdingsList.usedQty.toInt())) }.toString())
                } else if (holdingsList.exchangeSegment == 1) {
                    investedValue.set(
                        investedValue.get()?.let { it.toDouble() + (holdingsList.closePrice.toDouble() * (totalQty - holdingsList.usedQty.toInt())) }.toString())
                } else if (holdingsList.bseClosePrice.toDouble() == 0.0 && holdingsList.closePrice.toDouble() != 0.0) {
                    investedValue.set(
                        investedValue.get()?.let { it.toDouble() + (holdingsList.closePrice.toDouble() * (totalQty - holdingsList.usedQty.toInt())) }.toString())
                } else {
                    investedValue.set(
                        investedValue.get()?.let {
                            it.toDouble() + (holdingsList.bseClosePrice.toDouble() * (totalQty - holdingsList.usedQty.toInt()))
                        }.toString())
                }
            }

            // An investedValue of zero makes this division give Infinity or NaN. The totals below
            // use the default decimal places from AppConfig, whereas the streamed updates use each
            // holding's decimalDisplace.
            val dayPLPer =
                currentDayPL / investedValue.get()!!.toDouble()

            dayPLValue.set(
                PriceFormatter.formatDecimal(
                    currentDayPL.toString(),
                    AppConfig.getDefaultDecimalDisplace().toDouble()
                )
            )
            dayPLPercent.set(
                PriceFormatter.formatDecimal(
                    (dayPLPer * 100).toString(),
                    AppConfig.getDefaultDecimalDisplace().toDouble()
                )
            )
            marketValue.set(
                PriceFormatter.formatDecimal(
                    currentMarketValue.toString(),
                    AppConfig.getDefaultDecimalDisplace().toDouble()
                )
            )
            holdingsReady = true
            data?.hideLoading()
        }
    }

    private fun subscribeQuotes() {
        try {
            // All holding instruments are registered before the snapshot request, including any
            // placeholder entries added for unknown segments.
            dataManager.updateSubscriptions(instruments)

            val marketDataQuotesSubscribeBody = MarketDataQuotes(
                dataManager.getUserId(),
                dataManager.getClientId(),
                instruments,
                1502,
                "MobileAndroid"
            )

            // Both branches build a quotes body from the same ids and the same instruments list.
            val body = if (isNotGuest()) {
                MarketDataQuotes(
                    dataManager.getUserId(),
                    dataManager.getClientId(),
                    instruments,
                    1502,
                    "MobileAndroid"
                )
            } else {
                marketDataQuotesSubscribeBody
            }

            compositeDisposable.add(
                dataManager.fetchMarketDataQuotes(body)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({
                        dataManager.storeQuotes(it)
                        // The snapshot is stored before the provider is rebuilt from it.
                        rebuildHoldingProvider(it)
                    }, { error ->
                        try  {
                            holdingsReady = true
                            data?.hideLoading()

                            // An unparseable error is shown as a plain message. A parsed error is
                            // shown with its code unless its description is empty or contains
                            // "Data Not Available".
                            val errorResponse = ErrorParser(error).parseErrorResponse()

                            if (errorResponse == null) {
                                val errMsg = ErrorParser(error).parseErrorMessage()
                                data?.onError(errMsg)
                            } else {
                                if (!errorResponse.description.isNullOrEmpty()) {
                                    if (!errorResponse.description?.contains("Data Not Available", true)!!) {
                                        data?.onErrorWithCode(errorResponse.description, errorResponse.code)
                                        AppLogger.logWarning("Error" + errorResponse.description)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.logWarning("Error" + e.message)
                        }

                    })
            )

        } catch (e: Exception) {
            // This outer catch handles only exceptions thrown while building the request and
            // subscribing. Failures of the request itself go to the error callback above.
            AppLogger.logWarning("Error" + e.message)
        }
    }
}
