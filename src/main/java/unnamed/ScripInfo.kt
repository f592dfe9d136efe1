/*
 * Holds one scrip's code, last trade time and price, segment, expiry, name and lot size.
 */
package unnamed

class ScripInfo(
    val scripCode: Long,
    var lastTradeTime: Long,
    var lastTradePrice: Long,
    var segmentId: Int,
    var expiryTime: Long,
    var scripName: String,
    var lotSize: Long
) {}
