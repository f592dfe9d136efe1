/*
 * Runs the two server calls behind the password change screen and reports back through the
 * attached PasswordChangeCallback held in data. Each call runs on the I/O scheduler, is handled on
 * the UI scheduler, and is added to compositeDisposable. fetchEnums loads the enums into
 * SessionConfig and also saves them as JSON. changePassword saves the new login password, opens
 * the data subscriptions and then calls onSuccess. On failure, both calls send the parsed error
 * description when ErrorParser finds one, and otherwise its plain message.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.ChangePassword
import com.solnonex.xts.data.models.auth.ChangePasswordResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestEnums

/**
 * Gets dataManager, schedulerProvider, compositeDisposable, setLoading and the view reference data
 * from BaseViewModel, because none of them is declared here.
 */
class ChangePasswordPresenter constructor(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
) :
        BaseViewModel<PasswordChangeCallback>(dataManager, schedulerProvider) {

    /**
     * Loading is switched on here and switched off only in the success branch, or by
     * deliverResponse(throwable) on failure.
     */
    fun fetchEnums() {
        setLoading(true)
        // The enums are asked for with the client id and "MobileAndroid", under the session token.
        val requestEnums = RequestEnums(dataManager.getClientId(), "MobileAndroid")
        compositeDisposable.add(
                dataManager
                        .getEnums(dataManager.getAccessToken(), requestEnums)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            if (response.result != null) {
                                // A null result skips both stores but still clears loading, so the
                                // enums already held stay in place.
                                SessionConfig.load(response.result.enums)
                                dataManager.setEnumResponse(Gson().toJson(response.result.enums))
                            }

                            setLoading(false)
                        }) { throwable ->
                            deliverResponse(throwable)
                        })
    }

    /**
     * Both branches clear loading first, so the spinner is gone before any callback reaches the
     * view.
     */
    fun changePassword(changePassword: ChangePassword) {
        setLoading(true)
        compositeDisposable.add(
                dataManager
                        .changePassword(dataManager.getAccessToken(), changePassword)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            setLoading(false)
                            // The new password is stored only after the server accepts the change,
                            // so a failed change keeps the old stored one.
                            dataManager.setLoginPassword(changePassword.nwLoginPassword)
                            deliverResponse(response)
                        }) { throwable ->
                            setLoading(false)
                            // The parsed description wins, and the generic message is used only
                            // when no error body could be read; data is null-checked, so a
                            // detached view is skipped.
                            val errorResponse = ErrorParser(throwable).getErrorResponse()
                            if (errorResponse != null) {
                                data?.onError(errorResponse.description)
                            } else
                                data?.onError(ErrorParser(throwable).getErrorMessage())
                        })
    }

    /**
     * Opens the live data and market data sockets for the client id and session token, and the
     * order socket only when the user is not a guest, then reports success.
     */
    private fun deliverResponse(response: BaseResponse<ChangePasswordResponse>) {
        // The live data and query subscriptions share one QueryLiveData built from the stored
        // client id and token.
        val queryLiveData = QueryLiveData(
                dataManager.getClientId(),
                dataManager.getAccessToken())
        dataManager.subscribeLiveData(queryLiveData)
        dataManager.subscribeQuery(queryLiveData)
        if (isNotGuest()) dataManager.subscribeOrders(
                QueryLiveData(dataManager.getClientId(), dataManager.getAccessToken()))
        // A null result throws NullPointerException instead of reaching onSuccess.
        data?.onSuccess(response.code, response.description,
                response.result ?: throw NullPointerException())
    }

    /**
     * Chooses the error text the same way changePassword does, but dereferences data with !! and
     * logs the parsed description as a warning.
     */
    private fun deliverResponse(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            data!!.onError(errorResponse.description)
            AppLogger.logWarning("Error${errorResponse.description}")
        } else
            data!!.onError(ErrorParser(throwable).getErrorMessage())
    }
}
