/*
 * Sends a referral, made of name, mobile number, email and the user id with action "Add", through
 * dataManager on the io scheduler and handles the result on the UI scheduler. Loading is switched
 * on before the call and off in both outcomes. The outcome is reported to the ResultCallback held
 * in data.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarn
import io.reactivex.functions.Consumer

class ReferAndEarnViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider):
    BaseViewModel<ResultCallback>(dataManager, schedulerProvider)  {


    fun addReferral(referalName: String, mobileNumber: String, emailID: String) {

        var referAndEarn= ReferAndEarn(referalName,mobileNumber,emailID,dataManager.getUserId(),"Add")
        setLoading(true)
        compositeDisposable.add(dataManager.submitReferAndEarn(dataManager.getAccessToken(),referAndEarn).subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(Consumer<BaseResponse<Any>> { response ->
                setLoading(false)
                // If both description and code are null, only the loading flag changes and no
                // message is shown.
                if ((response.description != null || response.code != null)) {
                    data?.onCodeMessage(response.description,response.code)
                }
            }, Consumer<Throwable> { error ->
                setLoading(false)
                // A structured error response gives its description; otherwise the message parsed
                // from the throwable is shown instead.
                var errorResponse = ErrorParser(error).parseErrorResponse()
                if (errorResponse != null) {
                    data?.onMessage(errorResponse.description)

                } else {

                    var msg = ErrorParser(error).parseErrorMessage()
                    data?.onMessage(msg)
                }
            })


        )
    }
}
