/*
 * Sends create and update requests for a security alert and reports the outcome to a
 * ChangeListener. Both methods follow the same path: loading is switched on, the call runs on the
 * IO scheduler, and its result is handled on the UI scheduler, where loading is cleared. A
 * response with a non-null result passes its description to onError. A failed call goes to
 * showError, which passes either the parsed description and code or a fallback message with code
 * "0" to onValueChanged.
 */
package unnamed

import com.solnonex.xts.data.models.alert.SetSecurityAlert

class SecurityAlertViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ChangeListener>(dataManager, schedulerProvider) {
    fun addSecurityAlert(setSecurityAlert: SetSecurityAlert) {
        setLoading(true)
        compositeDisposable.add(dataManager.setSecurityAlert(dataManager.getAccessToken(), setSecurityAlert)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                setLoading(false)
                // Nothing is reported when the result is null.
                if (response.result != null) {
                    data?.onError(response.description)
                }
            }) { error ->
                setLoading(false)
                showError(error)
            })
    }

    fun updateSecurityAlert(setSecurityAlert: SetSecurityAlert) {
        setLoading(true)
        compositeDisposable.add(dataManager.updateSecurityAlert(dataManager.getAccessToken(), setSecurityAlert)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                setLoading(false)
                if (response.result != null) {
                    data?.onError(response.description)
                }
            }) { error ->
                setLoading(false)
                showError(error)
            })
    }

    /**
     * Loading is cleared here as well as in the callers' error handlers, so calling it from either
     * place ends the loading state.
     */
    private fun showError(error: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(error).errorResponse
        if (errorResponse != null) {
            data!!.onValueChanged(errorResponse.description, errorResponse.code)
            AppLogger.instance.logWarning("Error" + errorResponse.description)
        } else {
            val errorMessage = ErrorParser(error).errorMessage
            data!!.onValueChanged(errorMessage, "0")
        }
    }
}
