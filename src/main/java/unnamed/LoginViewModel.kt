/*
 * Runs sign-in for the login screen: it collects device details, logs in by PIN or fingerprint,
 * saves the session through MarketDataService, then loads enums and live feeds before telling the
 * view. Every request subscribes on the io scheduler, delivers on the ui scheduler and is held in
 * compositeDisposable. A login that is not a password reset goes on through fetchEnums to
 * loadLiveData, which passes validateAnswer to the view. loginInProgress stops a second login
 * while one is pending.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithFingerPrint
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.data.models.disclosure.Disclosure
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestEnums
import com.google.gson.Gson

class LoginViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ValidateAnswerView>(dataManager, schedulerProvider) {

     /**
      * Filled by collectDeviceInfo, and stays null if the package lookup throws
      * NameNotFoundException.
      */
     var packageInfo : PackageInfo? = null
     /**
      * Read from the Wi-Fi connection in collectDeviceInfo. getDeviceInfo swaps a null for a fixed
      * placeholder.
      */
     var macAddress : String? = null
     /**
      * deviceId and androidId both receive ANDROID_ID. deviceId goes into DeviceInfo, and
      * androidId goes into the fingerprint login body.
      */
     var deviceId :  String = ""
     var androidId : String = ""
     /**
      * Built by collectDeviceInfo in the form name/version (manufacturer model; uuid release sdk).
      * It is empty until that call.
      */
     var userAgent : String      = ""
     var deviceUuid : String = ""
     var appName    : String = ""
     var appVersion : String = ""

    var manufacturer : String = ""
    var deviceModel  : String = ""
    var osVersion    : String = ""
    var sdkVersion   : String = ""

    /**
     * Set when a login request starts and cleared in both its success and error handlers. While it
     * is true, either login method returns at once.
     */
    var loginInProgress = false
    /**
     * Set only on the login path that is not a password reset. loadLiveData unwraps it with !!, so
     * it has to be set before fetchEnums succeeds.
     */
    var validateAnswer: ValidateAnswerResponse? = null
    var showRiskDisclosure = false

    /**
     * Fills the device fields from the context and Build. userAgent is built from the earlier
     * assignments, so its line has to stay after them. Until this runs, getDeviceInfo and the
     * fingerprint login see empty strings.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun collectDeviceInfo(context: Context) {

        appName        = context.applicationInfo.loadLabel(context.packageManager).toString()
        appVersion = SystemInfo.getAppVersionName(context)
        manufacturer = android.os.Build.MANUFACTURER
        deviceModel = android.os.Build.MODEL
        deviceUuid = SystemInfo.getDeviceVersionInfo()
        osVersion = android.os.Build.VERSION.RELEASE
        sdkVersion = android.os.Build.VERSION.SDK_INT.toString()

        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        userAgent = "$appName/$appVersion ($manufacturer $deviceModel; $deviceUuid $osVersion $sdkVersion)"

        val packageManager = context.packageManager
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

       val  wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
             macAddress = wifiManager.connectionInfo.macAddress
    }

    fun setClientId(clientId : String){
    }


    /**
     * Loads server enums for the current client with source MobileAndroid. A non-null result fills
     * SessionConfig, caches the enums as JSON, sets product defaults and reconnects. loadLiveData
     * and clearing the loading state then run whatever the result held.
     */
    fun fetchEnums() {
        setLoading(true)
        val enums = RequestEnums(dataManager.getClientId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getEnums(dataManager.getAccessToken(), enums)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                if (it.result !=null){
                    SessionConfig.load(it.result.enums)

                    dataManager.setEnumResponse(Gson().toJson(it.result.enums))

                    // Only the Nsecm setting is tested. When it is empty and CNC is enabled, both
                    // the Nsecm and Bsecm defaults become CNC.
                    if (dataManager.getNsecmProductTypeDefaultSetting().isNullOrEmpty() && SessionConfig.isCncEnable())
                    {
                        dataManager.setNsecmProductTypeDefaultSetting("CNC")
                        dataManager.setBsecmProductTypeDefaultSetting("CNC")
                    }
                    dataManager.reconnect()
                }
                loadLiveData()
                setLoading(false)
            },{
                // On failure, loadLiveData is skipped and reportError clears the loading state.
                reportError(it)
            })
        )
    }

    /**
     * Subscribes to live data and queries with one request built from the client id and token. It
     * adds order updates only when isNotGuest is true, then reports the stored login answer to the
     * view.
     */
    private fun loadLiveData() {
        val liveDataRequest = QueryLiveData(dataManager.getClientId(),dataManager.getAccessToken())
        dataManager.subscribeLiveData(liveDataRequest)
        dataManager.subscribeQuery(liveDataRequest)

        if (isNotGuest())
        {
            dataManager.subscribeOrders(QueryLiveData(dataManager.getClientId(), dataManager.getAccessToken()))
        }
        data?.onValidateAnswerSuccess(validateAnswer!!)
    }

    /**
     * Asks the data service to delete all groups. Both outcomes clear the loading state, and a
     * failure shows the ErrorParser message.
     */
    fun deleteOwnGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.deleteAllGroups()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                AppLogger.log("All Groups are deleted which is created by Logged in user")
            },{
                setLoading(false)
                val errorMsg = ErrorParser(it).errorMessage
                data?.showError(errorMsg)
            })
        )
    }

    /**
     * Stores the placeholder in macAddress when it is null, so later calls get the same value. The
     * result is built from deviceUuid, deviceId, the MAC and appVersion.
     */
    fun getDeviceInfo(): DeviceInfo {
        if (macAddress == null){
            macAddress = "02:00:00:00:00:00"
        }
        return DeviceInfo(deviceUuid,deviceId,macAddress!!,appVersion)
    }

    /**
     * Copies the PIN request into LoginWithPinMember with the fixed version 1.1.0 and sends it
     * with the current access token.
     */
    fun loginWithPin(pin: LoginWithPin)
    {
        if (loginInProgress) return

        setLoading(true)
        loginInProgress = true
        compositeDisposable.add(dataManager.loginWithPin(dataManager.getAccessToken(), LoginWithPinMember(pin.deviceType,pin.password,pin.userID,pin.source,pin.pin,"1.1.0",pin.systemInfo,pin.clientAppInstallID,pin.clientUserAgent))
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                response.result?.let { saveLoginSession(pin, it) ;
                    // The session is saved before branching, so both paths run with the new token.
                    // A password reset shows the email and the answer response and stops there.
                    if (response.result.isPasswordReset) {
                        data?.showEmail(pin.password)
                        data?.showValidateAnswerResponse(response.result)
                    }
                    else
                    {
                        // Otherwise groups are deleted, the answer is kept for loadLiveData, and
                        // fetchEnums carries the sign-in on.
                        deleteOwnGroups()
                        validateAnswer = response.result
                        fetchEnums()
                    }
                }
                // These lines also run for a null result, so such a response ends the attempt
                // without any view call.
                loginInProgress = false
                setLoading(false)
            }, { throwable ->
                loginInProgress = false
        reportError(throwable)
            }))
    }


    /**
     * Follows the same flow as loginWithPin, but sends a LoginWithFingerPrint body carrying
     * androidId and userAgent from collectDeviceInfo.
     */
    fun loginWithFingerPrint(pin: LoginWithPin)
    {
        if (loginInProgress) return

        setLoading(true)
        loginInProgress = true

        var loginWithFingerPrint : LoginWithFingerPrint

        // A saved login password takes priority: the saved user id and password are sent and those
        // in pin are ignored. Otherwise pin.userID and pin.password are used.
        if (!dataManager.getLoginPassword().isNullOrEmpty())
        {
            loginWithFingerPrint = LoginWithFingerPrint(dataManager.getUserId(), dataManager.getLoginPassword(),"MOBILE","MobileAndroid",pin.systemInfo, androidId,userAgent,"1.1.0")
        }
        else
        {
            loginWithFingerPrint = LoginWithFingerPrint(pin.userID, pin.password,"MOBILE","MobileAndroid",pin.systemInfo, androidId,userAgent,"1.1.0")
        }

        compositeDisposable.add(dataManager.loginWithFingerPrint(dataManager.getAccessToken(), loginWithFingerPrint)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                response.result?.let { saveLoginSession(pin, it) ;
                    if (response.result.isPasswordReset) {
                        data?.showEmail(pin.password)
                        data?.showValidateAnswerResponse(response.result)
                    } else
                    {
                        deleteOwnGroups()
                        validateAnswer = response.result
                        fetchEnums()
                    }
                }
                loginInProgress = false
                setLoading(false)
            }, {
                loginInProgress = false
                reportError(it)
            }))
    }

    /**
     * Stores the token first, then the user, account and limit details. userID is written as the
     * user id, login user id and client id. memberID is lowercased and participantCode is kept as
     * JSON. Ends by calling showDeviceId with the entered password.
     */
    private fun saveLoginSession(pin: LoginWithPin, validateAnswerResponse: ValidateAnswerResponse) {
        dataManager.setAccessToken(validateAnswerResponse.token)

        showRiskDisclosure = validateAnswerResponse.showRiskDisclosure

        dataManager.storeCredentials(validateAnswerResponse.token,validateAnswerResponse.userID)
        dataManager.setUserId(validateAnswerResponse.userID)
        dataManager.setAccountId(validateAnswerResponse.accountID)
        dataManager.setLoginUserId(validateAnswerResponse.userID)
        dataManager.setTransactionPasswordReset(validateAnswerResponse.isTransactionPasswordReset)
        dataManager.setMaxScripPerSession(validateAnswerResponse.maxScripPerSession)
        dataManager.setMaxGroupAllowed(validateAnswerResponse.maxMWAllowed)
        dataManager.setClientId(validateAnswerResponse.userID)
        dataManager.setMemberId(validateAnswerResponse.memberID.toLowerCase())
        dataManager.setParticipationCode(Gson().toJson(validateAnswerResponse.participantCode))
        dataManager.setDisplayName(validateAnswerResponse.displayName)
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        dataManager.setLastLoginTime(validateAnswerResponse.lastLoginTime)
        dataManager.setLastLoginTime(System.currentTimeMillis())
        dataManager.setPoaEnabled(validateAnswerResponse.isPOAEnabled)

        // BOID is written only when present, so a null response value never calls setBoid.
        if (validateAnswerResponse.BOID!=null){
            dataManager.setBoid(validateAnswerResponse.BOID)
        }

        data?.showDeviceId(pin.password)
    }

    /**
     * Clears the loading state, then uses the parsed error response when there is one, and the
     * ErrorParser message otherwise.
     */
    private fun reportError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).errorResponse

        if (errorResponse != null) {
            // This one code calls navigateNext instead of showing invalid input. Other parsed
            // codes show their description and code.
            if (errorResponse.code == "e-login-000009")
            {
                data?.navigateNext()
            }
            else{
                data?.showInvalidInput(errorResponse.description, errorResponse.code)
            }
        } else {
            val errorMsg = ErrorParser(throwable).errorMessage
            data?.showError(errorMsg)
        }
    }

    fun getIsRiskDisclosure(): Boolean {
        return showRiskDisclosure
    }

    /**
     * Switches to guest mode without a login request: deletes groups, reconnects, sets the guest
     * user type and calls showLoading.
     */
    fun loginAsGuest() {
        deleteOwnGroups()
        dataManager.reconnect()
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
        data?.showLoading()
    }

    /**
     * Sends the disclosure and only logs the result. An error whose message is exactly HTTP 404
     * Not Found shows No data available.
     */
    fun submitDisclosure(pDisclosure: Disclosure) {
        setLoading(false)
        compositeDisposable.add(dataManager.submitDisclosure(dataManager.getAccessToken(), pDisclosure)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                AppLogger.log(it.toString())
            }, {
                setLoading(false)
                val errorMsg = it.message.toString()
                if (errorMsg.contentEquals("HTTP 404 Not Found"))
                {
                    data?.showError("No data available")
                }
                else
                {
                    ErrorParser(it).errorMessage
                }
            }))
    }

}
