package unnamed

/**
 * Matches orders at the exact given limit price.
 */
internal class AskPriceFilterAlt(private val price: Double) : Predicate<LadderOrderItem> {

    override fun apply(item: LadderOrderItem): Boolean {
        return item.limitPrice == price
    }
}
