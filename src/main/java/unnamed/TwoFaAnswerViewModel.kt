/*
 * Drives the answer step of a two-factor login and the session setup that follows it.
 * loadDeviceDetails must run before getDeviceInfo, since it fills the androidId that getDeviceInfo
 * unwraps. validateAnswer sends the answers, stores the returned session through saveLoginSession,
 * then either reports a password reset or clears groups and fetches enums. fetchEnums ends in
 * notifyLoginSuccess, which subscribes to live feeds and hands validateAnswerResponse to the view.
 * Every request runs on the io scheduler, reports on the ui scheduler and is tracked in
 * compositeDisposable.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.ValidateAnswer
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.data.models.auth.ValidateMemberAnswer
import com.solnonex.xts.data.models.others.EnumsResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestEnums
import java.util.Locale
import com.google.gson.Gson

class TwoFaAnswerViewModel constructor(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<TwoFaAnswerView>(dataManager, schedulerProvider) {

    /**
     * Device fields are set by loadDeviceDetails; macAddress may stay null when Wi-Fi reports
     * none, and getDeviceInfo covers that case.
     */
    var macAddress: String? = null
    var packageInfo: PackageInfo? = null
    var androidId: String? = null
    var ipAddress = ""
    /**
     * Set only on the non-reset success path of validateAnswer and read with !! by
     * notifyLoginSuccess, so it must be set before that runs.
     */
    var validateAnswerResponse: ValidateAnswerResponse? = null

    @SuppressLint("MissingPermission", "HardwareIds")
    fun loadDeviceDetails(context: Context) {
        ipAddress = SystemInfo.getDeviceVersionInfo()
        androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        val manager = context.packageManager
        try {
            // On NameNotFoundException the trace is printed and packageInfo keeps its previous
            // value, which is null on the first call.
            packageInfo = manager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        macAddress = wifiInfo.macAddress

    }

    fun validateAnswer(validateAnswers: ValidateAnswer) {
        setLoading(true)
        // Copies the answer fields one by one into the request body the service expects.
        val validateMemberAnswer = ValidateMemberAnswer(
            validateAnswers.deviceType, validateAnswers.password,
            validateAnswers.userID, validateAnswers.QAList, validateAnswers.systemInfo,
            validateAnswers.mobileVersion, validateAnswers.source
        )

        compositeDisposable.add(
            dataManager.validateMemberAnswer(validateMemberAnswer)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ result: BaseResponse<ValidateAnswerResponse> ->
                    setLoading(false)
                    // A response without a result clears loading but does nothing else, so the
                    // view gets neither a success nor a reset callback.
                    val answerResponse = result.result
                    if (answerResponse != null) {
                        // The session is stored before the branch, so even a password reset leaves
                        // the token and ids saved.
                        saveLoginSession(validateAnswers, answerResponse)
                        if (answerResponse.isPasswordReset) {
                            data?.onPasswordReset(answerResponse)
                        } else {
                            // Groups are cleared and enums fetched back to back; neither waits on
                            // the other, and each clears the loading flag when it finishes.
                            deleteAllGroups()
                            // Must be assigned before fetchEnums, whose success path calls
                            // notifyLoginSuccess and unwraps this field.
                            validateAnswerResponse = answerResponse

                            fetchEnums()
                        }
                    }
                }, { throwable: Throwable ->
                    handleErrorResponse(throwable)
                })
        )

    }

    fun fetchEnums() {
        setLoading(true)
        val requestEnums = RequestEnums(dataManager.getUserId(), "MobileAndroid")
        compositeDisposable.add(
            dataManager.getEnums(dataManager.getAccessToken(), requestEnums)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ result: BaseResponse<EnumsResponse> ->
                    val enumsResponse = result.result
                    // A missing enum result skips storing and reconnecting but still goes on to
                    // notifyLoginSuccess.
                    if (enumsResponse != null) {
                        SessionConfig.load(enumsResponse.enums)
                        // Enums are kept both in SessionConfig for this run and as JSON through
                        // setEnumResponse.
                        val json = Gson().toJson(enumsResponse.enums)
                        dataManager.setEnumResponse(json)
                        val currency = dataManager.getNsecmProductTypeDefaultSetting()
                        // Defaults both cash segments to CNC only when no NSECM default is stored
                        // yet and SessionConfig allows CNC, so an existing choice is kept.
                        if ((currency.isNullOrEmpty() && SessionConfig.isCncEnable())) {
                            dataManager.setNsecmProductTypeDefaultSetting("CNC")
                            dataManager.setBsecmProductTypeDefaultSetting("CNC")
                        }
                        dataManager.reconnect()
                    }
                    notifyLoginSuccess()
                    setLoading(false)
                }, { throwable: Throwable ->
                    handleErrorResponse(throwable)
                })
        )
    }

    fun saveLoginSession(
        validateAnswer: ValidateAnswer,
        validateAnswerResponse: ValidateAnswerResponse
    ) {
        dataManager.setAccessToken(validateAnswerResponse.token)
        dataManager.storeCredentials(validateAnswerResponse.token, validateAnswerResponse.userID)
        dataManager.setLoginUserId(validateAnswer.userID)
        dataManager.setAccountId(validateAnswerResponse.accountID)
        dataManager.setUserId(validateAnswerResponse.userID)
        dataManager.setClientId(validateAnswerResponse.userID)
        dataManager.setMaxScripPerSession(validateAnswerResponse.maxScripPerSession)
        dataManager.setMaxGroupAllowed(validateAnswerResponse.maxMWAllowed)
        dataManager.setTransactionPasswordReset(validateAnswerResponse.isTransactionPasswordReset)
        // The member id is stored lower-cased using the device's default locale.
        dataManager.setMemberId(validateAnswerResponse.memberID.lowercase(Locale.getDefault()))
        // Without a BOID the stored value is left unchanged.
        if (validateAnswerResponse.BOID != null) {
            dataManager.setBoid(validateAnswerResponse.BOID)
        }
        dataManager.setPoaEnabled(validateAnswerResponse.isPOAEnabled)
        // participantCode is stored as a JSON string, not as an object.
        val participantCodeJson = Gson().toJson(validateAnswerResponse.participantCode)
        dataManager.setParticipationCode(participantCodeJson)
        dataManager.setDisplayName(validateAnswerResponse.displayName)
        dataManager.setLastUserId(validateAnswer.userID)
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        dataManager.setLastLoginTime(validateAnswerResponse.lastLoginTime)
        // This second call replaces the server's lastLoginTime with the device clock in
        // milliseconds.
        dataManager.setLastLoginTime(System.currentTimeMillis())

    }

    fun notifyLoginSuccess() {
        val queryLiveData = QueryLiveData(dataManager.getUserId(), dataManager.getAccessToken())
        dataManager.subscribeLiveData(queryLiveData)
        dataManager.subscribeQuery(queryLiveData)

        // Order updates are subscribed only for non-guest users, while the live data and query
        // feeds are subscribed for all.
        if (isNotGuest()) {
            dataManager.subscribeOrders(QueryLiveData(dataManager.getUserId(), dataManager.getAccessToken()))
        }

        data?.onLoginSuccess(validateAnswerResponse!!)
    }

    fun deleteAllGroups() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.deleteAllGroups()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ result: Boolean ->
                    setLoading(false)
                    AppLogger.instance.log("All Groups are deleted which is created by Logged in user")
                }, { throwable: Throwable ->
                    setLoading(false)
                    val message = ErrorParser(throwable).message
                    data?.showError(message)
                })
        )
    }

    fun getDeviceInfo(): DeviceInfo {
        // Falls back to a fixed address when Wi-Fi gave none; androidId is unwrapped with !!, so
        // loadDeviceDetails must have set it.
        if (macAddress == null) {
            macAddress = "02:00:00:00:00:00"
        }
        return DeviceInfo("2.0.0.1", ipAddress, macAddress!!, androidId!!)
    }

    private fun handleErrorResponse(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).errorResponse
        if (errorResponse != null) {
            // This one error code goes to showErrorWithCode so the view also gets the code; other
            // parsed errors show only their description.
            if (errorResponse.code == "e-login-0013") {
                data?.showErrorWithCode(errorResponse.description, errorResponse.code)
            } else {
                data?.showError(errorResponse.description)
            }
        } else {
            // When no error body can be parsed, the parser's plain message is shown instead.
            val message = ErrorParser(throwable).message
            data?.showError(message)
        }
    }

}
