/*
 * Orders holding groups by pnlPercentage, smallest first, using compareValues. The provider has no
 * descending counterpart. Every group's data must be a non-null HoldingsList, or the cast throws.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.holdings.HoldingsList

import java.util.Comparator

@Suppress("UNCHECKED_CAST")
class PnlPercentageAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val l1 = ((o1 as GroupEntry<GroupData, ArrayList<ChildData>>).group?.data as HoldingsList).pnlPercentage
        val l2 = ((o2 as GroupEntry<GroupData, ArrayList<ChildData>>).group?.data as HoldingsList).pnlPercentage

        return compareValues(l1, l2)
    }
}
