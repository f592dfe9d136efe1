/*
 * Acts as the view model behind a price ladder for one instrument. It builds a descending list of
 * price levels from high, low, mid and a tick step, and loads that instrument's pending limit
 * orders and positions. It also sends place, modify, cancel and square-off requests, handing
 * results to the `data` callbacks. Most requests run on the io scheduler, deliver on the ui
 * scheduler and are added to compositeDisposable; loadLadder is the exception. The ladder state
 * (ladderPrices, ladderCapacity, mid) builds up across calls, so high and low must be set before
 * loadLadder runs.
 */
package unnamed

import android.annotation.SuppressLint
import br.com.zbra.androidlinq.Linq
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.order.CancelOrder
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.search.Instrument
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.Callable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import io.reactivex.Maybe
import io.reactivex.functions.Consumer

/**
 * The constructor parameters are passed straight to BaseViewModel, which exposes them as
 * dataManager and schedulerProvider to every method here.
 */
class LadderPresenter constructor(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<TradeCallbacks>(dataManager, schedulerProvider) {

    /**
     * Both the success and the error path of cancelOrder reset this to false; nothing in this
     * class sets it to true.
     */
    var isSyncing: Boolean = false
    var details: DetailsModel? = null
    var isLadderReady: Boolean = false
    /**
     * high and low set the price range the ladder spans; getStepsForLadder computes mid from them
     * when mid is still 0.0.
     */
    var high: Double = 0.0
    var low: Double = 0.0
    var mid: Double = 0.0
    /**
     * Non-zero values make getStepsForLadder resume from these prices instead of mid.
     * lowerStartPrice is only read when mid is 2000 or more.
     */
    var upperStartPrice: Double = 0.0
    var lowerStartPrice: Double = 0.0
    var isUpdating: Boolean = false
    var isRunning: Boolean = false
    /**
     * fetchMarketData checks this on every tick and drops the tick while it is false.
     */
    var isActive: Boolean = true
    /**
     * replaceStrikePrices replaces the whole contents, so observers see a clear followed by an
     * add.
     */
    val strikePrices: ObservableList<Double> = ObservableArrayList()

    /**
     * loadPendingOrders posts the filtered pending limit orders for the ladder instrument here.
     */
    val orderBookSubject: MutableLiveData<List<Order>> = MutableLiveData()
    var symbol: String = ""
    var tickSize: Double = 1.0
    /**
     * Holds prices from highest at index 0 to lowest at the end. Upper prices are inserted at the
     * front and lower prices appended, so repeated loads grow the same list.
     */
    var ladderPrices: ArrayList<Double> = arrayListOf()
    /**
     * observeReconnection only refreshes the session and calls pruneInstruments when this list is
     * non-empty.
     */
    val instruments: ArrayList<Instrument> = arrayListOf()
    /**
     * Caps ladderPrices only when mid is 2000 or more, and grows by 200 after each side is filled.
     */
    var ladderCapacity: Int = 200
    var buyQuantities: HashMap<Double, Int> = hashMapOf()
    var sellQuantities: HashMap<Double, Int> = hashMapOf()
    var buyOrders : ArrayList<LadderOrderItem> = arrayListOf()
    var sellOrders : ArrayList<LadderOrderItem> = arrayListOf()

    /**
     * Clears loading on every connection emission and every error. A non-null emission refreshes
     * the session and passes the instrument list to pruneInstruments. Errors are only logged,
     * never shown to the view.
     */
    fun observeReconnection(){
        compositeDisposable.add(
                dataManager
                        .observeSocketConnectionLive()
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                Consumer { isConnected ->
                                    this.setLoading(false)
                                    // Any non-null value passes this check, whether it is true or
                                    // false.
                                    if(isConnected!=null && !instruments.isNullOrEmpty()){
                                        AppLogger.instance.log("Socket is Reconnected ..."+isConnected)
                                        dataManager.refreshSession()
                                        dataManager.pruneInstruments(instruments)
                                    }

                                },
                                Consumer { error ->
                                    this.setLoading(false)
                                    val errorResponse = ErrorParser(error).errorResponse()
                                    if (errorResponse != null) {
                                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                                    } else {
                                        AppLogger.instance.logWarning("Error" + ErrorParser(error).errorMessage())
                                    }
                                }
                        )

        )
    }

    /**
     * Fills ladderPrices in place and returns that same list, not a copy.
     */
    private fun getStepsForLadder(exchangeSegment: Int?, step: Double): java.util.ArrayList<Double> {
        AppLogger.instance.log("getStepsForLadder Start ")
        if (mid == 0.0){
            if (high != 0.0 && low != 0.0) {
                // The halves are truncated to whole numbers. For example, high 2105.5 and low
                // 2010.25 give 2010 + (95.25 / 2).toInt() = 2010 + 47 = 2057.0.
                mid = (low.toInt() + ((high - low) / 2).toInt()).toDouble()
            }
        }
        var df = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
        // The NSECD and BSECD segments get four decimals instead.
        if ("NSECD" == SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) || "BSECD" == SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())) {
            df = DecimalFormat("#.0000", DecimalFormatSymbols(Locale.US))
        }
        var start: Double = if (upperStartPrice != 0.0) upperStartPrice else mid
        // From 2000 upwards the ladder is filled in chunks bounded by ladderCapacity
        if (mid >= 2000) {
            if (start <= high) {
                // Example: mid 2057, step 1, high 2105.5 inserts 2057 through 2106 (50 levels),
                // topmost first. The loop stops early once the size equals ladderCapacity.
                while (start <= high + step && ladderPrices.size != ladderCapacity) {
                    ladderPrices.add(0, df.format(start).toDouble())
                    start += step
                }
                // After the first upper fill, capacity goes from 200 to 400, which leaves the
                // lower side room to reach 400 entries in total.
                ladderCapacity += 200
            }
            // Starting one step below mid keeps mid from being added twice.
            start = if (lowerStartPrice != 0.0) lowerStartPrice else mid - step
            if (start >= low) {
                // This runs to one step past low. With mid 2057, step 1 and low 2010.25 it appends
                // 2056 down to 2010 (47 levels).
                while (start >= low - step && ladderPrices.size != ladderCapacity) {
                    ladderPrices.add(df.format(start).toDouble())
                    start -= step
                }
                ladderCapacity += 200
            }
        } else {
            // Below 2000 there is no capacity bound, and the whole range from start to high + step
            // is filled.
            if (start <= high) {
                while (start <= high + step) {
                    ladderPrices.add(0, df.format(start).toDouble())
                    start += step
                }
            }
            // In this branch the lower side always starts one step under mid, whatever
            // lowerStartPrice holds.
            start = mid - step
            if (start >= low) {
                while (start >= low - step) {
                    ladderPrices.add(df.format(start).toDouble())
                    start -= step
                }
            }
        }

        AppLogger.instance.log("getStepsForLadder End ")
        return ladderPrices
    }



    /**
     * Clearing before adding means observers briefly see an empty list.
     */
    fun replaceStrikePrices(lists: List<Double>) {
        strikePrices.clear()
        strikePrices.addAll(lists)
    }

    /**
     * The subscription is not added to compositeDisposable. Success calls hideProgress, and only
     * the error path clears loading.
     */
    @SuppressLint("CheckResult")
    fun loadLadder(exchangeSegment: Int?, step: Double) {
        setLoading(true)
        // getStepsForLadder mutates ladderPrices on the io scheduler before the result reaches the
        // ui scheduler.
        Maybe.fromCallable(Callable {
            return@Callable getStepsForLadder(exchangeSegment, step)
        })
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer {
                    data?.hideProgress()

                }, Consumer {

                    setLoading(false)
                })
    }
    /**
     * Fetches the client's whole order book and keeps only this instrument's Limit orders in
     * status New, PendingCancel or TriggerPending with product MIS or NRML. The result is
     * published through orderBookSubject.
     */
    fun loadPendingOrders(instrumentId: Long?, exchangeSegment: Int?) {
        val orderBookRequest = OrderBook(
                dataManager.getClientId(),
                "MobileAndroid"
        )
        compositeDisposable.add(
                dataManager.getOrderBook(dataManager.getAccessToken(), orderBookRequest)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->

                            if (response.result!!.orderList.isNotEmpty()) {
                                // Order symbols are matched as "<instrumentId>_<segment name>",
                                // for example "2885_NSECD". A null instrumentId becomes the text
                                // "null" and matches nothing.
                                val orders = Linq.from(response.result!!.orderList).where({ order: Order -> order.symbol == instrumentId.toString() + "_" + SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())!!
                                        && (order.status == "New" || order.status == "PendingCancel" || order.status == "TriggerPending") && order.orderType == "Limit"
                                        && (order.productType == "MIS" || order.productType == "NRML")
                                }).toList()
                                // Emitted even when no order matches, so the ladder drops orders
                                // that were filled or cancelled.
                                orderBookSubject.setValue(orders)
                            }

                        }, NoOpErrorConsumer))
    }

    /**
     * Supplying this consumer means an order book failure is dropped silently instead of reaching
     * RxJava's global error handler.
     */
    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            //do nothing
        }
    }

    /**
     * Shared by loadInstrumentDetails and fetchMarketData. A parsed error response is shown with
     * its code and logged; otherwise only the parsed message is shown.
     */
    private fun showError(error: Throwable){
        setLoading(false)
        val errorResponse = ErrorParser(error).errorResponse()
        if (errorResponse != null) {
            data!!.showMessage(errorResponse.description, errorResponse.code)
            AppLogger.instance.logWarning("Error" + errorResponse.description)
        } else {
            data!!.showError(ErrorParser(error).errorMessage())
        }
    }

    /**
     * Passes quantity and action through unchanged, so placeOrder on the view receives them
     * together with the new order ID.
     */
    fun placeOrder(placeOrderRequest: PlaceOrder, quantity: String, action: String) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.placeOrder(dataManager.getAccessToken(), placeOrderRequest)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                Consumer { response ->
                                    setLoading(false)
                                    // response.result is asserted non-null; a null result throws
                                    // inside the success consumer.
                                    data?.placeOrder(quantity,action,placeOrderRequest,response.result!!.orderID)

                                },
                                Consumer { error ->
                                    setLoading(false)
                                    val errorResponse = ErrorParser(error).errorResponse()
                                    if (errorResponse != null) {
                                        data!!.showMessage(errorResponse.description, errorResponse.code)
                                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                                    } else {
                                        data!!.showError(ErrorParser(error).errorMessage())
                                    }
                                }
                        )
        )
    }

    /**
     * Requests net-wise positions for the client and keeps those matching the segment name,
     * instrument ID and getLadderProductType(). The view gets showPositions when at least one
     * matches, and onComplete otherwise or when the list is empty.
     */
    fun loadPositions(instrumentId: Long?, exchangeSegment: Int?) {

        val request = DayAndNetPosition(
                dataManager.getClientId(),
                "NetWise",
                "MobileAndroid",
                "Client"
        )

        compositeDisposable.add(
                dataManager.getDayAndNetPosition(dataManager.getAccessToken(), request)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->

                            if (response.result!!.positionList.isNotEmpty()) {

                                val position = ArrayList<PositionList>()
                                for (positionList in response.result!!.positionList) {
                                    // An inter-op position with children is replaced by its
                                    // matching children, and the parent itself is never added.
                                    if (positionList.isInterOpPosition) {

                                        if (positionList.childPositions!!.size != 0) {

                                            for (interOpPosition in positionList.childPositions!!) {
                                                if (interOpPosition.exchange == SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())!!
                                                        && interOpPosition.instrumentID == instrumentId.toString()
                                                        && interOpPosition.productType == dataManager.getLadderProductType()) {
                                                    position.add(interOpPosition)
                                                }
                                            }
                                        } else {

                                            // An inter-op position without children is matched
                                            // like an ordinary position.
                                            if (positionList.exchange == SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())!!
                                                    && positionList.instrumentID == instrumentId.toString()
                                                    && positionList.productType == dataManager.getLadderProductType()) {
                                                position.add(positionList)
                                            }
                                        }
                                    } else {
                                        if (positionList.exchange == SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())!!
                                                && positionList.instrumentID == instrumentId.toString()
                                                && positionList.productType == dataManager.getLadderProductType()) {
                                            position.add(positionList)
                                        }
                                    }
                                }
                                // An empty filter result ends in onComplete, the same as an empty
                                // response.
                                if (position.size > 0) {
                                    data!!.showPositions(position)
                                } else {
                                    data!!.onComplete()
                                }

                            } else {
                                data!!.onComplete()
                            }
                        }, Consumer { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).errorResponse()
                    if (errorResponse != null) {
                        data!!.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        data!!.showError(ErrorParser(error).errorMessage())
                    }

                })
        )
    }

    /**
     * getTranPassword() fills the customerOrderId slot, and getMemberId() is passed in two
     * positions of the request. The caller's index and action come back through showOrderResponse.
     */
    fun cancelOrder(orderId: String, symbol: String, action: String, index: Int) {
        setLoading(true)
        val customerOrderId = dataManager.getTranPassword()
        val cancelRequest = CancelOrder(
                dataManager.getUserId(),
                dataManager.getClientId(),
                orderId,
                symbol,
                dataManager.getMemberId(),
                customerOrderId,
                dataManager.getMemberId(),
                "MobileAndroid"
        )
        compositeDisposable.add(dataManager.cancelOrder(dataManager.getAccessToken(), cancelRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)
                    data!!.showOrderResponse(response.result!!, action,index)
                    isSyncing = false

                }, { error ->
                    setLoading(false)
                    // isSyncing is reset on failure as well as on success, so a failed cancel
                    // doesn't leave it set.
                    isSyncing = false
                    val errorResponse = ErrorParser(error).errorResponse()
                    if (errorResponse != null) {
                        data!!.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        data!!.showError(ErrorParser(error).errorMessage())
                    }

                })
        )

    }

    /**
     * On success, the modify request is copied into a PlaceOrder so modifyOrder on the view gets
     * the same shape placeOrder does, with the index as a String.
     */
    fun modifyOrder(modifyOrderRequest: ModifyOrder, index: Int, action: String) {
        setLoading(true)
        compositeDisposable.add(dataManager.modifyOrder(dataManager.getAccessToken(), modifyOrderRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)
                    val transPass = modifyOrderRequest.transPass
                    // Fields are copied in PlaceOrder's constructor order, with an empty string
                    // before triggerPrice and today's date from currentDashMonthDate() last.
                    val placeOrderRequest = PlaceOrder(
                            modifyOrderRequest.userID, modifyOrderRequest.accountID, modifyOrderRequest.action
                            , modifyOrderRequest.disclosedQuantity, modifyOrderRequest.exchange, modifyOrderRequest.expiry
                            , modifyOrderRequest.limitPrice, modifyOrderRequest.orderType, modifyOrderRequest.productCode
                            , modifyOrderRequest.quantity, modifyOrderRequest.symbol, modifyOrderRequest.tradingSymbol
                            , transPass, modifyOrderRequest.isAMO, modifyOrderRequest.memberID
                            , modifyOrderRequest.ParticipantCode, modifyOrderRequest.source, "", modifyOrderRequest.triggerPrice, DateUtils2.instance.currentDashMonthDate()
                    )

                    data!!.modifyOrder(index.toString(), action, placeOrderRequest, response.result!!.orderID)
                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).errorResponse()
                    if (errorResponse != null) {
                        data!!.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        data!!.showError(ErrorParser(error).errorMessage())
                    }
                })
        )

    }

    /**
     * Builds a net-wise square-off for the given instrument and quantity, signed with the
     * transaction password. quantity and instrumentId are sent as strings, so a null instrumentId
     * becomes "null".
     */
    fun squareOffPosition(exchange: String, instrumentId: Long?, productType: String, selectedItem: String, quantity: Int, statisticsLevel: String, flag: Boolean) {

        val request = SquareOffPosition(
                dataManager.getUserId(),
                dataManager.getClientId(),
                exchange,
                instrumentId.toString(),
                productType,
                selectedItem,
                quantity.toString(),
                "MobileAndroid",
                "NetWise",
                false,
                false,
                dataManager.getTranPassword(),
                statisticsLevel,
                flag
        )

        compositeDisposable.add(
                dataManager.squareOffPosition(dataManager.getAccessToken(), request)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            setLoading(false)
                            // A successful operation shows progress on the view. Otherwise only a
                            // warning is logged and the view gets no message.
                            if (response.result!!.IsOperationSuccess) {
                                data!!.showProgress()
                            } else {
                                AppLogger.instance.logWarning("Square off request not send")
                            }
                        }, Consumer { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).errorResponse()
                    if (errorResponse != null) {
                        data!!.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                    } else {
                        data!!.showError(ErrorParser(error).errorMessage())
                    }
                })
        )

    }

    /**
     * updateInstruments is called before fetchDetails, and every emitted DetailsModel is turned
     * into details from its quotes before being shown.
     */
    fun loadInstrumentDetails(instrumentList: ArrayList<Instrument>) {
        setLoading(true)

        dataManager.updateInstruments(instrumentList)

        compositeDisposable.add(
                dataManager
                        .fetchDetails(instrumentList)!!
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                Consumer {
                                    // This local val shadows the details property, which is not
                                    // assigned here.
                                    val details: DetailsModel = it
                                    // marketDataQuotes is asserted non-null, so a model without
                                    // quotes throws here and reaches the error consumer.
                                    dataManager.buildDetailsFromQuotes(it.instrument, it.marketDataQuotes!!)
                                    // Exceptions thrown by showDetails are caught and printed, so
                                    // a view failure doesn't end the subscription.
                                    try {
                                        data?.showDetails(details)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                },
                                Consumer {
                                    // Show error
                                    showError(it)
                                }
                        )
        )
    }

    /**
     * Picks the live stream or the guest stream once, at subscription time, from isNotGuest().
     * Every tick clears loading, and non-null ticks reach showMarketData only while isActive is
     * true.
     */
    fun fetchMarketData() {
        compositeDisposable.add(
                (if (isNotGuest()) dataManager.observeMarketDataLive() else dataManager.observeMarketDataGuest())
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                Consumer {
                                    setLoading(false)
                                    if (it != null && isActive) {
                                        data!!.showMarketData(it)
                                    }

                                },
                                Consumer { error ->
                                    // Show error
                                    showError(error)
                                }
                        )
        )
    }

    /**
     * Pushes each non-null order update to showOrder. Errors only clear loading and are logged,
     * never shown to the view.
     */
    fun fetchOrderUpdate() {
        compositeDisposable.add(
                dataManager
                        .getOrders()
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                Consumer {
                                    setLoading(false)
                                    if (it != null) {
                                        data?.showOrder(it)
                                    }

                                },
                                Consumer { error ->
                                    setLoading(false)
                                    val errorResponse = ErrorParser(error).errorResponse()
                                    if (errorResponse != null) {
                                        AppLogger.instance.logWarning("Error" + errorResponse.description)
                                    } else {
                                        AppLogger.instance.logWarning("Error" + ErrorParser(error).errorMessage())
                                    }
                                }
                        )
        )
    }

}
