/*
 * Maintains one Socket.IO connection that streams live trading updates and republishes them as
 * RxJava streams. subscribeOrders stores the user query, builds a socket on a shared HTTP
 * transport and connects. The connect handler then registers one listener per server event; each
 * parses the JSON payload with Gson and pushes it into a PublishSubject, which the interface
 * getters expose. The disconnected flag, the socketConnected flag and reconnectTimer are shared by
 * the disconnect handler, scheduleReconnect and the start and stop methods. stopOrderStream sets
 * disconnected so a drop is not retried, while any other disconnect starts a timer that rebuilds
 * the socket from the stored query.
 */
package unnamed

import android.content.Context

import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.balances.BalanceList
import com.solnonex.xts.data.models.message.MessageList
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.notification.AdminNotification
import com.solnonex.xts.data.models.order.PriceRange
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.others.PayIn
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.TradeConversion
import com.solnonex.xts.data.models.tradeBook.TradeList

import java.net.URI
import java.net.URISyntaxException
import java.util.Timer
import java.util.TimerTask
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.socket.emitter.Emitter
import com.google.gson.reflect.TypeToken
import io.socket.client.IO
import io.socket.client.Socket
import javax.inject.Inject
import okhttp3.Cache

/**
 * networkMonitor and cache are field-injected, so injection must finish before subscribeOrders,
 * startOrderStream or a reconnect tick uses them.
 */
class LiveSocketManager @Inject constructor(private val context:Context) : LiveOrderHelper {

    /**
     * Replaced on every subscribeOrders call and set to null by disconnectSocket, so each use goes
     * through a null check or a safe call.
     */
    private var socket: Socket? = null

    /* Server events */
    private val joinedEvent = "joined"
    private val socketErrorEvent = "socketError"
    private val orderEvent = "order"
    private val gttOrderEvent = "gttOrder"
    private val gttOrderRejectionEvent = "gttOrderRejection"
    private val tradeEvent = "trade"
    /**
     * Payment response event; its payload is parsed as PayIn and published through getPayIn.
     */
    private val hdfcPaymentEvent = "HDFC_PAYMENT_RESPONSE"
    private val positionEvent = "position"
    private val orderAlertEvent = "orderAlert"
    private val alertEvent = "alert"
    private val newsEvent = "news"
    private val tradeConversionEvent = "tradeConversion"
    private val adminMessageEvent= "adminMessage"
    private val logoutEvent = "logout"
    private val balanceEvent = "balance"

    /**
     * A cancelled java.util.Timer cannot be reused, so scheduleReconnect assigns a fresh Timer
     * each time instead of rescheduling this one.
     */
    var reconnectTimer: Timer = Timer()
    /**
     * False until the first joined event arrives; only later joined events emit true, so
     * joinedSubject reports rejoins and not the initial join.
     */
    private var joined = false
    @Inject lateinit var networkMonitor: Validatable
    @Inject lateinit var cache: Cache

    private val logoutSubject = PublishSubject.create<String>()
    private val newsSubject = PublishSubject.create<NewsListItem>()
    private val alertSubject = PublishSubject.create<AlertNotification>()
    private val orderSubject = PublishSubject.create<Order>()
    private val gttOrderSubject = PublishSubject.create<Order>()
    private val gttRejectionSubject = PublishSubject.create<GTTError>()
    private val payInSubject = PublishSubject.create<PayIn>()
    private val tradeSubject = PublishSubject.create<TradeList>()
    private val positionSubject = PublishSubject.create<PositionList>()
    private val orderAlertSubject = PublishSubject.create<List<PriceRange>>()
    private val joinedSubject = PublishSubject.create<Boolean>()
    private val tradeConversionSubject = PublishSubject.create<TradeConversion>()
    private val adminSubject = PublishSubject.create<AdminNotification>()
    private val messageSubject = PublishSubject.create<MessageList>()
    private val balanceSubject = PublishSubject.create<BalanceList>()

    /**
     * Set by stopOrderStream and cleared by startOrderStream; while true, neither the disconnect
     * handler nor a timer tick starts a reconnect.
     */
    var disconnected:Boolean=false
    /**
     * Tracks the connect and disconnect events of the current socket, not the socket's own
     * connected() state.
     */
    private var socketConnected = false
    /**
     * Last query passed to subscribeOrders, reused by startOrderStream and by reconnect ticks to
     * rebuild the socket with the same user and token.
     */
    var queryData:QueryLiveData?=null

    /**
     * Each getter returns a PublishSubject, so a subscriber sees only events emitted after it
     * subscribes, with no replay.
     */
    override fun getOrders(): Observable<Order> {
        return orderSubject
    }

    override fun getPayIn(): Observable<PayIn> {
        return payInSubject
    }

    override fun getNewsList(): Observable<NewsListItem> {
        return newsSubject
    }

    override fun getTradeConversion(): Observable<TradeConversion> {
        return tradeConversionSubject
    }

    override fun getPriceRangeList(): Observable<List<PriceRange>> {
        return orderAlertSubject
    }

    override fun getGttErrors(): Observable<GTTError> {
        return gttRejectionSubject
    }

    override fun getTradeList(): Observable<TradeList> {
        return tradeSubject
    }

    /**
     * Pending orders come from the gttOrder event, not from the plain order event.
     */
    override fun getPendingOrders(): Observable<Order> {
        return gttOrderSubject
    }

    override fun getPositionList(): Observable<PositionList> {
        return positionSubject
    }

    override fun getBalanceList(): Observable<BalanceList> = balanceSubject

    override fun getAlertNotifications(): Observable<AlertNotification> {
        return alertSubject
    }

    override fun getAdminNotifications(): Observable<AdminNotification> {
        return adminSubject
    }

    override fun getMessageList(): Observable<MessageList> {
        return messageSubject
    }

    /**
     * Acts only when a socket exists and is not connected; queryData must already be set by an
     * earlier subscribeOrders call.
     */
    override fun startOrderStream() {
        if(socket!=null && !socket!!.connected()) {
            AppLogger.log("Socket connected ====  ", )
            // Cleared so that a later disconnect event again schedules a reconnect after an
            // earlier stopOrderStream.
            disconnected=false
            // Cancels the reconnect timer and drops the old socket before a new one is built or a
            // retry is scheduled.
            disconnectSocket()
            if(networkMonitor.isValid())
                subscribeOrders(queryData!!)
            else
                scheduleReconnect()
        }
    }

    override fun stopOrderStream() {
        // Must be set before the socket disconnects, because the disconnect handler reads it to
        // decide whether to schedule a reconnect.
        disconnected=true
        reconnectTimer.cancel()
        reconnectTimer.purge()
        if(socket!=null && socket!!.connected()) {
            AppLogger.log("Socket disconnected ====  ", )
            socket?.disconnect()
        }
    }

    /**
     * Called from the connect handler, so event listeners are attached only once the socket has
     * reported a connection.
     */
    private fun registerListeners() {
        socket?.on(joinedEvent, object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                AppLogger.log("Socket join successfully" + socket?.id(), )
                // The order of these two lines means the first joined event only sets the flag.
                if (joined) joinedSubject.onNext(true)
                joined = true
            }

        })

        socket?.on(adminMessageEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                // Unlike the cast-based handlers, this one uses toString() inside try/catch, so a
                // malformed payload is printed and dropped.
                try {
                    var socketData = args[0].toString()
                    AppLogger.log("socketData = $socketData", )
                    val alertData = Gson().fromJson(socketData, AdminNotification::class.java)
                    adminSubject.onNext(alertData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        socket?.on(tradeConversionEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                if(PriceFormatter.matcher.isTradeAllowed(context)) {
                    // Expects the payload as a JSON string; the cast fails for any other argument
                    // type.
                    val result = args[0] as String
                    val tradeConversion = Gson().fromJson(result, TradeConversion::class.java)
                    // Only failed conversions are published; a payload with success true is parsed
                    // and then discarded.
                    if (!tradeConversion.success)
                        tradeConversionSubject.onNext(tradeConversion)
                }
            }

        })

        socket?.on(orderEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                // Order, GTT order, GTT rejection and payment events are all dropped unless
                // isOrderAllowed returns true for the context.
                if(PriceFormatter.matcher.isOrderAllowed(context)) {
                    val result = args[0] as String
                    val order = Gson().fromJson(result, Order::class.java)
                    orderSubject.onNext(order)
                }
            }

        })

        socket?.on(gttOrderEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                if(PriceFormatter.matcher.isOrderAllowed(context)) {
                    val result = args[0] as String
                    AppLogger.log("GTT ORDER Notification =$result", )
                    val order = Gson().fromJson(result, Order::class.java)
                    gttOrderSubject.onNext(order)
                }
            }

        })
        socket?.on(gttOrderRejectionEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                if(PriceFormatter.matcher.isOrderAllowed(context)) {
                    val result = args[0] as String
                    AppLogger.log("GTT ORDER Rejection Notification =$result", )
                    val order = Gson().fromJson(result, GTTError::class.java)
                    gttRejectionSubject.onNext(order)
                }

            }

        })

        socket?.on(hdfcPaymentEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                if(PriceFormatter.matcher.isOrderAllowed(context)) {
                    val result = args[0] as String
                    AppLogger.log("HDFC =$result", )
                    val payIn = Gson().fromJson(result, PayIn::class.java)
                    payInSubject.onNext(payIn)
                }
            }

        })
        socket?.on(tradeEvent, object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                if(PriceFormatter.matcher.isTradeAllowed(context)) {
                    val result = args[0] as String
                    AppLogger.log("TRADE Notification =$result", )
                    val trade = Gson().fromJson(result, TradeList::class.java)
                    tradeSubject.onNext(trade)
                }
            }

        })

        // Position updates are not gated by any permission check and are always published.
        socket?.on(positionEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                val result = args[0] as String
                val position = Gson().fromJson(result, PositionList::class.java)
                positionSubject.onNext(position)
            }

        })

        socket?.on(orderAlertEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                AppLogger.log("Order Alert Socket join successfully" + socket?.id(), )
                val result = args[0] as String
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the List<PriceRange> element type, which
                // a plain class literal would lose to erasure.
                val listType = object : TypeToken<List<PriceRange>>() {

                }.type

                val alertData = gson.fromJson<List<PriceRange>>(result, listType)
                orderAlertSubject.onNext(alertData)
            }

        })

        socket?.on(balanceEvent,BalanceListener)

        socket?.on(logoutEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                // With a payload, its first argument is a consent id appended to the message. With
                // no arguments, the generic logged-out text is used.
                if (!args.isNullOrEmpty()) {
                    val consentId = args[0] as String
                    logoutSubject.onNext("You have been logged out by an another application : $consentId")
                } else {
                    logoutSubject.onNext("You have been logged out by an another user!")
                }
            }

        })
        // A server socketError is surfaced to subscribers as the same generic logout message.
        socket?.on(socketErrorEvent,object :Emitter.Listener{
            override fun call(vararg args: Any?) {
                AppLogger.log("Socket logout successfully", )
                logoutSubject.onNext("You have been logged out by an another user!")
            }

        })
        // An exception while registering any of these three listeners is caught here, so listeners
        // registered before the failing call stay attached.
        try {
            socket?.on(newsEvent,object :Emitter.Listener{
                override fun call(vararg args: Any?) {
                    if(PriceFormatter.matcher.isNewsAllowed(context)) {
                        val newsData = args[0].toString()
                        val newsMessage = Gson().fromJson(newsData, NewsListItem::class.java)
                        newsSubject.onNext(newsMessage)
                    }
                }

            })

            socket?.on(alertEvent,object :Emitter.Listener{
                override fun call(vararg args: Any?) {
                    try {
                        val socketData = args[0].toString()
                        val alertData = Gson().fromJson(socketData, AlertNotification::class.java)
                        alertSubject.onNext(alertData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            })


            // The event name is looked up through SessionConfig at registration time rather than
            // held in a field.
            socket?.on(SessionConfig.getEventName("generalMessageBroadcastEvent"),object :Emitter.Listener{
                override fun call(vararg args: Any?) {
                    try {
                        val socketData = args[0].toString()
                        val alertData = Gson().fromJson(socketData, MessageList::class.java)
                        messageSubject.onNext(alertData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * connect() is issued before the lifecycle handlers are attached on the same socket.
     */
    private fun registerConnectionEvents() {
        socket?.apply {
            connect()
            on("connect",object : Emitter.Listener{
                override fun call(vararg args: Any?) {
                    socketConnected = true
                    // A socket with reconnection disabled reports one connection, so each new
                    // socket gets its event listeners once.
                    registerListeners()
                }

            })
            on("error", ErrorListener)
            on("connect_error", ConnectErrorListener)
            on("message", ConnectErrorLogger)
            on("disconnect",object :Emitter.Listener{
                override fun call(vararg args: Any?) {
                    socketConnected = false
                    // A drop is retried only when it was not requested through stopOrderStream.
                    if(!disconnected)
                        scheduleReconnect()
                }

            })
        }
    }

    /**
     * Runs a daemon timer whose first tick is at 5000 ms and later ticks every 3000 ms. For
     * example, a drop at t=0 with no network is checked at 5 s, 8 s, 11 s and so on.
     */
    private fun scheduleReconnect() {
        try {
            reconnectTimer = Timer("Socket Re-Connection", true)
            val task = object : TimerTask() {
                override fun run() {
                    // A tick does nothing while the network check fails or a stop was requested,
                    // so the timer keeps running until a later tick can act.
                    if(networkMonitor.isValid()) {
                        if(!disconnected) {
                            if (!socketConnected && queryData != null) {
                                // disconnectSocket cancels this same timer, so a rebuild ends the
                                // periodic schedule; another starts only when scheduleReconnect is
                                // called again.
                                disconnectSocket()
                                subscribeOrders(queryData!!)
                            } else {
                                // Already connected or no stored query: nothing to rebuild, so the
                                // timer is stopped.
                                reconnectTimer.cancel()
                                reconnectTimer.purge()
                            }
                        }
                    }
            }}
                reconnectTimer.scheduleAtFixedRate (task,5000,3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Leaves socket null and the timer cancelled; only a new subscribeOrders call creates another
     * connection.
     */
    fun disconnectSocket() {
        reconnectTimer.cancel()
        reconnectTimer.purge()
        socket?.disconnect()
        socket?.close()
        socket = null
    }

    override fun subscribeOrders(queryLiveData: QueryLiveData): Socket? {
        // Stored before any creation step, so a later reconnect can reuse the query even if this
        // attempt throws.
        queryData=queryLiveData
        try {
            // Only a socket already reported as connected is closed here; otherwise the field is
            // overwritten below without closing the old instance.
            if (socket != null && socketConnected) {
                AppLogger.log("in isSocketConnected ${socket!!.id()}", )
                socket!!.close()
                socket = null
            }

            try {
                val transport = SocketClientFactory.create(
                    networkMonitor,
                    cache,
                    context
                )
                // The same transport is installed as the library-wide default and on these
                // options, so both HTTP polling and WebSocket use it.
                IO.setDefaultOkHttpWebSocketFactory(transport)
                IO.setDefaultOkHttpCallFactory(transport)

                val options = IO.Options().apply {
                    // Automatic reconnection by the client is off; retries come only from
                    // scheduleReconnect and startOrderStream.
                    reconnection = false
                    callFactory = transport
                    webSocketFactory = transport
                    // User id and token travel as URL query parameters together with a fixed
                    // MobileAndroid source tag.
                    query = "userID=${queryLiveData.userID}&token=${queryLiveData.token}&source=MobileAndroid"
                }

                val socketLocal = URI(SocketUrlEndpoint.url())
                socket = IO.socket(socketLocal, options)
                AppLogger.log("Socket object created", )
                registerConnectionEvents()

            } catch (e: NoInternetException) {
                e.printStackTrace()
                AppLogger.logError("Error creating socket NoNetworkException ", e)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                AppLogger.logError("Error creating socket URISyntaxException", e)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logError("Error creating socket Exception",  e)
        }
        // Holds the new socket on success. If creation throws, it is null when a connected socket
        // was just closed, otherwise whatever the field held before.
        return socket
    }

   private object ErrorListener : Emitter.Listener{
       override fun call(vararg args: Any?) {
           AppLogger.log("EVENT_ERROR = ${args.toString()}", )
       }

    }

   private object ConnectErrorListener : Emitter.Listener{
        override fun call(vararg args: Any?) {
            AppLogger.log("EVENT_CONNECT_ERROR = ${args.toString()}", )
        }

    }

   /**
    * Attached to generic message events, but it logs them with the same connect-error label.
    */
   private object ConnectErrorLogger : Emitter.Listener{
        override fun call(vararg args: Any?) {
            AppLogger.log("EVENT_CONNECT_ERROR = ${args.toString()}", )
        }

    }

    /**
     * Kept as a property so registerListeners attaches this single instance. It casts the first
     * argument to String and parses it into BalanceList.
     */
    private val BalanceListener = object :Emitter.Listener{
        override fun call(vararg args: Any?) {
            val balance = args[0] as String
            AppLogger.log("Socket BALANCE successfully $balance ", )
            balanceSubject.onNext(Gson().fromJson(balance, BalanceList::class.java))
        }

    }
}
