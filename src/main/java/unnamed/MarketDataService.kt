/*
 * Tracks which instruments are subscribed on the live feed, for touchline (1501) and market depth
 * (1502), and sends the subscribe and unsubscribe requests for them. It also fetches quotes and
 * instrument details and caches them with other session data in the DataStore companion object,
 * which every implementation of the interface shares. Screens pass their current instrument list
 * to updateSubscriptions or updateUnsubscriptions, which compare it with the recorded set under
 * the subscribed lock, record new keys first and then queue the requests on a single-thread
 * scheduler. Each request method here branches on getUserType: the guest code uses the guest
 * endpoints with the guest OTP token, and any other code uses the user endpoints with the access
 * token. The Gson mappers turn a quotes response that carries its quotes as a JSON string into
 * MarketData lists, and many short alias methods at the end forward to these members and the
 * inherited helpers.
 */
package unnamed

import android.annotation.SuppressLint

import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.balances.LimitObject
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.data.models.payOff.PayOff
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.scanner.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import com.solnonex.xts.data.models.subscription.SubscribeGuest
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.solnonex.xts.data.models.subscription.SubscribeResult
import com.solnonex.xts.data.models.subscription.UnSubscribe
import com.solnonex.xts.data.models.subscription.UnSubscribeMarketData

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Joins preferences, the API, the database and the live-feed helpers into one type. The default
 * methods here build on those inherited calls, and all mutable state lives in the DataStore
 * companion, so every implementation reads and writes the same maps and sets.
 */
interface MarketDataService : AppPreferences,
    XtsApi, DatabaseHelper, MarketDataSource, LiveMarketDataHelper, LiveOrderHelper {

    fun clearPreferences()

    fun storeCredentials(sessionToken: String?, guestToken: String)

    fun updateSubscriptions(instrumentKeys: ArrayList<Instrument>) {
        // The monitor of DataStore.subscribed guards both recorded sets. updateUnsubscriptions and
        // unsubscribeInstruments take the same monitor, and JVM monitors are reentrant, so the
        // nested lock in unsubscribeInstruments on this thread does not block. The requests are
        // only scheduled while the lock is held; they run on the subscriptions thread.
        synchronized(DataStore.subscribed) {
        AppLogger.instance.log("DataManager instrumentKeys Total = " + instrumentKeys.size)
        // This must run before findSubscribedNotIn. The new keys are recorded here, and because
        // they are in instrumentKeys they are never picked for unsubscribing. For example, with
        // subscribed {A, B} and the list [B, C], this returns [C] and the record becomes {A, B,
        // C}; the next call returns [A].
        val instrumentKeysToSubscribe = addNewSubscriptions(instrumentKeys)
        AppLogger.instance.log("DataManager instrumentKeysToSubscribe = " + instrumentKeysToSubscribe.size)
        val instrumentKeysToUnSubscribe = findSubscribedNotIn(instrumentKeys)
        AppLogger.instance.log("DataManager instrumentKeysToUnSubscribe = " + instrumentKeysToUnSubscribe.size)
        // Subscribes are queued before unsubscribes on the same single-thread scheduler, so they
        // reach the server in that order. An empty instrumentKeys subscribes nothing and
        // unsubscribes every recorded touchline key.
        subscribeInstruments(instrumentKeysToSubscribe, 1501)
        unsubscribeInstruments(instrumentKeysToUnSubscribe, 1501)
        }
    }

    /**
     * The same for market depth (code 1502), recorded in unsubscribed apart from the touchline
     * subscriptions: the keys to drop are those of unsubscribed, released with code 1502.
     */
    fun updateUnsubscriptions(instrumentKeys: ArrayList<Instrument>) {
        synchronized(DataStore.subscribed) {
        AppLogger.instance.log("DataManager instrumentKeys Total = " + instrumentKeys.size)
        val instrumentKeysToSubscribe = addNewUnsubscriptions(instrumentKeys)
        AppLogger.instance.log("DataManager instrumentKeysToSubscribe = " + instrumentKeysToSubscribe.size)
        // Passing unsubscribed keeps the depth record apart from the touchline record, so one
        // instrument can be in both sets at once.
        val instrumentKeysToUnSubscribe = findSubscribedNotIn(instrumentKeys, DataStore.unsubscribed)
        AppLogger.instance.log("DataManager instrumentKeysToUnSubscribe = " + instrumentKeysToUnSubscribe.size)
        subscribeInstruments(instrumentKeysToSubscribe, 1502)
        unsubscribeInstruments(instrumentKeysToUnSubscribe, 1502)
        }
    }

    /**
     * getUserType is compared only with the guest code (0). Any other value, not just 1, takes the
     * logged-in branch in every request below.
     */
    enum class UserType(val code: Int) {
        USER_TYPE_GUEST(0),
        USER_TYPE_LOGIN(1)
    }

    /**
     * Reads the flag that setLoggedIn writes. It starts as false and is not reset by
     * refreshSession.
     */
    fun isAvailable(): Boolean {
        return DataStore.loggedIn
    }

    /**
     * Whether the screen being created (BaseActivity.onCreate) already listens for pushes: never, as each screen
     * registers its own receiver and drops it in its onDestroy, so the count follows the pushes on every screen.
     */
    fun isInitialized(): Boolean = false

    fun getHoldings(): ArrayList<HoldingsList> {
        return DataStore.holdings
    }

    fun getOptionChains(): ArrayList<OptionChain> {
        return DataStore.optionChains
    }

    fun getScannerGroups(): ConcurrentHashMap<String, ArrayList<String>> {
        return DataStore.scannerGroups
    }

    fun getPayOffs(): ArrayList<PayOff> {
        return DataStore.payOffs
    }

    /**
     * Stores the given list reference itself. Later changes to that list by the caller show up in
     * DataStore, and a caller holding the old list keeps seeing the old contents.
     */
    fun setPayOffs(optionChain: ArrayList<PayOff>) {
        DataStore.payOffs = optionChain
    }

    fun getGuestOtpToken(): String {
        return DataStore.guestOtpToken
    }

    fun setGuestOtpToken(guestOtpToken: String) {
        DataStore.guestOtpToken = guestOtpToken
    }

    fun setOptionChains(options: ArrayList<OptionChain>) {
        DataStore.optionChains = options
    }

    fun setHoldings(holdingList: ArrayList<HoldingsList>) {
        DataStore.holdings = holdingList
    }

    /**
     * Call this before getSearchResults, which throws NullPointerException for a name that has no
     * entry.
     */
    fun hasSearchResults(name: String): Boolean {
        return DataStore.searchResults.containsKey(name)
    }

    fun putSearchResults(
        name: String,
        searchInstrumentResponse: List<SearchInstrumentResponse>
    ) {
        // toMutableList makes a copy, so later changes to the caller's list do not reach the
        // cache. A second put with the same name replaces the earlier results.
        DataStore.searchResults[name] = searchInstrumentResponse.toMutableList()
    }

    fun putLimit(limitHeader : String, limitObject: LimitObject) {
        DataStore.limits[limitHeader] = limitObject
    }

    /**
     * This is 0 until setLastUpdate is called.
     */
    fun getLastUpdate(): Long {
        return DataStore.lastUpdate
    }

    /** The SIP requests' clientID, clientName and createdBy, where SipEditFragment calls it: the client id. */
    fun getSettlementDate(): String = getClientId()

    /**
     * The !! makes a missing name throw NullPointerException rather than return an empty list.
     */
    fun getSearchResults(name: String): List<SearchInstrumentResponse> {
        return DataStore.searchResults[name]!!
    }

    fun setScannerGroups(
        scannerGroups: ConcurrentHashMap<String, ArrayList<String>>
    ) {
        DataStore.scannerGroups = scannerGroups
    }

    fun setLoggedIn(isLoggedIn: Boolean) {
        DataStore.loggedIn = isLoggedIn
    }

    fun setLastUpdate(time: Long) {
        DataStore.lastUpdate = time
    }

    /**
     * Fire-and-forget: the request runs on the subscriptions thread, and the result is only logged by
     * SubscribeSuccessHandler or SubscribeErrorHandler. An empty list sends nothing.
     */
    @SuppressLint("CheckResult")
    fun subscribeInstruments(
        instrumentKeysToSubscribe: ArrayList<Instrument>,
        messageCode: Int
    ) {
        if (instrumentKeysToSubscribe.isNotEmpty()) {
            // The guest branch sends a SubscribeGuest with the user id, access token and source
            // under the guest OTP token. The other branch sends a SubscribeMarketData under the
            // literal "feedmarketdata" and the access token. Both branches return an Observable,
            // so the scheduling below applies to either.
            when (getUserType()) {
                UserType.USER_TYPE_GUEST.code -> {
                    val subscribe = SubscribeGuest(
                        getUserIdText(),
                        getAccessToken(),
                        "MobileAndroid",
                        instrumentKeysToSubscribe,
                        messageCode
                    )
                    subscribeGuest(getGuestOtpToken(), subscribe)
                }
                else -> {
                    val subscribe =
                        SubscribeMarketData(
                            instrumentKeysToSubscribe,
                            messageCode
                        )
                    subscribeMarketData("feedmarketdata", getAccessToken(), subscribe)
                }
            }
                .subscribeOn(DataStore.subscriptions)
                .subscribe(
                    SubscribeSuccessHandler,
                    SubscribeErrorHandler
                )
        }
    }

    @SuppressLint("CheckResult")
    fun unsubscribeInstruments(
        instrumentKeysToUnSubscribe: ArrayList<Instrument>,
        messageCode: Int
    ) {
        if (instrumentKeysToUnSubscribe.isNotEmpty() && instrumentKeysToUnSubscribe.size > 0) {
            // The keys leave the record as the request is made, as addNewSubscriptions records keys
            // before their subscribe. Requests go out in call order, so a screen that wants a key
            // again right after subscribes it again. Code 1501 unsubscribes clear entries from
            // subscribed, code 1502 unsubscribes from unsubscribed; any other code, nothing.
            synchronized(DataStore.subscribed) {
                when (messageCode) {
                    1501 -> DataStore.subscribed.removeAll(instrumentKeysToUnSubscribe.toSet())
                    1502 -> DataStore.unsubscribed.removeAll(instrumentKeysToUnSubscribe.toSet())
                }
            }
            // The guest call resolves to the two-argument unsubscribe(String, UnSubscribe) that
            // this interface inherits, not to the unsubscribe(instruments, code) alias below,
            // because the argument types differ.
            when (getUserType()) {
                UserType.USER_TYPE_GUEST.code -> {
                    val unsubscribe =
                        UnSubscribe(
                            getUserIdText(),
                            getAccessToken(),
                            "MobileAndroid",
                            instrumentKeysToUnSubscribe,
                            messageCode
                        )
                    this.unsubscribe(getGuestOtpToken(), unsubscribe)
                }
                else -> {
                    val unsubscribe = UnSubscribeMarketData(
                        instrumentKeysToUnSubscribe,
                        messageCode
                    )
                    unsubscribeMarketData(
                        "feedmarketdata",
                        getAccessToken(),
                        unsubscribe
                    )
                }
            }.subscribeOn(DataStore.subscriptions)
                .subscribe(UnsubscribeSuccessConsumer, UnsubscribeErrorHandler)


        }
    }

    /**
     * Blocks the calling thread until the quotes arrive. The request runs on Schedulers.io() and
     * always asks for depth (1502). blockingSingle rethrows a request or mapping error, and it
     * throws if the stream completes empty.
     */
    fun fetchQuotes(
        instruments: ArrayList<Instrument>
    ): MarketDataQuotesResponse {

        // The guest branch uses MarketDataQuotesGuest with the guest OTP token. The user branch
        // uses SeparateMarketDataQuotes with "JSON" under "marketdata" and the access token. Both
        // branches go through QuotesListGsonMapper.
        val marketDataQuotesResponse = when (getUserType()) {
            UserType.USER_TYPE_GUEST.code -> {
                val marketDataQuotes = MarketDataQuotesGuest(
                    getUserIdText(),
                    getAccessToken(),
                    instruments,
                    1502,
                    "MobileAndroid"
                )

                getMarketDataQuotes(
                    getGuestOtpToken(), marketDataQuotes
                )
            }
            else -> {
                val marketDataQuotes = SeparateMarketDataQuotes(
                    instruments,
                    1502,
                    "JSON"
                )

                getSeparateMarketDataQuotes(
                    "marketdata", getAccessToken(), marketDataQuotes
                )
            }
        }

        return marketDataQuotesResponse.subscribeOn(Schedulers.io()).map(
            QuotesListGsonMapper
        ).blockingSingle()

    }

    /**
     * Returns the keys not yet recorded in subscribed and adds them to it. When the set is empty,
     * it records every key and returns the caller's own list object, so any duplicates in that
     * list are passed on as given; the set itself holds each key once.
     */
    private fun addNewSubscriptions(
        instrumentKeys: java.util.ArrayList<Instrument>
    ): java.util.ArrayList<Instrument> {
        val newInstrumentKeys = java.util.ArrayList<Instrument>()

        if(DataStore.subscribed.isEmpty()) {
            DataStore.subscribed.addAll(instrumentKeys)
            return instrumentKeys
        }

        // Checking contains on the HashSet relies on Instrument's equals and hashCode. Two
        // Instrument objects with the same segment and id count as one key only if Instrument
        // defines equality that way.
        instrumentKeys.forEach { instrumentId ->
            if (!DataStore.subscribed.contains(instrumentId)) {
                newInstrumentKeys.add(instrumentId)
            }
        }

        DataStore.subscribed.addAll(newInstrumentKeys) //always add before calling subscribe
        return newInstrumentKeys
    }

    private fun addNewUnsubscriptions(
        instrumentKeys: java.util.ArrayList<Instrument>
    ): java.util.ArrayList<Instrument> {
        // Returns the depth keys not yet in unsubscribed and records them, the same way
        // addNewSubscriptions does for touchline keys.
        val newInstrumentKeys = java.util.ArrayList<Instrument>()

        // Same rule as addNewSubscriptions, applied to the unsubscribed set. The set is not
        // emptied by refreshSession.
        if(DataStore.unsubscribed.isEmpty()) {
            DataStore.unsubscribed.addAll(instrumentKeys)
            return instrumentKeys
        }

        instrumentKeys.forEach { instrumentId ->
            if (!DataStore.unsubscribed.contains(instrumentId)) {
                newInstrumentKeys.add(instrumentId)
            }
        }

        DataStore.unsubscribed.addAll(newInstrumentKeys)
        return newInstrumentKeys
    }

    /**
     * Returns every recorded subscription (of subscribed, or the set given) absent from
     * instrumentKeys. An empty instrumentKeys list selects everything in the set.
     */
    private fun findSubscribedNotIn(
        instrumentKeys: java.util.ArrayList<Instrument>,
        recorded: HashSet<Instrument> = DataStore.subscribed
    ): java.util.ArrayList<Instrument> {
        // instrumentKeys.contains scans an ArrayList for each recorded key, so the cost grows with
        // the record size times the list size.
        val instrumentKeysToUnSubscribe = java.util.ArrayList<Instrument>()

        if(recorded.isNotEmpty()) {
            recorded.forEach {
                if (!instrumentKeys.contains(it)) {
                    instrumentKeysToUnSubscribe.add(it)
                }
            }
        }
        return instrumentKeysToUnSubscribe
    }

    /**
     * Empties the cached details, quotes, search results, limits, option chains, holdings, scanner
     * groups and the touchline record. It leaves the login flag, lastUpdate, payOffs, the guest
     * OTP token and the depth record unchanged. No unsubscribe request is sent for the keys it
     * drops.
     */
    fun refreshSession() {
        DataStore.instrumentDetails.clear()
        DataStore.quotes.clear()
        DataStore.searchResults.clear()
        DataStore.limits.clear()
        DataStore.optionChains.clear()
        DataStore.subscribed.clear()
        DataStore.scannerGroups.clear()
        DataStore.setQuoteListener(null)
        DataStore.setTickListener(null)
        DataStore.holdings.clear()
    }

    /**
     * Clears only the local touchline record and sends nothing to the server. The next
     * updateSubscriptions therefore treats every instrument in its list as new and subscribes it
     * again.
     */
    fun clearSubscribed() {
        DataStore.subscribed.clear()
    }

    /**
     * A new connection (a login, a switch to guest) starts with no subscriptions recorded (touchline
     * or depth), so the screens' instruments are subscribed on it afresh.
     */
    fun reconnect() {
        clearSubscribed()
        DataStore.unsubscribed.clear()
    }

    /** The session's cached data, as refreshSession clears it. */
    fun clearSessionCache() = refreshSession()

    /**
     * Keys each quote by its segment and its exchangeInstrumentID turned into a string, the same
     * key shape that getQuote and updateQuote build. A later quote for the same key replaces an
     * earlier one, and a null entry in listQuotes throws at the !!.
     */
    fun storeQuotes(
        marketDataQuotesResponse: MarketDataQuotesResponse
    ) {
        val instruments = ArrayList<Instrument>()
        for (i in marketDataQuotesResponse.listQuotes.indices) {
            val segment = marketDataQuotesResponse.listQuotes[i]!!.exchangeSegment
            val symbol =
                marketDataQuotesResponse.listQuotes[i]!!.exchangeInstrumentID.toString()
            val instrument = Instrument(segment, symbol)
            instruments.add(instrument)
            DataStore.quotes[instrument] = marketDataQuotesResponse.listQuotes[i]!!
        }
    }

    /**
     * Pairs the two lists by index: the detail at position i is stored with the quote at position
     * i. listQuotes must be in the same order and at least as long as instrumentByIdList, or the
     * lookup at i throws IndexOutOfBoundsException. A null exchangeSegment also throws at the !!.
     */
    fun buildDetailsFromQuotes(
        instrumentByIdList: List<InstrumentByIdResponse>,
        marketDataQuotesResponse: MarketDataQuotesResponse
    ) {
        val instruments = ArrayList<Instrument>()
        for (i in instrumentByIdList.indices) {
            val segment = instrumentByIdList[i].exchangeSegment!!
            val symbol =
                instrumentByIdList[i].exchangeInstrumentID.toString()

            val instrument = Instrument(segment, symbol)
            instruments.add(instrument)
            DataStore.instrumentDetails[instrument] =
                instrumentByIdList[i]
            DataStore.quotes[instrument] =
                marketDataQuotesResponse.listQuotes[i]!!
        }
    }

    fun updateLiveData(instrumentLiveData: InstrumentLiveData) {
        val instrumentSymbol =
            Instrument(
                instrumentLiveData.exchangeSegment,
                instrumentLiveData.exchangeInstrumentID
            )

        for ((key, value) in instrumentLiveData.instrumentData) {
            when (key) {
                "fiftyTwoWeekHigh" -> {
                    DataStore.instrumentDetails[instrumentSymbol]?.fiftyTwoWeekHigh =
                        value.toDouble()
                }
                "fiftyTwoWeekLow" -> {
                    DataStore.instrumentDetails[instrumentSymbol]?.fiftyTwoWeekLow =
                        value.toDouble()
                }
                "highPrice" -> {
                    DataStore.instrumentDetails[instrumentSymbol]?.priceBand?.let {
                        it.High = value.toDouble()
                    }
                }
                "lowPrice" -> {
                    DataStore.instrumentDetails[instrumentSymbol]?.priceBand?.let {
                        it.Low = value.toDouble()
                    }
                }
            }
        }
    }

    /**
     * Reorders the quotes to follow instrumentByIdList, matching by exchangeInstrumentID string
     * only, not by segment. The first matching quote is taken for each instrument. For example,
     * instruments with ids 10 and 20 and quotes for 20 and 10 give listQuotes ordered 10, 20. An
     * instrument with no matching quote adds nothing, so the output can be shorter than the
     * instrument list.
     */
    private fun buildDetailsFromList(
        instrumentByIdList: List<InstrumentByIdResponse>,
        marketDataQuotesResponse: MarketDataQuotesResponse
    ): DetailsModel {

        val quotes = java.util.ArrayList<Instrument>()
        val listQuotes = ArrayList<MarketData>()

        instrumentByIdList.forEach { model ->
            for (i in 0 until marketDataQuotesResponse.quotesList.size) {
                if (model.exchangeInstrumentID.toString() == (marketDataQuotesResponse.listQuotes[i] as MarketData?)?.exchangeInstrumentID.toString()) {
                    quotes.add((marketDataQuotesResponse.quotesList[i]))
                    listQuotes.add(marketDataQuotesResponse.listQuotes[i]!!)
                    break
                }
            }
        }

        // The rebuilt response is always marked mdp 1502, whatever the incoming value was.
        val detailsModel = DetailsModel(
            instrumentByIdList,
            MarketDataQuotesResponse(
                mdp = 1502,
                quotesList = quotes,
                listQuotes = listQuotes
            )

        )

        return detailsModel
    }

    /**
     * Blocks like fetchQuotes, with the request on Schedulers.io(). InstrumentResultMapper returns
     * the response's result, and RxJava 2 fails map with NullPointerException when that result is
     * null, so blockingSingle throws in that case.
     */
    fun fetchInstrumentDetails(
        instruments: ArrayList<Instrument>
    ): List<InstrumentByIdResponse> {

        val instrumentByIdList =
            when (getUserType()) {
                UserType.USER_TYPE_GUEST.code -> {
                    getInstrumentById(
                        getGuestOtpToken(),
                        InstrumentById(
                            instruments,
                            "MobileAndroid",
                            getUserIdText()
                        )
                    )
                }
                else -> {
                    getMarketInstrumentById(
                        "marketdata",
                        getAccessToken(),
                        MarketInstrumentById(
                            instruments,
                            "MobileAndroid"
                        )
                    )
                }
            }


        return instrumentByIdList.subscribeOn(Schedulers.io()).map(
            InstrumentResultMapper
        ).blockingSingle()
    }

    /**
     * Does not block and does not choose a scheduler; the caller subscribes. Only the instruments
     * of the given MarketDataQuotes are used; the request is rebuilt with its own user id, token,
     * code 1502 and source.
     */
    fun fetchMarketDataQuotes(
        marketDataQuotes: MarketDataQuotes
    ): Observable<MarketDataQuotesResponse> {
        return (when (getUserType()) {
            UserType.USER_TYPE_GUEST.code -> {
                getMarketDataQuotes(
                    getGuestOtpToken(),
                    MarketDataQuotesGuest(
                        getUserIdText(),
                        getAccessToken(),
                        marketDataQuotes.instruments,
                        1502,
                        "MobileAndroid"
                    )
                )
            }
            else -> {
                getSeparateMarketDataQuotes(
                    "marketdata",
                    getAccessToken(),
                    SeparateMarketDataQuotes(
                        marketDataQuotes.instruments,
                        1502,
                        "JSON"
                    )
                )
            }
        }).map(MarketQuotesGsonMapper)
    }

    /**
     * The guest branch fills the requests with getUserIdText, the user branch with getUserId. The
     * user-side helpers below then keep only the instruments and source of these objects.
     */
    fun fetchDetails(
        instrumentList: ArrayList<Instrument>
    ): Observable<DetailsModel> {
        val instruments = when (getUserType()) {
            UserType.USER_TYPE_GUEST.code -> {
                Pair(
                    InstrumentById(
                        instrumentList,
                        "MobileAndroid",
                        getUserIdText()
                    ),
                    MarketDataQuotes(
                        getUserIdText(),
                        getAccessToken(),
                        instrumentList,
                        1502,
                        "MobileAndroid"
                    )
                )
            }
            else -> {
                Pair(
                    InstrumentById(
                        instrumentList,
                        "MobileAndroid",
                        getUserId()
                    ),
                    MarketDataQuotes(
                        getUserId(),
                        getAccessToken(),
                        instrumentList,
                        1502,
                        "MobileAndroid"
                    )
                )
            }
        }

        // zip pairs the first emission of each request and builds one DetailsModel from them. If
        // either request fails, the combined Observable fails with that error and emits no model.
        return Observable.zip(
            fetchInstrumentsByIdSingle(id = instruments.first),
            fetchQuotesSingle(quotes = instruments.second),
            BiFunction { t1: List<InstrumentByIdResponse>, t2: MarketDataQuotesResponse ->
                buildDetailsFromList(
                    instrumentByIdList = t1,
                    marketDataQuotesResponse = t2
                )
            }
        )
    }

    /**
     * Wraps the result with Observable.just through ResultListMapper. In RxJava 2 a null result
     * makes just throw NullPointerException, which surfaces as an error on the stream that zip
     * combines.
     */
    private fun fetchInstrumentsByIdSingle(
        id: InstrumentById
    ): ObservableSource<List<InstrumentByIdResponse>> {
        val instrumentByIdList =
            when (getUserType()) {
                UserType.USER_TYPE_GUEST.code -> {
                    getInstrumentById(
                        getGuestOtpToken(),
                        id
                    )
                }
                else -> {
                    getMarketInstrumentById(
                        "marketdata",
                        getAccessToken(),
                        MarketInstrumentById(
                            id.instruments,
                            id.source
                        )
                    )
                }
            }

        return instrumentByIdList.flatMap(ResultListMapper)
    }

    /**
     * Rebuilds the request from quotes.instruments alone and always asks for depth (1502), then
     * parses the response with SeparateQuotesGsonMapper.
     */
    private fun fetchQuotesSingle(
        quotes: MarketDataQuotes
    ): ObservableSource<MarketDataQuotesResponse> {
        return (when (getUserType()) {
            UserType.USER_TYPE_GUEST.code -> {
                getMarketDataQuotes(
                    getGuestOtpToken(),
                    MarketDataQuotesGuest(
                        getUserIdText(),
                        getAccessToken(),
                        quotes.instruments,
                        1502,
                        "MobileAndroid"
                    )
                )
            }
            else -> {
                getSeparateMarketDataQuotes(
                    "marketdata",
                    getAccessToken(),
                    SeparateMarketDataQuotes(
                        quotes.instruments,
                        1502,
                        "JSON"
                    )
                )
            }
        }).map(SeparateQuotesGsonMapper)
    }

    /**
     * Logs the parsed error's description when ErrorParser finds a server error body. Otherwise it
     * logs ErrorParser's message. The unsubscribe is not retried, and the keys already removed
     * from the record stay removed.
     */
    object UnsubscribeErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            val errorResponse = ErrorParser(t).getErrorResponse()

            if (errorResponse != null) {
                AppLogger.instance.logWarning("Error" + errorResponse.description)
            } else {
                val error = ErrorParser(t).getErrorMessage()
                AppLogger.instance.logWarning("Error = $error")
            }
        }
    }

    /**
     * Handles a failed subscribe the same way as an unsubscribe error. The keys stay recorded as
     * subscribed, so a later update does not send them again while they remain in the screen's
     * list.
     */
    object SubscribeErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            val errorResponse = ErrorParser(t).getErrorResponse()

            if (errorResponse != null) {
                AppLogger.instance.logWarning("Error" + errorResponse.description)
            } else {
                val error = ErrorParser(t).getErrorMessage()
                AppLogger.instance.logWarning("Error = $error")
            }
        }
    }

    /**
     * Only logs the response. The subscription is already recorded before the request, so success
     * changes no state.
     */
    object SubscribeSuccessHandler : Consumer<BaseResponse<SubscribeResult>> {
        override fun accept(value: BaseResponse<SubscribeResult>) {
            AppLogger.instance.log("instrumentKeysToSubscribe success = $value")
        }
    }

    // Parses the JSON array of quotes held in the string response into MarketData objects
    object SeparateQuotesGsonMapper :
        Function<BaseResponse<MarketDataQuotesResponseStr>, MarketDataQuotesResponse> {
        override fun apply(itemStr: BaseResponse<MarketDataQuotesResponseStr>): MarketDataQuotesResponse {
            val gson = Gson()
            val marketDataArray : Array<MarketData> = gson.fromJson(
                itemStr.result!!.listQuotes.toString(), Array<MarketData>::class.java)
            val list: List<MarketData> = marketDataArray.asList()

            return MarketDataQuotesResponse(
                mdp = itemStr.result!!.mdp,
                quotesList = itemStr.result!!.quotesList,
                listQuotes = list
            )
        }
    }

    /**
     * Same parsing as SeparateQuotesGsonMapper, for fetchMarketDataQuotes. listQuotes.toString()
     * must produce a JSON array of quote objects for Gson to parse it. A null result throws at the
     * !!, and malformed JSON throws from Gson.
     */
    object MarketQuotesGsonMapper :
        Function<BaseResponse<MarketDataQuotesResponseStr>, MarketDataQuotesResponse> {
        override fun apply(value: BaseResponse<MarketDataQuotesResponseStr>): MarketDataQuotesResponse {
            val gson = Gson()
            val marketDataArray : Array<MarketData> = gson.fromJson(
                value.result!!.listQuotes.toString(), Array<MarketData>::class.java)
            val list: List<MarketData> = marketDataArray.asList()

            return MarketDataQuotesResponse(
                mdp = value.result!!.mdp,
                quotesList = value.result!!.quotesList,
                listQuotes = list
            )
        }
    }

    /**
     * Same parsing again, for the blocking fetchQuotes. quotesList and mdp are passed through
     * unchanged, and only listQuotes is converted.
     */
    object QuotesListGsonMapper :
        Function<BaseResponse<MarketDataQuotesResponseStr>, MarketDataQuotesResponse> {
        override fun apply(itemStr: BaseResponse<MarketDataQuotesResponseStr>): MarketDataQuotesResponse {
            val gson = Gson()
            val marketDataArray : Array<MarketData> = gson.fromJson(
                itemStr.result!!.listQuotes.toString(), Array<MarketData>::class.java)
            val list: List<MarketData> = marketDataArray.asList()

            return MarketDataQuotesResponse(
                mdp = itemStr.result!!.mdp,
                quotesList = itemStr.result!!.quotesList,
                listQuotes = list
            )
        }
    }

    object InstrumentResultMapper : Function<BaseResponse<out List<InstrumentByIdResponse>>,
            List<InstrumentByIdResponse>> {
        /**
         * Returns the result as it is, which may be null. RxJava 2's map turns a null into a
         * NullPointerException error.
         */
        override fun apply(t: BaseResponse<out List<InstrumentByIdResponse>>): List<InstrumentByIdResponse>? {
            return t.result
        }
    }

    object ResultListMapper : Function<BaseResponse<out List<InstrumentByIdResponse>>,
            ObservableSource<List<InstrumentByIdResponse>>> {
        override fun apply(t: BaseResponse<out List<InstrumentByIdResponse>>): ObservableSource<List<InstrumentByIdResponse>> {
            // flatMap uses the returned source, so the list reaches fetchDetails' zip as a single
            // emission.
            return Observable.just(t.result)
        }
    }

    // start
    /** A logged-in user with a token, as stored. */
    fun isLoggedIn(): Boolean
    /** A guest whose OTP session is open. */
    fun isGuestUser(): Boolean
    fun createSession()
    /** Emits whether a session token is stored. */
    fun checkSession(): Observable<Boolean>
    fun clearLoginData()
    fun storeUserId(userId: String)
    val enumsRequestId: String
    val storedUserId: String

    /**
     * A companion object, so this state exists once per process and is shared by every
     * implementation and every screen. Only the two recorded sets have a guard, the monitor of
     * subscribed. The other collections are ConcurrentHashMaps or plain lists with no locking
     * here.
     */
    companion object DataStore {

        /**
         * Every screen's subscribe and unsubscribe requests go out one at a time, in the order they
         * are made, so a screen's late unsubscribe never reaches the server after the next
         * screen's subscribe of the same instrument.
         */
        val subscriptions: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { r ->
            Thread(r, "xts-subscriptions").apply { isDaemon = true }
        })

        /**
         * Builds the same segment and string-id key that storeQuotes uses. It returns null when no
         * quote is stored for that key.
         */
        fun getQuote(segment: Int, exchangeInstrumentID: String) : MarketData? {
            val instrument = Instrument(segment, exchangeInstrumentID)
            return if(quotes.isNotEmpty() && quotes[instrument] != null) {
                quotes[instrument]
            } else {
                null
            }

        }

        /**
         * Replaces only quotes that already exist and never inserts one. A tick for an instrument
         * that storeQuotes or buildDetailsFromQuotes never stored is dropped, for example,
         * updateQuote(1, "22", data) with no stored quote for (1, "22") does nothing.
         */
        fun updateQuote(segment: Int, exchangeInstrumentID: String, marketData: MarketData) {
            val instrument = Instrument(segment, exchangeInstrumentID)
            if(quotes.isNotEmpty() && quotes[instrument] != null) {
                quotes[instrument] = marketData
            }
        }

        fun setTickListener(instrumentExpandableDataProvider: AbstractExpandableDataProvider?) {
        }


        fun setQuoteListener(instrumentExpandableDataProvider: AbstractExpandableDataProvider?) {
        }

        /**
         * Only setLoggedIn writes this, and isAvailable reads it.
         */
        var loggedIn: Boolean = false
        var lastUpdate = 0L
        val instrumentDetails = ConcurrentHashMap<Instrument, InstrumentByIdResponse>()
        val quotes = ConcurrentHashMap<Instrument, MarketData>()
        var holdings = ArrayList<HoldingsList>()
        /**
         * This is the touchline (1501) record. It is private to the interface and read and written
         * under its own monitor by the update methods and unsubscribeInstruments.
         */
        private val subscribed = HashSet<Instrument>()
        /**
         * This is the depth (1502) record. It is guarded by the subscribed monitor, not its own,
         * and is cleared by reconnect but not by refreshSession.
         */
        private val unsubscribed = HashSet<Instrument>()
        val searchResults =
            ConcurrentHashMap<String, List<SearchInstrumentResponse>>()
        val limits =
            ConcurrentHashMap<String, LimitObject>()
        var payOffs = ArrayList<PayOff>()
        var optionChains = ArrayList<OptionChain>()
        var scannerGroups = ConcurrentHashMap<String, ArrayList<String>>()
        /**
         * setGuestOtpToken writes this token, and every guest request sends it.
         */
        var guestOtpToken = ""
    }

    // login
    /** A member's last login went through the OTP screen (LoginActivity opens it again). */
    fun hasMember(): Boolean
    /** A TOTP login is under way (LoginActivity opens the TOTP screen again). */
    fun isAuthRequired(): Boolean
    /** A PIN is set (isPin) and an OTP login stands for the 2FA answers (isLoginUserOtp): the change-password tabs. */
    fun isPinLogin(): Boolean = isPin()
    fun isTwoFaComplete(): Boolean = isLoginUserOtp()
    /** The sell authorization's EDIS step is done: a POA stands for it (isPoaEnabled). */
    fun isEdisCompleted(): Boolean = isPoaEnabled()

    // watchlist groups on the device, as the group screens call them
    /** The group's rows of one scrip (segment, instrument id): empty when it is not in the group. */
    fun getScripsInGroup(groupId: Long, exchangeSegment: Int, exchangeInstrumentID: Long) =
        getScripsByGroupAndLimit(groupId, exchangeSegment, exchangeInstrumentID)
    /** Deletes one scrip (segment, instrument id) from the group. */
    fun removeInstrumentFromGroup(id: Long, exchangeSegment: Int, exchangeInstrumentID: Long) =
        updateScrip(id, exchangeSegment, exchangeInstrumentID)
    /** Sets every group's isDefault to the flag. */
    fun setDefaultForAllGroups(flag: Boolean) = updateGroupFlag(flag)
    /** The groups with their scrip counts. */
    fun getGroupsWithCount(isLoggedIn: Boolean) = observeGroupNames(isLoggedIn)

    // watchlists: the names the quote screen's view model (InstrumentDetailViewModel) calls
    /** A guest's user id, session token and the key its REST calls carry. */
    fun getGuestUserId(): String = getUserIdText()
    fun getGuestSessionToken(): String = getAccessToken()
    fun getSessionToken(): String = getGuestOtpToken()

    /**
     * The screen's instruments become the feed's subscriptions (also after a reconnect); the quote, ladder and chart
     * screens' (updateInstruments, setInstruments) take market depth (1502).
     */
    fun updateInstruments(instruments: ArrayList<Instrument>) = updateUnsubscriptions(instruments)
    /**
     * setInstruments does exactly what updateInstruments does, the depth (1502) update.
     * pruneInstruments instead runs the touchline (1501) update.
     */
    fun setInstruments(instruments: ArrayList<Instrument>) = updateUnsubscriptions(instruments)
    fun pruneInstruments(instruments: ArrayList<Instrument>) = updateSubscriptions(instruments)
    /**
     * These pass straight through, so the caller's code decides which record an unsubscribe
     * clears: 1501 or 1502, and any other code clears neither.
     */
    fun subscribe(instruments: ArrayList<Instrument>, xtsMessageCode: Int) = subscribeInstruments(instruments, xtsMessageCode)
    fun unsubscribe(instruments: ArrayList<Instrument>, xtsMessageCode: Int) = unsubscribeInstruments(instruments, xtsMessageCode)

    /** The feed's events; a guest's and a user's arrive on the same socket. */
    fun observeSocketConnectionLive(): Observable<Boolean> = observeConnected()
    fun observeSocketConnectionGuest(): Observable<Boolean> = observeConnected()
    fun observeMarketDataLive(): Observable<MarketData> = getMarketData()
    fun observeMarketDataGuest(): Observable<MarketData> = observeMarketData()
    fun observeInstrumentLiveData(): Observable<InstrumentLiveData> = getInstrumentData()
    fun observeOpenInterestLive(): Observable<com.solnonex.xts.data.models.marketData.OpenInterest> = observeOpenInterest()
    fun observeOpenInterestGuest(): Observable<com.solnonex.xts.data.models.marketData.OpenInterest> = observeOpenInterest()
    /**
     * The live and guest variants return the same observeMessage stream of strings, so both kinds
     * of caller see the same messages.
     */
    fun observeLastTradedLive(): Observable<String> = observeMessage()
    fun observeLastTradedGuest(): Observable<String> = observeMessage()
    /** A user's live touchline ticks (1501, as the watchlist and the market overview subscribe): the market feed's. */
    val liveMarketData: Observable<MarketData> get() = getMarketDataUpdates()
    /**
     * Both return the same stream as liveMarketData, the touchline updates from
     * getMarketDataUpdates.
     */
    fun observeLiveQuote(): Observable<MarketData> = getMarketDataUpdates()
    fun getMarketDataFeed(): Observable<MarketData> = getMarketDataUpdates()
    /** The positions screens' and the trade book's touchline ticks (1501): a user's from the market feed, a guest's. */
    fun observeUserQuotes(): Observable<MarketData> = getMarketDataUpdates()
    /**
     * Both guest touchline names return observeQuote's stream.
     */
    fun observeGuestQuotes(): Observable<MarketData> = observeQuote()
    fun getGuestMarketDataUpdates(): Observable<MarketData> = observeQuote()
    /** A guest's market depth (1502), as the chart screens subscribe it (setInstruments). */
    fun getPublicMarketData(): Observable<MarketData> = observeMarketData()
    /** The order form follows the subscription of the screen that opened it: touchline (1501) or depth (1502). */
    fun getMemberMarketData(): Observable<MarketData> = Observable.merge(getMarketDataUpdates(), getMarketData())
    /**
     * The guest counterpart of getMemberMarketData: merge interleaves the guest touchline and
     * depth streams in arrival order. An error on either source ends the merged stream.
     */
    fun getGuestMarketData(): Observable<MarketData> = Observable.merge(observeQuote(), observeMarketData())
}

/** The same interface under the name many screens use. */
typealias DataManager = MarketDataService
