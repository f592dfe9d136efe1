package unnamed

/**
 * The server address for REST calls, web pages and sockets: the default setting from AppConfig
 * until setUrl stores the saved one. Returned without a trailing "/", so callers append "/path".
 */
object SocketUrlEndpoint {

    private var savedUrl: String? = null

    fun getDefaultBaseUrl(): String = AppConfig.defaultBaseUrl().removeSuffix("/")

    fun setUrl(url: String) {
        savedUrl = url
    }

    fun url(): String = (savedUrl ?: getDefaultBaseUrl()).removeSuffix("/")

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
}
