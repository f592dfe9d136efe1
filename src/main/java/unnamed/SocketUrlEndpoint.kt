/*
 * Holds the server address as process-wide state: setUrl records a URL, and every read strips one
 * trailing slash so that paths can be appended with a leading one. The object also keeps watchlist
 * maps and argument keys that screens share.
 */
package unnamed

/**
 * The server address for REST calls, web pages and sockets: the default setting from AppConfig
 * until setUrl stores the saved one. Returned without a trailing "/", so callers append "/path".
 */
object SocketUrlEndpoint {

    private var savedUrl: String? = null

    /**
     * removeSuffix drops only one slash: "abc/" becomes "abc", while "abc//" becomes "abc/".
     */
    fun getDefaultBaseUrl(): String = AppConfig.defaultBaseUrl().removeSuffix("/")

    fun setUrl(url: String) {
        savedUrl = url
    }

    /**
     * The saved URL is stored as given and stripped here on each read; before any call to setUrl,
     * the default is returned.
     */
    fun url(): String = (savedUrl ?: getDefaultBaseUrl()).removeSuffix("/")

    /**
     * baseUrl, getBaseUrl and getUrl all return url(), so they always agree.
     */
    fun baseUrl(): String = url()

    fun getBaseUrl(): String = url()

    fun getUrl(): String = url()

    /** The path of the live data socket ("/<path>/socket.io"), which carries market data and order events. */
    fun path(): String = "marketdata"

    // market
    /** Index picking: the market overview shows up to four chosen indices (the two-index strip is off). */
    fun isTwoIndicesMode(): Boolean = false

    /** The chosen indices are kept under the four-index list, not the market-indices one. */
    fun isMarketIndicesEnabled(): Boolean = false

    // watchlists: what the watchlist screens keep between screens, by group name
    /** Live-feed subscriptions held for each watchlist group. */
    val subscriptions = HashMap<String, Any>()

    /** Details (instruments with their quotes) of each watchlist group, under the names the screens use. */
    val detailsMap = HashMap<String, com.solnonex.xts.data.models.group.DetailsModel>()
    /**
     * These properties and getters all hand back the same detailsMap object, so a change made
     * through any one of them is seen through all of them.
     */
    val cachedInstruments get() = detailsMap
    fun getGroupDetails(): HashMap<String, com.solnonex.xts.data.models.group.DetailsModel> = detailsMap
    fun getCachedData(): HashMap<String, com.solnonex.xts.data.models.group.DetailsModel> = detailsMap
    /** The same details, which adding a scrip to a group empties so the groups load afresh. */
    val selectedScrips get() = detailsMap
    val scripCache get() = detailsMap

    /** The argument key of the group the scrip search's add button adds to (GroupSymbolPresenter.userId). */
    const val userIdKey = "userId"

    /** The argument key of an option's expiry date, which the option chain reads. */
    const val prefKey = "ExpDate"
    const val expiryDateKey = prefKey

    /** Symbol expiry and least expiry sent with a scrip added to a group: none known at that point. */
    fun value(): String = ""
}
