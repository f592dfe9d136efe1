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
) : BaseViewModel<AlertsCallback>(dataManager, schedulerProvider) {

    val alertItems: ObservableList<AlertDetails> = ObservableArrayList<AlertDetails>()
    val alertListState: MutableLiveData<List<AlertDetails>> = MutableLiveData()

    fun fetchAlerts(showLoader: Boolean) {
        // Unlike fetchAlerts' sibling loaders, this sets isLoading to showLoader directly, so
        // false also clears it.
        isLoading = showLoader
        // The alert type and source are fixed strings here and in deleteAlert.
        val requestGetALLAlert = RequestGetALLAlert("Security", dataManager.clientId,
                dataManager.userId, "MobileAndroid")
        compositeDisposable.add(dataManager.alertList(dataManager.accessToken,
                requestGetALLAlert).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .flatMap(AlertListMapper)
                .subscribe(Consumer {
                    isLoading = false
                    // An exception thrown by the view while showing alerts is printed here and
                    // does not reach the error consumer.
                    try {
                        if (it != null)
                            this.data?.showAlerts(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Consumer { error ->
                    isLoading = false
                    // Errors while listing alerts skip errorResponse parsing and are always shown
                    // with code "0".
                    val message = ErrorParser(error).errorMessage()
                    this.data?.showError(message, "0")
                }))
    }

    fun replaceAlerts(lists: List<AlertDetails>) {
        alertItems.clear()
        alertItems.addAll(lists)
    }

    fun deleteAlert(marketAlertType: String, alertID: Long) {
        isLoading = true
        val reqDeleteAlert = RequestDeleteAlert("Security", alertID, "MobileAndroid")
        compositeDisposable.add(
                dataManager.deleteAlert(dataManager.accessToken, reqDeleteAlert)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(Consumer {
                            isLoading = false
                            // A response with a null result clears the loader but tells the view
                            // nothing.
                            if (it.result != null) {
                                this.data?.onDeleted(it.description, it.code)
                            }
                        }, Consumer { error ->
                            isLoading = false
                            handleError(error)
                        }))
    }

    fun showAlertDetail(alertDetail: AlertDetails) {
        this.data?.showAlertDetail(alertDetail)
    }

    /**
     * This handles delete failures. A parsed response supplies its own code; otherwise the code is
     * "0". data!! throws if no view is attached.
     */
    fun handleError(error: Throwable) {
        isLoading = false
        val errorMessage = ErrorParser(error).errorResponse()
        if (errorMessage != null) {
            this.data!!.showError(errorMessage.description, errorMessage.code)
            AppLogger.instance.logWarning("Error" + errorMessage.description)
        } else {
            val message = ErrorParser(error).errorMessage()
            this.data!!.showError(message, "0")
        }
    }

}
