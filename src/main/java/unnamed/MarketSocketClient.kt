/*
 * Runs a Socket.IO client for a live market feed and republishes what it decodes as Rx streams.
 * subscribeMarketData builds and connects the socket, and registerSocketEventListeners wires the
 * connection lifecycle. Each "connect" then calls registerMarketEventListeners, which decodes
 * binary packets (some of them raw-deflate compressed) and comma-separated key:value strings into
 * models, then pushes them onto PublishSubjects that the getters expose. The socket,
 * socketConnected, disconnected, query and reconnectTimer fields are shared by these paths. A
 * "disconnect" event triggers scheduleReconnect unless stopMarketDataStream ran first, and
 * reconnecting needs the query stored by an earlier subscribeMarketData call.
 */
package unnamed

import android.content.Context
import com.solnonex.xts.data.models.marketData.AskInfo
import com.solnonex.xts.data.models.marketData.BidInfo
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.InstrumentLiveData
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URI
import java.net.URISyntaxException
import java.util.Timer
import java.util.TimerTask
import java.util.zip.Inflater
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.socket.emitter.Emitter
import io.socket.client.IO
import io.socket.client.Socket
import javax.inject.Inject
import okhttp3.Cache
import com.solnonex.xts.data.models.message.MessageList
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.order.PriceRange
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.tradeBook.TradeList

/**
 * Holds one socket at a time; every rebuild replaces the socket field, and disconnect() detaches
 * and drops the old one.
 */
class MarketSocketClient @Inject constructor(val context: Context) : MarketSocket {

    /**
     * Both fields are field-injected and lateinit, so reading either before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var cache: Cache
    /**
     * isValid() gates both startMarketDataStream and each reconnect tick; while it is false, no
     * socket is built.
     */
    @Inject lateinit var networkMonitor: Validatable
    /**
     * The last query passed to subscribeMarketData; startMarketDataStream and the reconnect task
     * reuse it to rebuild the socket with the same user and token.
     */
    var query: QueryLiveData? = null
    var socket: Socket? = null
    /**
     * Set true by the "connect" listener and false by the "disconnect" listener;
     * subscribeMarketData reads it to decide whether to close the old socket, and the reconnect
     * task reads it to decide whether to retry.
     */
    var socketConnected: Boolean = false
    /**
     * stopMarketDataStream sets this before disconnecting so that the "disconnect" listener does
     * not schedule a reconnect; startMarketDataStream clears it.
     */
    var disconnected = false
    /**
     * scheduleReconnect swaps in a fresh Timer each time, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    var reconnectTimer = Timer()
    private val joinEventName = "joined"
    /**
     * The first "joined" event only sets this flag; only later "joined" events emit true on
     * joinedSubject.
     */
    private var joined = false

    /**
     * PublishSubjects replay nothing, so subscribers only get packets decoded after they
     * subscribe; code 1502 feeds this one and code 1501 feeds partialMarketDataSubject.
     */
    val marketDataSubject: PublishSubject<MarketData> = PublishSubject.create<MarketData>()
    val partialMarketDataSubject: PublishSubject<MarketData> = PublishSubject.create<MarketData>()
    val joinedSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    val instrumentSubject: PublishSubject<InstrumentLiveData> = PublishSubject.create<InstrumentLiveData>()
    val openInterestSubject: PublishSubject<OpenInterest> = PublishSubject.create<OpenInterest>()
    /**
     * Receives the raw payload of "1510-json-partial" events without parsing, and is exposed
     * through getMarketDataMessage.
     */
    val openInterestJsonSubject: PublishSubject<String> = PublishSubject.create<String>()

    init {
        // these subjects are created but never kept
        PublishSubject.create<String>()
        PublishSubject.create<NewsListItem>()
        PublishSubject.create<Order>()
        PublishSubject.create<TradeList>()
        PublishSubject.create<PositionList>()
        PublishSubject.create<PriceRange>()
        PublishSubject.create<MessageList>()
    }

    /**
     * Acts only when a socket exists but is not connected: it tears that socket down and either
     * resubscribes right away or, without network, starts the retry timer. With no socket it does
     * nothing.
     */
    override fun startMarketDataStream() {
        if (socket != null) {
            if (!socket!!.connected()) {
                AppLogger.instance.log("Socket market connected ====  ")
                disconnected = false
                disconnect()
                if (networkMonitor.isValid())
                    // query is non-null here because a socket only exists after
                    // subscribeMarketData, which stores the query first.
                    subscribeMarketData(query!!)
                else scheduleReconnect()
            }
        }
    }


    /**
     * off() removes every listener first, so closing this socket cannot fire the "disconnect"
     * listener that would schedule a reconnect; disconnected is left unchanged.
     */
    override fun disconnect() {
        reconnectTimer.cancel()
        reconnectTimer.purge()
        socket?.off()
        socket?.close()
        socket?.disconnect()
        socket = null
    }

    override fun getMarketDataStreamStatus(): Observable<Boolean> {
        return joinedSubject
    }

    override fun getOpenInterest(): Observable<OpenInterest> {
        return openInterestSubject
    }

    override fun getMarketDataMessage(): Observable<String> {
        return openInterestJsonSubject
    }

    /**
     * disconnected is set before the socket is told to disconnect, so the "disconnect" listener
     * sees it and skips the reconnect. The socket object and its listeners are kept, which lets
     * startMarketDataStream rebuild later.
     */
    override fun stopMarketDataStream() {
        disconnected = true
        reconnectTimer.cancel()
        reconnectTimer.purge()
        if (socket != null && socket!!.connected()) {
            AppLogger.instance.log("Socket market disconnected ====  ")
            socket?.disconnect()
        }
    }

    override fun getLiveInstruments(): Observable<InstrumentLiveData> {
        return instrumentSubject
    }

    override fun getLiveMarketData(): Observable<MarketData> {
        return partialMarketDataSubject
    }

    override fun getMarketDataLive(): Observable<MarketData> {
        return marketDataSubject
    }

    /**
     * Returns whatever the socket field holds after the attempt. If construction throws, the
     * exceptions are logged and swallowed, so the result is null when an old connected socket was
     * already closed, or the previous socket otherwise.
     */
    override fun subscribeMarketData(queryLiveData: QueryLiveData): Socket? {
        query = queryLiveData
        try {
            // A previous socket is closed only if it is connected; an unconnected one is simply
            // overwritten by the new assignment below.
            if (socket != null && socketConnected) {
                AppLogger.instance.log("in isSocketConnected " + socket!!.id())
                socket!!.close()
                socket = null
            }
            val factory = SocketClientFactory
            val client = factory.create(networkMonitor, cache, context)
            // These set process-wide defaults in the Socket.IO client, and the same client is also
            // set on this socket's options below.
            IO.setDefaultOkHttpWebSocketFactory(client)
            IO.setDefaultOkHttpCallFactory(client)
            val options: IO.Options = IO.Options()
            options.path = "/feedmarketdata/socket.io"
            // The library's own reconnection is off; reconnecting is handled by the "disconnect"
            // listener and scheduleReconnect instead.
            options.reconnection = false
            options.callFactory = client
            options.webSocketFactory = client
            // userID and token are placed in the handshake query string, so they reach the server
            // on every connection.
            options.query = "userID=${queryLiveData.userID}" +
                    "&token=${queryLiveData.token}" +
                    "&source=MobileAndroid"
            // Only the websocket transport is allowed and upgrade is off, so no HTTP long-polling
            // phase happens.
            options.transports = arrayOf("websocket")
            options.upgrade = false
            options.forceNew = false
            // URI() throws URISyntaxException when baseUrl is malformed, and the matching catch
            // below handles it.
            socket = IO.socket(URI(ApiConfig.instance.baseUrl()), options)
            AppLogger.instance.log("Socket object created")
            registerSocketEventListeners()
        } catch (ce: NoInternetException) {
            ce.printStackTrace()
            AppLogger.instance.logError(
                "Error creating socket NoNetworkException ", ce
            )
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            AppLogger.instance.logError(
                "Error creating socket URISyntaxException", e
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return socket
    }

    /**
     * Called from the "connect" listener, so these handlers are attached only after the connection
     * is established.
     */
    private fun registerMarketEventListeners() {
        // The first byte of a packet selects the format: 1 means a sequence of compressed blocks,
        // and any other value means uncompressed messages read one after another.
        socket?.on("xts-binary-packet", object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                try {
                    // A payload that is not a ByteArray throws ClassCastException here, which the
                    // outer catch prints before the packet is dropped.
                    var byteVal = args[0] as ByteArray
                    val comPurpose = ByteArrayInputStream(byteVal)
                    val comPurposeReader = BinaryPacketReader(comPurpose)
                    val `in` = ByteArrayInputStream(byteVal)
                    val dataInputStream = BinaryPacketReader(`in`)
                    val segmentID: Short = comPurposeReader.readByte().toShort()
                    if (byteVal.size > 0) {
                        if (segmentID == 1.toShort()) {
                            // index walks byteVal and starts at 1 to skip the segment byte;
                            // startIndex carries each parser's returned position into the next
                            // parser.
                            var index = 1
                            var startIndex = 0
                            var restartMarketDataReading = true
                            var compressedByteVal: ByteArray
                            var compressedByteDataInputStream: ByteArrayInputStream
                            var byteDataInputStream: BinaryPacketReader
                            // each block: compressed size, uncompressed size, then the compressed bytes
                            while (restartMarketDataReading) {
                                // The reader is rebuilt from index on each pass so that its first
                                // two int32 reads are the current block's header.
                                compressedByteVal =
                                    byteVal.copyOfRange(index, byteVal.size)
                                compressedByteDataInputStream =
                                    ByteArrayInputStream(compressedByteVal)
                                byteDataInputStream = BinaryPacketReader(compressedByteDataInputStream)

                                val compressedMessageSize = byteDataInputStream.readInt32()
                                index += 4

                                val uncompressedMessageSize = byteDataInputStream.readInt32()
                                // compressedStart skips both 4-byte sizes. For the first block,
                                // the sizes sit at bytes 1–4 and 5–8, so compressed data starts at
                                // byte 9 and ends at 9 + compressedMessageSize, where the next
                                // block's header begins.
                                val compressedStart = index + 4

                                val decompresser =
                                    Inflater(true) // raw deflate data without a zlib header

                                val compressedEndWithTrailer = compressedStart + compressedMessageSize
                                index = compressedEndWithTrailer

                                val compressedBlock =
                                    byteVal.copyOfRange(compressedStart, compressedEndWithTrailer)
                                decompresser.setInput(compressedBlock, 0, compressedBlock.size)

                                // inflateBlock stops at uncompressedMessageSize, so the
                                // decompressed array is never longer than the header says.
                                val decompressedOutputByteVal =
                                    inflateBlock(decompresser, uncompressedMessageSize)
                                val uncompressedLength = decompressedOutputByteVal.size
                                val uncompressedByteArray =
                                    ByteArrayInputStream(decompressedOutputByteVal)
                                val uncompressedData =
                                    BinaryPacketReader(uncompressedByteArray)
                                // Another block is read only while bytes remain past the current
                                // one; otherwise the loop ends once this block is handled.
                                if (index < byteVal.size) {
                                    restartMarketDataReading = true
                                } else {
                                    index = compressedStart
                                    restartMarketDataReading = false
                                }
                                // Decompressed blocks of 9 bytes or fewer are skipped. Longer ones
                                // begin with an int16 message code, and codes other than 1501,
                                // 1502 and 1510 are ignored.
                                if (uncompressedLength > 9) {
                                    val messageCode = uncompressedData.readInt16()
                                    when (messageCode) {
                                        1501.toShort() -> {
                                            val parser = MarketDataParser(startIndex)
                                            // Each parser returns a pair of the decoded model
                                            // (null if none) and the position to resume from; only
                                            // non-null models are emitted.
                                            val pair = parser.parse(uncompressedData)
                                            startIndex = pair.second
                                            pair.first
                                                ?.let { partialMarketDataSubject.onNext(it) }
                                        }
                                        1502.toShort() -> {
                                            val parser = MarketDataParser(startIndex)
                                            val pair = parser.parse(uncompressedData)
                                            startIndex = pair.second
                                            pair.first
                                                ?.let { marketDataSubject.onNext(it) }
                                        }
                                        1510.toShort() -> {
                                            val parser = OpenInterestPacketParser(startIndex)
                                            val pair = parser.parse(uncompressedData)
                                            startIndex = pair.second
                                            pair.first
                                                ?.let { openInterestSubject.onNext(it) }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Starts at 1 because the segment byte was already read from
                            // comPurposeReader, and every message here is read from that same
                            // reader in turn.
                            var startIndex = 1
                            do {
                                // A packet holding only the segment byte has no message to read.
                                if (byteVal.size <= 1) return
                                val iD = comPurposeReader.readInt16()
                                if (iD == 1502.toShort()) {
                                    val parser = MarketDataParser(startIndex)
                                    val pair = parser.parse(comPurposeReader)
                                    startIndex = pair.second
                                    pair.first?.let { marketDataSubject.onNext(it) }
                                } else if (iD == 1510.toShort()) {
                                    val parser = OpenInterestPacketParser(startIndex)
                                    val pair = parser.parse(comPurposeReader)
                                    startIndex = pair.second
                                    pair.first?.let { openInterestSubject.onNext(it) }
                                } else {
                                    // No length tells where an unknown message ends, so the rest is not read
                                    startIndex = byteVal.size
                                }
                            } while (startIndex < byteVal.size)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Instrument packets start with a 9-byte header: a segment byte, then packetLength and
        // subPacketLength as int32 values. That is why compressed data is copied from offset 9 and
        // uncompressed parsing starts at index 9.
        socket?.on("1105", object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                var startIndex = 0
                try {
                    var byteVal = args[0] as ByteArray
                    val comPurpose = ByteArrayInputStream(byteVal)
                    var comPurposeReader = BinaryPacketReader(comPurpose)
                    val segmentID: Short = comPurposeReader.readByte().toShort()
                    val packetLength: Int = comPurposeReader.readInt32()
                    val subPacketLength: Int = comPurposeReader.readInt32()

                    // The body is handled only when the payload is longer than packetLength;
                    // otherwise nothing is emitted.
                    if (byteVal.size > packetLength) {
                        if (segmentID == 1.toShort()) {

                            val compressedByteVal = byteVal.copyOfRange(9, byteVal.size)
                            val decompresser =
                                Inflater(true) // raw deflate data without a zlib header
                            decompresser.setInput(compressedByteVal, 0, compressedByteVal.size)
                            // For compressed packets, subPacketLength is the decompressed size.
                            // The reader is swapped for one over the inflated bytes, and
                            // startIndex stays 0 because that data has no header.
                            if (subPacketLength != 0) {
                                val decompressedOutputByteVal =
                                    inflateBlock(decompresser, subPacketLength)
                                val uncompressedByteArray =
                                    ByteArrayInputStream(decompressedOutputByteVal)
                                comPurposeReader = BinaryPacketReader(uncompressedByteArray)
                            }
                        } else {
                            startIndex = 9
                        }
                    }

                    // A zero subPacketLength means there is nothing to parse, in both formats.
                    if (subPacketLength != 0) {
                        if (byteVal.size > packetLength) {
                            val parser = InstrumentPacketParser(startIndex)
                            val instrument: InstrumentLiveData? = parser.parse(comPurposeReader)
                            if (instrument != null) instrumentSubject.onNext(instrument)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        socket?.on(joinEventName, object : Emitter.Listener {
            override fun call(vararg args: Any?) {
                AppLogger.instance.log("Market Socket join successfully" + socket?.id())
                if (joined) {
                    joinedSubject.onNext(true)
                }
                joined = true
            }
        })

        // This try only covers attaching the listeners; exceptions thrown later inside a
        // listener's call() are not caught here.
        try {

            socket?.on("1105-json-partial", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val payload = args[0] as String
                    val instrument = parseInstrument(payload)
                    if (instrument != null) instrumentSubject.onNext(instrument)
                }
            })

            // Both JSON code paths go through parseMarketData, so each update is merged into the
            // stored quote before it is emitted, and a null result emits nothing.
            socket?.on("1502-json-partial", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val payload = args[0] as String
                    val marketData = parseMarketData(payload)
                    if (marketData != null) marketDataSubject.onNext(marketData)
                }
            })

            socket?.on("1501-json-partial", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    val payload = args[0] as String
                    val marketData = parseMarketData(payload)
                    if (marketData != null) partialMarketDataSubject.onNext(marketData)
                }
            })
            socket?.on("1510-json-partial", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    // args[0]!! throws NullPointerException if the event carries no payload.
                    val amount: String = args[0]!!.toString()
                    openInterestJsonSubject.onNext(amount)
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * connect() is called before the lifecycle listeners are attached. Any "connect" event first
     * sets socketConnected, then attaches the market-data listeners.
     */
    private fun registerSocketEventListeners() {
        socket?.apply {
            this.connect()

            on("connect", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    socketConnected = true
                    registerMarketEventListeners()
                }
            })

            on("error", ErrorListener)

            on("connect_error", ConnectErrorListener)

            on("message", MessageListener)

            // When the connection drops without stopMarketDataStream, the retry timer starts; the
            // retry tick checks socketConnected, which is cleared here.
            on("disconnect", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    socketConnected = false
                    if (!disconnected)
                        scheduleReconnect()
                }
            })
        }
    }


    /**
     * Inflates in chunks of up to 4096 bytes, and never asks for more than the bytes still
     * missing, so the output is capped at expectedSize. For expectedSize 10000 the reads ask for
     * 4096, 4096 and then 1808. It stops early when the stream finishes or inflate returns 0 (more
     * input or a dictionary needed), and returns an empty array when expectedSize is 0 or less.
     */
    private fun inflateBlock(inflater: Inflater, expectedSize: Int): ByteArray {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        while (output.size() < expectedSize && !inflater.finished()) {
            val count = inflater.inflate(buffer, 0, minOf(buffer.size, expectedSize - output.size()))
            if (count <= 0) break
            output.write(buffer, 0, count)
        }
        return output.toByteArray()
    }

    /**
     * Uses a daemon timer that first runs 5000 ms after scheduling and then every 3000 ms. Ticks
     * while the network is invalid do nothing and the timer keeps running. A tick that rebuilds
     * the socket calls disconnect(), which cancels this same timer, so each rebuild is that
     * timer's last run.
     */
    private fun scheduleReconnect() {
        try{
            reconnectTimer = Timer("Socket Re-Connection", true)
            val reconnectTimerTask = object : TimerTask() {
                override fun run() {
                    if (networkMonitor.isValid()) {
                        if (!socketConnected && query != null) {
                            disconnect()
                            subscribeMarketData(query!!)
                        } else {
                            reconnectTimer.cancel()
                            reconnectTimer.purge()
                        }
                    }
                }
            }
            // Any exception while creating or scheduling the timer is printed and swallowed, which
            // leaves no retry running.
            reconnectTimer.scheduleAtFixedRate(reconnectTimerTask, 5000, 3000)

        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Merges one comma-separated key:value update into the cached quote. The first pass finds the
     * instrument and loads its quote from MarketDataService, returning null if there is none. The
     * second pass applies fields, and the timestamp check at the end decides whether the merged
     * quote or a copy of the prior quote is stored and returned. Any exception in the second pass
     * returns null.
     */
    private fun parseMarketData(data: String): MarketData? {
        var marketData = MarketData()
        var lastMarketData = MarketData()
        var exchangeSegment = "0"
        var exchangeInstrumentID = "0"
        // A pair without a colon makes split(":")[1] throw. In the first pass that exception
        // leaves this method, because only the second pass sits inside the try.
        val dataList = data.split(",")


        for (s in dataList) {
            val key = s.split(":")[0]
            val value = s.split(":")[1]

            if (key == "")
            {
                val listMsg = value.split(*charArrayOf())
                exchangeSegment = listMsg[0]
                exchangeInstrumentID = listMsg[1]
                marketData = MarketDataService.getQuote(exchangeSegment.toInt(), exchangeInstrumentID)
                    ?: return null
                // The touchline and every bid and ask level are copied, so later changes to
                // marketData do not reach lastMarketData, which keeps the prior state for the
                // rollback at the end.
                lastMarketData = marketData.copy(touchline = marketData.touchline.copy(),
                    bids = ArrayList(marketData.bids.map { it.copy() }), asks = ArrayList(marketData.asks.map { it.copy() }))
                break
            }
        }

        // A quote with no depth gets five zeroed levels for each side, so that update indexes 0–4
        // below have entries to overwrite.
        if (marketData.asks.isEmpty()) {
            marketData.asks.add(AskInfo(0, 0.0, 0))
            marketData.asks.add(AskInfo(0, 0.0, 0))
            marketData.asks.add(AskInfo(0, 0.0, 0))
            marketData.asks.add(AskInfo(0, 0.0, 0))
            marketData.asks.add(AskInfo(0, 0.0, 0))
        }

        if (marketData.bids.isEmpty()) {
            marketData.bids.add(BidInfo(0, 0.0, 0))
            marketData.bids.add(BidInfo(0, 0.0, 0))
            marketData.bids.add(BidInfo(0, 0.0, 0))
            marketData.bids.add(BidInfo(0, 0.0, 0))
            marketData.bids.add(BidInfo(0, 0.0, 0))
        }

        try {
            var lastUpdateTime: Long = 0

            for (s in dataList) {
                val key = s.split(":")[0]
                val value = s.split(":")[1]

                // keys are matched by hash first, then by value
                when (key.hashCode()) {
                    99 -> {
                        if (key == "") marketData.touchline.close =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }

                    104 -> {
                        if (key == "") marketData.touchline.high =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }

                    108 -> {
                        if (key == "") marketData.touchline.low =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }

                    111 -> {
                        if (key == "") marketData.touchline.open =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }

                    118 -> {
                        if (key == "") marketData.touchline.totalTradedQuantity =
                            ThemeUtils.instance.formatNumber(value).toLong()
                    }

                    3112 -> {
                        if (key == "") {

                            // Tokens come in groups of four: level index, size, price, order
                            // count. For tokens 2, 100, 250.5, 3, ask level 2 gets size 100, price
                            // 250.5 and 3 orders. An empty token leaves that value as it was, and
                            // a token count that is not a multiple of four throws, which makes the
                            // method return null.
                            var askSplit = value.split(*charArrayOf())
                            var index = 0
                            while ((askSplit.size) > index) {
                                var ind = askSplit[index].toInt()
                                var fs = askSplit[index + 1]
                                var detail = askSplit[index + 2]
                                var volume = askSplit[index + 3]
                                if (marketData.asks.isNotEmpty()) {
                                    if (fs != "") marketData.asks.get(ind).size =
                                        fs.toInt()
                                    if (detail != "") marketData.asks.get(ind).price =
                                        ThemeUtils.instance.formatNumber(detail).toDouble()
                                    if (volume != "") marketData.asks.get(ind).totalOrders =
                                        volume.toInt()
                                }
                                index = index + 4
                            }
                        }
                    }

                    3119 -> {
                        if (key == "") marketData.touchline.averageTradedPrice =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }

                    3143 -> {
                        if (key == "") {

                            var askSplit = value.split(*charArrayOf())
                            var index = 0
                            while ((askSplit.size) > index) {
                                var ind = askSplit[index].toInt()
                                var fs = askSplit[index + 1]
                                var detail = askSplit[index + 2]
                                var volume = askSplit[index + 3]
                                // The bid side uses the same four-token grouping as the ask side
                                // above, and a level index outside the list throws
                                // IndexOutOfBoundsException.
                                if (marketData.bids.isNotEmpty()) {
                                    if (fs != "") marketData.bids.get(ind).size =
                                        fs.toInt()
                                    if (detail != "") marketData.bids.get(ind).price =
                                        ThemeUtils.instance.formatNumber(detail).toDouble()
                                    if (volume != "") marketData.bids.get(ind).totalOrders =
                                        volume.toInt()
                                }
                                index = index + 4
                            }
                        }
                    }

                    3571 -> {
                        if (key == "") marketData.touchline.percentChange =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }

                    3694 -> {
                        if (key == "")
                            marketData.touchline.totalBuyQuantity =
                                ThemeUtils.instance.formatNumber(value).toLong()
                    }

                    3711 -> {
                        if (key == "") marketData.touchline.totalSellQuantity =
                            ThemeUtils.instance.formatNumber(value).toLong()
                    }

                    3770 -> {
                        key == ""
                    }

                    107496 -> {
                        if (key == "") marketData.touchline.lastTradedPrice =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }

                    107497 -> {
                        if (key == "") marketData.touchline.lastTradedQunatity =
                            ThemeUtils.instance.formatNumber(value).toLong()
                    }

                    107500 -> {
                        if (key == "") marketData.touchline.lastTradedTime =
                            ThemeUtils.instance.formatNumber(value).toLong()
                    }

                    107531 -> {
                        if (key == "") lastUpdateTime = ThemeUtils.instance.formatNumber(value).toLong()
                    }

                }
            }

            // An update at least as new as the stored one is saved and returned. An older one
            // instead saves and returns the pre-update copy, so the merged changes are discarded.
            // For example, a stored time of 1000 with an incoming 900 yields lastMarketData.
            if (lastUpdateTime >= marketData.touchline.lastUpdateTime) {
                marketData.touchline.lastUpdateTime = lastUpdateTime
                MarketDataService.updateQuote(
                    exchangeSegment.toInt(),
                    exchangeInstrumentID, marketData
                )
                return marketData
            } else {
                MarketDataService.updateQuote(
                    exchangeSegment.toInt(),
                    exchangeInstrumentID, lastMarketData
                )
                return lastMarketData
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds a live instrument from a comma-separated key:value string. The first pass finds the
     * segment and instrument ID, and the second collects price fields under named keys. A number
     * that fails to parse returns null, and so does a missing segment or ID.
     */
    private fun parseInstrument(data: String): InstrumentLiveData? {
        var key = ""
        var value = ""
        var lastTradedPrice = HashMap<String, Double>()
        var instrument: InstrumentLiveData? = null
        var dataList = data.split(",")

        var exchangeSegment = 0
        var exchangeInstrumentID = ""
        for (p in dataList) {
            key = p.split(":")[0]
            value = p.split(":")[1]
            if (key == "") {
                var listMsg = value.split(*charArrayOf())
                // toInt() here is outside the try, so a non-numeric segment throws
                // NumberFormatException out of this method and out of the "1105-json-partial"
                // listener.
                exchangeSegment = (listMsg[0]).toInt()
                exchangeInstrumentID = listMsg[1]
                break
            }
        }

        try {
            for (s in dataList) {
                key = s.split(":")[0]
                value = s.split(":")[1]
                // Keys other than these four are ignored, and a key that appears twice keeps its
                // last value.
                when (key) {
                    "61" -> {
                        lastTradedPrice["fiftyTwoWeekHigh"] =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }
                    "87" -> {
                        lastTradedPrice["lowPrice"] =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }
                    "88" -> {
                        lastTradedPrice["highPrice"] =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }
                    "62" -> {
                        lastTradedPrice[""] =
                            ThemeUtils.instance.formatNumber(value).toDouble()
                    }
                }
            }
        } catch (e: Exception) {
            return null
        }

        // Segment 0 and an empty ID are the defaults from before the first pass, so this rejects
        // payloads where the identifying pair was not found.
        if (exchangeSegment == 0 || exchangeInstrumentID == "") {
            return null
        } else {
            instrument = InstrumentLiveData(exchangeSegment, exchangeInstrumentID, lastTradedPrice)
            return instrument
        }
    }

}
