/*
 * Runs the login step of the TOTP screen. It sends PIN or fingerprint credentials to the data
 * service and stores the returned session. It then either starts the password-reset flow or
 * deletes groups, fetches enums and opens the live feeds. Every network call runs on the IO
 * scheduler, delivers on the UI scheduler and is held in compositeDisposable, and results reach
 * the screen through `data` and `getNavigator()`. loginResponse is set before fetchEnums so that
 * loadLiveData can pass it on, and collectDeviceInfo must run before fingerprint login or
 * getDeviceInfo, because those read the fields it fills.
 */
package unnamed

import android.annotation.SuppressLint
import com.google.gson.Gson
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithFingerPrint
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.auth.ValidateAnswerTotpResponse
import com.solnonex.xts.data.models.disclosure.Disclosure
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestEnums

class EnterTotpViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<EnterTotpView>(dataManager, schedulerProvider) {
    private var packageInfo: PackageInfo? = null
    private var macAddress: String? = null
    /**
     * Set only on the non-reset success path, just before fetchEnums; loadLiveData reads it with
     * !!, so it must be set before that runs.
     */
    private var loginResponse: ValidateAnswerTotpResponse? = null
    /**
     * Set when either login method starts and cleared in both its result and error branches; while
     * it is true, further login calls are ignored.
     */
    private var loginInProgress = false
    /**
     * Copied from the login result in saveLoginSession; other classes can read it but only this
     * class writes it.
     */
    var showRiskDisclosure = false
        private set
    private var deviceId = ""
    /**
     * androidId and userAgent stay empty strings until collectDeviceInfo has run.
     */
    var androidId = ""
        private set
    var userAgent = ""
        private set
    private var ipAddress = ""
    private var appName = ""
    private var uniqueId = ""
    private var manufacturer = ""
    private var model = ""
    private var osVersion = ""
    private var sdkVersion = ""

    /**
     * Fire-and-forget request: success only logs, and failure shows the parsed error message; both
     * branches clear the loading flag.
     */
    fun deleteCreatedGroups() {
        setLoading(true)
        compositeDisposable
            .add(
                dataManager.deleteAllGroups()
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                        { result ->
                            setLoading(false)
                            AppLogger.instance.log("All Groups are deleted which is created by Logged in user")
                        },
                        { error ->
                            setLoading(false)
                            val errorMessage = ErrorParser(error).errorMessage
                            data?.showError(errorMessage)
                        }
                    )
            )
    }

    fun fetchEnums() {
        setLoading(true)
        // The request names the current client id and the platform tag "MobileAndroid".
        val enums = RequestEnums(dataManager.getClientId(), "MobileAndroid")
        compositeDisposable
            .add(
                dataManager.getEnums(dataManager.getAccessToken(), enums)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                        { result -> if (result.type == "success") {
                            // The enums go into SessionConfig and are also stored as a JSON string
                            // through setEnumResponse.
                            SessionConfig.load(result.result!!.enums)
                            val enums = Gson().toJson(result.result!!.enums)
                            dataManager.setEnumResponse(enums)
                            val segment = dataManager.getNsecmProductTypeDefaultSetting()
                            // CNC is written as the default NSECM product type only when none is
                            // stored and SessionConfig reports CNC enabled; an existing setting is
                            // left as it is.
                            if (segment.isNullOrEmpty() && SessionConfig.isCncEnable()){
                                dataManager.setNsecmProductTypeDefaultSetting("CNC")
                                dataManager.setNsecmProductTypeDefaultSetting("CNC")
                            }
                            dataManager.reconnect()

                        }
                            // These two calls sit outside the success check, so live data is
                            // subscribed and loading is cleared for every non-error response,
                            // whatever its type.
                            loadLiveData()
                            setLoading(false)

                        },
                        { error -> handleError(error) }
                    )
            )
    }

    /**
     * Subscribes the live-data and query feeds with one shared query object, then passes the
     * stored login response to the navigator's onAnswerRejected.
     */
    fun loadLiveData() {
        val data = QueryLiveData(dataManager.getClientId(), dataManager.getAccessToken())
        dataManager.subscribeLiveData(data)
        dataManager.subscribeQuery(data)
        if (isNotGuest()) {
            // For a logged-in user, the order socket opens too, on a fresh query built from the same
            // client id and token.
            dataManager.subscribeOrders(QueryLiveData(dataManager.getClientId(), dataManager.getAccessToken()))
        }
        // Relies on loginResponse being non-null; the login methods assign it before calling
        // fetchEnums, whose result handler leads here.
        getNavigator()?.onAnswerRejected(loginResponse!!)
    }

    /**
     * Switches back to guest mode. The group delete is asynchronous, so the reconnect, the
     * user-type change and the onTotpReset callback do not wait for it.
     */
    fun logoutAsGuest() {
        deleteCreatedGroups()
        dataManager.reconnect()
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
        data?.onTotpReset()
    }

    fun loginWithPin(loginWithPin: LoginWithPin) {
        // A call made while another login request is pending is dropped without any callback.
        if (!loginInProgress) {
            setLoading(true)
            loginInProgress = true
            // Copies the caller's fields into the member request and fixes the version at "1.1.0".
            val loginPin = LoginWithPinMember(loginWithPin.deviceType,
                loginWithPin.password,
                loginWithPin.userID,
                loginWithPin.source,
                loginWithPin.pin,
                "1.1.0",
                loginWithPin.systemInfo,
                loginWithPin.clientAppInstallID,
                loginWithPin.clientUserAgent
            )
            compositeDisposable.add(
                dataManager.validatePinTotp(dataManager.getAccessToken(), loginPin)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                        { result ->
                            if (result.type == "success") {
                                // The session is saved before the branch, so the token and ids are
                                // stored in both the reset case and the normal case.
                                result.result?.let { saveLoginSession(loginWithPin, it) }
                                // If a password reset is required, the view receives the password
                                // and the result for the reset flow, and neither enums nor live
                                // data are loaded.
                                if (result.result!!.isPasswordReset) {
                                    data?.onQuestionLoaded(loginWithPin.password)
                                    data?.onAnswerValidated(result.result)
                                } else {
                                    deleteCreatedGroups()
                                    loginResponse = result.result
                                    fetchEnums()
                                }
                            }
                            // This also runs for a response whose type is not "success"; that case
                            // gives no callback beyond clearing the loading flag.
                            loginInProgress = false
                            setLoading(false)
                        },
                        { error ->
                            loginInProgress = false
                            // handleError clears the loading flag and shows the error.
                            handleError(error)
                        }
                    )
            )
        }
    }

    /**
     * Success only logs the result. An error whose message is exactly "HTTP 404 Not Found" is
     * shown as "No data available", and no other error reaches the view.
     */
    fun submitDisclosure(disclosure: Disclosure){
        setLoading(false)
        compositeDisposable.add(
            dataManager.submitDisclosure(dataManager.getAccessToken(), disclosure)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { result -> AppLogger.instance.log(result.toString()) },
                    { error ->
                        setLoading(false)
                        val errorMessage = error.message.toString()
                        if (errorMessage == "HTTP 404 Not Found") {
                            data?.showError("No data available")
                        }
                        else {
                            val errorMessage = ErrorParser(error).errorMessage
                        }
                    }
                )
        )
    }

    /**
     * Writes the token, ids, limits and flags from the login result into dataManager, then gives
     * the password to the view through onSecretLoaded. userID is stored as user id, client id and
     * login user id.
     */
    fun saveLoginSession(
        loginWithPin: LoginWithPin,
        result: ValidateAnswerTotpResponse
    ) {
        dataManager.setAccessToken(result.token)
        showRiskDisclosure = result.showRiskDisclosure
        dataManager.storeCredentials(result.token, result.userID)
        dataManager.setUserId(result.userID)
        dataManager.setAccountId(result.accountID)
        dataManager.setClientId(result.userID)
        dataManager.setTransactionPasswordReset(result.isTransactionPasswordReset)
        dataManager.setMaxScripPerSession(result.maxScripPerSession)
        dataManager.setMaxGroupAllowed(result.maxMWAllowed)

        dataManager.setLoginUserId(result.userID)
        // memberID is stored in lower case and must be non-null, or the !! throws; participantCode
        // is stored as JSON.
        dataManager.setMemberId(result.memberID?.toLowerCase()!!)
        dataManager.setParticipationCode(Gson().toJson(result.participantCode))

        dataManager.setDisplayName(result.displayName)
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        dataManager.setPoaEnabled(result.isPOAEnabled)
        // setBoid is called only when the result carries a BOID.
        if(result.BOID != null) {
            dataManager.setBoid(result.BOID)
        }
        data?.onSecretLoaded(loginWithPin.password)
    }

    /**
     * A structured error response wins: code "e-login-000009" calls onLoading, and any other code
     * shows its description together with the code. If there is no structured response, the parsed
     * message text is shown.
     */
    fun handleError(error: Throwable){
        setLoading(false)
        val errorResponse = ErrorParser(error).errorResponse
        if(errorResponse !=null){
            if(errorResponse.code == "e-login-000009")
                data?.onLoading()
            else
                data?.showMessage(errorResponse.description,errorResponse.code)
        }
        else {
            val errorMessage = ErrorParser(error).errorMessage
            data?.showError(errorMessage)
        }
    }

    /**
     * Fills the device fields that fingerprint login and getDeviceInfo use; the suppressed lint
     * checks cover the ANDROID_ID and Wi-Fi MAC reads.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun collectDeviceInfo(context: Context) {

        appName = "XTSMOBILETRADER"
        uniqueId = SystemInfo.getAppVersionName(context)
         manufacturer = Build.MANUFACTURER
        model = Build.MODEL
         ipAddress = SystemInfo.getDeviceVersionInfo()
        osVersion = Build.VERSION.RELEASE
        sdkVersion = Build.VERSION.SDK_INT.toString()
        deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        // For example, with version 2.0, manufacturer Acme, model X1, ipAddress field v, release
        // 13 and SDK 33, this gives XTSMOBILETRADER/2.0 (Acme X1; v 13 33).
        userAgent = "$appName/$uniqueId ($manufacturer $model; $ipAddress $osVersion $sdkVersion)"
        val packageManager = context.packageManager
        // If the package is not found, only the stack trace is printed and packageInfo stays null.
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val winfo = wifiManager.connectionInfo
        // This can be null; getDeviceInfo substitutes the placeholder in that case.
        macAddress = winfo.macAddress
    }


    fun getDeviceInfo(): DeviceInfo {
        // Fall back to the placeholder MAC Android reports when the real one is unavailable
        if (macAddress == null)
            macAddress = "02:00:00:00:00:00"

        // Once substituted, the placeholder stays in macAddress, so later calls return it as well.
        return DeviceInfo(ipAddress, deviceId, macAddress!!, uniqueId)
    }

    /**
     * Uses the same guard, schedulers and success branching as loginWithPin; androidId and
     * userAgent come from collectDeviceInfo.
     */
    fun loginWithFingerPrint(loginWithPin: LoginWithPin) {
        if (!loginInProgress) {
            setLoading(true)
            loginInProgress = true
            val loginFingerprint: LoginWithFingerPrint
            // When a login password is stored, both the user id and the password come from
            // dataManager, and the caller's userID and password are ignored.
            if (!dataManager.getLoginPassword().isNullOrEmpty()) {
                loginFingerprint = LoginWithFingerPrint(
                    dataManager.getUserId(),
                    dataManager.getLoginPassword(),
                    "MOBILE",
                    "MobileAndroid",
                    loginWithPin.systemInfo,
                    androidId,
                    userAgent,
                    "1.1.0"
                )
            } else {
                loginFingerprint = LoginWithFingerPrint(
                    loginWithPin.userID,
                    loginWithPin.password,
                    "MOBILE",
                    "MobileAndroid",
                    loginWithPin.systemInfo,
                    androidId,
                    userAgent,
                    "1.1.0"
                )
            }
            compositeDisposable.add(
                dataManager.validateFingerPrintTotp(
                    dataManager.getAccessToken(),
                    loginFingerprint
                )
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(
                        { result ->
                            result.result?.let {
                                // Unlike loginWithPin, this path does not check result.type: any
                                // response that carries a result saves the session and continues.
                                saveLoginSession(loginWithPin, it)
                                if (it.isPasswordReset) {
                                    data?.onQuestionLoaded(loginWithPin.password)
                                    data?.onAnswerValidated(result.result)
                                } else {
                                    deleteCreatedGroups()
                                    loginResponse = result.result
                                    fetchEnums()
                                }
                            }
                            // Runs even when the result is null, so such a response only clears
                            // the flags.
                            loginInProgress = false
                            setLoading(false)
                        },
                        { error ->
                            loginInProgress = false
                            handleError(error)
                        }
                    )
            )
        }
    }

}
