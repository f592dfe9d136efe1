package unnamed

/**
 * The Dashboard and the order-placed screen open the Orders screen (OrderStatusFragment) under this name,
 * with the same "TradeBook" / "OrderBook" / "ORDERID" arguments.
 */
typealias OrderStatusTabFragment = OrderStatusFragment
