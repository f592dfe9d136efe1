/*
 * Matches sell orders priced exactly at the drag's source row, reading the adapter's
 * selectedPosition on every call.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal class AskPositionFilter(private val dragListener: AskDragListener) : Predicate<LadderOrderItem> {

    override fun apply(item: LadderOrderItem): Boolean {
        return item.limitPrice == dragListener.adapter.ladderPrices[dragListener.adapter.selectedPosition]
    }
}
