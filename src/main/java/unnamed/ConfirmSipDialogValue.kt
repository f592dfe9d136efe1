/*
 * Immutable holder of the eight string values a SIP confirmation dialog shows, with data-class
 * equality and copy().
 */
package unnamed

data class ConfirmSipDialogValue(
    val description: String,
    val exchangeSegment: String,
    val quantity: String,
    val investBy: String,
    val frequency: String,
    val startDate: String,
    val endDate: String,
    val investWithdrawType: String
)
