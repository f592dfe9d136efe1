/*
 * Mutable holder for one order alert: id, type, message and timestamp, plus extra fields for user,
 * action, segment, instrument, prices, product, order, targets and priority. It is a plain class,
 * so equality is by reference.
 */
package unnamed

class OrderAlert(var id: Long,
                     var notificationType: String,
                     var textMessage: String,
                     var dateTime: String,
                     //Extra Params
                     var metadata: String,
                     var userId: String,
                     var action: String,
                     var exchangeSegment: Int,
                     var exchangeInstrumentId: String,
                     var entryPrice: String,
                     var selectedProduct: String,
                     var profitTarget: String,
                     var selectedOrder: String,
                     var stopLoss: String,
                     var priority: Int) {

}
