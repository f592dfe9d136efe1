/*
 * Matches buy orders priced exactly at the drag's source row, reading the adapter's
 * selectedPosition on every call.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal class BidPositionFilter(private val dragListener: BidDragListener) : Predicate<LadderOrderItem> {

    override fun apply(item: LadderOrderItem): Boolean {
        return item.limitPrice == dragListener.adapter.ladderPrices[dragListener.adapter.selectedPosition]
    }
}
