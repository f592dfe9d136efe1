/*
 * Drives sign-in against the market data service. loginWithBiometric and loginWithOtp send a login
 * request, and on a result saveSession stores the token and account details. A password-reset
 * result goes back to the view; otherwise groups are deleted, enums are fetched, and
 * notifyLoginSuccess subscribes the live feeds and reports validateResponse. Every request runs on
 * the io scheduler, delivers on the ui scheduler and is held in compositeDisposable. Device fields
 * stay empty strings until initialize(context) fills them, and both the biometric request and
 * getDeviceInfo read them.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithFingerPrint
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.auth.RegenerateOTP
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.data.models.disclosure.Disclosure
import com.solnonex.xts.data.models.disclosure.DisclosureResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestEnums

class LoginViewModel2(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<ValidateAnswerView2>(dataManager, schedulerProvider) {

    /**
     * Blocks a second login call until the first one answers. Both the success and error callbacks
     * of each login path clear it.
     */
    private var loginInProgress: Boolean = false

    /**
     * Set from each login result in saveSession and read only through isDisclosureRequired.
     */
    private var showRiskDisclosure: Boolean = false

    /**
     * Kept between the login answer and the later enums answer, because notifyLoginSuccess reports
     * it once enums arrive.
     */
    private var validateResponse: ValidateAnswerResponse? = null

    /**
     * Both this and deviceId are read from the same ANDROID_ID setting in initialize.
     */
    private var android_id = ""
    var deviceId = ""
        private set
    var userAgent = ""
        private set
    var uniqueId = ""
    var app_name = ""
    var app_version = ""
    var manufacturer = ""
    var device_model = ""
    var osVersion = ""
    var sdkVersion: String = ""

    private var packageInfo: PackageInfo? = null
    private var macAddress: String? = null

    fun loginWithBiometric(loginWithPin: LoginWithPin) {
        if (loginInProgress)
            return
        else
            setLoading(true)
        loginInProgress = true

        // With no stored login password, the user id and password come from the argument.
        // Otherwise the stored user id and password are sent, and the remaining fields are the
        // same in both cases.
        var request = if (dataManager.getLoginPassword().isNullOrEmpty())
            LoginWithFingerPrint(loginWithPin.userID,
                loginWithPin.password,
                "MOBILE",
                "MobileAndroid",
                loginWithPin.systemInfo, deviceId, userAgent, "1.1.0")
       else
           LoginWithFingerPrint(
               dataManager.getUserId(),
                dataManager.getLoginPassword(),
                "MOBILE",
                "MobileAndroid",
                loginWithPin.systemInfo, deviceId,
                userAgent, "1.1.0")
        compositeDisposable.add(dataManager.loginWithFingerPrint(dataManager.getAccessToken(),
            request)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                if (response.result != null) {
                    // The session is saved before the reset check, so the token and account data
                    // are stored in both branches.
                    saveSession(loginWithPin, response.result)
                    // When a password reset is needed, the view gets the result and no enums fetch
                    // or live subscription happens.
                    if (response.result.isPasswordReset) {
                        data?.showQuestionError(loginWithPin.password)
                        data?.showValidAnswer(response.result)
                    } else {
                        deleteGroups()
                        // Must be assigned before fetchEnums, since its success path ends in
                        // notifyLoginSuccess, which reads this field with !!.
                        validateResponse = response.result
                        fetchEnums()
                    }
                }
                // With a null result, the flag and loading indicator are cleared and the view is
                // told nothing else.
                loginInProgress = false
                setLoading(false)
            }, { error ->
                loginInProgress = false
                // handleError also turns the loading indicator off.
                handleError(error)
            })
        )
    }

    fun loginWithOtp(loginWithPin: LoginWithPin) {
        if (loginInProgress)
            return
        else
            setLoading(true)
        loginInProgress = true

        // Unlike the biometric path, every field here comes from the argument, including the
        // install id and user agent.
        val request = LoginWithPinMember(
            loginWithPin.deviceType,
            loginWithPin.password,
            loginWithPin.userID,
            loginWithPin.source,
            loginWithPin.pin,
            "1.1.0",
            loginWithPin.systemInfo,
            loginWithPin.clientAppInstallID,
            loginWithPin.clientUserAgent
        )

        compositeDisposable.add(dataManager.loginWithPin(
            dataManager.getAccessToken(),
            request
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                if (response.result != null) {
                    saveSession(loginWithPin, response.result)
                    if (response.result.isPasswordReset) {
                        data?.showQuestionError(loginWithPin.password)
                        data?.showValidAnswer(response.result)
                    } else {
                        deleteGroups()
                        validateResponse = response.result
                        fetchEnums()
                    }
                }
                loginInProgress = false
                setLoading(false)
            }, { error ->
                loginInProgress = false
                handleError(error)
            })
        )
    }

    /**
     * Does not check or set loginInProgress before sending.
     */
    fun resendOtp(userId: String) {
        setLoading(true)

        val request = RegenerateOTP("MobileAndroid", userId)

        compositeDisposable.add(dataManager.regenerateOtp(request)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ t: BaseResponse<*> ->
                setLoading(false)
                // A message is shown and logged only when the response carries a description.
                if (t.description != null) {
                    data?.showMessage(t.description)
                    AppLogger.instance.log(t.description)
                }

            },
                { throwable: Throwable ->
                    loginInProgress = false
                    handleError(throwable)
                }))
    }


    fun isDisclosureRequired(): Boolean {
        return showRiskDisclosure
    }

    // Falls back to a placeholder MAC address when none could be read.
    fun getDeviceInfo(): DeviceInfo {
        if (macAddress == null) {
            macAddress = "02:00:00:00:00:00"
        }
        // Sends the device version string, the Android id, the MAC address (or its placeholder)
        // and the app version.
        return DeviceInfo(uniqueId, android_id, macAddress!!, app_version)
    }

    private fun notifyLoginSuccess() {
        val queryLiveData = QueryLiveData(
            dataManager.getLoginUserId(),
            dataManager.getAccessToken()
        )
        // The live data socket and the market data query open for everyone; the order socket for a
        // user.
        dataManager.subscribeLiveData(queryLiveData)
        dataManager.subscribeQuery(queryLiveData)
        if (isNotGuest()) {
            dataManager.subscribeOrders(
                QueryLiveData(
                    dataManager.getLoginUserId(),
                    dataManager.getAccessToken()
                )
            )
        }
        // Reached only through fetchEnums, which both login paths start right after assigning
        // validateResponse.
        data?.showValidationResult(validateResponse!!)
    }

    fun saveDisclosure(disclosure: Disclosure) {
        setLoading(false)
        compositeDisposable.add(dataManager.submitDisclosure(dataManager.getAccessToken(), disclosure)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response: DisclosureResponse ->
                AppLogger.instance.log(response.toString())
            }, { error: Throwable ->
                setLoading(false)
                // Only an exact match on this message text reaches the view, as "No data
                // available". Any other error is only run through ErrorParser.
                val errorMsg = error.message.toString()
                val str = "HTTP 404 Not Found"
                if (errorMsg.contentEquals(str)) {
                    data?.showError("No data available")
                } else {
                    val errorParser = ErrorParser(error)
                    errorParser.errorMessage
                }
            }))
    }

    fun logout() {
        deleteGroups()
        dataManager.reconnect()
        // Switching to the guest type means a later notifyLoginSuccess would skip the order
        // subscription.
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
        data?.hideProgress()
    }

    /**
     * Starts its own request and toggles the shared loading flag. Because fetchEnums starts right
     * after it, the indicator can go off when either one finishes.
     */
    private fun deleteGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.deleteAllGroups()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                AppLogger.instance.log("All Groups are deleted which is created by Logged in user")
            }, { error ->
                setLoading(false)
                val error = ErrorParser(error).errorMessage
                data?.showError(error)
            })
        )
    }

    private fun fetchEnums() {
        setLoading(true)
        val requestEnums = RequestEnums(dataManager.getLoginUserId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getEnums(dataManager.getAccessToken(), requestEnums)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                if (response.result != null) {
                    // The enums are applied to SessionConfig and also persisted as JSON text.
                    SessionConfig.load(response.result.enums)
                    dataManager.setEnumResponse(Gson().toJson(response.result.enums))
                    // A default product type is written only when none is stored yet and CNC is
                    // enabled; both segments then get "CNC".
                    if (dataManager.getNsecmProductTypeDefaultSetting().isNullOrEmpty()) {
                        if (SessionConfig.isCncEnable()) {
                            dataManager.setNsecmProductTypeDefaultSetting("CNC")
                            dataManager.setBsecmProductTypeDefaultSetting("CNC")
                        }
                    }
                    dataManager.reconnect()
                }
                // Runs whenever the enums request succeeds, even with a null result. It does not
                // run if that request fails.
                notifyLoginSuccess()
                setLoading(false)
            }, { error ->
                handleError(error)
            })
        )
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun initialize(context: Context) {
        app_name = "XTSMOBILETRADER"
        app_version = SystemInfo.getAppVersionName(context)
        manufacturer = android.os.Build.MANUFACTURER
        device_model = android.os.Build.MODEL
        uniqueId = SystemInfo.getDeviceVersionInfo()
        osVersion = android.os.Build.VERSION.RELEASE
        sdkVersion = android.os.Build.VERSION.SDK_INT.toString()
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)

        // Builds "name/version (maker model; uniqueId release sdk)". For example, version 2.0 on
        // release 13 with SDK 33 gives ".../2.0 (maker model; uniqueId 13 33)".
        userAgent = app_name + "/" + app_version + " (" + manufacturer + " " + device_model + "; " + uniqueId + " " + osVersion + " " + sdkVersion + ")"

        val packageManager = context.getPackageManager()
        try {
            // If the package lookup fails, the trace is printed and packageInfo stays null.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val wifiMan = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInf = wifiMan.connectionInfo
       // The read value may be null; getDeviceInfo then substitutes its placeholder.
       macAddress = wifiInf.macAddress
    }

    /**
     * A structured error response takes priority. Its session-expiry code calls onSessionExpired,
     * and any other code shows the description with its code. Only when no structured response can
     * be parsed is a plain message shown.
     */
    fun handleError(throwable: Throwable) {
        setLoading(false)

        var errorResponse = ErrorParser(throwable).getErrorResponse()

        if (errorResponse != null) {
            if (errorResponse.code == "e-login-000009") {
                data?.onSessionExpired()
            }
            else {
                data?.showErrorWithCode(errorResponse.description, errorResponse.code)
            }

            return
        }

        var error = ErrorParser(throwable).errorMessage
        data?.showError(error)
    }


    private fun saveSession(pin: LoginWithPin, result: ValidateAnswerResponse) {
        dataManager.setAccessToken(result.token)
        showRiskDisclosure = result.showRiskDisclosure

        // The same userID is stored as the user id, client id and login user id.
        dataManager.storeCredentials(result.token, result.userID)
        dataManager.setUserId(result.userID)
        dataManager.setAccountId(result.accountID)
        dataManager.setClientId(result.userID)
        dataManager.setTransactionPasswordReset(result.isTransactionPasswordReset)
        dataManager.setMaxScripPerSession(result.maxScripPerSession)
        dataManager.setMaxGroupAllowed(result.maxMWAllowed)

        dataManager.setLoginUserId(result.userID)
        // The member id is stored in lower case, and the participant code is stored as JSON text.
        dataManager.setMemberId(result.memberID.toLowerCase())
        dataManager.setParticipationCode(Gson().toJson(result.participantCode))

        dataManager.setDisplayName(result.displayName)
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        dataManager.setLastLoginTime(result.lastLoginTime)
        dataManager.setLastLoginTime(System.currentTimeMillis())

        dataManager.setPoaEnabled(result.isPOAEnabled)


        // BOID is written only when the result carries one.
        if (result.BOID != null)
            dataManager.setBoid(result.BOID)

        data?.showAnswerError(pin.password)
    }
}
