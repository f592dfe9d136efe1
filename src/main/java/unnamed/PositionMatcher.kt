package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.position.PositionList

/**
 * Matches a position against the target by exchange, instrument id and product type.
 */
class PositionMatcher(private val target:PositionList): Predicate<PositionList> {
    /**
     * The exchange comparison appears twice; a null item throws.
     */
    override fun apply(item: PositionList?): Boolean {
        return (item!!.exchange == target.exchange && item.exchange == target.exchange
                && (item.instrumentID == target.instrumentID) && item.productType == target.productType)
    }
}
