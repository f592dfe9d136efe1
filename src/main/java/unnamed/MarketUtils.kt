/*
 * instance returns the SessionConfig object itself on every access.
 */
package unnamed

/** The market tables (instrument types, option types, exchange names) the search filters read: SessionConfig's. */
object MarketUtils {
    val instance get() = SessionConfig
}
