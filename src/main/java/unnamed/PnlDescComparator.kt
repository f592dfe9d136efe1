/*
 * Orders holding groups by pnl, highest first, by giving compareValues the second entry's value
 * first. Each group's data must be a non-null HoldingsList, or the cast throws.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.holdings.HoldingsList

import java.util.Comparator

@Suppress("UNCHECKED_CAST")
class PnlDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val l1 = ((o2 as GroupEntry<GroupData, ArrayList<ChildData>>).group?.data as HoldingsList).pnl
        val l2 = ((o1 as GroupEntry<GroupData, ArrayList<ChildData>>).group?.data as HoldingsList).pnl

        return compareValues(l1, l2)
    }
}
