/*
 * Loads the user's balance list through the data service and passes it to the view. It reloads
 * quietly each time the service's balance stream emits. Requests run on the I/O scheduler and
 * answer on the UI scheduler. Success and failure both turn loading off, and every failure goes
 * through handleError.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.balances.Balance
import com.solnonex.xts.data.models.balances.BalanceListResponse
import io.reactivex.functions.Consumer

class BalanceViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<BalanceListView>(dataManager, schedulerProvider) {

    fun loadBalances(silent: Boolean) {

        // The request is rebuilt from the stored user and client ids on every call, with a fixed
        // source label, so changed ids are picked up on the next load.
        val balance = Balance(dataManager.getUserId(), dataManager.getClientId(), "MobileAndroid")

        // Silent loads, such as those started by listenBalances, never turn loading on, but a
        // result or error still turns it off.
        if (!silent) {
            setLoading(true)
        }
        compositeDisposable.add(
            dataManager.getBalance(dataManager.getAccessToken(), balance)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer<BaseResponse<BalanceListResponse>> { response ->
                    run {
                        setLoading(false)
                        if (response.result != null) {
                            data?.showBalances(response.result)
                        }
                    }
                }, Consumer<Throwable> { error -> handleError(error) })
        )

    }

    /** Each balance the live socket sends refreshes the balances shown, quietly. */
    fun listenBalances() {
        compositeDisposable.add(dataManager.getBalanceList().observeOn(schedulerProvider.uiScheduler)
            .subscribe({ loadBalances(true) }, { error -> handleError(error) }))
    }

    private fun handleError(e: Throwable) {
        setLoading(false)
        // A parsed ErrorResponse is shown with its description and its code as title; if none can
        // be parsed, the parser's plain message is shown instead.
        val errorResponse: ErrorResponse? = ErrorParser(e).getErrorResponse()
        if (errorResponse != null)
            data?.showErrorWithTitle(
                errorResponse.description,
                errorResponse.code
            )
        else
            ErrorParser(e).errorMessage.also {
                data?.showError(it)
            }
    }
}
