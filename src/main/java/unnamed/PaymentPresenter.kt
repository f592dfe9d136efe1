/*
 * Sends client detail and payout requests through the market data service and passes the stored
 * access token with each one. It reports the outcome to a nullable client detail callback. Both
 * calls run on the IO scheduler, return on the UI scheduler and clear loading before handling
 * either outcome. Either call sends a failure to onMessage as ErrorParser's message, with an empty
 * second argument.
 */
package unnamed

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.ClientDetailResponse
import com.solnonex.xts.data.models.payment.PayoutRequest
import com.solnonex.xts.data.models.payment.PayoutResponse
import io.reactivex.functions.Consumer

class PaymentPresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<ClientDetailCallback?> (
    dataManager,
    schedulerProvider
){
    fun fetchClientDetails(
        clientDetailRequest: ClientDetailRequest
    ) {
        setLoading(true)
        // The access token is read when this call is made, so a token changed afterwards does not
        // affect a request already sent.
        compositeDisposable.add(
            dataManager.getClientDetails(dataManager.getAccessToken(), clientDetailRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer<BaseResponse<ClientDetailResponse>> { response ->
                    setLoading(false)
                    try {
                        // A null result becomes the no-data string resource instead of a call to
                        // onClientDetailsLoaded; an exception thrown while handling the response
                        // is caught and printed here.
                        if (response.result != null) {
                            data?.onClientDetailsLoaded(response.result)
                        } else {
                            data?.onError(R.string.noDataAvailable, "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        setLoading(false)
                        val message: String = ErrorParser(throwable).getErrorMessage()
                        data?.onMessage(message,"")
                    }
                })
        )
    }
    fun requestPayout(
        payoutRequest: PayoutRequest
    ) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.requestPayout(dataManager.getAccessToken(), payoutRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer<BaseResponse<PayoutResponse>> { response ->
                    setLoading(false)
                    try {
                        if (response.result != null) {

                            // A non-empty transactionId selects the initiated-successfully string,
                            // and a null or empty one selects the retry string. Both, like a null
                            // result, reach the view through onError with an empty second
                            // argument.
                            if (response.result.transactionId.isNullOrEmpty()) {
                                data?.onError(R.string.something_went_wrong_please_try_again, "")
                            } else {
                                data?.onError(R.string.payout_request_initiated_successfully, "")
                            }

                        } else {
                            data?.onError(R.string.something_went_wrong_please_try_again, "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        setLoading(false)
                        val message: String = ErrorParser(throwable).getErrorMessage()
                        data?.onMessage(message,"")
                    }
                })
        )
    }
}
