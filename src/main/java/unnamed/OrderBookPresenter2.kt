/*
 * Loads the client's order book, keeps the orders whose status passes FilledOrderPredicate, and
 * turns them into per-instrument market details for an expandable list through the listener held
 * in data. fetchOrderBook filters and sorts the orders. processOrders rebuilds the shared
 * instruments list and orderList. subscribeDetails subscribes those instruments and fetches their
 * quotes, and buildDetails pairs quotes with instruments and hands a new
 * ExpandableOrderBookDataProvider to onSelectionChanged. onSocketReconnected reuses the same
 * instruments list to resubscribe, and every Rx stream here works on the io scheduler, delivers on
 * the ui scheduler, is added to compositeDisposable and clears loading first in its callbacks.
 */
package unnamed

import android.annotation.SuppressLint
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import java.util.concurrent.TimeUnit

class OrderBookPresenter2(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<TradeEventListener>(dataManager, schedulerProvider) {

    /**
     * Set only by processOrders, to every date-sorted order. buildDetails reads it, and reading it
     * before the first non-empty order book throws UninitializedPropertyAccessException.
     */
    lateinit var orderList: OrderBookResponse
    /**
     * loadMarketData forwards live updates only while this is non-null; nothing in this class
     * assigns it.
     */
    var orderBookDetails: ExpandableOrderBookDataProvider? = null
    /**
     * Rebuilt by buildDetails from the matched quotes; it can be read from outside but written
     * only here.
     */
    var marketDataList: MarketDataQuotesResponse? = null
        private set
    /**
     * Replaced on each successful fetchOrderBook with the predicate-filtered orders, largest
     * lastUpdateDateTime string first.
     */
    var orders: ArrayList<Order> = ArrayList()

    /**
     * Shared subscription set: cleared and refilled by processOrders, then used by
     * subscribeDetails, buildDetails and onSocketReconnected.
     */
    private val instruments = ArrayList<Instrument>()
    var instrumentById: ArrayList<InstrumentByIdResponse> = ArrayList()
        private set

    /**
     * Each of these five methods passes the group to one listener callback, and the names do not
     * pair up: hideGroupDetails calls onGroupRemoved, onGroupRemoved calls onGroupRefreshed and
     * onGroupAdded calls onGroupCollapsed. None of them does anything while data is null.
     */
    fun showGroupDetails(item: GroupData) {
        data?.onGroupExpanded(item)
    }

    fun hideGroupDetails(item: GroupData) {
        data?.onGroupRemoved(item)
    }

    fun onGroupChanged(item: GroupData) {
        data?.onGroupClicked(item)
    }

    fun onGroupRemoved(item: GroupData) {
        data?.onGroupRefreshed(item)
    }

    fun onGroupAdded(item: GroupData) {
        data?.onGroupCollapsed(item)
    }

    /**
     * A non-null connection event refreshes the session and resubscribes the current instruments.
     * This happens only after processOrders has added at least one instrument, so before that a
     * reconnect changes nothing.
     */
    fun onSocketReconnected() {
        compositeDisposable.add(
            dataManager.observeConnected()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    if (it != null) {
                        if (instruments.isNotEmpty()) {
                            AppLogger.instance.log("Socket is Reconnected ..." + it)
                            dataManager.refreshSession()
                            dataManager.updateSubscriptions(instruments)
                        }
                    }
                }, {
                    setLoading(false)
                    // A parsed error response supplies the description; otherwise ErrorParser's
                    // own message is used, and both cases are logged and sent to onError.
                    val errorResponse = ErrorParser(it).parseResponse()
                    if (errorResponse != null) {
                        data!!.onError(errorResponse.description)
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        AppLogger.instance.logWarning("Error" + ErrorParser(it).message)
                        data!!.onError(ErrorParser(it).message)
                    }
                })
        )
    }

    @SuppressLint("CheckResult")
    fun subscribeDetails() {
        // Subscribes the instruments for live updates before fetching their details. fetchDetails
        // must not return null, or the !! throws before the stream is subscribed.
        dataManager.updateSubscriptions(instruments)
        val groupInstrumentObservable = dataManager.fetchDetails(instruments)!!
        compositeDisposable.add(
            groupInstrumentObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    // Passes the quotes to the data manager before building the view model from
                    // the same response; marketDataQuotes must be non-null here.
                    dataManager.buildDetailsFromQuotes(it.instrument, it.marketDataQuotes!!)
                    buildDetails(it)
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).parseResponse()
                    if (errorResponse != null) {
                        // Parsed errors go to onResult together with their code, unlike
                        // loadMarketData and loadLastOrder, which only use onError.
                        data?.onResult(
                            errorResponse.description,
                            errorResponse.code
                        )
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        data?.onError(ErrorParser(it).message)
                    }
                })
        )
    }

    fun loadMarketData() {
        // Guests read a separate update stream; both streams feed the same handler.
        val marketDataObservable =
            if (isNotGuest()) dataManager.getMarketDataUpdates() else dataManager.getGuestMarketDataUpdates()
        compositeDisposable.add(
            marketDataObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    if (it != null) {
                        // Updates are ignored until order book details exist; the feed sends one
                        // instrument's data at a time.
                        if (orderBookDetails != null) {
                            data?.onMarketData(it)
                        }
                    }

                },
                    {
                        setLoading(false)
                        val errorResponse = ErrorParser(it).parseResponse()
                        if (errorResponse != null) {
                            data!!.onError(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                        } else {
                            AppLogger.instance.logWarning("Error" + ErrorParser(it).message)
                            data!!.onError(ErrorParser(it).message)
                        }
                    })
        )
    }

    fun loadLastOrder() {
        compositeDisposable.add(
            dataManager
                .getOrders()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    if (it != null) {
                        data!!.onOrderUpdated(it)
                    }
                },
                    {
                        setLoading(false)
                        val errorResponse = ErrorParser(it).parseResponse()
                        if (errorResponse != null) {
                            data!!.onError(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                        } else {
                            AppLogger.instance.logWarning("Error" + ErrorParser(it).message)
                            data!!.onError(ErrorParser(it).message)
                        }
                    })
        )
    }

    fun fetchOrderBook(isLoading: Boolean) {
        // Shows loading only when the caller asks for it; both callbacks below clear it.
        setLoading(isLoading)
        val orderBookRequest = OrderBook(
            dataManager.getClientId(),
            "MobileAndroid"
        )
        compositeDisposable.add(
            dataManager.getOrderBook(dataManager.getAccessToken(), orderBookRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    // Keeps the orders that pass FilledOrderPredicate and sorts them by their raw
                    // lastUpdateDateTime string in descending order.
                    orders = Linq.stream(it.result?.orderList)
                        .filter(FilledOrderPredicate.FILTER)
                        .sortedWith(OrderUpdateComparator()) as ArrayList<Order>
                    // An empty filtered list calls onReset instead of rebuilding details.
                    // instruments and orderList then keep their previous values.
                    if (orders.size != 0) {
                        processOrders(orders)
                    } else {
                        data?.onReset()
                    }
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).parseResponse()
                    if (errorResponse != null) {
                        data?.onResult(
                            errorResponse.description,
                            errorResponse.code
                        )
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        data?.onError(ErrorParser(it).message)
                    }
                })

        )
    }

    /**
     * Orders newest first by parsed lastUpdateDateTime: o2's date is compared against o1's, which
     * reverses the natural order.
     */
    internal class OrderDateComparator : Comparator<Order> {

        override fun compare(o1: Order, o2: Order): Int {
            val orderDateO2 = DateUtils2.instance.parseDashDateTime(o2.lastUpdateDateTime)
            return compareValues(
                orderDateO2,
                DateUtils2.instance.parseDashDateTime(o1.lastUpdateDateTime)
            )
        }
    }

    /**
     * Gives the same descending order, but on the raw lastUpdateDateTime strings, compared as text
     * rather than as dates.
     */
    internal class OrderUpdateComparator : Comparator<Order> {

        override fun compare(o1: Order, o2: Order): Int {
            return compareValues(
                o2.lastUpdateDateTime,
                o1.lastUpdateDateTime
            )
        }
    }

    internal class FilledOrderPredicate : Predicate<Order> {

        companion object {
            /**
             * Shared instance used by fetchOrderBook's filter.
             */
            val FILTER =
                FilledOrderPredicate()
        }

        /**
         * && binds tighter than ||, so the New, PendingNew and Replaced exclusions apply only to
         * the Rejected test. For example, "Rejected" passes, "PartiallyFilled" passes through its
         * Filled substring, "New" fails, and "PendingCancel" fails because it does not contain
         * "Cancelled".
         */
        override fun apply(value: Order): Boolean {
            return !value.status.contains("New") && !value.status.contains("PendingNew") &&
                    !value.status.contains("Replaced") && value.status.contains("Rejected") ||
                    value.status.contains("Cancelled") ||
                    value.status.contains("ReplaceReject") || value.status.contains("CancelReject") ||
                    value.status.contains("Filled")
        }
    }

    /**
     * Rebuilds instruments from the orders and starts the details fetch. orderList gets every
     * sorted order, while instruments gets only the qualifying orders with a known segment.
     */
    private fun processOrders(response: ArrayList<Order>) {
        instruments.clear()
        val filteredOrders = ArrayList<Order>()
        val sortedOrders = response
            .sortedWith(OrderDateComparator())
        for (position in sortedOrders.indices) {
            val order = sortedOrders[position]
            // Symbols must have the form symbol_segment: A_B gives symbol A and segment B. A
            // symbol without an underscore makes orderInstrument[1] throw
            // ArrayIndexOutOfBoundsException.
            val orderInstrument = order.symbol.split("_").toTypedArray()
            val orderSymbol = orderInstrument[0]
            val orderSegment = orderInstrument[1]
            // The status test matches FilledOrderPredicate; the segment check guards every status
            // branch, so an order with an unknown segment is skipped.
            if (SessionConfig.getExchangeSegmentSafe(orderSegment) != null && (!order.status.contains("New") &&
                !order.status.contains("Replaced")
                && !order.status.contains("PendingNew")
                && order.status.contains("Rejected") || order.status.contains("Cancelled")
                || order.status.contains("ReplaceReject") || order.status.contains("CancelReject")
                || order.status.contains("Filled"))
            ) {
                // getExchangeSegmentSafe is called a second time here; the null check above is
                // what makes the !! hold.
                instruments.add(
                    Instrument(
                        SessionConfig.getExchangeSegmentSafe(orderSegment)!!.toInt(),
                        orderSymbol
                    )
                )
                filteredOrders.add(order)
            }
        }
        // orderList must be set before subscribeDetails, because buildDetails reads it when the
        // details arrive.
        orderList = OrderBookResponse(sortedOrders)
        subscribeDetails()
    }

    /**
     * For each instrument in order, takes the first quote with the same instrument id (compared as
     * text) and the same segment. An instrument without a match adds nothing, so the built lists
     * can be shorter than instruments.
     */
    private fun buildDetails(it: DetailsModel) {
        try {
            val listQuotesList = ArrayList<MarketData>()
            val filteredInstruments = ArrayList<InstrumentByIdResponse>()

            for (j in instruments.indices) {
                // A missing quote list throws; the catch below prints the stack trace, and no
                // provider reaches the view.
                if (it.marketDataQuotes?.listQuotes == null) {
                    throw NullPointerException()
                }
                for (k in it.marketDataQuotes!!.listQuotes.indices) {
                    // take the first quote whose instrument id and exchange segment match
                    val listQuotes = it.marketDataQuotes!!.listQuotes[k] as MarketData?
                    if (listQuotes?.exchangeInstrumentID.toString() == instruments[j].exchangeInstrumentID
                        && ((it.marketDataQuotes!!.listQuotes[k] as MarketData?)?.exchangeSegment
                                == instruments[j].exchangeSegment)
                    ) {
                        val listQuote1 = it.marketDataQuotes!!.listQuotes[k]
                        if (listQuote1 != null) {
                            listQuotesList.add(listQuote1)
                            // it.instrument is read at the same index k as the quote, so it must
                            // line up with listQuotes entry for entry.
                            filteredInstruments.add(it.instrument[k])
                            break
                        } else {
                            throw NullPointerException()
                        }
                    }
                }
            }
            // Built with all instruments but only the matched quotes.
            marketDataList = MarketDataQuotesResponse(
                1502,
                instruments,
                listQuotesList
            )
            val orderBookDetailsModel = OrderBookDetailsModel(
                filteredInstruments,
                marketDataList,
                orderList
            )
            val detailsProvider = ExpandableOrderBookDataProvider(orderBookDetailsModel)
            // The new provider is handed to onSelectionChanged and is not stored in
            // orderBookDetails.
            data?.onSelectionChanged(detailsProvider)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun convertPosition(convertPositionRequest: ConvertPositionRequest) {
        compositeDisposable.add(
            dataManager
                .convertPosition(dataManager.getAccessToken(), convertPositionRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)
                    // Only an exact match with this success code calls onDataChanged; any other
                    // code refreshes the list and logs a warning.
                    if (response.code == "s-positionsConversion-0001")
                        data?.onDataChanged()
                    else {
                        data?.onRefresh()
                        AppLogger.instance.logWarning("convert Position Not Send")
                    }
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).parseResponse()
                    if (errorResponse != null) {
                        data?.onResult(
                            errorResponse.description,
                            errorResponse.code
                        )
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        data?.onError(ErrorParser(it).message)
                    }

                })
        )
    }
}
