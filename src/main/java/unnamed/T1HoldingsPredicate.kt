/*
 * Matches holdings that share the given holding's ISIN and whose T1 holding quantity, converted
 * with toInt, is not zero.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.holdings.HoldingsList

class T1HoldingsPredicate(private val holding: HoldingsList) : Predicate<HoldingsList> {
    override fun apply(`object`: HoldingsList): Boolean {
        return `object`.isinNo == holding.isinNo && `object`.t1HoldingQty.toInt() != 0
    }
}
