/*
 * Loads payment history for the attached callback and keeps an observable list of fund history
 * entries. fetchPaymentHistory turns loading on and runs the request on the IO scheduler with the
 * stored access token. On the UI scheduler it turns loading off, then passes either the result's
 * entries to showHistory or a parsed error to showMessage.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

import com.solnonex.xts.data.models.payment.FundHistory
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest

class FundHistoryViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BaseViewModel<FundHistoryCallback>(dataManager, schedulerProvider) {

    val fundHistory: ObservableList<FundHistory> = ObservableArrayList()
    val fundHistoryLiveData = MutableLiveData<List<FundHistory>>()

    fun updateFundHistory(lists: List<FundHistory>){
        fundHistory.clear()
        fundHistory.addAll(lists)
    }

    public fun fetchPaymentHistory(paymentHistoryRequest: PaymentHistoryRequest) {
        setLoading(true)
        compositeDisposable.add(dataManager.getPaymentHistory(dataManager.getAccessToken(), paymentHistoryRequest)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({response ->
                setLoading(false)
                try {
                    // A null result, or a null data callback, ends the call with nothing shown.
                    response.result?.let {
                        data?.showHistory(it.fundHistory)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            },{e ->
                setLoading(false)
                val error = ErrorParser(e).getErrorMessage()
                data?.showMessage(error)
            })
        )
    }
}
