/*
 * Keeps the notification screen's list in step with two sources: notifications fetched remotely
 * for the current user and notifications held in local storage through dataManager.
 * fetchNotifications appends mapped remote items to notificationList, while appendNotifications
 * swaps the previously stored batch for the current one, so the two share notificationList and
 * storedNotifications. syncNotifications prunes storage through deleteNotification or
 * updateNotification, and those deletions then reload through appendNotifications and
 * refreshUnreadCount. Results and errors reach the attached NotificationCallback through data,
 * which may be null, and every subscription is tracked in compositeDisposable.
 */
package unnamed

import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.data.models.notification.UserID
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList

class NotificationPresenter2(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<NotificationCallback>(dataManager, schedulerProvider) {

    /**
     * Selection list for the UI; setNotifications replaces its whole content.
     */
    val notificationSelection: ObservableList<OrderAlert> = ObservableArrayList()
    /**
     * Grows with every fetchNotifications call; appendNotifications replaces only the stored items
     * it added before, so the fetched ones stay.
     */
    var notificationList = ArrayList<OrderAlert>()
    /**
     * Last batch appendNotifications read from storage, kept so the next call removes exactly that
     * batch from notificationList before adding the new one.
     */
    private var storedNotifications: List<OrderAlert> = emptyList()
    val notificationsLiveData: MutableLiveData<List<OrderAlert>> = MutableLiveData<List<OrderAlert>>()

    /**
     * Deletes every stored notification of userId and then reloads; on success appendNotifications
     * clears the loading flag, while the error branch also reloads before clearing it and
     * reporting the parsed message.
     */
    fun deleteNotification(userId: String) {
        setLoading(true)
        compositeDisposable.add(dataManager.deleteNotificationsByUser(userId)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                        { bool: Boolean? ->
                            try {
                                appendNotifications()
                                refreshUnreadCount()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        },
                        { error: Throwable ->
                            appendNotifications()
                            refreshUnreadCount()
                            setLoading(false)
                            ErrorParser(error).also { data?.onError(it.getErrorMessage()) }
                        })
        )
    }

    fun syncNotifications() {
        setLoading(true)
        compositeDisposable.add(dataManager.getAllNotifications()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                        { dataList: List<OrderAlert?> ->
                            try {
                                // Only the first item's userId is compared with the signed-in
                                // user; a mismatch in a non-guest session means storage holds
                                // another user's items, so they are deleted and deleteNotification
                                // does the reload, hence the early return.
                                if (dataList.isNotEmpty() && isNotGuest()) {
                                    if (dataManager.getUserId() != dataList[0]!!.userId) {
                                        deleteNotification(dataList[0]!!.userId)
                                        return@subscribe
                                    }
                                }
                                if (dataList.isNotEmpty()) {
                                    // Each item whose dateTime isYesterday starts its own
                                    // updateNotification, so three such items cause three
                                    // deletions and three extra reloads besides the one below.
                                    for (item in dataList) {
                                        if (isYesterday(item!!.dateTime)) {
                                            updateNotification(item.userId, item.dateTime)
                                        }
                                    }
                                }
                                appendNotifications()
                                refreshUnreadCount()
                            } catch (ex: Exception) {
                                // A failure here, such as a null item hitting !!, skips the reload
                                // and only clears the loading flag.
                                setLoading(false)
                                ex.printStackTrace()
                            }
                        },
                        { error: Throwable ->
                            appendNotifications()
                            refreshUnreadCount()
                            setLoading(false)
                            ErrorParser(error).also { data?.onError(it.getErrorMessage()) }
                        })
        )
    }

    /**
     * fetch notifications from api call.
     */
    fun fetchNotifications() {
        // Every remote item is mapped to OrderAlert and appended to notificationList, then
        // the whole list is passed to the view.
        compositeDisposable.add(dataManager.getNotifications(dataManager.getAccessToken(), UserID(dataManager.getUserId()))
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                val size = response.result!!.size
                // A null result already fails at the size read above, before any item is added,
                // and the error branch then only clears the loading flag.
                for (i in 0 until size) {
                    val feedback = response.result!![i].notificationType
                    val title = response.result!![i].title
                    val date = response.result!![i].date
                    val messages = response.result!![i].message
                    var exchangeSegment = 0
                    var exchangeInstrumentId = ""
                    var orderType = ""
                    var entryPrice = ""
                    var productCode = ""
                    var profitTarget = ""
                    var orderStatus = ""
                    var stopLossPrice = ""
                    // Order fields are copied only when action is non-null; otherwise the item
                    // keeps exchange segment 0 and empty strings.
                    response.result!![i].let { notificationItem ->
                        notificationItem.action?.let {
                            exchangeSegment = notificationItem.exchangeSegment
                            exchangeInstrumentId = notificationItem.exchangeInstrumentID
                            orderType = notificationItem.action
                            entryPrice = notificationItem.entryPrice
                            productCode = notificationItem.selectedProduct
                            profitTarget = notificationItem.profitTarget
                            orderStatus = notificationItem.selectedOrder
                            stopLossPrice = notificationItem.stopLoss
                        }
                    }
                    // A type "Order" becomes "Order Notification"; date must be a numeric
                    // millisecond string for toLong, and id and priority are always 0.
                    notificationList.add(OrderAlert(
                            id = 0,
                            notificationType = "$feedback Notification",
                            textMessage = title,
                            dateTime = DateUtils2.formatMillis(date.toLong(),"MMM dd yyyy HH:mm:ss"),
                            metadata = messages,
                            userId = dataManager.getUserId(),
                            action = orderType,
                            exchangeSegment = exchangeSegment,
                            exchangeInstrumentId = exchangeInstrumentId,
                            entryPrice = entryPrice,
                            selectedProduct = productCode,
                            profitTarget = profitTarget,
                            selectedOrder = orderStatus,
                            stopLoss = stopLossPrice,
                            priority = 0
                    ))
                }
                // The listener receives the notificationList object itself, which later fetch and
                // append calls keep changing.
                data?.onNotificationsLoaded(notificationList)
                setLoading(false)
                }, {
                setLoading(false)
            }))
    }

    /**
     * Replaces the stored notifications added by the previous call with every stored notification
     * and hands the combined list to the view.
     */
    fun appendNotifications() {
        setLoading(true)
        val disposable = dataManager.getAllNotifications()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ dataList: List<OrderAlert> ->
                    setLoading(false)
                    try {
                        // removeAll drops every element equal to any item of the previous batch,
                        // so a fetched item equal to a stored one is removed too.
                        notificationList.removeAll(storedNotifications)
                        // Recorded before the add, so the next call removes this batch even if the
                        // add below throws.
                        storedNotifications = dataList
                        if (dataList.isNotEmpty()) {
                            // The cast throws ClassCastException if storage returns another List
                            // type; the catch block only prints it, and the view is not updated.
                            notificationList.addAll(dataList as ArrayList<OrderAlert>)
                        }
                        data?.onNotificationsLoaded(notificationList)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }, {  error: Throwable ->
                    setLoading(false)
                    ErrorParser(error).also { data?.onError(it.getErrorMessage()) }
                })
        compositeDisposable.add(disposable)
    }

    fun refreshUnreadCount() {
        // Only emptiness is computed and NoOpBooleanConsumer ignores it, so only a failure reaches
        // the view, as an error with the loading flag cleared.
        compositeDisposable.add(dataManager.getAllNotifications().map { it.isNotEmpty() }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(NoOpBooleanConsumer,
                        { error: Throwable ->
                            setLoading(false)
                            ErrorParser(error).also { data?.onError(it.getErrorMessage()) }
                        })
        )
    }

    fun setNotifications(items: List<OrderAlert>) {
        // Clear followed by addAll lets observers of the observable list see a removal and then an
        // insertion.
        notificationSelection.run {
            clear()
            addAll(items)
        }
    }

    fun showNotification(item: NotificationItem) {
        // Does nothing if no listener is attached.
        data?.onNotificationItem(item)
    }

    /**
     * Deletes usedId's stored notifications older than dateTime, then reloads exactly as
     * deleteNotification does, on success and on error.
     */
    private fun updateNotification(usedId: String, dateTime: String) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.deleteNotificationsBefore(usedId, dateTime)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                                {
                                    try {
                                        appendNotifications()
                                        refreshUnreadCount()
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                },
                                { error: Throwable ->
                                    appendNotifications()
                                    refreshUnreadCount()
                                    setLoading(false)
                                    ErrorParser(error).also { data?.onError(it.getErrorMessage()) }
                                })
        )

    }

    /**
     * Accepts the emptiness flag from refreshUnreadCount and discards it.
     */
    object NoOpBooleanConsumer : Consumer<Boolean> {
        override fun accept(t: Boolean?) = Unit
    }
}
