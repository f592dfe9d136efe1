/*
 * Loads the account's GTT order book, subscribes market data for the instruments in it, and hands
 * the view a grouped details holder ready to show. The flow runs fetchGttOrderBook, then
 * storeOrderBook, which sorts the orders and collects their instruments. Next comes
 * subscribeMarketData, then processQuoteDetails, which ends by calling onRetry on the listener.
 * The instruments list is the shared state: storeOrderBook rebuilds it, processQuoteDetails
 * matches it against quotes, and the reconnect handler sends it to the socket again. Separate
 * streams deliver live order changes and cancellations, and every subscription lives in
 * compositeDisposable.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

import android.annotation.SuppressLint
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.order.CancelGTTOrder
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import java.util.Comparator
import io.reactivex.functions.Consumer

/**
 * GTT Order Book Presenter
 *
 * This presenter retrieves & updates the GTT orders.
 *
 */
class GttOrderPresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) :
    BaseViewModel<OrderBookCallback>(dataManager, schedulerProvider) {

    /**
     * Set by storeOrderBook before subscribeMarketData runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gttOrderList: OrderBookResponse

    /**
     * Rebuilt by processQuoteDetails and holds only the quotes that matched an instrument.
     */
    var marketDataQuotes: MarketDataQuotesResponse? = null
        private set

    var gttDetails: OrderBookDetailsHolder?=null

    /**
     * Instruments parsed from the current book. Each storeOrderBook call clears and refills it,
     * and it is reused for subscriptions and on reconnect.
     */
    private val instruments: ArrayList<Instrument> = ArrayList()
    /**
     * Instrument details kept in the same order as the quotes collected in processQuoteDetails;
     * that method replaces it with a new list on each run.
     */
    var orderDetails: ArrayList<InstrumentByIdResponse> = ArrayList()
        private set


    fun notifyGroupChanged(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupChanged(item)
    }

    fun notifyGroupExpanded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupCollapsed(item)
    }

    fun notifyGroupCollapsed(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupExpanded(item)
    }

    fun notifyGroupRemoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.onGroupSelected(item)
    }


    /**
     * On each connection event with a non-null value, refreshes the session and sends the
     * subscriptions for the stored instruments again. Nothing happens while the list is empty, for
     * example before the first book has loaded.
     */
    fun subscribeSocketReconnect() {
        compositeDisposable.add(
            dataManager.observeConnected()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<Boolean>{

                    override fun accept(connected: Boolean?) {
                        if (connected!=null){
                            if(!instruments.isNullOrEmpty()){
                                AppLogger.instance.log("Socket is Reconnected ...${connected}")
                                dataManager.refreshSession()
                                dataManager.updateSubscriptions(instruments)
                            }
                        }
                    }

                }, object  : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        val errorResponse = ErrorParser(error).getErrorResponse()
                        if (errorResponse != null)
                            AppLogger.instance.logWarning("Error${errorResponse.description}")
                        else
                            AppLogger.instance.logWarning("Error${ErrorParser(error).getErrorMessage()}")
                    }
                })
        )
    }

    /**
     * An empty or missing order list shows a not-available message and stores nothing. A non-empty
     * list is passed on to storeOrderBook.
     */
    fun fetchGttOrderBook() {
        val orderBook = OrderBook(dataManager.getAccountId(), source = "MobileAndroid")
        compositeDisposable.add(
            dataManager.getOrderBookSummary(dataManager.getAccessToken(), orderBook)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<OrderBookResponse>> {
                    override fun accept(response: BaseResponse<OrderBookResponse>) {
                        setLoading(false)
                        if (!response.result?.orderList.isNullOrEmpty()) {
                            storeOrderBook(OrderBookResponse(response.result?.orderList!!))
                        } else {
                            data?.onResult("GTT Order is not available...", "")
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        val errorResponse = ErrorParser(error).getErrorResponse()
                        if (errorResponse != null) {
                            data?.onResult(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logWarning("Error${errorResponse.description}")
                        } else {
                            data?.onResult(ErrorParser(error).getErrorMessage(), "")
                        }
                    }
                })
        )
    }

    /**
     * Requests the details of the order instruments and processes the returned quotes.
     */
    @SuppressLint("CheckResult")
    fun subscribeMarketData() {
        // Subscribes the instruments on the live feed before requesting their details, so both
        // steps use the list as it stands at this call.
        dataManager.updateSubscriptions(instruments)
        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<DetailsModel>  {
                override fun accept(it: DetailsModel) {
                    setLoading(false)
                    // The !! throws when the model carries no quotes, and the error consumer then
                    // only logs it.
                    dataManager.buildDetailsFromQuotes(it.instrument,it.marketDataQuotes!!)
                    processQuoteDetails(it)
                }
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    setLoading(false)
                    val errorResponse = ErrorParser(error).getErrorResponse()
                    if (errorResponse != null)
                        AppLogger.instance.logWarning("Error${errorResponse.description}")
                    else
                        AppLogger.instance.logWarning("Error${ErrorParser(error).getErrorMessage()}")
                }
            }))
    }

    /**
     * Listens for order updates and passes each one to the view
     */
    fun fetchLatestOrder() {
        // Passes each non-null order update to the view as it arrives; errors are only logged.
        compositeDisposable.add(
            dataManager
                .getOrders()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    if(it!=null)
                        data?.onOrderChanged(it)
                },{
                    setLoading(false)
                    val errorResponse = ErrorParser(it).getErrorResponse()
                    if (errorResponse != null)
                        AppLogger.instance.logWarning("Error${errorResponse.description}")
                    else
                        AppLogger.instance.logWarning("Error${ErrorParser(it).getErrorMessage()}")
                }))
    }


    private fun storeOrderBook(orderBookResponse: OrderBookResponse) {
        try {
            setLoading(true)
            instruments.clear()
            // Sorted newest first by lastUpdateDateTime.
            val orderList =  orderBookResponse.orderList.sortedWith(LastUpdateComparator<Order>())
            orderList.forEach {
                // The symbol must hold at least one "_"; with none, destructuring throws, the
                // catch below clears loading and shows the message, and the book is never stored
                // or subscribed.
                val (symbol, instrument)
                        = it.symbol.split("_").toTypedArray()
                // For a symbol "X_Y", symbol is "X" and instrument is "Y"; any further parts are
                // ignored. An order whose second part has no known segment adds no instrument but
                // still stays in the stored book.
                if (SessionConfig.getExchangeSegmentSafe(instrument)!=null){
                    instruments.add(
                        Instrument(
                            SessionConfig.getExchangeSegmentSafe(instrument)
                                ?.toInt()!!, symbol
                        )
                    )
                }
            }
            // Stored before subscribing so that processQuoteDetails can read gttOrderList.
            gttOrderList = OrderBookResponse(orderList)
            subscribeMarketData()

        } catch (ex: Exception) {
            ex.printStackTrace()
            setLoading(false)
            data?.onMessage(ErrorParser(ex).parseMessage())
        }
    }

    private fun processQuoteDetails(it: DetailsModel) {
        try {
            setLoading(false)
            // When the quotes are null, the previous orderDetails, quotes and gttDetails stay as
            // they were.
            if (it.marketDataQuotes==null)
                return
            val listQuote = ArrayList<MarketData>()
            orderDetails = ArrayList()
            // For each instrument, keeps the first quote with the same instrument id and segment,
            // together with the detail at that same index; return@forEach then moves on to the
            // next instrument. quotesList, listQuotes and it.instrument are read at the same index
            // i, so they must be in the same order. An unmatched instrument adds nothing. For
            // example, instruments [A, B] with a quote only for B give one quote and one detail.
            instruments.forEach { instrument ->
                for (i in 0 until it.marketDataQuotes!!.quotesList.size) {
                    if (it.marketDataQuotes!!.quotesList[i].exchangeInstrumentID == instrument.exchangeInstrumentID &&
                        it.marketDataQuotes!!.quotesList[i].exchangeSegment == instrument.exchangeSegment) {
                        listQuote.add(it.marketDataQuotes!!.listQuotes[i]!!)
                        orderDetails.add(it.instrument[i])
                        return@forEach
                    }
                }
            }
            // Receives the full instruments list, including any instrument that matched no quote.
            this@GttOrderPresenter.marketDataQuotes = MarketDataQuotesResponse(
                1502,
                instruments,
                listQuote
            )
            val instrumentResponse = OrderBookDetailsModel(orderDetails,marketDataQuotes,
                gttOrderList)
            // prepareData runs before onRetry, so the view receives a holder that is already
            // built.
            gttDetails = OrderBookDetailsHolder(instrumentResponse)
            gttDetails!!.prepareData()

            data?.onRetry()

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Cancel the order and notify UI on success or failure
     */
    fun cancelGttOrder(order: Order) {
        // The symbol sent is the text before the first "_" in order.symbol. The segment comes from
        // order.exchange and must resolve, or the !! throws.
        setLoading(true)
        val exchEnum = SessionConfig.getExchangeSegmentSafe(order.exchange)
        val symbol = order.symbol.split("_").toTypedArray()[0]

        val order =
            CancelGTTOrder(
                order.orderID, dataManager.getClientId(),
                dataManager.getUserId(), exchEnum!!,symbol, source = "MobileAndroid"
            )

        compositeDisposable.add(
            dataManager.cancelGttOrder(dataManager.getAccessToken(),order)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<OrderResponse>> {
                    // Any successful response shows the same fixed message; the response body is
                    // not inspected.
                    override fun accept(response: BaseResponse<OrderResponse>) {
                        setLoading(false)
                        data?.onMessage("Cancel request received.")
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        val errorResponse = ErrorParser(error).getErrorResponse()
                        if (errorResponse != null) {
                            data?.onResult(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logWarning("Error${errorResponse.description}")
                        } else {
                            data?.onResult(ErrorParser(error).getErrorMessage(), "")
                        }
                    }
                })
        )
    }

    /**
     * Compares the second argument's parsed date with the first's, which reverses natural order so
     * later lastUpdateDateTime values sort first. Both elements are cast to Order, so it only
     * works on lists of Order.
     */
    class LastUpdateComparator<T> : Comparator<T> {

        override fun compare(o: T, o1: T): Int {
            return compareValues(
                DateUtils2.parseDate(
                    (o1 as Order).lastUpdateDateTime
                ),
                DateUtils2.parseDate(
                    (o as Order).lastUpdateDateTime
                )
            )
        }
    }
}
