/*
 * Holds instrument rows for an expandable, reorderable list, where each group is paired with its
 * own mutable list of children, and keeps a single-step undo for the last removal. The constructor
 * builds one group per instrument, each with exactly one child. The move, remove, restore and sort
 * methods all reorder or mutate the shared groups list in place. Each removal stores the removed
 * item in its pending slot and clears the other slot, so undoLastRemoval can only bring back the
 * most recent removal, and it reports where that item went as a packed position.
 */
package unnamed

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import java.util.LinkedList
import androidx.core.util.Pair

class InstrumentExpandableDataProvider: AbstractExpandableDataProvider {
    /**
     * List order is display order, and every group position parameter in this class indexes into
     * it, including positions shifted by moves, removals and sorts.
     */
    private val groups: MutableList<Pair<GroupData, ArrayList<ChildData>>> = LinkedList()
    /**
     * The pending fields form two undo slots, and -1 or null means a slot is empty; at most one
     * slot is filled at a time.
     */
    private var pendingGroup: Pair<GroupData, ArrayList<ChildData>>? = null
    private var pendingGroupPosition: Int = -1
    private var pendingChild: ChildData? = null
    /**
     * Stores the owning group's id rather than its position, so undo can still find the group
     * after groups were moved or sorted in between.
     */
    private var pendingChildGroupId: Long = -1
    private var pendingChildPosition: Int = -1

    /**
     * A null list throws at the !! below; an empty list yields zero groups.
     */
    constructor(list: List<InstrumentByIdResponse>?) {

        val items: MutableList<InstrumentByIdResponse> = ArrayList<InstrumentByIdResponse>()
        // The copy is used only for its size; the group loop below reads instruments from the
        // original list at the same index.
        for (item in list!!) {
            items.add(item)
        }


        // create group items and children items, one child per group
        run {
            val size = items.size
            for (i in 0 until size) {
                // Group ids are the construction indexes 0..n-1, so they are unique for ids from
                // this constructor; marketData starts null and has to be set before any price or
                // change-percent sort, because those comparators dereference it with !!.
                val group = InstrumentGroupData(i.toLong(), null, list[i])
                val children = ArrayList<ChildData>()
                // Runs once, so each group gets a single child with id 0 and its counter is left
                // at 1.
                for (j in 0 until 1) {
                    children.add(InstrumentChildData(group.nextChildId()))
                }
                groups.add(Pair<GroupData, ArrayList<ChildData>>(group, children))
            }
        }
    }

    /**
     * Group row that carries the instrument and its latest market data, and hands out child ids
     * from a counter of its own.
     */
    class InstrumentGroupData(
        override val groupId: Long,
        override var data: Any?,
        override val instrumentData: InstrumentByIdResponse,
        override var marketData: MarketData? = null
    ) : GroupData() {
        private var pinned = false

        private var childIdCounter: Long = 0

        override var isPinned: Boolean
            get() = pinned
            set(value) {
                pinned = value
            }

        /**
         * Returns the value before incrementing it: the first call gives 0 and the next gives 1,
         * so ids are unique only within one group.
         */
        fun nextChildId(): Long {
            return childIdCounter++
        }
    }

    /**
     * childId is mutable so moveChildItem can assign a new id when a child changes groups.
     */
    class InstrumentChildData(override var childId: Long) : ChildData() {
        override var isPinned = false
    }

    override val groupCount: Int
        get() = groups.size

    override fun getChildCount(groupPosition: Int): Int {
        // Does no bounds check of its own, so a bad position fails inside the list access.
        return groups[groupPosition].second!!.size
    }

    override fun getGroupItem(groupPosition: Int): GroupData {
        // Checked explicitly so the exception message names the offending position.
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        return groups[groupPosition].first!!
    }

    override fun getChildItem(groupPosition: Int, childPosition: Int): ChildData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        val children = groups[groupPosition].second
        if (childPosition < 0 || childPosition >= children!!.size) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }

        return children[childPosition]
    }

    /**
     * Moving to the same position is a no-op.
     */
    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return
        }

        // toGroupPosition indexes the list after this removal: in [A,B,C], a move from 0 to 2
        // leaves [B,C] and then inserts A at 2, giving [B,C,A].
        val item = groups.removeAt(fromGroupPosition)

        groups.add(toGroupPosition, item)
    }

    override fun moveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return
        }

        val fromGroup = groups[fromGroupPosition]
        val toGroup = groups[toGroupPosition]

        // The cast assumes every child is an InstrumentChildData, which holds for children created
        // by this class.
        val item = fromGroup.second?.removeAt(fromChildPosition) as InstrumentChildData

        // Takes a new id from the target group's counter so the moved child cannot share an id
        // with children already in that group.
        if (toGroupPosition != fromGroupPosition) {
            val groupData = toGroup.first as InstrumentGroupData
            val newId = groupData.nextChildId()
            item.childId = newId
        }

        // For a move inside one group, toChildPosition is read after the removal, as with group
        // moves.
        toGroup.second?.add(toChildPosition, item)
    }

    override fun removeGroupItem(groupPosition: Int) {
        // backup for undo
        pendingGroup = groups.removeAt(groupPosition)
        // Stored so undo can put the group back at the same index, clamped if the list has since
        // shrunk.
        pendingGroupPosition = groupPosition

        // delete deferred removal of child
        pendingChild = null
        // Clearing the child slot means undo restores only this group removal.
        pendingChildGroupId = -1
        pendingChildPosition = -1
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        // backup for undo
        pendingChild = groups[groupPosition].second?.removeAt(childPosition)
        // Records the group's id rather than its position, for the lookup in restoreRemovedChild.
        pendingChildGroupId = groups[groupPosition].first!!.groupId
        pendingChildPosition = childPosition

        // delete deferred removal of group
        pendingGroup = null
        // Clearing the group slot keeps the two undo slots from both being filled.
        pendingGroupPosition = -1
    }

    /**
     * Returns -1 when nothing is pending; otherwise it returns the packed position of the restored
     * item.
     */
    override fun undoLastRemoval(): Long {
        return if (pendingGroup != null) {
            restoreRemovedGroup()
        } else if (pendingChild != null) {
            restoreRemovedChild()
        } else {
            -1
        }
    }

    private fun restoreRemovedGroup(): Long {
        var insertedPosition: Int = pendingGroupPosition
        // Clamps a stale position: if the group was at index 5 and only 3 groups remain, it is
        // appended at index 3.
        insertedPosition = if (insertedPosition >= 0 && insertedPosition < groups.size) {
            insertedPosition
        } else {
            groups.size
        }

        if (pendingGroup != null) {
            groups.add(insertedPosition, pendingGroup!!)
        }

        // Clearing the slot makes a second undo return -1 instead of inserting the same pair
        // again.
        pendingGroup = null
        pendingGroupPosition = -1
        // Packs the group position in the form RecyclerViewExpandableItemManager uses for
        // notifications and scrolling.
        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }

    private fun restoreRemovedChild(): Long {
        // Search for the group data
        var insertedGroupId: Int = -1
        var found: Pair<GroupData, ArrayList<ChildData>>? = null
        // Linear search by id, because the group's position may have changed since the child was
        // removed.
        for (i in groups.indices) {
            val groupData = groups[i].first

            if (groupData != null && groupData.groupId == pendingChildGroupId) {
                insertedGroupId = i
                found = groups[i]
                break
            }
        }

        // The pending child is not cleared on this path, so it stays pending and a later undo
        // looks for its group again.
        if (found == null) {
            // Group was not found
            return -1
        }

        // Prepare to re-insert the child item
        var insertedPosition: Int = pendingChildPosition
        // Clamps the stored child index to the group's current size, so the child is appended when
        // the group now has fewer children.
        insertedPosition = if (insertedPosition >= 0 && insertedPosition < found.second!!.size) {
            insertedPosition
        } else {
            found.second!!.size
        }

        found.second!!.add(insertedPosition, pendingChild!!)

        pendingChild = null
        pendingChildGroupId = -1
        pendingChildPosition = -1
        // Returns the group's current position together with the child's index as one packed
        // value.
        return RecyclerViewExpandableItemManager.getPackedPositionForChild(insertedGroupId, insertedPosition)
    }

    /**
     * The comparators are generic but cast each element to the group/children pair, so they only
     * work on this class's groups list; each group's marketData must be non-null.
     */
    class LastTradedPriceAscComparator<T>: Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as Pair<GroupData, ArrayList<ChildData>>).first?.marketData!!.touchline.lastTradedPrice,
                (o2 as Pair<GroupData, ArrayList<ChildData>>).first?.marketData!!.touchline.lastTradedPrice
            )
        }
    }
    /**
     * A list with 0 or 1 groups is left as it is.
     */
    fun sortByLastTradedPriceAsc() {
        if (groups.size > 1) {
            groups.sortWith(LastTradedPriceAscComparator())
        }
    }

    /**
     * Swapping the arguments passed to compareValues gives descending order.
     */
    class LastTradedPriceDescComparator<T>: Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as Pair<GroupData, ArrayList<ChildData>>).first?.marketData!!.touchline.lastTradedPrice,
                (o1 as Pair<GroupData, ArrayList<ChildData>>).first?.marketData!!.touchline.lastTradedPrice
            )
        }
    }
    fun sortByLastTradedPriceDesc() {
        if (groups.size > 1) {
            groups.sortWith(LastTradedPriceDescComparator())
        }
    }

    class ChangePercentAscComparator<T>: Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // The change percent uses the bhavcopy close when it is non-null, non-zero and not
            // NaN; NaN needs its own check because NaN != 0.0 is true. For example, a last traded
            // price of 105 against a close of 100 gives (105-100)/100*100 = 5.0.
            val firstComparable =
                if (((o1 as Pair<GroupData, ArrayList<ChildData>>).first?.instrumentData!!.bhavcopy?.Close ?: 0.0) != 0.0 && !o1.first?.instrumentData!!.bhavcopy!!.Close.isNaN()) {
                    // A zero last traded price counts as no change rather than -100%.
                    if (o1.first?.marketData!!.touchline.lastTradedPrice == 0.0) {
                        0.0
                    } else {
                        // Last traded price against the bhavcopy close
                        (o1.first?.marketData!!.touchline.lastTradedPrice - o1.first?.instrumentData!!.bhavcopy!!.Close) /
                            o1.first?.instrumentData!!.bhavcopy!!.Close * 100
                    }
                }
                else if (o1.first?.marketData!!.touchline.lastTradedPrice == 0.0 || o1.first?.marketData!!.touchline.close == 0.0)
                    // Falls back to the touchline close, and gives 0.0 when either price is zero
                    // so it never divides by zero.
                    0.0
                else {
                    // Last traded price against the touchline close
                    (o1.first?.marketData!!.touchline.lastTradedPrice - o1.first?.marketData!!.touchline.close) /
                        o1.first?.marketData!!.touchline.close * 100
                }

            // Same calculation for the second element.
            val secondComparable =
                if (((o2 as Pair<GroupData, ArrayList<ChildData>>).first?.instrumentData!!.bhavcopy?.Close ?: 0.0) != 0.0 && !o2.first?.instrumentData!!.bhavcopy!!.Close.isNaN()) {
                    if (o2.first?.marketData!!.touchline.lastTradedPrice == 0.0) {
                        0.0
                    } else {
                        // Last traded price against the bhavcopy close
                        (o2.first?.marketData!!.touchline.lastTradedPrice - o2.first?.instrumentData!!.bhavcopy!!.Close) /
                            o2.first?.instrumentData!!.bhavcopy!!.Close * 100
                    }
                }
                else if (o2.first?.marketData!!.touchline.lastTradedPrice == 0.0 || o2.first?.marketData!!.touchline.close == 0.0)
                    0.0
                else {
                    // Last traded price against the touchline close
                    (o2.first?.marketData!!.touchline.lastTradedPrice - o2.first?.marketData!!.touchline.close) /
                        o2.first?.marketData!!.touchline.close * 100
                }

            // Ascending order; an instrument with no usable price counts as 0.0 and sorts among
            // the zero-change rows.
            return compareValues(
                firstComparable,
                secondComparable
            )
        }

    }
    fun sortByChangePercentAsc() {
        if (groups.size > 1) {
            groups.sortWith(ChangePercentAscComparator())
        }
    }

    /**
     * Repeats the change-percent calculation of the ascending comparator, so a change to one
     * calculation has to be made in both.
     */
    class ChangePercentDescComparator<T>: Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val firstComparable =
                if (((o1 as Pair<GroupData, ArrayList<ChildData>>).first?.instrumentData!!.bhavcopy?.Close ?: 0.0) != 0.0 && !o1.first?.instrumentData!!.bhavcopy!!.Close.isNaN()) {
                    if (o1.first?.marketData!!.touchline.lastTradedPrice == 0.0) {
                        0.0
                    } else {
                        // Last traded price against the bhavcopy close
                        (o1.first?.marketData!!.touchline.lastTradedPrice - o1.first?.instrumentData!!.bhavcopy!!.Close) /
                            o1.first?.instrumentData!!.bhavcopy!!.Close * 100
                    }
                }
                else if (o1.first?.marketData!!.touchline.lastTradedPrice == 0.0 || o1.first?.marketData!!.touchline.close == 0.0)
                    0.0
                else {
                    // Last traded price against the touchline close
                    (o1.first?.marketData!!.touchline.lastTradedPrice - o1.first?.marketData!!.touchline.close) /
                        o1.first?.marketData!!.touchline.close * 100
                }

            val secondComparable =
                if (((o2 as Pair<GroupData, ArrayList<ChildData>>).first?.instrumentData!!.bhavcopy?.Close ?: 0.0) != 0.0 && !o2.first?.instrumentData!!.bhavcopy!!.Close.isNaN()) {
                    if (o2.first?.marketData!!.touchline.lastTradedPrice == 0.0) {
                        0.0
                    } else {
                        // Last traded price against the bhavcopy close
                        (o2.first?.marketData!!.touchline.lastTradedPrice - o2.first?.instrumentData!!.bhavcopy!!.Close) /
                            o2.first?.instrumentData!!.bhavcopy!!.Close * 100
                    }
                } else if (o2.first?.marketData!!.touchline.lastTradedPrice == 0.0 || o2.first?.marketData!!.touchline.close == 0.0)
                    0.0
                else {
                    // Last traded price against the touchline close
                    (o2.first?.marketData!!.touchline.lastTradedPrice - o2.first?.marketData!!.touchline.close) /
                        o2.first?.marketData!!.touchline.close * 100
                }

            // Arguments are swapped to give descending order.
            return compareValues(
                secondComparable,
                firstComparable
            )
        }

    }
    fun sortByChangePercentDesc() {
        if (groups.size > 1) {
            groups.sortWith(ChangePercentDescComparator())
        }
    }

    /**
     * displayName may be null; compareValues orders null before any non-null value, so unnamed
     * instruments come first.
     */
    class DisplayNameAscComparator<T>: Comparator<T>{
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as Pair<GroupData, ArrayList<ChildData>>).first?.instrumentData?.displayName,
                (o2 as Pair<GroupData, ArrayList<ChildData>>).first?.instrumentData?.displayName
            )
        }
    }
    fun sortByDisplayNameAsc() {
        if (groups.size > 1) {
            groups.sortWith(DisplayNameAscComparator())
        }
    }

    /**
     * Because the arguments are swapped, null names sort last here.
     */
    class DisplayNameDescComparator<T>: Comparator<T>{
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as Pair<GroupData, ArrayList<ChildData>>).first?.instrumentData?.displayName,
                (o1 as Pair<GroupData, ArrayList<ChildData>>).first?.instrumentData?.displayName
            )
        }
    }
    /**
     * The sort is stable, so groups with equal names keep their earlier relative order.
     */
    fun sortByDisplayNameDesc() {
        if (groups.size > 1) {
            groups.sortWith(DisplayNameDescComparator())
        }
    }
}
