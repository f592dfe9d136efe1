/*
 * Sends a guest's device id and email as an OTP validation request and reports the result to the
 * view held in data. Work runs on the io scheduler and callbacks on the ui scheduler;
 * compositeDisposable holds the subscription.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ValidateOTP

class ValidateGuestUserViewModel(dataManager: MarketDataService,
                                 schedulerProvider: SchedulerProvider) : BaseViewModel<ValidateOtpView>(dataManager, schedulerProvider) {

     fun validateGuestUser(deviceId : String, email : String){
         // Both the success and error branches turn loading off again, so each outcome clears it.
         setLoading(true)

         compositeDisposable.add(dataManager.validateOtp(ValidateOTP(deviceId, email, ""))
             .subscribeOn(schedulerProvider.ioScheduler)
             .observeOn(schedulerProvider.uiScheduler)
             .subscribe({response ->

                 setLoading(false)

                 AppLogger.log("ValidateGuestUserResponse : ${response.description}")
                 // Forwards the same email to the OTP screen; skipped when data is null.
                 data?.showOtpScreen(email)

             },{error ->
                                setLoading(false)
                                val errorMessage = error.message.toString()
                                when{
                                    // A 404 is matched by exact message text and shown as an
                                    // invalid credential.
                                    errorMessage.contentEquals("HTTP 404 Not Found") -> data?.showError("Invalid Credential")
                                    else -> {
                                        // Other errors are parsed first; if parsing yields
                                        // nothing, a 504 goes to the network error path and
                                        // anything else to the parser's plain message.
                                        val parsedMessage = ErrorParser(error).parseError()
                                        parsedMessage?.let {
                                            data?.showError(it.description)
                                            AppLogger.logWarning("Error${it.description}")
                                        }?: run {
                                            if (error.message.toString().contentEquals("HTTP 504 Gateway Time-out")) {
                                                data?.showNetworkError(error.toString())
                                            } else {
                                                data?.showError(ErrorParser(error).parseErrorMessage())
                                            }
                                        }
                                    }
                                }

                            })
                  )
    }
}
