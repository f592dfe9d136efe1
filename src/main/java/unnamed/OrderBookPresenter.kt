/*
 * Fetches the order book for the current user and passes a non-empty order list to the listener. A
 * flag marks the fetch as completed after success or failure, so callers can tell an attempt has
 * finished even when it returned no orders. Requests run on the IO scheduler and callbacks on the
 * UI scheduler.
 */
package unnamed

import android.annotation.SuppressLint

import com.solnonex.xts.data.models.orderBook.OrderBook
import io.reactivex.functions.Consumer

class OrderBookPresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<OrderListListener>(dataManager, schedulerProvider) {

    /**
     * Starts false; changed only through setOrderListFetched, which both fetch callbacks call.
     */
    private var isOrderListFetched: Boolean = false
    fun setOrderListFetched(isOrderListFetched: Boolean) {
        this.isOrderListFetched = isOrderListFetched
    }
    fun isOrderListFetched() :Boolean{
        return isOrderListFetched
    }

    @SuppressLint("CheckResult")
    fun fetchOrderBook(showProgress: Boolean) {
        // A false argument lets a refresh run without the progress indicator.
        setLoading(showProgress)

        compositeDisposable.add(
            dataManager.getOrderBook(
                dataManager.getAccessToken(),
                OrderBook(
                    dataManager.getUserId(),
                    "MobileAndroid"
                )
            )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer { dispatcher ->
                        setLoading(false)
                        // An empty list is not forwarded; a null result throws at the !!.
                        if (!dispatcher.result!!.orderList.isEmpty()) {
                            data!!.onOrdersUpdated(dispatcher.result.orderList, true)
                        }
                        // Set after the listener has been called.
                        setOrderListFetched(true)
                    },
                    Consumer { error ->
                        setOrderListFetched(true)
                        setLoading(false)
                        val errorResponse = ErrorParser(error).errorResponse
                        // Only the log differs between a structured description and the parser's
                        // plain message.
                        if (errorResponse != null) {
                            // On error nothing reaches the listener (the open tab's own fetch
                            // reports it); the error is logged.
                            AppLogger.logWarning("Error" + errorResponse.description)
                        } else {
                            AppLogger.logWarning("Error" + ErrorParser(error).errorMessage)
                        }
                    }
                )
        )
    }

}
