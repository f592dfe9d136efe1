/*
 * Linq predicate that selects PositionList entries matching the given position's exchange,
 * instrument ID and product type.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.position.PositionList

internal class PositionFilter(private val position: PositionList) :
    Predicate<PositionList> {
    override fun apply(item: PositionList): Boolean {
        return item.exchange == position.exchange && item.exchange == position.exchange && item.instrumentID == position.instrumentID && item.productType == position.productType
    }
}
