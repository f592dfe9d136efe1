/*
 * Presenter for the splash flow: it checks the app version, checks or clears the session, and
 * creates a guest session that ends by loading enums. Each request runs on the I/O scheduler,
 * reports on the UI scheduler and is held in compositeDisposable. Each request also clears loading
 * on both success and failure, and failures reach the listener through onError.
 */
package unnamed

import com.google.gson.Gson
import io.reactivex.Observable
import com.solnonex.xts.data.models.auth.CreateGuest
import com.solnonex.xts.data.models.others.RequestEnums

class SplashPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<AppUpdateListener>(dataManager, schedulerProvider) {

    /**
     * Set to true only after a guest session's enums have been loaded and stored.
     */
    var enumsLoaded = false

    var versionChecked = false
    var isGuestMode = false

    fun checkApkVersion() {

        setLoading(true)
        compositeDisposable.add(dataManager.getApkVersion()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ v ->

                    setLoading(false)

                    data?.onVersionInfo(v.result)

                }
                ) { throwable ->
                    setLoading(false)
                    val error = ErrorParser(throwable).errorMessage
                    data?.onError(error)
                }
        )


    }

    fun checkSession() {

        setLoading(true)
        // Success only ends loading; the emitted value is ignored.
        compositeDisposable.add(dataManager.checkSession()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ aBoolean -> setLoading(false) }
                ) { throwable ->
                    setLoading(false)
                    val error = ErrorParser(throwable).errorMessage
                    data?.onError(error)
                }
        )
    }

    /**
     * fromCallable runs the synchronous clear on the I/O scheduler and sends any exception it
     * throws to the onError path.
     */
    fun clearSession() {

        setLoading(true)
        // The data manager's clearSession is a plain call (the stored user type becomes guest).
        compositeDisposable.add(Observable.fromCallable { dataManager.clearSession(); true }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ aBoolean -> setLoading(false) }
                ) { throwable ->
                    setLoading(false)
                    val error = ErrorParser(throwable).errorMessage
                    data?.onError(error)
                }
        )
    }

    /**
     * Guest creation and the enums request run as one stream. Inside flatMap the old login data
     * and preferences are cleared before the new token and user id are stored, so the clears
     * cannot erase them. The enums are then fetched with the fresh token.
     */
    fun createGuestSession() {
        val createGuest = CreateGuest("MobileAndroid")
        setLoading(true)
        compositeDisposable.add(dataManager.createGuest(createGuest)
                .flatMap { loginResponse ->
                    dataManager.clearLoginData()
                    dataManager.clearPreferences()
                    // Starts a separate checkSession subscription, which does not hold up this
                    // chain.
                    onGuestCreated(this)
                    dataManager.storeCredentials(loginResponse.result!!.token, loginResponse.result.userID)
                    // The user id is stored only when isNotGuest() returns false after the clears
                    // above.
                    if(!isNotGuest()) {
                        dataManager.storeUserId(loginResponse.result.userID)
                    }

                    val requestEnums = RequestEnums(dataManager.enumsRequestId, "MobileAndroid")
                    dataManager.getEnums(loginResponse.result.token, requestEnums)

                }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ enumsResponse ->

                    setLoading(false)
                    // The enums are loaded into SessionConfig and also stored in the data manager
                    // as Gson JSON before the listener is chosen.
                    SessionConfig.load(enumsResponse.result!!.enums)
                    dataManager.setEnumResponse(Gson().toJson(enumsResponse.result.enums))
                    enumsLoaded = true
                    // With guest login enabled, a stored user id leads to onUpdateDismissed and a
                    // missing one leads to showUpdateDialog. With guest login disabled, the
                    // listener gets onUpdateDismissed.
                    if (SessionConfig.getGuestUserLoginEnable()!!) {
                        if (dataManager.storedUserId != "") {
                            data?.onUpdateDismissed()
                        } else {
                            data?.showUpdateDialog()
                        }
                    } else {
                        data?.onUpdateDismissed()
                    }


                }
                ) { throwable ->
                    setLoading(false)
                    setLoginFailed(true)
                    // A failure anywhere in the chain, in guest creation or the enums request,
                    // lands here. Structured errors report their description; other failures
                    // report the plain message.
                    val errorResponse = ErrorParser(throwable).errorResponse
                    if (errorResponse != null) {
                        data?.onError(errorResponse.description)
                    } else {
                        val error = ErrorParser(throwable).errorMessage
                        data?.onError(error)
                    }
                }

        )
    }



    private fun onGuestCreated(splashPresenter: SplashPresenter) {
        splashPresenter.checkSession()
    }

    fun setLoginFailed(b: Boolean) {

    }


}
