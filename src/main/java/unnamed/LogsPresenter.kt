/*
 * Fetches the user's order or trade logs over the network and publishes each result as a list of
 * strings through one shared LiveData. Both fetches build their request from the stored user id,
 * run on the IO scheduler and deliver on the UI scheduler, and their subscriptions are held in
 * compositeDisposable. Failures go through handleError to the attached view.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.order.OrderLogs
import com.solnonex.xts.data.models.order.OrderLogsResponse
import com.solnonex.xts.data.models.order.TradeLogs
import com.solnonex.xts.data.models.order.TradeLogsResponse

class LogsPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
    : BaseViewModel<LogsView>(dataManager, schedulerProvider) {


    /**
     * Filled only through setLists; the fetch methods publish to listLiveData instead.
     */
    private val listItems: ObservableList<String> = ObservableArrayList<String>()
    /**
     * Order and trade logs share this LiveData, so observers see whichever response arrived last.
     */
    private val listLiveData = MutableLiveData<List<String>>()

    fun fetchOrderLogs(loading: Boolean) {

        val orderLogs = OrderLogs(dataManager.getUserId(), "MobileAndroid")
        // The caller decides whether to show progress; both success and failure turn it off.
        setLoading(loading)
        compositeDisposable.add(
            dataManager.getOrderLogs(dataManager.getAccessToken(),
                orderLogs)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response: BaseResponse<OrderLogsResponse> ->
                    setLoading(false)
                    if (!response.result!!.orderLogsList.isEmpty()) {
                        listLiveData.setValue(response.result.orderLogsList)
                    } else {
                        // An empty result still posts a new empty list, so observers clear any
                        // rows left from an earlier fetch.
                        listLiveData.setValue(arrayListOf())
                    }
                }, { error -> handleError(error) }))

    }

    fun fetchTradeLogs(loading: Boolean) {
        val tradeLogs = TradeLogs(dataManager.getUserId(), "MobileAndroid")

        setLoading(loading)
        compositeDisposable.add(
                dataManager.getTradeLogs(dataManager.getAccessToken(),
                        tradeLogs)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response: BaseResponse<TradeLogsResponse> ->
                            setLoading(false)
                            if (!response.result!!.tradeLogsList.isEmpty()) {
                                listLiveData.setValue(response.result.tradeLogsList)
                            } else {
                                listLiveData.setValue(arrayListOf())
                            }
                        }, { error -> handleError(error) }))
    }

    fun getListLiveData(): MutableLiveData<List<String>> {
        return listLiveData
    }

    fun getListItems(): ObservableList<String> {
        return listItems
    }

    /**
     * Clears before adding so the list holds exactly the given items rather than appending them to
     * the old ones.
     */
    fun setLists(lists: List<String>) {
        this.listItems.clear()
        this.listItems.addAll(lists)
    }

    private fun handleError(e : Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(e).getErrorResponse()
        // A parsed error response gives the view its description and code and is logged; otherwise
        // the view gets ErrorParser's plain message. data must be set, or this throws.
        if (errorResponse != null) {
            data!!.showError(errorResponse.description,errorResponse.code)
            AppLogger.logWarning("Error${errorResponse.description}")
        } else {
            val errorMessage = ErrorParser(e).getErrorMessage()
            data!!.showMessage(errorMessage)
        }
    }

}
