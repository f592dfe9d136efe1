/*
 * Loads the user's profile and broker subscription, and submits a broker subscription request.
 * Each is an RxJava call run on the I/O scheduler, with its result delivered on the UI scheduler.
 * Every subscription is added to compositeDisposable, so disposing it drops any pending callbacks.
 * Results reach the view through the nullable data reference, so nothing is shown when no view is
 * attached. Failures of the two fetches go through handleError, which can pass an error code.
 * subscribeBroker handles its own failures and shows only a message.
 */
package unnamed

import android.content.Context
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionRequest
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.users.ProfileData
import com.solnonex.xts.data.models.users.ProfileDataResponse

class BrokerSubscriptionPresenter(dataManager: DataManager,
                                  schedulerProvider: SchedulerProvider
) : BaseViewModel<SubscriptionProfileView>(dataManager, schedulerProvider) {

    /**
     * With silentRefresh true no loading indicator is started, but success and failure still clear
     * it. A response whose result is null clears loading and shows nothing.
     */
    fun fetchProfile(silentRefresh: Boolean) {
        val clientCode = dataManager.getClientId()
        val profileData = ProfileData(clientCode, "MobileAndroid")
        if(!silentRefresh)setLoading(true)
        compositeDisposable.add(dataManager.updateProfile(dataManager.getAccessToken(),profileData)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    if (it.result != null) {
                        data?.showProfile(it.result)
                    }
                }, {
                    handleError(it)
                }))
    }

    /**
     * Never turns the loading flag on; it only clears it when the call ends.
     */
    fun fetchBrokerSubscription(){
        compositeDisposable.add(dataManager.getBrokerSubscription(dataManager.getAccessToken())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    if (it.result != null) {
                        data?.showBrokerSubscription(it.result)
                    }
                }, {
                    handleError(it)
                }))
    }

    fun subscribeBroker(brokerSubscriptionRequest: BrokerSubscriptionRequest,context: Context) {
        setLoading(true)
        compositeDisposable.add(dataManager.subscribeBroker(dataManager.getAccessToken(),brokerSubscriptionRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    // Success is reported through description, not result, and a null description
                    // shows nothing.
                    if (it.description != null) {
                        data?.showMessage(it.description)
                    }
                }, {
                    setLoading(false)
                    val error = ErrorParser(it).errorResponse()
                    if (error != null) {
                        data?.showError(error.description)
                    } else {
                        data?.showError(ErrorParser(it).errorMessage())
                    }
                }))
    }
    /**
     * Parses the throwable once to look for a structured error, and again for a plain message when
     * there is none.
     */
    internal fun handleError(throwable: Throwable) {
        setLoading(false)
        val error = ErrorParser(throwable).errorResponse()
        if (error != null) {
            data?.showErrorWithCode(error.description,error.code)
        } else {
            data?.showError(ErrorParser(throwable).errorMessage())
        }
    }
}
