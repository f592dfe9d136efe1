/*
 * Sends the device id and mobile number in a ValidateOTP request, and on success passes the
 * server's description to onSuccess. Loading is cleared on either outcome.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ValidateOTP

/**
 * Guest login by mobile number (GuestMobileLoginFragment, GuestLoginModule): asks the server to
 * send an OTP to the number (auth/otp); the listener hears when it was sent, or of a gateway
 * time-out.
 */
class GuestUserMobileLoginViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<TwoFaListener>(dataManager, schedulerProvider) {

    fun addListener(listener: TwoFaListener) {
        attachView(listener)
    }

    fun login(deviceId: String, mobileNo: String) {
        setLoading(true)
        compositeDisposable.add(dataManager.validateOtp(ValidateOTP(deviceId, "", mobileNo))
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                data?.onSuccess(it.description)
            }, {
                setLoading(false)
                // Only an error whose message is exactly the gateway time-out text reaches
                // onFailure, as the throwable's string form. Any other error is only logged, and
                // the listener hears nothing.
                if (it.message.toString().contentEquals("HTTP 504 Gateway Time-out")) data?.onFailure(it.toString())
                else AppLogger.logWarning("Error" + ErrorParser(it).message)
            })
        )
    }
}
