/*
 * Drives the set-PIN and change-PIN steps of login. Each request runs on the IO scheduler and
 * reports back on the UI scheduler. A result without a password reset deletes the user's groups
 * and keeps the response, then loads session enums. Only after that does it open the live data,
 * query and, for non-guests, order subscriptions and tell the navigator. setPin also copies token
 * and account fields into the data manager first. Device fields stay empty strings until
 * initDeviceInfo runs, so buildDeviceInfo and userAgent depend on it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.ChangePin
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.SetPin
import com.solnonex.xts.data.models.auth.SetPinMember
import com.solnonex.xts.data.models.auth.SetPinResponse
import com.solnonex.xts.data.models.disclosure.Disclosure
import com.solnonex.xts.data.models.disclosure.DisclosureResponse
import com.solnonex.xts.data.models.others.EnumsResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestEnums

import io.reactivex.functions.Consumer

import java.util.Locale

class SetPinViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<SetPinView>(dataManager, schedulerProvider) {

    /**
     * Filled by initDeviceInfo; it stays null if the package manager can't find this package.
     */
    var packageInfo: PackageInfo? = null
    /**
     * Read from the Wi-Fi connection info in initDeviceInfo; buildDeviceInfo replaces null with a
     * fixed default.
     */
    private var macAddress: String? = null
    var androidId: String = ""
    var deviceIdentifier: String = ""
    var userAgent: String = ""
    var ipAddress: String = ""
    var appName: String = ""
    /**
     * Full version name from SystemInfo, used in userAgent and DeviceInfo.
     */
    var appVersion: String = ""
    var deviceManufacturer: String = ""
    var deviceModel: String = ""
    var osVersion: String = ""
    var sdkVersion: String = ""
    /**
     * Set from a non-reset result before loadEnums; notifyPinSetComplete dereferences it with !!,
     * so it must be set first.
     */
    var setPinResponse: SetPinResponse? = null
    /**
     * Copied from the setPin response by handleSetPinResponse; changePin leaves it unchanged.
     */
    var showRiskDisclosure = false

    /**
     * Asks the data manager to delete all groups. Success only logs, and failure shows the parsed
     * error message. Callers don't wait for it, so it runs alongside whatever they start next.
     */
    fun deleteCreatedGroups() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.deleteAllGroups()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer {
                    setLoading(false)
                    AppLogger.instance.log("All Groups are deleted which is created by Logged in user")
                }, Consumer { error: Throwable ->
                    setLoading(false)
                    val errorMessage =
                        ErrorParser(error).errorMessage
                    data?.showError(errorMessage)
                })
        )
    }

    /**
     * Packs IP, Android ID, MAC and app version. A null MAC, because initDeviceInfo hasn't run or
     * Wi-Fi gave none, becomes the fixed default, which then stays in macAddress.
     */
    fun buildDeviceInfo(): DeviceInfo {
        if (macAddress == null) macAddress = "02:00:00:00:00:00"
        return DeviceInfo(ipAddress, androidId, macAddress!!, appVersion)
    }

    /**
     * Fetches enums for this user and the "MobileAndroid" source with the current token. When a
     * result arrives, it loads them into SessionConfig, caches them as JSON and clears the session
     * cache. notifyPinSetComplete runs even when the result is null; only a thrown error skips it
     * and goes to handleError.
     */
    private fun loadEnums() {
        setLoading(true)
        val enums = RequestEnums(dataManager.getUserId(), "MobileAndroid")
        compositeDisposable.add(
            dataManager.getEnums(dataManager.getAccessToken(), enums)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer { response: BaseResponse<EnumsResponse> ->
                    if (response.result != null) {
                        SessionConfig.load(response.result!!.enums)

                        dataManager.setEnumResponse(Gson().toJson(response.result!!.enums))

                        // Only the Nsecm value is checked, so when it is empty and CNC is enabled,
                        // both defaults become "CNC", overwriting any Bsecm setting.
                        if (TextUtils.isEmpty(dataManager.getNsecmProductTypeDefaultSetting()) && SessionConfig.isCncEnable()) {
                            dataManager.setNsecmProductTypeDefaultSetting("CNC")
                            dataManager.setBsecmProductTypeDefaultSetting("CNC")

                        }

                        dataManager.clearSessionCache()
                    }
                    notifyPinSetComplete()
                    setLoading(false)
                }, Consumer { e1: Throwable -> handleError(e1) })
        )
    }

    private fun notifyPinSetComplete() {
        val data =
            QueryLiveData(dataManager.getUserId(), dataManager.getAccessToken())
        // The live data socket and the market data query open for everyone; guests get no order
        // socket.
        dataManager.subscribeLiveData(data)
        dataManager.subscribeQuery(data)
        if (isNotGuest()) dataManager.subscribeOrders(
            QueryLiveData(
                dataManager.getUserId(),
                dataManager.getAccessToken()
            )
        )
        // Both callers assign setPinResponse before loadEnums, so it is set here; a null navigator
        // just skips the callback.
        if (getNavigator() != null) getNavigator()?.onSetPinSuccess(setPinResponse!!)
    }

    /**
     * Group deletion is only started, not awaited, before the cache is cleared, the user type
     * switches to guest and the view is told to navigate.
     */
    fun switchToGuestMode() {
        deleteCreatedGroups()
        dataManager.clearSessionCache()
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
        data?.navigateToGuest()
    }

    /**
     * Sends user ID, source, old and new PIN. Unlike setPin, it stores no token or account fields,
     * so the later enum load and subscriptions use the token already held.
     */
    fun changePin(setOldPin: String, confirmPin: String) {
        setLoading(true)
        val pin = ChangePin(dataManager.getUserId(), "MobileAndroid", setOldPin, confirmPin)
        compositeDisposable.add(
            dataManager.changePin(dataManager.getAccessToken(), pin)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response: BaseResponse<SetPinResponse> ->
                    setLoading(false)
                    // The PIN error for this code is shown, but processing still goes on to the
                    // result check below.
                    if ("s-login-00020" == response.code) data?.showPinError(
                        response.description,
                        response.code
                    )
                    if (response.result != null) {
                        if (response.result!!.isPasswordReset) {
                            data?.showPasswordReset(response.result!!)
                        } else {
                            deleteCreatedGroups()
                            setPinResponse = response.result!!
                            loadEnums()
                        }
                    }
                }, { e1 -> handleError(e1) })
        )
    }

    /**
     * Copies the request into a SetPinMember and sends it with the current token. On a result,
     * handleSetPinResponse runs before the reset check, so even a password-reset response leaves
     * the new token and IDs stored.
     */
    fun setPin(setPin: SetPin) {
        setLoading(true)
        val member = SetPinMember(
            setPin.deviceType, setPin.password, setPin.userID, setPin.source,
            setPin.pin, setPin.mobileVersion,
            setPin.systemInfo, setPin.clientAppInstallID, setPin.clientUserAgent
        )
        compositeDisposable.add(
            dataManager.setPin(dataManager.getAccessToken(), member)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer { response: BaseResponse<SetPinResponse> ->
                    setLoading(false)
                    if (response.result != null) {
                        // Runs first so the enum request and subscriptions below use the token
                        // from this response.
                        handleSetPinResponse(setPin, response.result!!)
                        if (response.result!!.isPasswordReset) {
                            data?.showPasswordReset(response.result!!)
                        } else {
                            deleteCreatedGroups()
                            setPinResponse = response.result!!
                            loadEnums()
                        }
                    }
                }, Consumer { e1: Throwable -> handleError(e1) })
        )
    }

    /**
     * Persists the session from the response: token, also stored with the user ID as credentials,
     * plus user, account, client and login IDs, limits, display name and POA flag, and it marks
     * the user as logged in. Member ID is lower-cased with the default locale, and participant
     * code is stored as JSON.
     */
    private fun handleSetPinResponse(pin: SetPin, response: SetPinResponse) {
        dataManager.setAccessToken(response.token)
        showRiskDisclosure = response.showRiskDisclosure
        dataManager.storeCredentials(response.token, response.userID)
        dataManager.setUserId(response.userID)
        dataManager.setAccountId(response.accountID)
        dataManager.setClientId(response.userID)
        dataManager.setLoginUserId(response.userID)
        dataManager.setTransactionPasswordReset(response.isTransactionPasswordReset)
        dataManager.setMaxScripPerSession(response.maxScripPerSession)
        dataManager.setMaxGroupAllowed(response.maxMWAllowed)
        dataManager.setMemberId(response.memberID.lowercase(Locale.getDefault()))
        dataManager.setParticipationCode(Gson().toJson(response.participantCode))

        dataManager.setDisplayName(response.displayName)
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        dataManager.setPoaEnabled(response.isPOAEnabled)

        // Written only when present, so a null BOID leaves any earlier stored value.
        if (response.BOID != null) dataManager.setBoid(response.BOID)

        dataManager.setLastLoginTime(response.lastLoginTime)
        dataManager.setLastLoginTime(System.currentTimeMillis())
    }

    /**
     * Posts the disclosure with the current token; a success is only logged through
     * DisclosureLogger.
     */
    fun submitDisclosure(disclosure: Disclosure) {
        setLoading(false)
        compositeDisposable.add(
            dataManager.submitDisclosure(dataManager.getAccessToken(), disclosure)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(DisclosureLogger.instance, Consumer { e1: Throwable ->
                    setLoading(false)
                    // Matches only an error message exactly equal to this text, which is then
                    // shown as "No data available".
                    if ("HTTP 404 Not Found".contentEquals(e1.message.toString())) {
                        data?.showError("No data available")
                    } else {
                        val errorMessage = ErrorParser(e1).errorMessage
                    }
                })
        )
    }

    /**
     * Prefers the structured error body: code "e-login-0013" is shown together with its code,
     * other codes show only the description, and without a parsed body the plain parsed message is
     * shown.
     */
    private fun handleError(e1: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(e1).errorResponse
        if (errorResponse != null) {
            if ("e-login-0013" == errorResponse.code) {
                data?.showError(errorResponse.description, errorResponse.code)
            } else data?.showError(errorResponse.description)
        } else {
            val errorMessage = ErrorParser(e1).errorMessage
            data?.showError(errorMessage)
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun initDeviceInfo(context: Context) {
        appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        appVersion = SystemInfo.getAppVersionName(context)
        deviceManufacturer = Build.MANUFACTURER
        deviceModel = Build.MODEL
        ipAddress = SystemInfo.getDeviceVersionInfo()
        osVersion = Build.VERSION.RELEASE
        sdkVersion = Build.VERSION.SDK_INT.toString()
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        deviceIdentifier =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        userAgent =
            "$appName/$appVersion ($deviceManufacturer $deviceModel; $ipAddress $osVersion $sdkVersion)"
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val packageManager = context.packageManager
        // A failed package lookup only prints the trace and leaves packageInfo as it was.
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val wm =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wInfo = wm.connectionInfo
        macAddress = wInfo.macAddress
    }

    /**
     * One shared consumer that logs each disclosure response's toString; it is submitDisclosure's
     * success callback.
     */
    private class DisclosureLogger : Consumer<DisclosureResponse> {
        override fun accept(response: DisclosureResponse) {
            AppLogger.instance.log(response.toString())
        }

        companion object {
            val instance = DisclosureLogger()
        }
    }
}
