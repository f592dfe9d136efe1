/*
 * Drives login against the data manager: user validation, guest creation and password validation
 * each turn loading on, run their request on the IO scheduler, and handle the outcome on the UI
 * scheduler, calling the view through the nullable data reference. Every subscription is added to
 * compositeDisposable, so disposing it drops pending callbacks. Guest creation chains a second
 * request that fetches enums with the new guest token after the session is cleared and credentials
 * are stored. Password validation saves the user id and password on success and picks the next
 * step from the returned authentication types.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.auth.CreateGuest
import com.solnonex.xts.data.models.auth.ValidateMemberPassword
import com.solnonex.xts.data.models.auth.ValidateMemberUser
import com.solnonex.xts.data.models.auth.ValidatePassword
import com.solnonex.xts.data.models.auth.ValidateUser
import com.solnonex.xts.data.models.others.RequestEnums

class AuthPresenter(
        dataManager:MarketDataService,schedulerProvider:SchedulerProvider):BaseViewModel<LoginView>(dataManager,schedulerProvider)
{
    /**
     * Sends only the user id and source as a member-user check; failures are sorted by exact
     * message text first, then by a parsed error body.
     */
    fun validateUser(validateUser: ValidateUser)
    {
        setLoading(true)
        compositeDisposable.add(
                dataManager.validateMemberUser(ValidateMemberUser(validateUser.userID,validateUser.source))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                {
                                    setLoading(false)
                                    data?.onUserValidated(it.result!!)
                                    AppLogger.log("ValidateUserResponse : "+it.result)
                                },
                                {
                                    setLoading(false)
                                    val str :String=it.message.toString()
                                    // contentEquals compares the whole message, so only the exact
                                    // text HTTP 404 Not Found becomes the credential message; any
                                    // other wording falls through to parsing.
                                    if(str.contentEquals("HTTP 404 Not Found")) {
                                        data?.showMessage("Invalid Credential")
                                    }else{
                                        val error=ErrorParser(it).getErrorResponse()
                                        if(null != error)
                                        {
                                            data?.showMessage(error.description)
                                            AppLogger.logWarning("Error" + error?.description)
                                        }
                                        else
                                        {
                                            // Reached only when no error body could be parsed; a
                                            // 504 shows the throwable's toString as a toast,
                                            // anything else shows ErrorParser's generic message.
                                            if(it.message.toString().contentEquals("HTTP 504 Gateway Time-out"))
                                            {
                                                data?.showToast(it.toString())
                                            }
                                            else
                                            {
                                                val message = ErrorParser(it).getMessage()
                                                data?.showMessage(message)
                                            }
                                        }
                                    }
                                }
                        )
        )
    }

    /**
     * Signs in as a guest with source MobileAndroid and then loads enums with the fresh token; the
     * PIN screen opens only after both requests succeed.
     */
    fun createGuest() {
        val guest = CreateGuest("MobileAndroid")
        setLoading(true)
        compositeDisposable.add(
                dataManager.createGuest(guest)
                        .flatMap {
                            dataManager.clearSession()
                            dataManager.clearSortedWatchlist()
                            dataManager.storeCredentials(it.result!!.token, it.result.userID)
                            if (!isNotGuest()) {
                                dataManager.setUserIdText(it.result.userID)
                            }
                            // getUserId is read after storeCredentials, so the enum request
                            // carries whatever id is stored at that point.
                            val enums = RequestEnums(dataManager.getUserId(), "MobileAndroid")
                            dataManager.getEnums(it.result.token, enums)
                        }
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                {
                                    // A null enum result clears loading without navigating or
                                    // showing any message.
                                    if (it.result != null) {
                                        SessionConfig.load(it.result.enums)
                                        dataManager.setEnumResponse(Gson().toJson(it.result.enums))
                                        data?.navigateToPin()
                                    }
                                    setLoading(false)
                                },
                                {
                                    setLoading(false)
                                    val message = ErrorParser(it).getMessage()
                                    data?.showMessage(message)
                                }
                        ))
    }

    /**
     * Only the fields of validatePassword are sent and stored; the success steps run only when the
     * response result is non-null.
     */
    fun validatePassword(validatePassword: ValidatePassword,actualPassword: String) {

        setLoading(true)

        compositeDisposable.add(
                dataManager.validateMemberPassword(ValidateMemberPassword(validatePassword.deviceType,validatePassword.imageIndex,validatePassword.password,validatePassword.userID,validatePassword.source))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                {
                                    setLoading(false)
                                    val result = it.result
                                    if(result != null){
                                        // The id and password are saved and onPasswordValidated is
                                        // called before the branch below, so every non-null result
                                        // reaches the view regardless of authentication type.
                                        dataManager.setUserId(validatePassword.userID)
                                        dataManager.setLoginPassword(validatePassword.password)
                                        data?.onPasswordValidated(result)

                                        // newAuthenticationType 1000 overrides authenticationType:
                                        // with 1000 and authenticationType 3, this TOTP branch
                                        // runs and stores 3 through setOtp instead of navigating
                                        // home.
                                        if (result.newAuthenticationType == 1000) {
                                            dataManager.setTotpEnabled(true)

                                            data?.showLoading()
                                            dataManager.setOtp(result.authenticationType)

                                        } else {
                                            // Values 1 and any unlisted value both show the second
                                            // step; 2 only hides loading and 3 goes straight home.
                                            if (result.authenticationType == 1) {
                                                data?.showSecondStep()

                                            } else if (result.authenticationType == 2) {
                                                data?.hideLoading()

                                            } else if (result.authenticationType == 3) {
                                                data?.navigateToHome()

                                            } else {
                                                data?.showSecondStep()
                                            }
                                        }
                                    }

                                },
                                {
                                    setLoading(false)
                                    // Unlike validateUser there is no 404 check: a parsed error
                                    // opens a dialog with its description and code, otherwise the
                                    // generic message is shown.
                                    var error=ErrorParser(it).getErrorResponse()

                                    if(null != error)
                                    {
                                        data?.showDialog(error.description,error.code)
                                    }
                                    else
                                    {
                                        val message = ErrorParser(it).getMessage()
                                        data?.showMessage(message)
                                    }
                                }
                        ))
    }

}
