/*
 * Drives an order-book screen: it fetches the user's order book, keeps the orders that are still
 * open or partially filled, and turns each kept order's symbol into a tracked instrument. Those
 * instruments are subscribed for quotes, and the matching quote and instrument details are joined
 * with the order list and handed to the view through `onEvent`. The main path is fetchOrderBook,
 * then processOrderBook, then loadInstrumentDetails, then processDetails, with shared state kept
 * in `instruments`, `orderList` and `instrumentsById`. Cancel, bracket-cancel and exit-cover
 * actions, live quote and order streams, and socket-reconnect resubscription use the same flow:
 * they run on the io scheduler and deliver results on the ui scheduler.
 */
package unnamed

import android.annotation.SuppressLint
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.CancelBracketOrder
import com.solnonex.xts.data.models.order.CancelOrder
import com.solnonex.xts.data.models.order.ExitCoverOrder
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import io.reactivex.functions.Consumer
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The view is reached only through the nullable `data` of BaseViewModel, and each Rx subscription
 * made here is added to `compositeDisposable`.
 */
class OrderBookPresenter3 constructor(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<OrderUpdateListener2>(dataManager, schedulerProvider) {

    /**
     * Instruments derived from the kept orders. processOrderBook rebuilds this list.
     * loadInstrumentDetails subscribes to it, processDetails matches quotes against it, and a
     * socket reconnect resubscribes it only while it is non-empty.
     */
    private val instruments: ArrayList<Instrument> = ArrayList()

    /**
     * Set only by processOrderBook. processDetails reads it, so processDetails must not run first,
     * or the lateinit access throws inside its try block and the view gets nothing.
     */
    lateinit var orderList: OrderBookResponse
    /**
     * This class only reads this value, and only as a gate on live quotes. Something outside the
     * class must set it before quotes reach the view.
     */
    var dataProvider: AbstractExpandableDataProvider? = null

    /**
     * Written only by processDetails, from the quotes that matched a tracked instrument.
     */
    var marketDataQuotes: MarketDataQuotesResponse? = null
        private set

    /**
     * The filtered and text-sorted orders from the last successful fetchOrderBook.
     */
    var orders = ArrayList<Order>()
    /**
     * Rebuilt on each processDetails call, one entry per tracked instrument that found a quote, in
     * the same order as the market data built alongside it.
     */
    var instrumentsById = ArrayList<InstrumentByIdResponse>()
    var holdings = ArrayList<HoldingsList>()
    var statusFilter = ""
    var searchText = ""


    // Newest update first, compared on the raw timestamp text
    class OrderUpdateTimeComparator : Comparator<Order> {
        /**
         * The arguments are swapped, so later timestamps sort first. Because plain string order is
         * used, this follows time only when every timestamp has the same fixed-width layout.
         */
        override fun compare(order0: Order, order1: Order): Int {
            return compareValues(order1.lastUpdateDateTime, order0.lastUpdateDateTime)
        }
    }

    // Newest update first, compared on the parsed timestamp
    class OrderLastUpdateComparator : Comparator<Order> {
        override fun compare(order0: Order, order1: Order): Int {
            val orderDate0: Date? = DateUtils2.instance.parseDashDateTime(order1.lastUpdateDateTime)
            val orderDate1: Date? = DateUtils2.instance.parseDashDateTime(order0.lastUpdateDateTime)
            // Dates are taken from the opposite orders, which gives newest-first order. If a
            // timestamp parses to null, that order sorts after every order with a parsed date,
            // because compareValues ranks null lowest.
            return compareValues(orderDate0, orderDate1)
        }
    }

    /**
     * These group callbacks each forward the item to a differently named listener method (here
     * onGroupMoved). Nothing happens while `data` is null.
     */
    fun onGroupItemChanged(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupMoved(item)
    }

    fun onGroupItemRemoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupPinned(item)
    }

    fun onGroupItemAdded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupRemoved(item)
    }

    fun cancelBracketOrder(order: Order) {
        setLoading(true)
        val ip = ""
        // The request is built from the session's client and user ids, the order's id and symbol,
        // an empty ip string and the fixed source "MobileAndroid". The user id is passed twice and
        // the client id once more near the end.
        val cancelBracketOrder = CancelBracketOrder(
            dataManager.getClientId(),
            dataManager.getUserId(),
            dataManager.getUserId(),
            order.orderID,
            order.symbol,
            dataManager.getClientId(),
            ip,
            "MobileAndroid"
        )

        compositeDisposable.add(
            dataManager.cancelBracketOrder(dataManager.getAccessToken(), cancelBracketOrder)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<BaseResponse<OrderResponse>> { cancelBracketOrderResponse ->
                        setLoading(false)

                        try {
                            val listener = data ?: return@Consumer
                            // If `result` is null, the `!!` throws. The catch below only prints
                            // the trace, so the view hears nothing about that response.
                            listener.onOrderResponse(cancelBracketOrderResponse.result!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Consumer<Throwable> { throwable ->
                        setLoading(false)

                        // Shared failure pattern: a parsed server error reaches the view as
                        // description plus code and is also logged. Otherwise only a generic
                        // parsed message is shown.
                        val errorResponse: ErrorResponse? = ErrorParser(throwable).parseResponse()
                        if (errorResponse != null) {
                            this.data?.onMessagePair(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logWarning("Error" + errorResponse.description )
                        } else {
                            val errorMessage: String = ErrorParser(throwable).parseMessage()
                            this.data?.onMessage(errorMessage)
                        }
                    }
                )
        )
    }

    fun onGroupItemUpdated(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupExpanded(item)
    }

    fun onGroupItemSelected(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupCollapsed(item)
    }


    fun observeSocketReconnect() {
        compositeDisposable.add(
            dataManager.observeConnected()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer { isReconnect ->
                        setLoading(false)
                        // Any non-null emission counts as a reconnect. The session is refreshed
                        // before the tracked instruments are resubscribed, and nothing is done
                        // when no instruments are tracked yet.
                        if (isReconnect != null) {
                            if (instruments.isNotEmpty()) {
                                AppLogger.instance.log("Socket is Reconnected ...${isReconnect}")
                                dataManager.refreshSession()
                                dataManager.updateSubscriptions(instruments)

                            }
                        }
                    },
                    Consumer { throwable: Throwable ->
                        setLoading(false)

                        val errorResponse: ErrorResponse? = ErrorParser(throwable).parseResponse()
                        if (errorResponse != null) {
                            this.data!!.onMessage(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description )
                        } else {

                            AppLogger.instance.logWarning("Error" + ErrorParser(throwable).parseMessage()  )
                            val errorMessage: String = ErrorParser(throwable).parseMessage()
                            this.data!!.onMessage(errorMessage)
                        }
                    }
                )
        )
    }


    /**
     * `dialog` only decides whether the loading indicator is shown while the request runs. Success
     * clears it, unless processOrderBook sets it again.
     */
    fun fetchOrderBook(dialog: Boolean) {
        setLoading(dialog)
        val orderBook = OrderBook(
            dataManager.getUserId(),
            "MobileAndroid"
        )

        compositeDisposable.add(
            dataManager.getOrderBook(dataManager.getAccessToken(), orderBook)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<BaseResponse<OrderBookResponse>> { orderBookResponse ->
                        setLoading(false)
                        val orders = orderBookResponse.result?.orderList
                        // Removes closed orders with ActiveOrderFilter, then sorts newest first by
                        // the raw timestamp text.
                        val rdorders = Linq.stream( orders ).filter(ActiveOrderFilter)
                        val sortedOrders = rdorders.sortedWith(OrderUpdateTimeComparator())

                        this.orders = sortedOrders as ArrayList<Order>
                        // An empty result after filtering reports "Order is not available..." as
                        // an error and leaves instruments and orderList unchanged.
                        if (this.orders.size != 0) {
                            processOrderBook(
                                OrderBookResponse(
                                    this.orders
                                )
                            )
                        } else {
                            data?.onError("Order is not available...")
                        }
                    },
                    Consumer { throwable ->
                        setLoading(false)
                        val errorResponse: ErrorResponse? = ErrorParser(throwable).parseResponse()
                        if (errorResponse != null) {
                            val description = errorResponse.description
                            // Three outcomes: a non-empty description without "Data Not Available"
                            // shows the description and code. A description containing it, such as
                            // "Data Not Available for user", shows the text alone. An empty
                            // description falls back to the parsed message.
                            if (description != null && description.isNotEmpty() && !description.contains(
                                    "Data Not Available",
                                    ignoreCase = true
                                )
                            ) {
                                this.data?.onMessagePair(errorResponse.description, errorResponse.code)
                                AppLogger.instance.logWarning("Error" + errorResponse.description )
                            } else if (description.contains("Data Not Available", ignoreCase = true)) {
                                this.data?.onMessage(errorResponse.description)
                            } else {
                                val errorMessage: String = ErrorParser(throwable).parseMessage()
                                // A fallback message equal to "An error occurred" is not shown at
                                // all.
                                if (errorMessage != "An error occurred") {
                                    this.data?.onMessage(errorMessage)
                                }
                            }
                        } else {
                            val errorMessage: String = ErrorParser(throwable).parseMessage()
                            this.data?.onMessage(errorMessage)
                        }
                    }
                )
        )
    }

    @SuppressLint("CheckResult")
    fun loadInstrumentDetails() {

        // The current instruments are subscribed before their details are requested, so the live
        // quote stream covers the same set.
        dataManager.updateSubscriptions(instruments)

        val observable = dataManager.fetchDetails(instruments )

        compositeDisposable.add(
            observable!!
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<DetailsModel> { detailsModel ->
                        setLoading(false)

                        // Each emitted DetailsModel is first passed to buildDetailsFromQuotes and
                        // then matched against the tracked instruments. Its quotes must be
                        // non-null here because of the `!!`.
                        dataManager.buildDetailsFromQuotes(detailsModel.instrument, detailsModel.marketDataQuotes!!)

                        processDetails(detailsModel)
                    },
                    Consumer<Throwable> { throwable: Throwable ->
                        setLoading(false)

                        val errorResponse: ErrorResponse? = ErrorParser(throwable).parseResponse()
                        if (errorResponse != null) {
                            this.data!!.onMessage(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description )
                        } else {

                            AppLogger.instance.logWarning("Error" + ErrorParser(throwable).parseMessage()  )
                            val errorMessage: String = ErrorParser(throwable).parseMessage()
                            this.data!!.onMessage(errorMessage)
                        }
                    }
                )
        )
    }

    fun loadMarketQuotes() {

        // Signed-in users get the market-data update stream, and guests get the quote stream. Both
        // are handled the same way afterwards.
        val observable = if (isNotGuest()) dataManager.getMarketDataUpdates() else dataManager.observeQuote()

        compositeDisposable.add(
            observable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<MarketData> { marketData ->
                        setLoading(false)
                        // Quotes are dropped until `dataProvider` is set.
                        dataProvider?.let {
                            this.data?.onMarketData(marketData)
                        }
                    },
                    Consumer<Throwable> { throwable: Throwable ->
                        setLoading(false)

                        val errorResponse: ErrorResponse? = ErrorParser(throwable).parseResponse()
                        if (errorResponse != null) {
                            this.data!!.onMessage(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description )
                        } else {
                            AppLogger.instance.logWarning("Error" + ErrorParser(throwable).parseMessage()  )
                            val errorMessage: String = ErrorParser(throwable).parseMessage()
                            this.data!!.onMessage(errorMessage)
                        }
                    }
                )
        )
    }

    /**
     * Forwards each order from the order stream to the view as it arrives.
     */
    fun loadLatestOrder() {
        compositeDisposable.add(
            dataManager.getOrders()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<Order> { order ->
                        setLoading(false)

                        order?.let {
                            this.data?.onOrder(it)
                        }

                    },
                    Consumer<Throwable> { throwable: Throwable ->
                        setLoading(false)

                        val errorResponse: ErrorResponse? = ErrorParser(throwable).parseResponse()
                        if (errorResponse != null) {
                            this.data!!.onMessage(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description )
                        } else {

                            AppLogger.instance.logWarning("Error" + ErrorParser(throwable).parseMessage()  )
                            val errorMessage: String = ErrorParser(throwable).parseMessage()
                            this.data!!.onMessage(errorMessage)
                        }
                    }
                )
        )
    }

    fun cancelOrder(order: Order) {
        setLoading(true)

        val ip = ""
        // Same request fields as the bracket cancel, but with the user id once and the client id
        // repeated in the last slots.
        val cancelOrder = CancelOrder(
            dataManager.getClientId(),
            dataManager.getUserId(),
            order.orderID,
            order.symbol,
            dataManager.getClientId(),
            ip,
            dataManager.getClientId(),
            "MobileAndroid"
        )

        compositeDisposable.add(
            dataManager.cancelOrder(dataManager.getAccessToken(), cancelOrder )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<BaseResponse<OrderResponse>> { orderResponse ->
                        setLoading(false)
                        this.data?.let {
                            // A null `result` throws on the `!!` here, with no local try/catch.
                            it.onOrderCancelled(orderResponse.result!!)
                        }
                    },
                    Consumer<Throwable> { throwable ->
                        setLoading(false)

                        val errorResponse: ErrorResponse? = ErrorParser(throwable).parseResponse()
                        if (errorResponse != null) {
                            this.data?.onMessagePair(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logWarning("Error" + errorResponse.description )
                        } else {
                            val errorMessage: String = ErrorParser(throwable).parseMessage()
                            this.data?.onMessage(errorMessage)
                        }
                    }
                )
        )
    }

    /**
     * Sends an exit for a cover order. The request carries `appOrderID` as text, the order's
     * exchange and the caller's participation code next to the session ids.
     */
    fun exitCoverOrder(order: Order, appOrderID: Long, participationCode: String) {
        setLoading(true)
        val ip = ""
        val exitCoverOrder = ExitCoverOrder(
            dataManager.getClientId(),
            dataManager.getUserId(),
            order.orderID,
            "MobileAndroid",
            order.exchange,
            appOrderID.toString(),
            ip,
            dataManager.getClientId(),
            participationCode
        )

        compositeDisposable.add(
            dataManager.exitCoverOrder(dataManager.getAccessToken(), exitCoverOrder)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<BaseResponse<ExitCoverOrderResponse>> { exitCoverOrderResponse ->
                        setLoading(false)

                        try {
                            val listener = data ?: return@Consumer
                            listener.onExitCoverOrder(exitCoverOrderResponse.result!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Consumer<Throwable> { throwable ->
                        setLoading(false)

                        val errorResponse: ErrorResponse? = ErrorParser(throwable).parseResponse()
                        if (errorResponse != null) {
                            this.data?.onMessagePair(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logWarning("Error" + errorResponse.description )
                        } else {
                            val errorMessage: String = ErrorParser(throwable).parseMessage()
                            this.data?.onMessage(errorMessage)
                        }
                    }
                )
        )
    }

    /**
     * Turns an order list into tracked instruments and the stored orderList, then starts loading
     * details. The loading indicator stays on until processDetails or a failure clears it.
     */
    fun processOrderBook(orderBookResponse: OrderBookResponse) {
        try {
            setLoading(true)

            instruments.clear()

            val orders = ArrayList<Order>()

            // Sorts again, this time on parsed dates, so the stored orderList is newest first even
            // when the text timestamps do not sort cleanly.
            val sortedOrders: List<Order> = orderBookResponse.orderList.sortedWith(OrderLastUpdateComparator())

            for (order in sortedOrders) {
                // Symbol is "<instrument id>_<segment name>"
                val instrumentDetails = order.symbol.split("_").toTypedArray()
                // A symbol without "_" has no index 1. The resulting exception lands in the catch
                // below, which shows the parsed message and stops loading.
                val instrumentName = instrumentDetails[0]
                val exchangeSegment = instrumentDetails[1]
                val orderStatus = order.status

                // The segment name must be known for every kept order, including partially
                // filled ones, so the `!!` on the next line always has a value.
                if (SessionConfig.getExchangeSegmentSafe(exchangeSegment) != null &&
                    (!orderStatus.contains("Rejected") &&
                    !orderStatus.contains("Cancelled") &&
                    !orderStatus.contains("ReplaceReject") &&
                    !orderStatus.contains("CancelReject") &&
                    !orderStatus.contains("Filled") ||
                    orderStatus.contains("PartiallyFilled"))
                ) {
                    // Example: for symbol "2885_NSECM", when NSECM is known, the order adds
                    // Instrument(exchangeSegment = its mapped value, exchangeInstrumentID =
                    // "2885").
                    instruments.add(Instrument(exchangeSegment = SessionConfig.getExchangeSegmentSafe(exchangeSegment)!!.toInt(), exchangeInstrumentID = instrumentName))
                    orders.add(order)
                }
            }

            // Holds every sorted order, including the ones whose segment was unknown or whose
            // status removed them from `instruments`.
            this.orderList = OrderBookResponse(orderList = sortedOrders)

            loadInstrumentDetails()

        } catch (e: Exception) {
            e.printStackTrace()
            setLoading(false)
            data?.onMessage(ErrorParser(e).parseMessage())
        }

    }

    /**
     * Joins one DetailsModel with the tracked instruments. `quotesList`, `listQuotes` and
     * `instrument` are read with the same index, so they must be parallel lists.
     */
    fun processDetails(detailsMode: DetailsModel) {
        try {

            setLoading(false)

            // A model without quotes is ignored, and the view keeps its previous state.
            if (detailsMode.marketDataQuotes == null) {
                return
            }

            val marketData = ArrayList<MarketData>()

            instrumentsById = ArrayList()

            // Pick the quote and instrument details matching each tracked instrument
            for (instrument in instruments) {

                // Linear scan for each tracked instrument, so the cost is instruments times
                // quotes. The first quote with the same instrument id and segment wins.
                val instrumentCount = detailsMode.marketDataQuotes.quotesList.size

                for (i in 0 until instrumentCount) {
                    if ((detailsMode.marketDataQuotes.quotesList[i] as Instrument).exchangeInstrumentID == instrument.exchangeInstrumentID && (detailsMode.marketDataQuotes.quotesList[i] as Instrument).exchangeSegment == instrument.exchangeSegment) {

                        // A tracked instrument with no matching quote adds nothing here, so this
                        // list and instrumentsById can be shorter than `instruments`.
                        marketData.add(detailsMode.marketDataQuotes.listQuotes[i]!!)
                        instrumentsById.add(detailsMode.instrument[i])
                        break
                    }
                }
            }

            // `quotesList` is the full tracked-instrument list, while `listQuotes` holds only the
            // matched quotes.
            this.marketDataQuotes = MarketDataQuotesResponse(
                mdp = 1502,
                quotesList = instruments,
                listQuotes = marketData
            )

            val orderBookDetailsModel = OrderBookDetailsModel(
                instrument = instrumentsById,
                marketDataQuotes = marketDataQuotes,
                orderList = orderList
            )

            val orderBookDetailsHolder = OrderBookDetailsHolder(orderBookDetailsModel)

            data?.let {
                // The view receives the joined instruments, quotes and order list in one holder
                // through onEvent.
                it.onEvent(orderBookDetailsHolder)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Keeps orders that are still open, plus partially filled ones
    object ActiveOrderFilter : Predicate<Order> {
        /**
         * An order is kept when its status is exactly "PartiallyFilled", or when it contains none
         * of the closed-state words. For example, "PartiallyFilled" is kept even though it
         * contains "Filled", and "Filled" is dropped.
         */
        override fun apply(order: Order): Boolean {
            return order.status == "PartiallyFilled" || !order.status.contains(
                "Rejected"
            ) && !order.status.contains("Cancelled") && !order.status.contains(
                "ReplaceReject"
            ) && !order.status.contains("CancelReject") && !order.status.contains("Filled")
        }
    }
}
