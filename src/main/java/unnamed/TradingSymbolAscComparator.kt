/*
 * Orders holding groups by tradingSymbol in ascending natural order through compareValues. group!!
 * throws on an entry with no group, and the cast requires the data to be a HoldingsList.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.holdings.HoldingsList

import java.util.Comparator

@Suppress("UNCHECKED_CAST")
class TradingSymbolAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val l1 = ((o1 as GroupEntry<GroupData, ArrayList<ChildData>>).group!!.data as HoldingsList).tradingSymbol
        val l2 = ((o2 as GroupEntry<GroupData, ArrayList<ChildData>>).group!!.data as HoldingsList).tradingSymbol

        return compareValues(l1, l2)
    }
}
