/*
 * Orders holding groups by the quote's last traded price, lowest first. compareValues puts groups
 * whose quote, touchline or price is null before all priced ones.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData

import java.util.Comparator

@Suppress("UNCHECKED_CAST")
class LastPriceAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val l1 = (o1 as GroupEntry<GroupData, ArrayList<ChildData>>).group?.marketData?.touchline?.lastTradedPrice
        val l2 = (o2 as GroupEntry<GroupData, ArrayList<ChildData>>).group?.marketData?.touchline?.lastTradedPrice

        return compareValues(l1, l2)
    }
}
