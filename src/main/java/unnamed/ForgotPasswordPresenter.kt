/*
 * Runs three password-recovery calls against the market data service, reports each outcome to the
 * attached view, and offers a date picker that allows no future dates. Every call first raises the
 * loading flag. It then builds a ForgotPasswordMember from the same five ForgotPassword fields,
 * runs the request on the I/O scheduler and delivers the result on the UI scheduler, where both
 * success and failure clear the flag. Each subscription is added to compositeDisposable. View
 * calls go through data?, so with no view attached the result is dropped.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import com.solnonex.xts.data.models.auth.ForgotPassword
import com.solnonex.xts.data.models.auth.ForgotPasswordMember
import java.util.Calendar

class ForgotPasswordPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<ForgotPasswordView>(dataManager, schedulerProvider) {
    /**
     * Read once at construction, so the picker opens on the day the presenter was created, not the
     * day the picker is shown.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Sends the request through resetPassword; the response description is shown as a message.
     */
    fun submitForgotPassword(forgotPassword: ForgotPassword) {
        setLoading(true)

        compositeDisposable.add(dataManager.resetPassword(ForgotPasswordMember(forgotPassword.userID,
                forgotPassword.dateOfBirth, forgotPassword.panNo, forgotPassword.source, forgotPassword.authenticationType))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ forgetResponse ->
                    setLoading(false)
                    // An exception thrown by the view is printed and swallowed here, so it is not
                    // turned into a failure of the stream.
                    try {
                        data?.showMessage(forgetResponse.description)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { err ->
                    setLoading(false)
                    // A parsed error response wins; only when parseResponse returns null is a
                    // second parser asked for a plain message.
                    val error = ErrorParser(err).parseResponse()
                    if (error != null) {
                        data?.showError(error.description)
                    } else {
                        data?.showError(ErrorParser(err).parseMessage())
                    }
                }))
    }

    /**
     * Same flow as submitForgotPassword, but through confirmPasswordReset.
     */
    fun verifyForgotPassword(forgotPassword: ForgotPassword) {
        setLoading(true)

        compositeDisposable.add(dataManager.confirmPasswordReset(ForgotPasswordMember(forgotPassword.userID,
                forgotPassword.dateOfBirth, forgotPassword.panNo, forgotPassword.source, forgotPassword.authenticationType))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ forgetResponse ->
                    setLoading(false)
                    try {
                        data?.showMessage(forgetResponse.description)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { err ->
                    setLoading(false)
                    val error = ErrorParser(err).parseResponse()
                    if (error != null) {
                        data?.showError(error.description)
                    } else {
                        data?.showError(ErrorParser(err).parseMessage())
                    }
                }))
    }

    /**
     * Same flow again, through requestPasswordReset.
     */
    fun resetForgotPassword(forgotPassword: ForgotPassword) {
        setLoading(true)

        compositeDisposable.add(dataManager.requestPasswordReset(ForgotPasswordMember(forgotPassword.userID,
                forgotPassword.dateOfBirth, forgotPassword.panNo, forgotPassword.source, forgotPassword.authenticationType))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ forgetResponse ->
                    setLoading(false)
                    try {
                        data?.showMessage(forgetResponse.description)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { err ->
                    setLoading(false)
                    val error = ErrorParser(err).parseResponse()
                    if (error != null) {
                        data?.showError(error.description)
                    } else {
                        data?.showError(ErrorParser(err).parseMessage())
                    }
                }))
    }

    /**
     * Opens a date dialog preset to the calendar's date; the chosen date goes to the view's
     * showDate.
     */
    fun showDatePicker(context: Context) {

        val mDatePicker = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(datePicker: DatePicker, selectedYear: Int,
                                   selectedMonth: Int, selectedDay: Int) {
                try {
                    // The day is passed as text and the month as the dialog's zero-based number:
                    // choosing 5 March 1990 sends "5", 2, 1990.
                    data?.showDate(selectedDay.toString(), selectedMonth, selectedYear)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Caps selection at the current moment, so no future date can be picked.
        mDatePicker.datePicker.maxDate = System.currentTimeMillis()
        mDatePicker.show()
    }

}
