/*
 * Fetches the current user's profile by sending the stored user id through updateProfile on the io
 * scheduler, and hands a non-null result to the view on the ui scheduler. Failures show a coded
 * error when one parses, else a plain message.
 */
package unnamed

import com.solnonex.xts.data.models.users.ProfileData

class ProfilePresenter(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<ProfileView2>(dataManager,schedulerProvider) {



    fun fetchProfile(silent : Boolean){
        val loginData = ProfileData(dataManager.getUserId(),"MobileAndroid")
        if (!silent){
            setLoading(true)
        }
        compositeDisposable.add(dataManager.updateProfile(dataManager.getAccessToken(),loginData)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                // This runs even for silent fetches, where loading was never set.
                setLoading(false)
                if (it.result!=null) {
                    data?.showProfile(it.result)
                }
            },{
                handleError(it)
            }))
    }

    fun handleError(e : Throwable){
        setLoading(false)
        var error = ErrorParser(e).getErrorResponse()
        if (error!=null){
            data?.showError(error.description,error.code)
        }else{
            data?.showMessage(ErrorParser(e).getErrorMessage())
        }
    }
}
