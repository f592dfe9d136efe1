/*
 * Loads the user's SIP orders and changes their state on the server, reporting each outcome to the
 * attached OrderCallback. Each call runs its request on the io scheduler, handles the reply on the
 * ui scheduler and keeps the subscription in compositeDisposable. Fetched orders are sorted and
 * published through orderListState, and the UI can copy them into orderItems via replaceOrders.
 * Cancel, pause and start differ only in the request sent and the action tag passed to
 * onOrderUpdate; all three, like fetch, send failures to handleError.
 */
package unnamed

import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.RequestAllSIPOrder
import com.solnonex.xts.data.models.order.SIPOrderDetail
import com.solnonex.xts.data.models.order.UpdateSIPOrderRequest
import io.reactivex.functions.Consumer
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

/**
 * SIP order book: loads the SIP orders and cancels, pauses or starts them.
 */
class SipOrderBookViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider
) : BaseViewModel<OrderCallback>(dataManager, schedulerProvider) {
    /**
     * Holds the latest fetched list, already sorted newest first.
     */
    val orderListState: MutableLiveData<List<SIPOrderDetail>> = MutableLiveData()
    /**
     * Bindable list, filled only by replaceOrders.
     */
    val orderItems: ObservableList<SIPOrderDetail> = ObservableArrayList()

    /**
     * Fetches SIP orders. [showLoader] = true shows the loading indicator.
     */
    fun fetchOrders(showLoader: Boolean) {
        // With showLoader false no loader is shown, yet the success path still calls
        // setLoading(false).
        if (showLoader) setLoading(true)
        val request = RequestAllSIPOrder(dataManager.getUserId())
        compositeDisposable.add(
                dataManager.getSipOrders(dataManager.getAccessToken(), request)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(Consumer {
                            setLoading(false)
                            // Newest sip first (by createdOn).
                            val sorted = it.result!!.sortedWith(CreatedOnComparator())
                            // setValue, not postValue, is used here, so this relies on the ui
                            // scheduler delivering on the main thread.
                            orderListState.setValue(sorted)
                        }, Consumer { error ->
                            handleError(error)
                        })
        )
    }

    /**
     * Clears before adding, so list observers see a removal and then an insertion; an empty list
     * leaves orderItems empty.
     */
    fun replaceOrders(lists: List<SIPOrderDetail>) {
        orderItems.clear()
        orderItems.addAll(lists)
    }

    fun showOrderDetail(sipOrderDetail: SIPOrderDetail, sipInvestBy: String, sipFrequency: String) {
        // data!! throws if no callback is attached.
        this.data!!.onOrderDetail(sipOrderDetail, sipInvestBy, sipFrequency)
    }

    fun showOrderDetailWithBinding(sipOrderDetail: SIPOrderDetail, sipInvestBy: String, sipFrequency: String, mBinding: OrderBinding, exchangeSegement: String) {
        this.data!!.onOrderDetailStatus(sipOrderDetail, sipInvestBy, sipFrequency, mBinding, exchangeSegement)
    }

    fun cancelSipOrder(updateSIPOrderRequest: UpdateSIPOrderRequest, sipOrderDetail: SIPOrderDetail) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.updateSipOrder(dataManager.getAccessToken(), updateSIPOrderRequest)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(Consumer {
                            setLoading(false)
                            // Cancelling posts through updateSipOrder and reports the tag
                            // "delete".
                            this.data!!.onOrderUpdate("delete", sipOrderDetail)
                        }, Consumer { error ->
                            handleError(error)
                        })
        )
    }

    fun pauseSipOrder(updateSIPOrderRequest: UpdateSIPOrderRequest, sipOrderDetail: SIPOrderDetail) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.updateSipOrder(dataManager.getAccessToken(), updateSIPOrderRequest)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(Consumer {
                            setLoading(false)
                            // Pausing uses the same updateSipOrder endpoint as cancelling; only
                            // the request contents and the "paused" tag differ.
                            this.data!!.onOrderUpdate("paused", sipOrderDetail)
                        }, Consumer { error ->
                            handleError(error)
                        })
        )
    }

    fun startSipOrder(placeSIPOrderRequest: PlaceSIPOrderRequest, sipOrderDetail: SIPOrderDetail) {
        setLoading(true)
        // Starting places an order through placeSipOrder rather than updating one, then reports
        // "start".
        compositeDisposable.add(
                dataManager.placeSipOrder(dataManager.getAccessToken(), placeSIPOrderRequest)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(Consumer {
                            setLoading(false)
                            this.data!!.onOrderUpdate("start", sipOrderDetail)
                        }, Consumer { error ->
                            handleError(error)
                        })
        )
    }

    fun handleError(error: Throwable) {
        setLoading(false)
        // A parsed error response goes to onFailure and is logged as a warning; otherwise
        // ErrorParser's general message goes to onMessage.
        val errorMessage = ErrorParser(error).errorResponse()
        if (errorMessage != null) {
            this.data!!.onFailure(errorMessage.description, errorMessage.code)
            AppLogger.instance.logWarning("Error" + errorMessage.description)
        } else {
            val message = ErrorParser(error).errorMessage()
            this.data!!.onMessage(message)
        }
    }
}
