/*
 * Connects data-manager calls to a dashboard view: each method builds an RxJava stream that works
 * on the io scheduler, switches to the UI scheduler, toggles loading and calls the view through
 * data. The live alert, admin, order, trade and trade-conversion streams wrap each item in an
 * OrderAlert and pass it to insertAndShow, which stores it, shows it and then refreshes a
 * notification or news count. Most streams go into screenDisposables, so initDisposables must run
 * first and again after clearDisposables; a few go into compositeDisposable and outlive
 * clearDisposables. Errors mostly pass through ErrorParser, which prefers a structured description
 * and code over a plain message.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.solnonex.xts.data.models.auth.RequestDeleteSession
import com.solnonex.xts.data.models.auth.VerifyOTP
import com.solnonex.xts.data.models.notification.NotificationToken
import com.solnonex.xts.data.models.order.PriceRange
import com.solnonex.xts.data.models.others.Enums
import com.solnonex.xts.data.models.others.Menus
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestMenus
import com.solnonex.xts.data.models.users.ProfileData

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Presenter behind the dashboard screen. It holds two disposable containers: screenDisposables
 * is owned here (created by initDisposables, disposed by clearDisposables), while
 * compositeDisposable comes from BaseViewModel.
 */
class DashboardPresenter : BaseViewModel<ProfileView> {

    /**
     * Set to true on each emission of the admin, order, trade and trade-conversion streams, and
     * reported by isLoading(). No call in this class passes false, and the alert stream leaves it
     * alone.
     */
    private var liveDataArrived = false

    /** Id of the last alert stored, so a repeated push of the same alert is dropped. */
    private var lastAlertId = -1L

    constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider) : super(
        dataManager,
        schedulerProvider
    )

    /**
     * Assigned only by initDisposables(). Reading it before that throws
     * UninitializedPropertyAccessException, which is how Kotlin reports an unset lateinit
     * property.
     */
    lateinit var screenDisposables: CompositeDisposable

    @SuppressLint("CheckResult")
    fun loadMenus() {

        // concat subscribes to the cached list first and to the network request only after the
        // cache completes, so showMenus normally runs twice. The first call gets the stored menus,
        // or an empty list when none are stored or they fail to parse, and the second gets the
        // fresh list. A network failure arrives after the cached menus are already shown and goes
        // to handleError. requestMenus() is called while the chain is built, so its
        // setLoading(true) runs on the calling thread before any subscription.
        Observable.concat(
            loadCachedMenus(),
            requestMenus()
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ menus ->
                setLoading(false)
                data?.showMenus(menus)
            }, {
                handleError(it)
            })
    }

    /**
     * Reports liveDataArrived, the flag set by the live update streams. It is separate from the
     * flag changed by setLoading.
     */
    fun isLoading(): Boolean {
        return liveDataArrived
    }

    /**
     * Displays the token from the data manager. The subscription is tracked in
     * screenDisposables.
     */
    fun fetchToken() {
        screenDisposables.add(
            Observable.just(dataManager.getAccessToken())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    // The token was read when just() built the stream, on the calling thread, not
                    // on the io scheduler.
                    data?.showToken(it)
                    setLoading(false)
                },
                    {

                        handleError(it)
                    })
        )
    }


    /**
     * Logs out on the server by deleting the session for the current user and access token. Only
     * after that succeeds is local state cleared and the user type switched to guest; on failure
     * nothing local is cleared.
     */
    fun logoutWithRequest() {
        setLoading(true)
        screenDisposables.add(
            dataManager.deleteSession(dataManager.getAccessToken(),
                RequestDeleteSession(dataManager.getUserId(), "MobileAndroid"))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    // This is the presenter's clearSession(), which clears stored notifications.
                    // fetchUserLists reads getUserId() before dataManager.clearSession() is
                    // called.
                    clearSession()
                    dataManager.clearPreferences()
                    dataManager.clearSortedWatchlist()
                    fetchUserLists(dataManager.getUserId())
                    dataManager.clearSession()
                    data?.hideProgress()
                    dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)

                }, {
                    setLoading(false)
                    val afError = ErrorParser(it).getErrorResponse()
                    if (afError != null) {
                        // A structured error whose description contains "Failed to connect to" is
                        // shown with a fixed logout label instead of its code; the true argument
                        // makes the match ignore case. The !! assumes a parsed error always has a
                        // description.
                        if ((afError.description!!.contains(
                                "Failed to connect to",
                                true
                            ))
                        ) {
                            data?.showError(
                                message = afError.description,
                                s = "Failed to connect server on logout"
                            )
                        } else {
                            data?.showError(afError.description, afError.code)
                        }
                        AppLogger.instance.logWarning("Error" + afError.description)
                    } else {
                        // Without a structured response, the plain message gets the same
                        // connection-failure test and otherwise falls back to showMessage.
                        val errorMessage = ErrorParser(it).getErrorMessage()
                        if ((errorMessage.contains("Failed to connect to", true))) {
                            data?.showError(
                                message = errorMessage, s = "Failed to connect server on logout"
                            )
                        } else {
                            data?.showMessage(errorMessage)
                        }
                    }
                })
        )
    }

    /**
     * Passes the current access token to the view's showError together with the fixed code
     * "e-token-0001"; how that code is handled is up to the view.
     */
    fun fetchEToken() {
        screenDisposables.add(
            Observable.just(dataManager.getAccessToken())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    data?.showError(it, "e-token-0001")
                    setLoading(false)
                },
                    {
                        handleError(it)
                    })
        )
    }

    /**
     * Sends ProfileData for the current user through updateProfile and shows the result of the
     * response, which the !! assumes is non-null.
     */
    fun loadProfile(refresh: Boolean) {
        setLoading(true)
        screenDisposables.add(
            dataManager.updateProfile(dataManager.getAccessToken(),
                ProfileData(dataManager.getUserId(), "MobileAndroid"))

                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    data?.showProfile(it.result!!)


                }, {
                    handleError(it)
                })
        )
    }


    /**
     * Deletes the stored notifications of userKey. The Boolean result goes to NoOpBooleanConsumer,
     * so only a failure reaches the view, as a plain message. The stream is kept in
     * compositeDisposable, so clearDisposables() does not cancel it.
     */
    fun fetchUserDetails(userKey: String) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.deleteNotificationsByUser(userKey)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    NoOpBooleanConsumer,
                    {
                        setLoading(false)
                        var messageError = ErrorParser(it).getErrorMessage()
                        data?.showMessage(messageError)

                    })
        )
    }

    /**
     * Stores each pushed alert as an OrderAlert titled "Alert", with remarks as the text, the
     * whole alert as JSON and the local arrival time. Only a repeat of the id just before it is
     * dropped, because lastAlertId holds one value. For example, ids 5, 5, 7 store 5 and then 7,
     * while ids 5, 7, 5 store all three.
     */
    @SuppressLint("SimpleDateFormat")
    fun loadAlertNotifications() {
        screenDisposables.add(
            dataManager.getAlertNotifications().subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    {

                        setLoading(false)
                        if (it != null) {
                            if (it.iD != lastAlertId) {
                                lastAlertId = it.iD
                                // The time comes from the device clock and is formatted in the
                                // default locale and time zone as month name, day, year and
                                // 24-hour time. A new formatter is built for each item.
                                val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss")
                                val currentTime = sdf.format(Date())
                                val message = it.remarks;
                                val rawData =
                                    Gson().toJson(it)
                                val userId =
                                    dataManager.getUserId();
                                // The id 0 is replaced in insertAndShow by the value that
                                // insertNotification returns.
                                insertAndShow(
                                    OrderAlert(
                                        0,
                                        "Alert",
                                        message,
                                        currentTime,
                                        rawData,
                                        userId,
                                        "", 0, "", "", "", "", "", "", 0
                                    ), it
                                );
                            }
                        }

                    },
                    {
                        setLoading(false)

                        // Failures of this live stream skip handleError: a structured error is
                        // shown and logged, and anything else is only logged, so the view shows
                        // nothing.
                        val afError = ErrorParser(it).getErrorResponse()
                        if (afError != null) {

                            data?.showMessage(afError.description)
                            AppLogger.instance.logWarning("Error" + afError.description)
                        } else {

                            AppLogger.instance.logWarning("Error" + ErrorParser(it).getErrorMessage())
                        }
                    }
                )
        )
    }

    /**
     * Fills SessionConfig from the enum JSON cached in the data manager, but only while its
     * exchange segment is empty, so a call does nothing once that segment holds data. A null or
     * blank cache is skipped, and a parse failure is caught and printed.
     */
    fun loadEnumConfig() {
        try {
            AppLogger.instance.log(
                "EnumData ConfigData = " + SessionConfig.isExchangeSegmentEmpty()
            )
            if (SessionConfig.isExchangeSegmentEmpty()) {
                val enumData = dataManager.getEnumResponse()
                if (enumData != null && !enumData.isBlank()) {
                    SessionConfig.load(Gson().fromJson(dataManager.getEnumResponse(), Enums::class.java))
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }




    /**
     * Disposing cancels every stream in screenDisposables, including the live update streams.
     * Call initDisposables() before using this presenter again.
     */
    fun clearDisposables() {
        // A disposed CompositeDisposable also disposes anything added to it later, straight away,
        // so a fresh container from initDisposables is needed before the streams can run again.
        screenDisposables.dispose()
    }


    /**
     * Clears the stored notifications through dataManager.clearNotifications(); the data manager's
     * session is not touched here. Only a failure shows anything, as a plain message.
     */
    fun clearSession() {
        setLoading(true)
        screenDisposables.add(
            dataManager.clearNotifications()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                }, {
                    setLoading(false)
                    var messageError = ErrorParser(it).getErrorMessage()
                    data?.showMessage(messageError)
                })
        )
    }

    /**
     * Logs out locally with no server call. Unlike logoutWithRequest, it does not clear the sorted
     * watchlist, delete per-user notifications or call dataManager.clearSession(). clearSession()
     * runs asynchronously, so the preferences are cleared and the guest type is set before the
     * notification clear finishes.
     */
    fun logout() {
        clearSession()
        dataManager.clearPreferences()
        data?.hideProgress()
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)

    }

    /**
     * Each admin notification is stored under the title "Admin Notification" with its MessageText
     * as the text, with no duplicate check. It also marks live data as arrived before the null
     * test.
     */
    @SuppressLint("SimpleDateFormat")
    fun loadAdminNotifications() {

        screenDisposables.add(
            dataManager.getAdminNotifications()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    AppLogger.instance.log("getLiveTradeData = ")
                    setLiveDataArrived(true)
                    if (it != null) {
                        val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss")
                        val currentTime = sdf.format(Date())
                        val message = it.MessageText;
                        val rawData = Gson().toJson(it)
                        val userId =
                            dataManager.getUserId();
                        insertAndShow(
                            OrderAlert(
                                0,
                                "Admin Notification",
                                message,
                                currentTime,
                                rawData,
                                userId,
                                "", 0, "", "", "", "", "", "", 0
                            ), it
                        );

                    }

                }, {
                    setLoading(false)

                    val afError = ErrorParser(it).getErrorResponse()
                    if (afError != null) {

                        data?.showMessage(afError.description)
                        AppLogger.instance.logWarning("Error" + afError.description)
                    } else {

                        AppLogger.instance.logWarning("Error" + ErrorParser(it).getErrorMessage())
                    }
                })
        )


    }

    /**
     * Every order update marks live data as arrived. Only an update whose status equals "Rejected"
     * exactly (case-sensitive ==) becomes a stored and shown alert; all other statuses stop there.
     */
    @SuppressLint("SimpleDateFormat")
    fun loadOrderUpdates() {

        screenDisposables.add(
            dataManager.getOrders()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    setLiveDataArrived(true)
                    if (it != null) {
                        if (it.status == "Rejected") {
                            val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss")
                            val currentTime = sdf.format(Date())
                            val message = "Order Successfully Place Status Is ${it.status}";
                            val rawData = Gson().toJson(it)
                            val userId = dataManager.getUserId();
                            insertAndShow(
                                OrderAlert(
                                    0,
                                    "Order",
                                    message,
                                    currentTime,
                                    rawData,
                                    userId,
                                    "", 0, "", "", "", "", "", "", 0
                                ), it
                            );

                        }
                    }


                }, {
                    setLoading(false)
                    val afError = ErrorParser(it).getErrorResponse()
                    if (afError != null) {

                        data?.showMessage(afError.description)
                        AppLogger.instance.logWarning("Error" + afError.description)
                    } else {

                        AppLogger.instance.logWarning("Error" + ErrorParser(it).getErrorMessage())
                    }
                })
        )
    }


    /**
     * Shows the price range list when it is non-null. Errors go to NoOpErrorConsumer and are
     * dropped without a message. The stream is kept in compositeDisposable, so it survives
     * clearDisposables().
     */
    fun loadPriceRanges() {


        setLoading(true)

        compositeDisposable.add(
            dataManager.getPriceRangeList()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { priceRanges: List<PriceRange>? ->
                        setLoading(false);
                        if (priceRanges != null) {
                            data?.showPriceRanges(priceRanges)
                        }
                    },
                    NoOpErrorConsumer
                )
        )
    }


    /**
     * Every trade update is stored under the title "Trade", with text built from its status and
     * trade id. For example, status X and id 12 give "Trade Successfully.Trade Status Is X .
     * TradeID Is 12".
     */
    @SuppressLint("SimpleDateFormat")
    fun loadTradeUpdates() {
        screenDisposables.add(
            dataManager.getTradeList()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    setLiveDataArrived(true)
                    if (it != null) {
                        val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss")
                        val currentTime = sdf.format(Date())
                        val message =
                            "Trade Successfully." + "Trade Status Is ${it.status} . " + "TradeID Is ${it.tradeID}";
                        val rawData = Gson().toJson(it)
                        val userId = dataManager.getUserId();
                        insertAndShow(
                            OrderAlert(
                                0,
                                "Trade",
                                message,
                                currentTime,
                                rawData,
                                userId,
                                "", 0, "", "", "", "", "", "", 0
                            ), it
                        );

                    }


                }, {
                    setLoading(false)
                    val afError = ErrorParser(it).getErrorResponse()
                    if (afError != null) {

                        data?.showMessage(afError.description)
                        AppLogger.instance.logWarning("Error" + afError.description)
                    } else {

                        AppLogger.instance.logWarning("Error" + ErrorParser(it).getErrorMessage())
                    }
                })
        )
    }

    /**
     * Trade conversion results are stored under the title "TradeConversion", and the alert text is
     * the item's errorMessage field whatever the outcome.
     */
    @SuppressLint("SimpleDateFormat")
    fun loadTradeConversions() {

        screenDisposables.add(
            dataManager.getTradeConversion()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({

                    setLoading(false)
                    AppLogger.instance.log("getLiveTradeData = ")
                    setLiveDataArrived(true)
                    if (it != null) {
                        val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss")
                        val currentTime = sdf.format(Date())
                        val message = it.errorMessage;
                        val rawData = Gson().toJson(it)
                        val userId =
                            dataManager.getUserId();
                        insertAndShow(
                            OrderAlert(
                                0,
                                "TradeConversion",
                                message,
                                currentTime,
                                rawData,
                                userId,
                                "", 0, "", "", "", "", "", "", 0
                            ), it
                        );

                    }


                }, {
                    setLoading(false)
                    val afError = ErrorParser(it).getErrorResponse()
                    if (afError != null) {

                        data?.showMessage(afError.description)
                        AppLogger.instance.logWarning("Error" + afError.description)
                    } else {

                        AppLogger.instance.logWarning("Error" + ErrorParser(it).getErrorMessage())
                    }
                })
        )
    }

    /**
     * Returns the menus cached by requestMenus as a one-item stream. An empty string means nothing
     * is cached and yields an empty list. JSON that fails to parse is caught and also yields an
     * empty list, so the cache half of loadMenus does not fail.
     */
    fun loadCachedMenus(): ObservableSource<List<Menus>> {
        try {
            return if (dataManager.getAppMenus() != "")
                Observable.just(
                    Gson().fromJson(
                        dataManager.getAppMenus(),
                        Array<Menus>::class.java
                    ).asList()
                )
            else
                Observable.just(
                    ArrayList<Menus>()
                )
        } catch (exception: Exception) {
            exception.printStackTrace()
            return Observable.just(
                ArrayList<Menus>()
            )
        }
    }

    /**
     * Shows the size of the current user's notification list as the count. insertAndShow calls
     * this after each insert for non-guests.
     */
    fun loadNotificationCount() {
        setLoading(true)
        screenDisposables.add(
            dataManager.getNotificationsByUser(dataManager.getUserId())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    AppLogger.instance.log("====" + it)
                    data?.showNotificationCount(it.size)
                    setLoading(false)
                }, {

                    setLoading(false)
                    var messageError = ErrorParser(it).getErrorMessage()
                    data?.showMessage(messageError)
                })
        )



    }

    /**
     * Counts the notifications in the "News" category and shows the number through the same
     * showNotificationCount. insertAndShow uses this for guests.
     */
    fun loadNewsCount() {
        setLoading(true)
        screenDisposables.add(
            dataManager.getNewsNotifications(
                "News"
            )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    AppLogger.instance.log("====" + it)
                    data?.showNotificationCount(it.size)
                }, {

                    setLoading(false)

                    var messageError = ErrorParser(it).getErrorMessage()
                    data?.showMessage(messageError)
                })
        )






    }

    /**
     * Fetches price ranges from getPriceRanges and shows result when it is present. On failure the
     * stored price range value is reset to an empty string and no message is shown. The stream is
     * kept in compositeDisposable.
     */
    fun loadPriceRangeList() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getPriceRanges()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({

                    setLoading(false)
                    if (it.result != null) {

                        data?.showPriceRanges(it.result!!)

                    }

                }, {


                    dataManager.setPriceRangeValue("")
                })
        )

    }


    /**
     * Builds the network menu request but does not subscribe to it. Each response's result.menus
     * is written to the app-menu cache as JSON before it is emitted, and loadCachedMenus reads
     * that cache next time. A null result throws inside map, and RxJava turns that into an error
     * for the subscriber.
     */
    fun requestMenus(): Observable<List<Menus>> {
        setLoading(true)
        val observable = dataManager.getMenus(RequestMenus("MobileAndroid"))
            .map {

                dataManager.setAppMenus(Gson().toJson(it.result!!.menus))

                it.result!!.menus
            }


        return observable


    }

    /**
     * Keeps a sliding session window. When the stored login time is 900000 ms (15 × 60 × 1000) or
     * more in the past, the view clears everything; otherwise the stored time moves to now. For
     * example, a login 600000 ms ago stays valid and is refreshed, so the window restarts on each
     * check.
     */
    fun checkSessionExpiry() {
        try {
            val currentMillis = System.currentTimeMillis()
            val lastLoginInMillis = dataManager.getLastLoginTime()

            // A stored value of -1 means there is no login time, so nothing happens.
            if (lastLoginInMillis != -1L) {
                val diff = currentMillis - lastLoginInMillis

                // 15 minutes
                if (diff >= 900000) {
                    data?.clearAll()
                } else {
                    saveLastLoginTime(System.currentTimeMillis())
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.logWarning("automatic login" + e)
        }
    }

    /**
     * Must run before any method that adds to screenDisposables, and again after
     * clearDisposables(). Replacing the field does not dispose the previous container, so streams
     * still in it keep running.
     */
    fun initDisposables() {
        screenDisposables = CompositeDisposable()
    }

    /**
     * This is the shared error path. A structured error from ErrorParser goes to showError with
     * its description and code and is logged; otherwise the parsed plain message goes to
     * showMessage.
     */
    fun handleError(e: Throwable) {
        setLoading(false)
        val afError = ErrorParser(e).getErrorResponse()
        if (afError != null) {
            data?.showError(afError.description, afError.code)
            AppLogger.instance.logWarning("Error" + afError.description)
        } else {
            data?.showMessage(ErrorParser(e).getErrorMessage())
        }
    }

    fun setLiveDataArrived(arrived: Boolean) {
        this.liveDataArrived = arrived
    }

    /**
     * Calls getNotificationStatus for the id and only logs the result; the view is touched only on
     * failure.
     */
    fun markNotificationRead(id: Long) {
        setLoading(true)
        screenDisposables.add(
            dataManager.getNotificationStatus(id)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    AppLogger.instance.log("====" + it)

                    setLoading(false)
                }, {

                    setLoading(false)

                    var messageError = ErrorParser(it).getErrorMessage()
                    data?.showMessage(messageError)
                })
        )
    }


    /**
     * Stores notification, writes the returned value into its id, then passes the raw update o and
     * the stored notification to the view. It then refreshes the badge: per-user notifications
     * when isNotGuest() is true, news otherwise. Each insert starts its own count request, so a
     * burst of live updates sends one count query per item.
     */
    fun insertAndShow(notification: OrderAlert, o: Any) {
        setLoading(true)
        screenDisposables.add(
            dataManager.insertNotification(notification)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    notification.id = it
                    data?.showNotification(o, notification)
                    if (isNotGuest()) {
                        loadNotificationCount()
                    } else {
                        loadNewsCount()

                    }
                }, {

                    setLoading(false)

                    var messageError = ErrorParser(it).getErrorMessage()
                    data?.showMessage(messageError)
                })
        )
    }

    /**
     * Registers the push token together with the access token. Both outcomes only clear loading.
     * The stream is kept in compositeDisposable.
     */
    fun sendToken(notificationToken: NotificationToken) {
        compositeDisposable.add(
            dataManager.registerNotificationToken(dataManager.getAccessToken(), notificationToken)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                }, {
                    setLoading(false)
                })
        )
    }

    fun saveLastLoginTime(time: Long) {
        dataManager.setLastLoginTime(time)
    }

    /**
     * Lists all stored notifications. If there is at least one, it calls fetchUserDetails(key) to
     * delete that user's notifications; an empty list leaves them as they are.
     */
    fun fetchUserLists(key: String) {
        setLoading(true)
        compositeDisposable.add(
            dataManager

                .getAllNotifications()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    if (it.isNotEmpty()) {
                        fetchUserDetails(key)
                    }
                }, {

                    setLoading(false)
                    val messageError = ErrorParser(it).getErrorMessage()
                    data!!.showMessage(messageError)
                })
        )
    }


    /**
     * On success, a token present in the result is stored as the guest OTP token and used with the
     * current user id to subscribe to live data. If the result or token is null, nothing happens.
     */
    fun verifyOtp(otp: String, deviceId: String) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.verifyOtp(
                VerifyOTP(
                    otp = otp,
                    source = "ANDROIDMOBILE",
                    deviceId = deviceId
                )
            )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)

                    it.result?.let {
                        it?.token?.let {

                            dataManager.setGuestOtpToken(it)
                            val queryLiveData =
                                QueryLiveData(userID = dataManager.getUserId(), token = it)
                            dataManager.subscribeLiveData(queryLiveData)
                        }
                    }
                },
                    { error ->
                        setLoading(false)
                        // Messages are compared exactly with contentEquals. "HTTP 404 Not Found"
                        // becomes "Invalid Credential", and a structured error shows its
                        // description. An unstructured error whose message is exactly "HTTP 504
                        // Gateway Time-out" is dropped with nothing shown.
                        val messageError: String = error.message.toString()
                        if (messageError.contentEquals("HTTP 404 Not Found")) {
                            data?.showMessage("Invalid Credential")
                        } else {
                            val afError = ErrorParser(error).getErrorResponse()
                            if (afError != null) {

                                data?.showMessage(afError.description)
                                AppLogger.instance.logWarning("Error" + afError.description)
                            } else {
                                val messageError: String = error.message.toString()
                                if (!messageError.contentEquals("HTTP 504 Gateway Time-out")) {
                                    val messageError2 = ErrorParser(error).getErrorMessage()
                                    data?.showMessage(messageError2)
                                }
                            }
                        }
                    })
        )
    }

    /**
     * Initialises Firebase, then fetches the instance id asynchronously. When that succeeds, it
     * sends the token with this device's ANDROID_ID, the current user id and userName through
     * sendToken. A failed task is only logged, and a failed initialisation is printed while the
     * fetch is still tried.
     */
    @SuppressLint("HardwareIds")
    fun registerFirebaseToken(
        userName: String,
        contentResolver: ContentResolver,
        context: Context
    ) {
        try {
            FirebaseApp.initializeApp(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        AppLogger.instance.log("FirebaseToken getInstanceId failed = " + task.exception)
                        return@addOnCompleteListener
                    }
                    AppLogger.instance.log("token => " + task.result?.token!!)
                    // "android_id" is the key behind Settings.Secure.ANDROID_ID.
                    val androidID = Settings.Secure.getString(contentResolver, "android_id")

                    sendToken(
                        NotificationToken(
                            userID = dataManager.getUserId(),
                            deviceID = androidID,
                            clientToken = task.result?.token!!,
                            source = "ANDROID", userName = userName, topic = "Chapter1"
                        )
                    )
                }
        } catch (e: java.lang.Exception) {
            Log.d("FirebaseTokemException", e.toString())
        }
    }


    /**
     * Fetches the back-office URL from the server and opens something only when that URL is
     * non-empty. With single sign-on on and fund-transfer parameter names configured, it adds
     * query pairs to backOfficeURL, or to the server's URL when that argument is empty. For names
     * cc and t, user U1 and type A this gives base?cc=U1&t=A. Otherwise the server URL opens
     * unchanged, and isSingalSignOn is assumed non-null.
     */
    fun openBackOffice(backOfficeURL: String, type: String) {
        setLoading(true)
        screenDisposables.add(dataManager
            .getBackOfficeUrl(dataManager.getAccessToken())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler).subscribe({

            if (it.result?.backOfficeURL != null && it.result?.backOfficeURL!!.isNotEmpty()) {

                val userMap = SessionConfig.getFundTransferReqParameter()

                if (it.result?.isSingalSignOn!! && userMap != null) {

                    val url= ( if (backOfficeURL!=""){
                           backOfficeURL
                    }else {
                        it.result!!.backOfficeURL
                    }).plus(
                        "?").plus(
                        userMap.clientCode).plus("=")
                        .plus(dataManager.getUserId())
                        .plus("&").plus(userMap.type).plus("=")
                        .plus(type)

                    data?.openUrl(
                        url)
                } else {
                    data?.openUrl(
                        it.result!!.backOfficeURL
                    )
                }
            }

            setLoading(false);
        },
            {
                setLoading(false)

                var messageError = ErrorParser(it).getErrorMessage()
                data?.showMessage(messageError)
            }
        ))
    }

    /**
     * Follows the same flow as openBackOffice, but takes its parameter names from
     * SessionConfig.getBackOfficeReqParameter() and adds a third pair carrying the access token.
     * For example, names u, tk and t give base?u=<user id>&tk=<access token>&t=<type>.
     */
    fun openBackOfficeWithToken(backOfficeURL: String, type: String) {
        setLoading(true)
        screenDisposables.add(dataManager
            .getBackOfficeUrl(dataManager.getAccessToken())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler).subscribe({
            if (it.result?.backOfficeURL != null && it.result?.backOfficeURL!!.isNotEmpty()) {

                val userMap = SessionConfig.getBackOfficeReqParameter()

                if (it.result?.isSingalSignOn!!&&userMap!=null) {

                        val url= ( if (backOfficeURL!=""){
                                backOfficeURL
                        }else {
                            it.result!!.backOfficeURL
                        }).plus(
                            "?").plus(
                            userMap.userID).plus("=")
                            .plus(dataManager.getUserId())
                            .plus("&").plus(userMap.token).plus("=")
                            .plus(dataManager.getAccessToken())
                                .plus("&")
                                .plus(userMap.type).plus("=").plus(type)
                    data?.openUrl(
                        url)
                    } else {
                        data?.openUrl(it.result!!.backOfficeURL)
                    }
                }

                setLoading(false)
            },
            {
                setLoading(false)

                var messageError = ErrorParser(it).getErrorMessage()
                data?.showMessage(messageError)
            }))
    }

}
