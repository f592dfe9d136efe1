/*
 * Holds app-wide values as one Kotlin object. Java callers reach the same endpoint object and
 * decimal count under several names, and the fundamentals and basket limit are read from
 * SessionConfig at each access.
 */
package unnamed

/**
 * App-wide settings. The server's default base URL is a setting, not a fixed address: the system
 * property "xts.baseUrl" (the start command and the tests set it to the stub server's URL), else
 * a local server on port 8765. The URL saved on the splash screen replaces it at run time.
 */
object AppConfig {

    /**
     * Read at each call, so a property set after start-up changes later results.
     */
    fun defaultBaseUrl(): String = System.getProperty("xts.baseUrl", "http://localhost:8765/")

    @JvmField val SocketUrlEndpoint = unnamed.SocketUrlEndpoint
    @JvmField val socketUrlEndpoint = unnamed.SocketUrlEndpoint
    @JvmField val instance = unnamed.SocketUrlEndpoint

    /** Decimal places prices are shown with. */
    val decimalPlaces: Int @JvmName("decimalPlacesValue") get() = 2
    /**
     * The getter is renamed because its default JVM name, getDecimalPlaces, would clash with the
     * function declared below.
     */
    fun decimalPlaces(): Int = decimalPlaces
    fun getDecimalPlaces(): Int = decimalPlaces
    fun getPriceDecimals(): Int = decimalPlaces
    fun getDefaultDecimalDisplace(): Int = decimalPlaces

    /** Fundamentals service settings and the basket limit, as common/Enums loaded them. */
    val fundamentals get() = SessionConfig.fundamentals
    fun getMaxBasketLimit(): Int = SessionConfig.getMaxBaskets()
}

/** The same settings under the name some screens use. */
typealias ApiConfig = AppConfig
