/*
 * Orders holding groups by last traded price, highest first, by passing swapped operands to
 * compareValues. The swap also moves groups that lack a price to the end.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData

import java.util.Comparator

@Suppress("UNCHECKED_CAST")
class LastPriceDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val l1 = (o2 as GroupEntry<GroupData, ArrayList<ChildData>>).group?.marketData?.touchline?.lastTradedPrice
        val l2 = (o1 as GroupEntry<GroupData, ArrayList<ChildData>>).group?.marketData?.touchline?.lastTradedPrice

        return compareValues(l1, l2)
    }
}
