/*
 * Runs two guest sign-in calls, OTP validation and OTP verification, on the IO scheduler and
 * handles their results on the UI scheduler through the attached MessageView. Each call raises the
 * loading flag before subscribing. Both callbacks lower it first, so it is cleared whichever
 * branch follows. Subscriptions are added to compositeDisposable, and both error callbacks turn
 * failures into view messages through the same four-way check.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.ValidateOTP
import com.solnonex.xts.data.models.auth.VerifyOTP
import com.solnonex.xts.data.models.auth.guestVerficationOtpResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import io.reactivex.functions.Consumer

class GuestLoginPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
    : BaseViewModel<MessageView>(dataManager, schedulerProvider) {


    fun verifyOtp(otp: String, deviceId: String) {
        setLoading(true)
        compositeDisposable.add(
                dataManager
                        .verifyOtp(VerifyOTP(otp, "ANDROIDMOBILE", deviceId))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(Consumer { response: BaseResponse<guestVerficationOtpResponse> ->
                            setLoading(false)
                            // The OTP itself is stored through setUserIdText on every success,
                            // before and whether or not a token came back.
                            dataManager.setUserIdText(otp)
                            // The guest token is stored, the guest's feed socket opened with it and
                            // progress hidden only when the result holds a token; otherwise the view
                            // is left untouched.
                            response.result?.token?.let {
                                dataManager.setGuestOtpToken(it)
                                dataManager.subscribeLiveData(QueryLiveData(dataManager.getUserId(), it))
                                data?.hideProgress()
                            }
                        }, Consumer { error ->
                            setLoading(false)
                            val errorBody = error.message.toString()
                            // error.message is turned into text with toString, so a missing
                            // message becomes "null", never matches either fixed text, and falls
                            // through to the ErrorParser branches.
                            when {
                                errorBody.contentEquals("HTTP 404 Not Found") -> {
                                    data?.showError("Invalid Credential")
                                }
                                else -> {
                                    // A parsed error body takes priority over the 504 check: its
                                    // description is shown and logged. Only when parse returns
                                    // null are the timeout text and then the parser's errorMessage
                                    // tried.
                                    val errorResponse = ErrorParser(error).parse()
                                    if (errorResponse != null) {
                                        data?.showError(errorResponse.description)
                                        AppLogger.logWarning("Error" + errorResponse.description)
                                    } else if (error.message.toString().contentEquals("HTTP 504 Gateway Time-out")) {
                                        // On a gateway timeout the whole throwable's string, not a
                                        // parsed description, goes to showMessage rather than
                                        // showError.
                                        data?.showMessage(error.toString())
                                    } else {
                                        data?.showError(ErrorParser(error).errorMessage)
                                    }
                                }

                            }
                        })
        )
    }

    /**
     * Sends device id, email and mobile number for validation. Success reaches the view only as a
     * log line of the reply's description, while failures go through the same mapping as
     * verifyOtp.
     */
    fun validateGuestUser(deviceId: String, email: String, mobileNo: String) {
        setLoading(true)
        compositeDisposable.add(
                dataManager
                        .validateOtp(ValidateOTP(deviceId, email, mobileNo))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response: BaseResponse<*> ->
                            setLoading(false)
                            AppLogger.log("ValidateGuestUserResponse : " + response.description)
                        }, { error ->
                            setLoading(false)
                            val errorBody = error.message.toString()
                            when {
                                errorBody.contentEquals("HTTP 404 Not Found") -> {
                                    data?.showError("Invalid Credential")
                                }
                                else -> {
                                    val errorResponse = ErrorParser(error).parse()
                                    if (errorResponse != null) {
                                        data?.showError(errorResponse.description)
                                        AppLogger.logWarning("Error" + errorResponse.description)
                                    } else if (error.message.toString().contentEquals("HTTP 504 Gateway Time-out")) {
                                        data?.showMessage(error.toString())
                                    } else {
                                        data?.showError(ErrorParser(error).errorMessage)
                                    }
                                }

                            }
                        })
        )
    }
}
