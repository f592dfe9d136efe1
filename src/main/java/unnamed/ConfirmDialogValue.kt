/*
 * Carries thirteen text fields describing an order as one value; as a data class it gets equality,
 * copy and toString built from all of them.
 */
package unnamed

data class ConfirmDialogValue(
        val description: String,
        val exchangeSegment: String,
        val action: String,
        val quantity: String,
        val disclosureQuantity: String,
        val price: String,
        val triggerPrice: String,
        val orderType: String,
        val productType: String,
        val validity: String,
        val squareOff: String,
        val stopLoss: String,
        val trailingStopLoss: String
)
