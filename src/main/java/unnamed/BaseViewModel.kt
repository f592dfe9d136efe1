/*
 * Base for view models that keep an attached view of type N, an observable loading flag and a
 * CompositeDisposable for RxJava work. Subclasses add subscriptions to compositeDisposable, which
 * onCleared clears; insertPushNotification stores an alert off the UI thread and reports back on
 * the UI scheduler.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

abstract class BaseViewModel<N>(
    val dataManager: MarketDataService,
    val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /**
     * Null until attachView sets it; getNavigator returns this same value.
     */
    var data: N? = null
        private set
    val loading = ObservableBoolean(false)
    /**
     * resetCompositeDisposable swaps in a fresh container without touching the old one, so
     * onCleared only clears whichever container is current.
     */
    var compositeDisposable =
        CompositeDisposable()
        private set

    fun setLoading(value: Boolean) {
        loading.set(value)
    }

    fun attachView(navigator: N) {
        this.data = navigator
    }

    fun getNavigator(): N? {
        return data
    }

    fun resetCompositeDisposable() {
        compositeDisposable =
            CompositeDisposable()
    }

    fun isNotGuest(): Boolean {
        return dataManager.getUserType() != MarketDataService.UserType.USER_TYPE_GUEST.code
    }

    @SuppressLint("SimpleDateFormat")
    fun insertPushNotification(title: String, body: String, alertType: String) {
        // Timestamp uses the default locale and time zone: abbreviated month, day, year and
        // 24-hour time.
        val strDate = SimpleDateFormat("MMM dd yyyy HH:mm:ss").format(Date())
        val userId = dataManager.getUserId()

        val orderAlert =
            OrderAlert(
                0,
                alertType,
                title,
                strDate,
                body,
                userId,
                "",
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                0
            )

        // Insert runs on the io scheduler and results land on the UI scheduler; both outcomes
        // reset the loading flag.
        compositeDisposable.add(
            dataManager.insertNotification(orderAlert)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { id ->
                        setLoading(false)
                        AppLogger.instance.log("Push Notification inserted in to DB = ")
                    },
                    { error ->
                        setLoading(false)
                        ErrorParser(error).parse()
                        AppLogger.instance.log("error = $error")
                    })
        )
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Both dates are cut to day precision by formatting and parsing with "MMM dd yyyy", so time of
     * day is ignored; a string not matching that pattern throws ParseException.
     */
    @Throws(ParseException::class)
    fun isYesterday(yesterdayDate: String): Boolean {
        val calendar: Calendar = Calendar.getInstance()
        val todayDate: Date = calendar.time
        val sdf = SimpleDateFormat("MMM dd yyyy")
        val convertTodayDate: Date = sdf.parse(sdf.format(todayDate))
        val convertYesterdayDate: Date = SimpleDateFormat("MMM dd yyyy").parse(yesterdayDate)
        val isBefore: Boolean = DateUtils2.isDateBefore(
            convertTodayDate,
            convertYesterdayDate
        )
        return isBefore
    }

}
