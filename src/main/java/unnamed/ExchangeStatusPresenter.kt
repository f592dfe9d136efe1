/*
 * Asks the server for exchange status on behalf of the current user and hands the outcome to an
 * ExchangeStatusListener. requestExchangeStatus builds a request tagged "MobileAndroid" with the
 * user id text, sends it with the access token on the io scheduler, and handles the reply on the
 * UI scheduler. The subscription is kept in compositeDisposable, and either outcome clears the
 * loading flag.
 */
package unnamed

import com.solnonex.xts.data.models.status.RequestStatusExchange

class ExchangeStatusPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ExchangeStatusListener>(dataManager, schedulerProvider) {

    fun requestExchangeStatus() {
        val exchange = RequestStatusExchange("MobileAndroid", dataManager.getUserIdText())

        compositeDisposable.add(
            dataManager.getExchangeStatus(dataManager.getAccessToken(), exchange)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)
                    // Both data and response.result are dereferenced with !!, so a listener must
                    // be attached and the result present when the reply arrives.
                    data!!.onStatusLoaded(response.result!!)
                }, { error: Throwable ->
                    setLoading(false)
                    data!!.onStatusError()
                    // Logs the server's error description when the body parses into an error
                    // response, otherwise the generic error message.
                    ErrorParser(error).also { parser ->
                        parser.getErrorResponse()?.also {
                            AppLogger.logWarning("Error requestStatusExchange = ${it.description}")
                        } ?: run {
                            AppLogger.logWarning("Error requestStatusExchange = ${ErrorParser(error).getErrorMessage()}")
                        }
                    }
                })
        )
    }
}
