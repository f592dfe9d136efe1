/*
 * Fetches the user's security alerts, deletes single alerts and forwards a selected alert,
 * reporting results to the attached AlertView. Requests run on the io scheduler and reply on the
 * ui scheduler, and the fetch unwraps its response with AlertListMapper. Failures of both fetch
 * and delete end in onAlertUpdated, with "0" as the code when no structured error is parsed.
 */
package unnamed

import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.data.models.alert.RequestDeleteAlert
import com.solnonex.xts.data.models.alert.RequestGetALLAlert
import io.reactivex.functions.Consumer
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

/**
 * Loads, shows and deletes the user's security alerts.
 */
class StatusViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
) : BaseViewModel<AlertView>(dataManager, schedulerProvider) {

    /**
     * Bindable list, filled only by replaceAlerts.
     */
    val alertItems: ObservableList<AlertDetails> = ObservableArrayList<AlertDetails>()
    val alertListState: MutableLiveData<List<AlertDetails>> = MutableLiveData()

    fun fetchAlerts(showLoader: Boolean) {
        // The loader follows showLoader directly, and both success and error switch it off.
        setLoading(showLoader)
        val requestGetALLAlert = RequestGetALLAlert("Security", dataManager.getClientId(),
                dataManager.getUserId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getAlerts(dataManager.getAccessToken(),
                requestGetALLAlert).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .flatMap(AlertListMapper)
                .subscribe(Consumer {
                    setLoading(false)
                    // Exceptions thrown by showAlerts are printed and swallowed, so they never
                    // reach the error consumer.
                    try {
                        if (it != null)
                            this.data?.showAlerts(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Consumer { error ->
                    setLoading(false)
                    val message = ErrorParser(error).errorMessage()
                    // Fetch failures bypass handleError and report only the general message.
                    this.data?.onAlertUpdated(message, "0")
                }))
    }

    fun replaceAlerts(lists: List<AlertDetails>) {
        alertItems.clear()
        alertItems.addAll(lists)
    }

    fun deleteAlert(marketAlertType: String, alertID: Long) {
        setLoading(true)
        val reqDeleteAlert = RequestDeleteAlert("Security", alertID, "MobileAndroid")
        compositeDisposable.add(
                dataManager.deleteAlert(dataManager.getAccessToken(), reqDeleteAlert)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(Consumer {
                            setLoading(false)
                            // Only a response that has a result triggers onAlertDeleted, which
                            // gets the response's own description and code.
                            if (it.result != null) {
                                this.data?.onAlertDeleted(it.description, it.code)
                            }
                        }, Consumer { error ->
                            setLoading(false)
                            handleError(error)
                        }))
    }

    fun showAlertDetail(alertDetail: AlertDetails) {
        this.data?.onAlertSelected(alertDetail)
    }

    fun handleError(error: Throwable) {
        setLoading(false)
        // A parsed error passes its description and code and is logged as a warning; otherwise the
        // general message is sent.
        val errorMessage = ErrorParser(error).errorResponse()
        if (errorMessage != null) {
            this.data!!.onAlertUpdated(errorMessage.description, errorMessage.code)
            AppLogger.instance.logWarning("Error" + errorMessage.description)
        } else {
            val message = ErrorParser(error).errorMessage()
            this.data!!.onAlertUpdated(message, "0")
        }
    }

}
