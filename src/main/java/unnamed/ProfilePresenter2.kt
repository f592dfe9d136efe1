/*
 * Requests the user's profile through updateProfile with the client id and the fixed channel
 * string "MobileAndroid", then hands the result to the callback on the ui scheduler. Failures go
 * to handleError, which chooses between a structured failure and a plain message.
 */
package unnamed

import com.solnonex.xts.data.models.users.ProfileData
import io.reactivex.functions.Consumer
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

/**
 * Loads the user's profile and passes it to the [ProfileCallback].
 */
class ProfilePresenter2(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
) : BaseViewModel<ProfileCallback>(dataManager, schedulerProvider) {
    init {
        ObservableArrayList<Any>()
        MutableLiveData<Any>()
    }

    fun fetchProfile(showLoader: Boolean) {
        val data = ProfileData(dataManager.getClientId(), "MobileAndroid")
        // The loader is switched on only when showLoader is false; both outcomes switch it off.
        if (!showLoader)
            setLoading(true)
        compositeDisposable.add(
                dataManager.updateProfile(dataManager.getAccessToken(), data)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(Consumer {
                            setLoading(false)
                            // A null result ends quietly, with no callback.
                            it.result?.let { profile -> this.data?.onProfileLoaded(profile) }
                        }, Consumer { error ->
                            handleError(error)
                        }))
    }

    fun handleError(error: Throwable) {
        setLoading(false)
        val errorMessage = ErrorParser(error).errorResponse()
        // A parsed error response supplies a description and code for onFailure; otherwise
        // ErrorParser's general message goes to onMessage.
        if (errorMessage != null) {
            this.data?.onFailure(errorMessage.description, errorMessage.code)
        } else {
            val message = ErrorParser(error).errorMessage()
            this.data?.onMessage(message)
        }
    }
}
