/*
 * View model that loads order history through DataManager and publishes it to observers.
 * fetchOrderHistory runs the request on the IO scheduler and delivers the result on the UI
 * scheduler. A non-empty list goes to orderHistoryLiveData, while failures are turned into
 * messages on data. replaceOrderHistory fills a separate observable list.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.order.OrderHistory
import com.solnonex.xts.data.models.order.OrderHistoryQuery
import com.solnonex.xts.data.models.order.OrderHistoryResponse
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

class OrderHistoryPresenter(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<OrderHistoryView>(dataManager, schedulerProvider) {

    var instrumentResponse: InstrumentByIdResponse? = null

    val orderHistoryItems: ObservableList<OrderHistory>
            = ObservableArrayList()
    val orderHistoryLiveData: MutableLiveData<List<OrderHistory>> = MutableLiveData()

    /**
     * Clears before adding, so the list holds exactly the given items with no earlier entries
     * left.
     */
    fun replaceOrderHistory(lists: List<OrderHistory>) {
        orderHistoryItems.clear()
        orderHistoryItems.addAll(lists)
    }

    fun fetchOrderHistory(silent: Boolean, orderHistory: OrderHistoryQuery) {
        // Silent fetches skip the loading indicator, though both completion paths still call
        // setLoading(false).
        if (!silent) setLoading(true)
        compositeDisposable.add(
                dataManager.getOrderHistory(dataManager.getAccessToken(), orderHistory)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response -> onResponse(response) }, { error -> handleError(error) })
        )
    }

    private fun onResponse(response: BaseResponse<OrderHistoryResponse>) {
        setLoading(false)
        // A null or empty result leaves the LiveData unchanged, so observers keep the previous
        // list.
        if (!response.result?.orderHistoryList.isNullOrEmpty()) {
            orderHistoryLiveData.setValue(response.result?.orderHistoryList?.toList())
        }
    }

    private fun handleError(e: Throwable) {
        setLoading(false)

        // A structured error passes its description and code to the view; otherwise a second parse
        // supplies a plain message. Nothing is shown when data is null.
        val error = ErrorParser(e).errorResponse

        if (error != null) {
            data?.handleError(error.description, error.code)

            AppLogger.logWarning("Error" + error.description)
        } else {
            val errorMessage = ErrorParser(e).errorMessage

            data?.showMessage(errorMessage)
        }
    }

    fun showOrderHistoryItem(item: OrderHistory) {
        data?.showOrderDetails(item)
    }
}
