/*
 * Sorts expandable order groups by their order's parsed last-update time. Each element must be a
 * Pair whose group data is an Order, or the casts throw.
 */
package unnamed

import androidx.core.util.Pair
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.orderBook.Order

// Orders groups by the last update time of their order, most recent first
class GroupDateComparator<T>: Comparator<T>{
    override fun compare(o1: T?, o2: T?): Int {
        o2 as Pair<AbstractExpandableDataProvider.Companion.GroupData, ArrayList<AbstractExpandableDataProvider.Companion.ChildData>>
        val date1 = DateUtils2.instance.parseDashDateTime((o2.first?.data as Order).lastUpdateDateTime)


        o1 as Pair<AbstractExpandableDataProvider.Companion.GroupData, ArrayList<AbstractExpandableDataProvider.Companion.ChildData>>
        val date2 = DateUtils2.instance.parseDashDateTime((o1.first?.data as Order).lastUpdateDateTime)


        // The arguments are swapped (date1 comes from o2), which reverses the natural ascending
        // order.
        return compareValues(date1, date2)
    }
}
