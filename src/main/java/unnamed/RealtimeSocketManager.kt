/*
 * Keeps a Socket.IO connection open for a user's live data, turns each incoming event into a model
 * object and republishes it on an RxJava PublishSubject that callers read through the observe
 * methods. subscribeLiveData builds the socket and starts connecting; the connect handler then
 * registers the event handlers, and the disconnect handler starts a timer that rebuilds through
 * subscribeLiveData unless stop() set socketDisconnected. Binary quote packets are split into
 * slots, optionally inflated and routed by a 16-bit code to parsers, while text quotes are merged
 * into the quote cached by MarketDataService under a timestamp check. Socket callbacks, the timer
 * thread and callers share socket, queryData and the two connection flags.
 */
package unnamed

import android.content.Context

import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.marketData.AskInfo
import com.solnonex.xts.data.models.marketData.BidInfo
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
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

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.net.URI
import java.net.URISyntaxException
import java.util.Timer
import java.util.TimerTask
import java.util.zip.Inflater
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import com.google.gson.reflect.TypeToken
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import javax.inject.Inject
import okhttp3.Cache

/**
 * Context feeds the feature checks and the socket client factory. networkMonitor and cache are
 * field-injected after construction, so they must be set before connect() or subscribeLiveData()
 * run; reading either lateinit field earlier throws UninitializedPropertyAccessException.
 */
class RealtimeSocketManager @Inject constructor(private val context: Context) : MarketDataSource {
    /**
     * Last request passed to subscribeLiveData; connect() and the reconnect timer reuse it to
     * rebuild the socket with the same user ID and token.
     */
    var queryData: QueryLiveData? = null

    /**
     * Set true by stop() when it tears down a live socket and cleared by connect(); while true,
     * the disconnect handler starts no timer and running timer tasks do nothing.
     */
    var socketDisconnected = false
    /**
     * isValid() gates each reconnection attempt in connect() and in the timer task.
     */
    @Inject lateinit var networkMonitor: Validatable
    /**
     * Handed to SocketClientFactory together with the monitor and context when a socket is built.
     */
    @Inject lateinit var cache: Cache

    /**
     * Each observe method hands out a subject directly. PublishSubjects replay nothing, so a
     * subscriber only sees values emitted after it subscribes, and values arrive on whatever
     * thread runs the socket listener.
     */
    override fun observeMarketData(): Observable<MarketData> {
        return marketDataSubject
    }

    /**
     * Cancels the reconnect timer and drops the socket; unlike stop(), it leaves
     * socketDisconnected unchanged. When called from a timer task it cancels that task's own
     * timer.
     */
    override fun disconnect() {
        reconnectTimer.cancel()
        reconnectTimer.purge()
        socket?.disconnect()
        socket?.close()
        socket = null
    }


    /**
     * Acts only when a socket exists but is not connected; with no socket or a connected one it
     * does nothing. It clears the stop flag, tears the old socket down, then rebuilds at once if
     * the network is valid or hands over to the reconnect timer otherwise.
     */
    override fun connect() {
        if (socket != null && !socket!!.connected()) {
            AppLogger.instance.log("Socket connected ====  ")
            socketDisconnected = false
            disconnect()

            if (networkMonitor.isValid()) {
                // socket is only assigned in subscribeLiveData after queryData is stored, so
                // queryData is set here unless outside code reset the public field to null, which
                // would throw.
                subscribeLiveData(queryData!!)
            } else {
                startReconnectTimer()
            }
        }
    }

    /**
     * Carries the raw payloads of the 1510-json-partial event, not parsed errors.
     */
    override fun observeError(): Observable<String> {
        return socketMessageSubject
    }

    /**
     * Carries the readable logout texts from the logout and socketError events.
     */
    override fun observeMessage(): Observable<String> {
        return logoutMessageSubject
    }

    override fun observeQuote(): Observable<MarketData> {
        return marketDataPartialSubject
    }

    /**
     * Emits only true, and only on the second and later joined events.
     */
    override fun observeConnected(): Observable<Boolean> {
        return connectionSubject
    }

    /**
     * True between the connect and disconnect events of the current socket; subscribeLiveData uses
     * it to decide whether to close the old socket, and the timer uses it to decide whether to
     * retry or stop.
     */
    private var socketConnected = false
    /**
     * Becomes true at the first joined event and is never cleared in this class, so it outlives
     * socket rebuilds.
     */
    private var joined = false
    /**
     * Event names must match the server's emit names exactly; changing one means its handler no
     * longer fires.
     */
    private val JOINED_EVENT: String = "joined"
    private val SOCKET_ERROR_EVENT: String = "socketError"
    private val ORDER_EVENT: String = "order"
    private val GTT_ORDER_EVENT: String = "gttOrder"

    private val PAYMENT_RESPONSE: String = "HDFC_PAYMENT_RESPONSE"
    private val GTT_INSUFFICIENT_FUND_EVENT: String = "gttOrderRejection"
    private val TRADE_EVENT: String = "trade"
    private val POSITION_EVENT: String = "position"
    private val ORDER_ALERT_EVENT: String = "orderAlert"
    private val ALERT_EVENT: String = "alert"
    private val NEWS_EVENT: String = "news"
    private val TRADE_CONVERSION_EVENT: String = "tradeConversion"
    private val ADMIN_MESSAGE_EVENT: String = "adminMessage"
    private val LOGOUT_EVENT: String = "logout"
    private val BALANCE_EVENT: String = "balance"

    /**
     * Replaced on each subscribeLiveData call and nulled by disconnect(); handlers registered on
     * one socket stay on that object and are not moved to the next.
     */
    private var socket: Socket? = null

    /**
     * Replaced by each startReconnectTimer call; a cancelled java.util.Timer cannot take new
     * tasks, so a fresh one is created instead of reusing this field.
     */
    var reconnectTimer = Timer()

    /**
     * Full quotes with code 1502, binary or JSON, go to marketDataSubject; 1501 quotes in either
     * form go to marketDataPartialSubject.
     */
    private val marketDataSubject: Subject<MarketData> = PublishSubject.create()
    private val marketDataPartialSubject: Subject<MarketData> = PublishSubject.create()
    private val logoutMessageSubject: Subject<String> = PublishSubject.create()
    private val socketDataSubject: Subject<String> = PublishSubject.create()
    private val newsSubject: Subject<NewsListItem> = PublishSubject.create()
    private val alertSubject: Subject<AlertNotification> = PublishSubject.create()
    private val orderSubject: Subject<Order> = PublishSubject.create()
    private val gttOrderSubject: Subject<Order> = PublishSubject.create()
    private val payInSubject: Subject<PayIn> = PublishSubject.create()
    private val gttErrorSubject: Subject<GTTError> = PublishSubject.create()
    private val tradeSubject: Subject<TradeList> = PublishSubject.create()
    private val positionSubject: Subject<PositionList> = PublishSubject.create()
    private val priceRangeSubject: Subject<List<PriceRange>> = PublishSubject.create()
    private val connectionSubject: Subject<Boolean> = PublishSubject.create()
    private val tradeConversionSubject: Subject<TradeConversion> = PublishSubject.create()
    private val adminSubject: Subject<AdminNotification> = PublishSubject.create()
    private val openInterestSubject: Subject<OpenInterest> = PublishSubject.create()
    private val socketMessageSubject: Subject<String> = PublishSubject.create()
    private val messageSubject: Subject<MessageList> = PublishSubject.create()

    /**
     * Attaches one handler per server event. It runs from the connect handler, and Emitter.on
     * appends rather than replaces, so a second connect event on the same Socket would add a
     * second copy of each handler.
     */
    private fun registerEventListeners() {

        socket?.on("xts-binary-packet", object : Emitter.Listener {
            override fun call(vararg args: Any?) {

                try {
                    // The packet arrives as a ByteArray in the first argument; any other type
                    // throws ClassCastException, which the catch below swallows.
                    val byteArray = args[0] as ByteArray
                    val byteArrayInputStream = ByteArrayInputStream(byteArray)
                    val binaryPacketReader = BinaryPacketReader(byteArrayInputStream)
                    val byteArrayInputStream1 = ByteArrayInputStream(byteArray)
                    val binaryPacketReader_out = BinaryPacketReader(byteArrayInputStream1)
                    // The first byte is the flag: 1 means the remaining bytes are compressed
                    // slots, anything else means plain packets follow straight after it.
                    val index: Short = binaryPacketReader.readByte().toShort()
                    val length: Int = byteArray.size
                    var start_index: Int = 1
                    var instruments = 0

                    if (length > 0) {

                        if (index == 1.toShort()) {

                            // Compression enabled: slots of packed length, original length and deflated data
                            var end_index: Int = 1
                            var isParsingSlot = true
                            do {

                                // A reader over a copy that starts at the current slot, so its
                                // first readInt32 returns this slot's packed length.
                                val compressedData: ByteArray = byteArray.copyOfRange(
                                    end_index,
                                    byteArray.size
                                )
                                val slotByteArrayInputStream = ByteArrayInputStream(compressedData)
                                val slotBinaryPacketReader = BinaryPacketReader(slotByteArrayInputStream)
                                val packedLength = slotBinaryPacketReader.readInt32()
                                // end_index now points at the original-length field.
                                end_index += 4
                                val packedOriginalLength = slotBinaryPacketReader.readInt32()
                                // Compressed bytes start 8 bytes after the slot start. Example: a
                                // slot at offset 1 with packedLength 20 has its data at offsets 9
                                // to 28, and the next slot starts at 29.
                                val packedInputStartIndex = end_index + 4
                                val packedInputEndIndex = packedInputStartIndex + packedLength
                                // true selects raw deflate data with no zlib header or checksum.
                                val inflater = Inflater(true)
                                val byteAfterInflate =
                                    byteArray.copyOfRange(
                                        packedInputStartIndex,
                                        packedInputEndIndex
                                    )
                                inflater.setInput(byteAfterInflate, 0, byteAfterInflate.size)
                                // The result holds at most packedOriginalLength bytes and can be
                                // shorter if the stream ends early.
                                val temp = inflateSlot(inflater, packedOriginalLength)
                                val packedSize: Int = temp.size
                                val packetByteInputStream = ByteArrayInputStream(temp)
                                val packetBinaryPacketReader = BinaryPacketReader(packetByteInputStream)
                                end_index = packedInputEndIndex
                                // Another slot is parsed only while bytes remain after this one; a
                                // slot claiming more data than the array holds makes copyOfRange
                                // throw, ending the packet.
                                isParsingSlot = end_index < byteArray.size
                                // Inflated slots of 9 bytes or fewer are skipped without reading a
                                // message code.
                                if (packedSize > 9) {
                                    when (packetBinaryPacketReader.readInt16().toInt()) {
                                        1501 -> {
                                            // The parser takes the running instruments value and
                                            // returns the next one in pair.second, so each slot
                                            // continues from what the previous slot left; a null
                                            // first element means nothing is published.
                                            val pair = MarketDataParser(instruments).parse(packetBinaryPacketReader)
                                            instruments = pair.second
                                            val data = pair.first

                                            if (data != null) {
                                                marketDataPartialSubject.onNext(data)
                                            }
                                        }
                                        1502 -> {
                                            val pair = MarketDataParser(instruments).parse(packetBinaryPacketReader)
                                            instruments = pair.second
                                            val data = pair.first

                                            if (data != null) {
                                                marketDataSubject.onNext(data)
                                            }
                                        }
                                        1510 -> {
                                            val pair = OpenInterestPacketParser(instruments).parse(packetBinaryPacketReader)
                                            instruments = pair.second
                                            val data = pair.first

                                            if (data != null) {
                                                openInterestSubject.onNext(data)
                                            }
                                        }
                                    }
                                }
                            } while (isParsingSlot)
                        } else {

                            // binaryPacketReader has already consumed the flag byte, so parsing
                            // starts at offset 1. Each parser gets start_index and returns a new
                            // one that the loop compares with the array size, so several messages
                            // can share one packet.
                            start_index = 1
                            do {
                                // If only the flag byte exists, no code is read and the loop
                                // condition ends it.
                                if (byteArray.size > start_index) {
                                    val packetDataCode =
                                        binaryPacketReader.readInt16()
                                    when (packetDataCode.toInt()) {

                                        1510 -> {
                                            val pair = OpenInterestPacketParser(start_index).parse(binaryPacketReader)
                                            start_index = pair.second
                                            val data = pair.first
                                            data?.let {
                                                openInterestSubject.onNext(it)
                                            }
                                        }
                                        1502 -> {
                                            val pair = MarketDataParser(start_index).parse(binaryPacketReader)
                                            start_index = pair.second
                                            val data = pair.first

                                            if (data != null) {
                                                marketDataSubject.onNext(data)
                                            }
                                        }
                                        // No length tells where an unknown message ends, so the rest is not read
                                        else -> start_index = byteArray.size

                                    }

                                }
                            } while (start_index < byteArray.size)

                        }
                    }
                } catch (e: Exception) {
                    // Any failure abandons the rest of the packet; messages already published from
                    // earlier slots stay published.
                    e.printStackTrace()
                }
            }
        }
        )



        // The first joined event after construction only sets the flag; each later one, such as a
        // join on a rebuilt socket, emits true, so observeConnected subscribers hear about rejoins
        // but not the first join.
        socket?.on(JOINED_EVENT, object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                AppLogger.instance.log("Socket join successfully" + socket?.id())

                if (joined) {
                    connectionSubject.onNext(true)
                }
                joined = true
            }
        })

        // toString() is used instead of a cast, so a JSON object argument is accepted as well as a
        // String; parse failures are caught and the event dropped.
        socket?.on(ADMIN_MESSAGE_EVENT, object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                try {
                    val data = args[0].toString()
                    AppLogger.instance.log("socketData = $data")
                    var adminNotification: AdminNotification = Gson().fromJson(
                        data,
                        AdminNotification::class.java
                    )
                    adminSubject.onNext(adminNotification)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Dropped when trading is off for this context. Only conversions whose success flag is
        // false are published; successful ones are discarded.
        socket?.on(TRADE_CONVERSION_EVENT, object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                if (!PriceFormatter.InstrumentMatchPredicate.isTradeEnabled(context)) {
                    return
                }
                val data = args[0] as String
                var tradeConversion: TradeConversion = Gson().fromJson(
                    data,
                    TradeConversion::class.java
                )
                if (!tradeConversion.success) {
                    tradeConversionSubject.onNext(tradeConversion)
                }
            }
        })

        //order broadcast
        socket?.on(ORDER_EVENT, object : Emitter.Listener {
            // Gated by the order feature check. There is no try here, so a non-String argument or
            // bad JSON throws out of the listener to the socket's emitter.
            override fun call(vararg args: Any?) {
                if (!PriceFormatter.InstrumentMatchPredicate.isOrderEnabled(context)) {
                    return
                }
                val data = args[0] as String
                var order: Order = Gson().fromJson(
                    data,
                    Order::class.java
                )

                orderSubject.onNext(order)

            }
        })

        //gttOrder broadcast
        socket?.on(GTT_ORDER_EVENT, object : Emitter.Listener {
            // Same gate and parsing as plain orders, but published on gttOrderSubject.
            override fun call(vararg args: Any?) {
                if (!PriceFormatter.InstrumentMatchPredicate.isOrderEnabled(context)) {
                    return
                }
                val gttData = args[0] as String
                AppLogger.instance.log("GTT ORDER Notification =$gttData")
                var order: Order = Gson().fromJson(
                    gttData,
                    Order::class.java
                )
                gttOrderSubject.onNext(order)
            }
        })

        //gttOrder rejection broadcast
        socket?.on(GTT_INSUFFICIENT_FUND_EVENT, object : Emitter.Listener {
            // Rejections parse into GTTError, not Order, and are also gated by the order feature
            // check.
            override fun call(vararg args: Any?) {
                if (!PriceFormatter.InstrumentMatchPredicate.isOrderEnabled(context)) {
                    return
                }
                val gttData = args[0] as String
                AppLogger.instance.log("GTT ORDER Rejection Notification =$gttData")
                var gttError: GTTError = Gson().fromJson(
                    gttData,
                    GTTError::class.java
                )
                gttErrorSubject.onNext(gttError)
            }
        })

        //payment response broadcast
        socket?.on(PAYMENT_RESPONSE, object : Emitter.Listener {
            // Payment responses are gated by the order feature check, not a separate one.
            override fun call(vararg args: Any?) {
                if (!PriceFormatter.InstrumentMatchPredicate.isOrderEnabled(context)) {
                    return
                }
                val gttData = args[0] as String
                AppLogger.instance.log("$gttData")
                var payIn: PayIn = Gson().fromJson(
                    gttData,
                    PayIn::class.java
                )

                payInSubject.onNext(payIn)
            }
        })

        //trade broadcast
        socket?.on(TRADE_EVENT, object : Emitter.Listener {
            // Trade broadcasts are gated by the trade check and parsed into TradeList.
            override fun call(vararg args: Any?) {
                if (!PriceFormatter.InstrumentMatchPredicate.isTradeEnabled(context)) {
                    return
                }
                val data = args[0] as String
                AppLogger.instance.log("TRADE Notification =$data")
                var order: TradeList = Gson().fromJson(
                    data,
                    TradeList::class.java
                )

                tradeSubject.onNext(order)

            }
        })

        //position broadcast
        socket?.on(POSITION_EVENT, object : Emitter.Listener {
            // Unlike orders and trades, positions are published with no feature check.
            override fun call(vararg args: Any?) {
                val data = args[0] as String
                var order: PositionList = Gson().fromJson(
                    data,
                    PositionList::class.java
                )

                positionSubject.onNext(order)

            }
        })


        socket?.on(ORDER_ALERT_EVENT, object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                AppLogger.instance.log("Order Alert Socket join successfully" + socket?.id())
                // A TypeToken keeps the List<PriceRange> element type that erasure would drop, so
                // Gson builds PriceRange objects rather than maps.
                var listType: Type = object :
                    TypeToken<List<PriceRange>>() {}.type
                val priceRangeList: List<PriceRange> =
                    Gson().fromJson(args[0] as String, listType)
                priceRangeSubject.onNext(priceRangeList)


            }
        })


        // Balance events are only logged; no subject receives them.
        socket?.on(BALANCE_EVENT, BalanceListener)

        socket?.on(LOGOUT_EVENT, object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                // With an argument the text carries the other application's message; with none a
                // generic text is sent.
                if (!args.isNullOrEmpty()) {
                    val message: String = args[0] as String
                    logoutMessageSubject.onNext("You have been logged out by an another application : $message")
                } else {
                    logoutMessageSubject.onNext("You have been logged out by an another user!")
                }

            }
        })


        socket?.on(SOCKET_ERROR_EVENT, object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                AppLogger.instance.log("Socket logout successfully")
                // Any socketError payload is ignored and mapped to the same generic text as an
                // argument-less logout event.
                logoutMessageSubject.onNext("You have been logged out by an another user!")
            }
        })



        // This try covers only handler registration; exceptions thrown later inside the handlers
        // are not caught by it.
        try {
            socket?.on(1502.toString(), object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val data = args[0] as String

                    // Null from parseMarketData means no cached quote or a failed parse, and
                    // nothing is emitted.
                    val marketData = parseMarketData(data)
                    marketData?.let {
                        marketDataSubject.onNext(it)
                    }
                }
            })

            // Both 1501 event names feed the partial-quote subject through the same parser as full
            // quotes.
            socket?.on("1501-json-partial", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val data = args[0] as String

                    val marketData = parseMarketData(data)
                    marketData?.let {
                        marketDataPartialSubject.onNext(it)
                    }
                }
            })

            socket?.on(1501.toString(), object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val data = args[0] as String

                    val marketData = parseMarketData(data)
                    marketData?.let {
                        marketDataPartialSubject.onNext(it)
                    }
                }
            })

            socket?.on(NEWS_EVENT, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    // News is dropped when the news feature is off; otherwise any argument is
                    // turned to text and parsed.
                    if (!PriceFormatter.InstrumentMatchPredicate.isNewsEnabled(context)) {
                        return
                    }
                    val data = args[0].toString()
                    var newsListItem: NewsListItem = Gson().fromJson(
                        data,
                        NewsListItem::class.java
                    )
                    newsSubject.onNext(newsListItem)
                }
            })


            socket?.on(ALERT_EVENT, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    try {
                        val data = args[0].toString()
                        var alertNotification: AlertNotification = Gson().fromJson(
                            data,
                            AlertNotification::class.java
                        )
                        alertSubject.onNext(alertNotification)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            socket?.on("1510-json-partial", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    // Passed through unparsed to observeError subscribers.
                    val data = args[0].toString()
                    socketMessageSubject.onNext(data)
                }
            })

            // The event name is looked up when handlers are registered, not on each event.
            socket?.on(
                SessionConfig.getEventName("generalMessageBroadcastEvent"),
                object : Emitter.Listener {
                    override fun call(vararg args: Any?) {
                        try {
                            val data = args[0].toString()
                            var messageList: MessageList = Gson().fromJson(
                                data,
                                MessageList::class.java
                            )
                            messageSubject.onNext(messageList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Starts connecting the current socket and attaches the lifecycle handlers; with no socket it
     * does nothing. connect() is called before these handlers are attached.
     */
    fun registerConnectionListeners() {
        socket?.let {
            it.connect()
            // Event handlers are registered only once the connection is up, and socketConnected is
            // set first so the timer sees the connection.
            it.on("connect", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    socketConnected = true
                    registerEventListeners()
                }
            })

            // These three listeners only log.
            it.on("error", ErrorListener)

            it.on("connect_error", ConnectErrorListener)

            it.on("message", MessageListener)

            // A drop clears socketConnected; unless stop() caused it, the reconnect timer starts.
            // With library reconnection disabled in subscribeLiveData, this timer is how the
            // socket is rebuilt after an unexpected drop.
            it.on("disconnect", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    socketConnected = false
                    if (!socketDisconnected) {
                        startReconnectTimer()

                    }
                }
            })
        }
    }

    /**
     * Inflates at most expectedLength bytes in chunks of up to 4096. Example: expectedLength 10000
     * reads 4096, 4096, then 1808, the last cap coming from the remaining length. A negative
     * length throws IllegalArgumentException, which the packet handler catches.
     */
    private fun inflateSlot(inflater: Inflater, expectedLength: Int): ByteArray {
        require(expectedLength >= 0) { "Invalid original length $expectedLength" }
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        // Stops when enough bytes are out or the deflate stream has ended.
        while (output.size() < expectedLength && !inflater.finished()) {
            val count = inflater.inflate(buffer, 0, minOf(buffer.size, expectedLength - output.size()))
            // Zero output means the inflater needs more input or a dictionary; breaking avoids
            // spinning, and the shorter result is returned as is.
            if (count == 0) {
                break
            }
            output.write(buffer, 0, count)
        }
        return output.toByteArray()
    }

    /**
     * Runs a daemon timer so the task cannot keep the process alive.
     */
    private fun startReconnectTimer() {
        try {
            reconnectTimer = Timer("Socket Re-Connection", true)
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {

                    // No network or a deliberate stop skips the tick without cancelling, so the
                    // timer keeps polling until a retry is allowed.
                    if (networkMonitor.isValid() && !socketDisconnected) {
                        if (!socketConnected && queryData != null) {
                            // disconnect() cancels reconnectTimer, which is this timer, so after
                            // one rebuild the task stops; a new timer starts only if the new
                            // socket fires disconnect or connect() finds the network down.
                            disconnect()
                            subscribeLiveData(queryData!!)
                        } else {
                            // Already connected, or nothing to subscribe with: polling ends.
                            reconnectTimer.cancel()
                            reconnectTimer.purge()
                        }
                    }
                }
            }
            // Example: scheduled at time 0, the task runs at 5 s, 8 s, 11 s and so on until
            // cancelled.
            reconnectTimer.scheduleAtFixedRate(timerTask, 5000, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Marks the stop as deliberate before disconnecting, so the disconnect handler starts no
     * timer. It only acts on a connected socket and keeps the socket object, so connect() can
     * later rebuild from queryData.
     */
    override fun stop() {
        if (socket != null) {
            if (socket!!.connected()) {
                socketDisconnected = true
                AppLogger.instance.log("Socket disconnected ====  ")
                socket?.disconnect()

            }

        }
    }

    /**
     * Builds a quote from a comma-separated list of tag:value elements. One element names the
     * exchange segment and instrument, whose cached quote from MarketDataService is updated with
     * the other elements and stored back. Returns null when the cache has no quote or a field
     * fails to parse.
     */
    private fun parseMarketData(data: String): MarketData? {
        var marketData: MarketData = MarketData()
        var marketDataCopy =
            MarketData()

        // Each element is split on ':' into tag and value; an element without ':' throws at index
        // 1, and in this first loop that exception leaves the method uncaught.
        val instruments = data.split(",");
        var currentExchangeSegment = "0"
        var currentExchangeInstrumentId = "0"
        for (element in instruments) {
            val instrumentTag = element.split(":")[0]


            val instrumentData = element.split(":")[1]
            // The first matching element sets segment and instrument; until one matches they stay
            // "0" and marketData stays a new empty MarketData, which is what updateQuote later
            // receives.
            if (instrumentTag == "") {
                val instrument = instrumentData.split(*charArrayOf());
                currentExchangeSegment = instrument[0]
                currentExchangeInstrumentId = instrument[1]

                // No cached quote for this instrument returns null at once, before any field is
                // applied.
                marketData = MarketDataService.getQuote(
                    currentExchangeSegment.toInt(),
                    currentExchangeInstrumentId
                ) ?: return null
                // Deep copy taken before any change: touchline and each bid and ask entry are
                // copied into new lists, so edits to marketData below do not reach it. It is the
                // fallback for stale messages.
                marketDataCopy = marketData.copy(touchline = marketData.touchline.copy(),
                    bids = ArrayList(marketData.bids.map { it.copy() }), asks = ArrayList(marketData.asks.map { it.copy() }))
                break
            }

        }

        // Depth updates write by index, so an empty side gets five zeroed levels first, making
        // levels 0 to 4 writable; a non-empty side keeps its current size.
        if (marketData.asks.isEmpty()) {
            marketData.asks.add(
                AskInfo(0, 0.0, 0)
            )
            marketData.asks.add(
                AskInfo(0, 0.0, 0)
            )
            marketData.asks.add(
                AskInfo(0, 0.0, 0)
            )
            marketData.asks.add(
                AskInfo(0, 0.0, 0)
            )
            marketData.asks.add(
                AskInfo(0, 0.0, 0)
            )

        }

        if (marketData.bids.isEmpty()) {
            marketData.bids.add(
                BidInfo(0, 0.0, 0)
            )
            marketData.bids.add(
                BidInfo(0, 0.0, 0)
            )
            marketData.bids.add(
                BidInfo(0, 0.0, 0)
            )
            marketData.bids.add(
                BidInfo(0, 0.0, 0)
            )
            marketData.bids.add(
                BidInfo(0, 0.0, 0)
            )

        }

        try {
            var lastUpdateTimeStamp = 0L
            // Applies each element by tag. Any exception here, such as a bad number or a depth
            // index past the list, sends control to the catch and the method returns null; fields
            // already written to marketData are not rolled back.
            instruments.forEachIndexed { index, element ->
                val instrumentTag = element.split(":")[0]


                val instrumentData = element.split(":")[1]
                when (instrumentTag) {

                    "" -> {
                        marketData.touchline.totalBuyQuantity =
                            PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toLong()
                    }
                    "" -> {
                        marketData.touchline.totalSellQuantity =
                            PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toLong()
                    }

                    "" -> {
                        //  S1 = bidSize-S2 = price-S3 = total orders
                        val bidData = instrumentData.split(*charArrayOf());

                        val bidDataCount = bidData.count()

                        // Depth values come in groups of four: level index, size, price, order
                        // count. Example: 2,150,101.5,<empty> sets level 2's size to 150 and its
                        // price to the normalized 101.5, and keeps its order count. A count that
                        // is not a multiple of four reads past the end and throws.
                        for (i in 0 until bidDataCount step 4) {
                            var bidIndex = bidData[i].toInt()
                            val bidSize = bidData[i + 1]
                            val bidPrice = bidData[i + 2]
                            val totalOrders = bidData[i + 3]
                            if (bidSize != "") {
                                marketData.bids[bidIndex].size = bidSize.toInt()
                            }
                            if (bidPrice != "") {
                                marketData.bids[bidIndex].price =
                                    PriceFormatter.InstrumentMatchPredicate.normalized(bidPrice).toDouble()
                            }
                            if (totalOrders != "") {
                                marketData.bids[bidIndex].totalOrders = totalOrders.toInt()
                            }
                        }
                    }

                    "" -> {
                        //  S1 = askSize-S2 = price-S3 = total orders
                        val askData = instrumentData.split(*charArrayOf());
                        val askDataCount = askData.count()
                        for (i in 0 until askDataCount step 4) {
                            var askIndex = askData[i].toInt()
                            val askSize = askData[i + 1]
                            val askPrice = askData[i + 2]
                            val totalOrders = askData[i + 3]
                            if (askSize != "") {
                                marketData.asks[askIndex].size = askSize.toInt()
                            }
                            if (askPrice != "") {
                                marketData.asks[askIndex].price =
                                    PriceFormatter.InstrumentMatchPredicate.normalized(askPrice).toDouble()
                            }
                            if (totalOrders != "") {
                                marketData.asks[askIndex].totalOrders = totalOrders.toInt()
                            }
                        }
                    }

                    "" -> {
                        marketData.touchline.averageTradedPrice =
                            PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toDouble()
                    }

                    "" -> {
                        marketData.touchline.lastTradedQunatity =
                            PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toLong()
                    }

                    "" -> {
                        marketData.touchline.lastTradedPrice =
                            PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toDouble()
                    }

                    "" -> {
                        marketData.touchline.lastTradedTime =
                            PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toLong()
                    }

                    "" -> {
                        marketData.touchline.totalTradedQuantity =
                            PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toLong()
                    }

                    "" -> {
                        marketData.touchline.percentChange =
                            PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toDouble()
                    }

                    "" -> {
                        marketData.touchline.open = PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toDouble()
                    }
                    "" -> {
                        marketData.touchline.high = PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toDouble()
                    }
                    "" -> {
                        marketData.touchline.low = PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toDouble()
                    }
                    "" -> {
                        marketData.touchline.close = PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toDouble()
                    }
                    "" -> {
                        lastUpdateTimeStamp = PriceFormatter.InstrumentMatchPredicate.normalized(instrumentData).toLong()
                    }
                }
            }

            // Accepts the update only if its timestamp is not older than the stored one. Example:
            // stored 1000 and incoming 1005 stores and returns the updated quote; incoming 990
            // stores and returns the pre-update copy. With no timestamp element the incoming value
            // is 0, which passes only when the stored time is 0 or less.
            return if (lastUpdateTimeStamp >= marketData.touchline.lastUpdateTime) {
                marketData.touchline.lastUpdateTime = lastUpdateTimeStamp
                MarketDataService.updateQuote(
                    currentExchangeSegment.toInt(),
                    currentExchangeInstrumentId,
                    marketData
                )
                return marketData
            } else {
                MarketDataService.updateQuote(
                    currentExchangeSegment.toInt(),
                    currentExchangeInstrumentId,
                    marketDataCopy
                )
                return marketDataCopy
            }

        } catch (e: Exception) {
            // Parse failures are logged and fall through to return null; the cache is not updated
            // in that case.
            e.printStackTrace()
        }
        return null
    }

    override fun observeStatus(): Observable<String> {
        return socketDataSubject
    }

    override fun observeOpenInterest(): Observable<OpenInterest> {
        return openInterestSubject
    }

    /**
     * Stores the request, replaces the socket with a new one for this user and starts connecting;
     * connect() and the timer call it to rebuild.
     */
    override fun subscribeLiveData(queryLiveData: QueryLiveData): Socket? {
        queryData = queryLiveData
        try {
            // The old socket is closed only when socketConnected is true; otherwise the reference
            // is simply overwritten below.
            if (socket != null && socketConnected) {
                AppLogger.instance.log("in isSocketConnected " + socket!!.id());
                socket!!.close()
                socket = null
            }
            var listener: IO.Options = IO.Options()

            // The same OkHttp-based factory serves both polling and WebSocket transport.
            SocketClientFactory.instance.create(networkMonitor, cache, context).let {
                // IO.setDefault calls set process-wide defaults, so Socket.IO sockets created
                // afterwards use this factory too.
                IO.setDefaultOkHttpCallFactory(it)
                IO.setDefaultOkHttpWebSocketFactory(it)
                // Example: if SocketUrlEndpoint.path() returns api, the handshake path is
                // /api/socket.io under the host from SocketUrlEndpoint.url().
                listener.path = "/" + SocketUrlEndpoint.path() + "/socket.io"
                // Library reconnection is off; the disconnect handler and startReconnectTimer
                // handle retrying.
                listener.reconnection = false
                listener.callFactory = it
                listener.webSocketFactory = it
                // userID and token from the request travel in the handshake query with a fixed
                // source value.
                listener.query =
                    "userID=" + queryLiveData.userID + "&token=" + queryLiveData.token + "&source=MobileAndroid"
                socket =
                    IO.socket(
                        URI(SocketUrlEndpoint.url()),
                        listener
                    )
                AppLogger.instance.log("Socket object created")
            }
            // Connects immediately; event handlers follow once the connect event fires.
            registerConnectionListeners()
        } catch (ce: NoInternetException) {
            ce.printStackTrace()
            AppLogger.instance.logError("Error creating socket NoNetworkException ", ce)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            AppLogger.instance.logError("Error creating socket URISyntaxException", e)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.instance.logError("Error creating socket Exception", e)
        }

        // Returns the new socket, null if creation failed after the old one was closed, or the
        // earlier unconnected socket if creation failed before assignment.
        return socket
    }
}
