/*
 * Fetches pay-in data from the data service and delivers the result on the UI scheduler. The
 * request runs on the IO scheduler, and its subscription is added to compositeDisposable. On
 * success the loading flag is cleared, the value is logged and its Data is forwarded. On error the
 * flag is also cleared and the parsed error is logged.
 */
package unnamed

import android.annotation.SuppressLint
import com.solnonex.xts.data.models.others.PayIn

/**
 * Results are pushed to the PayInMessageListener held in data, if one is attached.
 */
class PayInViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<PayInMessageListener>(dataManager, schedulerProvider) {

    @SuppressLint("CheckResult")
    fun fetchPayIn() {

        // Adding the subscription to compositeDisposable ties its lifetime to the view model's
        // disposables.
        compositeDisposable.add(dataManager
                .getPayIn()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)

                .subscribe(
                        { payIn:PayIn? ->

                            setLoading(false)
                            // For a null payIn nothing is logged or forwarded, though loading has
                            // already been cleared.
                            if (payIn != null){
                                AppLogger.instance.log(payIn.toString())

                                        this@PayInViewModel.data?.onMessage(payIn.Data)


                            }
                        },
                        { throwable ->
                            setLoading(false)
                            // The parsed error response's description is preferred; when there is
                            // none, the parser's plain error message is logged instead.
                            val parser = ErrorParser(throwable)
                            val resp = parser.errorResponse
                            if (resp != null) {
                                AppLogger.instance.logWarning("Error" + resp.description)
                            } else {
                                AppLogger.instance.logWarning("Error" + ErrorParser(throwable).errorMessage)
                            }
                        }))


    }
}
