/*
 * Loads referrals for the user id that dataManager holds as soon as the view model is built, then
 * turns a loaded list into rows and per-status counts. Loading and display are two separate steps
 * joined through referAndEarnDetails, so the counts appear only once saveDetails is called with
 * that list.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail
import com.solnonex.xts.data.models.referAndEarn.RequestAllReferAndEarn

/**
 * View model of the referral rewards screen: the user's referrals from /referandearn/status and
 * how many of them stand at each status.
 */
class ReferralRewardsViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<TextDialogCallback>(dataManager, schedulerProvider) {

    /** The referrals as loaded; the screen observes it and hands each list to saveDetails. */
    val referAndEarnDetails = MutableLiveData<List<ReferAndEarnDetail>>()

    /** The referrals the list shows (bound to the screen's recycler view). */
    val referralDetails: ObservableList<ReferAndEarnDetail> = ObservableArrayList()

    /**
     * The request starts during construction, so if it fails before data is set, the data?. calls
     * below show no message.
     */
    init {
        fetchReferrals()
    }

    fun fetchReferrals() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getReferAndEarnStatus(dataManager.getAccessToken(), RequestAllReferAndEarn(dataManager.getUserId(), "MobileAndroid"))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    // A missing result or list becomes an empty list, so a completed load never
                    // posts null.
                    referAndEarnDetails.value = it.result?.referralList ?: ArrayList()
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).parseErrorResponse()
                    if (errorResponse != null) {
                        data?.showInfo(errorResponse.description, errorResponse.code)
                    } else {
                        data?.showError(ErrorParser(it).parseErrorMessage())
                    }
                })
        )
    }

    /**
     * Shows the referrals and the counts of successful, pending and rejected ones; the fourth
     * count is the total.
     */
    fun saveDetails(details: List<ReferAndEarnDetail>) {
        referralDetails.clear()
        referralDetails.addAll(details)
        // A status that isn't a number is looked up as -1. Example: labels Success, Initiated,
        // Pending and one other give the counts 1, 2 and 0 and a total of 4; a label outside the
        // three groups counts only in the total.
        val labels = details.map { SessionConfig.getReferNEarnStatusKey(it.referalStatus.toIntOrNull() ?: -1) }
        data?.showConfirmation(
            labels.count { it == "Success" }.toString(),
            labels.count { it == "Pending" || it == "Initiated" }.toString(),
            labels.count { it == "Rejected" }.toString(),
            details.size.toString()
        )
    }
}
