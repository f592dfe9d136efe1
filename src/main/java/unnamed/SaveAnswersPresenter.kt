/*
 * Submits security answers and drives what follows a successful login. It stores the session, then
 * either opens the change-password screen or calls deleteAllGroups and loads enums; loading the
 * enums opens the live subscriptions and the main screen. Each request runs on the io scheduler,
 * is observed on the ui scheduler, and its subscription goes into compositeDisposable. Loading is
 * switched on before each request and off on success or error. Errors go through handleError,
 * which reports either a result or a plain message to the nullable data listener.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.auth.SaveAnswers
import com.solnonex.xts.data.models.auth.SaveAnswersMember
import com.solnonex.xts.data.models.auth.SaveAnswersResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestEnums
import io.reactivex.functions.Consumer

class SaveAnswersPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<SimpleCallbacks>(dataManager, schedulerProvider) {

    /**
     * On success this only clears loading and logs. An error still goes to handleError, and
     * fetchEnums carries on regardless.
     */
    private fun deleteAllGroups() {
        setLoading(true)
        compositeDisposable.add(
            dataManager
                .deleteAllGroups()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer {
                        setLoading(false)
                        AppLogger.log("All Groups are deleted which is created by Logged in user")
                    }, Consumer { e ->
                        handleError(e)
                    }))
    }

    /**
     * Loads the enums, stores them, applies the product-type defaults, then reconnects and
     * subscribes to live data.
     */
    private fun fetchEnums() {
        setLoading(true)
        // The request pairs the stored user id with a fixed client source label. That id was just
        // written by storeLoginSession.
        val enums = RequestEnums(
            dataManager.getUserId(),
            "MobileAndroid"
        )
        compositeDisposable.add(
            dataManager
                .getEnums(dataManager.getAccessToken(), enums)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer { response ->
                    val result = response.result
                    // The enums are loaded into SessionConfig before the CNC check below, so that
                    // check sees the fresh values.
                    SessionConfig.load(result!!.enums)
                    dataManager.setEnumResponse(Gson().toJson(result.enums))
                    // Defaults are written only when the Nsecm setting is null or empty, so any
                    // stored choice is kept. Example: if the setting is empty and CNC is enabled,
                    // both Nsecm and Bsecm become CNC; if CNC is disabled, both stay unset.
                    if (dataManager.getNsecmProductTypeDefaultSetting().isNullOrEmpty()) {
                        if (SessionConfig.isCncEnable()) {
                            dataManager.setNsecmProductTypeDefaultSetting("CNC")
                            dataManager.setBsecmProductTypeDefaultSetting("CNC")
                        }
                    }
                    // Order matters: reconnect, then subscribe and navigate, and only then clear
                    // loading. refreshLiveData catches its own exceptions, so loading is still
                    // cleared.
                    dataManager.reconnect()
                    refreshLiveData()
                    setLoading(false)
                }, Consumer { e ->
                    handleError(e)
                })
        )
    }

    /**
     * Any exception from the subscribe calls or from navigation is printed and swallowed, so no
     * message reaches the user.
     */
    private fun refreshLiveData() {
        try {
            val queryLiveData = QueryLiveData(
                dataManager.getUserId(),
                dataManager.getAccessToken()
            )
            // The live data socket and the market data query open for everyone; the order socket
            // only for non-guest users.
            dataManager.subscribeLiveData(queryLiveData)
            dataManager.subscribeQuery(queryLiveData)
            if (isNotGuest()) {
                // The order subscription gets its own QueryLiveData instance, built from the same
                // user id and token.
                dataManager.subscribeOrders(
                    QueryLiveData(
                        dataManager.getUserId(),
                        dataManager.getAccessToken()
                    )
                )
            }
            // Navigation is skipped when no listener is attached.
            data?.openMainActivity()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    /**
     * Copies the input into SaveAnswersMember field by field and sends it. A null result only
     * clears loading and does nothing else.
     */
    fun submitAnswers(answers: SaveAnswers) {
        setLoading(true)
        compositeDisposable.add(
            dataManager
                .saveAnswers(
                    SaveAnswersMember(
                        answers.deviceType,
                        answers.userID,
                        answers.answers,
                        answers.mobileVersion,
                        answers.source
                    )
                )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer { response ->
                    setLoading(false)
                    // Exceptions from storing the session or from starting the follow-up calls are
                    // printed here and are not passed to handleError.
                    try {
                        val result = response.result
                        if (result != null) {
                            // The session is stored before branching, so later requests read the
                            // new token and user id.
                            storeLoginSession(result, answers)
                            // A pending password reset opens the change-password screen and skips
                            // group deletion, enum loading and the live subscriptions.
                            if (result.isPasswordReset) {
                                data?.openChangePassword()
                            } else {
                                // fetchEnums starts without waiting for the delete, so the two
                                // requests run at the same time and each clears loading when it
                                // succeeds.
                                deleteAllGroups()
                                fetchEnums();
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Consumer { e ->
                    handleError(e)
                })
        )
    }

    /**
     * Example: a parsed code e-login-0013 goes to onResult with its description and code. Any
     * other parsed code shows only its description, and an unparseable error shows ErrorParser's
     * own message.
     */
    private fun handleError(e: Throwable) {
        setLoading(false)

        val errorResponse = ErrorParser(e).parse()
        if (errorResponse != null) {
            if (errorResponse.code == "e-login-0013") {
                data?.onResult(errorResponse.description, errorResponse.code)
            } else {
                data?.onMessage(errorResponse.description)
            }
        } else {
            data?.onMessage(ErrorParser(e).message())
        }
    }

    /**
     * Writes every session value from the response. userID is stored as the user id, the client id
     * and the login user id alike.
     */
    private fun storeLoginSession(result: SaveAnswersResponse, answers: SaveAnswers) {
        dataManager.setUserId(result.userID)
        // Kotlin's toLowerCase here uses the device's default locale.
        dataManager.setMemberId(result.memberID.toLowerCase())
        dataManager.setParticipationCode(
            Gson().toJson(result.participantCode)
        )
        dataManager.setDisplayName(result.displayName)
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        dataManager.setAccessToken(result.token)
        dataManager.setAccountId(result.accountID)
        dataManager.setClientId(result.userID)
        dataManager.setLoginUserId(result.userID)
        dataManager.setTransactionPasswordReset(result.isTransactionPasswordReset)
        dataManager.setMaxScripPerSession(result.maxScripPerSession)
        dataManager.setMaxGroupAllowed(result.maxMWAllowed)
        dataManager
            .storeCredentials(
                result.token,
                result.userID
            )
        dataManager.setLastLoginTime(result.lastLoginTime)
        // This runs after the response value is passed, so the device's current epoch milliseconds
        // are the last value passed.
        dataManager.setLastLoginTime(System.currentTimeMillis())
    }
}
