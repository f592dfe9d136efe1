/*
 * Builds expandable groups from an order book model and serves them to an expandable RecyclerView
 * by position. Each group pairs an order with its instrument and quote and starts with exactly one
 * child. Move and remove calls change the list in place. Each removal overwrites a single undo
 * slot that holds either a group or a child. undoLastRemoval restores that entry and returns its
 * packed position from RecyclerViewExpandableItemManager, or -1 when there is nothing to restore.
 */
package unnamed

import androidx.core.util.Pair
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

class ExpandableOrderBookDataProvider : AbstractExpandableDataProvider {
    /**
     * The list order is the display order, and each pair holds a group's data with its own mutable
     * child list.
     */
    private val groups: MutableList<Pair<GroupData, ArrayList<ChildData>>>
    /**
     * Single-slot undo state. Each removal fills its own half and resets the other half to null or
     * -1, so only the most recent removal can be undone.
     */
    private var removedGroup: Pair<GroupData, ArrayList<ChildData>>? = null
    private var removedGroupPosition = -1
    private var removedChild: ChildData? = null
    private var removedGroupId = -1L
    private var removedChildPosition = -1

    /**
     * The model must be non-null. The loop runs over instrument.size and reads orderList.orderList
     * and listQuotes at the same index, so those lists must be at least that long; quotes become
     * null only when marketDataQuotes or listQuotes is null.
     */
    constructor(model: OrderBookDetailsModel?) {
        groups = ArrayList()
        var groupId: Long = 0

        for (i in 0 until model!!.instrument.size) {
            val itemData = model.orderList.orderList[i]
            // Post-increment gives the groups ids 0, 1, 2… in list order, so the ids stay stable
            // while positions change.
            val id = groupId++
            val instrument = model.instrument[i]
            val quotes = model.marketDataQuotes?.listQuotes?.get(i)
            val group = OrderGroupData(
                id,
                itemData,
                instrument,
                quotes
            )
            val children = ArrayList<ChildData>()
            // Each group's child ids come from its own counter, so this first child gets id 0.
            children.add(OrderChildData(group.nextChildId()))
            groups.add(Pair(group, children))
        }
        AppLogger.instance.log("For Loop End ")
    }

    /**
     * Returns every matching position, since several orders can refer to the same instrument.
     * A group with null marketData does not match.
     */
    fun findPositions(segment: Int, id: Long): ArrayList<Int> {
        val position = ArrayList<Int>()

        for (i in groups.indices) {
            if (groups[i].first?.marketData?.exchangeSegment == segment && groups[i].first?.marketData?.exchangeInstrumentID == id) {
                position.add(i)
            }
        }
        return position
    }

    companion object {
        class OrderGroupData(
            override val groupId: Long,
            override var data: Any?,
            override val instrumentData: InstrumentByIdResponse,
            override var marketData: MarketData?
        ) :
            GroupData() {

            override var isPinned: Boolean = false

            /**
             * Ids are unique only within one group and are never reused, even after a child is
             * removed.
             */
            private var childIdCounter: Long = 0

            fun nextChildId(): Long {
                return childIdCounter++
            }
        }

        class OrderChildData(
            override var childId: Long
        ) :
            ChildData() {
            override var isPinned: Boolean = false
        }
    }

    override val groupCount: Int
        get() = groups.size

    override fun getChildCount(groupPosition: Int): Int {
        return groups[groupPosition].second!!.size
    }

    override fun getGroupItem(groupPosition: Int): GroupData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        // Return types are non-null while the pair parts are nullable, so a missing group or child
        // list throws here rather than returning null.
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

    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return
        }

        // toGroupPosition indexes the list after the removal. Example: moving 0 to 2 in [A,B,C]
        // gives [B,C] and then [B,C,A].
        val item = groups.removeAt(fromGroupPosition)

        groups.add(toGroupPosition, item)
    }

    override fun moveChildItem(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int
    ) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return
        }

        val fromGroup = groups[fromGroupPosition]
        val toGroup = groups[toGroupPosition]

        // Assumes every child is an OrderChildData, which is what the constructor creates.
        val item = fromGroup.second?.removeAt(fromChildPosition) as OrderChildData

        // Children moved into another group get a fresh id from that group, so ids stay unique
        // within it.
        if (toGroupPosition != fromGroupPosition) {
            // assign a new ID
            item.childId =
                (toGroup.first as OrderGroupData).nextChildId()
        }

        toGroup.second?.add(toChildPosition, item)
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        val child = groups[groupPosition].second?.removeAt(childPosition)

        // store undo info
        removedChild = child
        // Stores the group id rather than its position, because group positions can shift before
        // the undo.
        removedGroupId = groups[groupPosition].first!!.groupId
        removedChildPosition = childPosition
        removedGroup = null
        removedGroupPosition = -1
    }

    override fun removeGroupItem(groupPosition: Int) {
        val group = groups.removeAt(groupPosition)

        // store undo info
        removedGroup = group
        removedGroupPosition = groupPosition
        removedChild = null
        removedGroupId = -1
        removedChildPosition = -1
    }

    /**
     * A stored group takes priority over a stored child. In practice only one is set, because each
     * remove call clears the other.
     */
    override fun undoLastRemoval(): Long {
        return if (removedGroup != null) {
            restoreGroup()
        } else if (removedChild != null) {
            restoreChild()
        } else {
            -1
        }
    }

    private fun restoreGroup(): Long {
        var insertedPosition: Int

        // If groups were removed meanwhile, the saved index may exceed the size. Example: a group
        // removed at 3, with 2 groups left, is appended at index 2.
        if (removedGroupPosition >= 0 && removedGroupPosition < groups.size) {
            insertedPosition = removedGroupPosition
        } else {
            insertedPosition = groups.size
        }

        removedGroup?.let { groups.add(insertedPosition, it) }

        removedGroup = null
        removedGroupPosition = -1

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(
            insertedPosition
        )
    }

    private fun restoreChild(): Long {
        // find the group position
        val insertedGroupPosition = groups.indexOfFirst { x -> x.first?.groupId == removedGroupId }

        if (insertedGroupPosition == -1) {
            // undo data is outdated. (the group that the child belonged has been deleted)
            return -1
        }

        val children = groups[insertedGroupPosition].second

        // insert. if the position is out of range, just tail it
        val insertedChildPosition: Int? = if (removedChildPosition >= 0 && removedChildPosition < children!!.size) {
            removedChildPosition
        } else {
            children?.size
        }

        children?.add(insertedChildPosition!!, removedChild!!)

        // Clearing the slot makes a second undo return -1 instead of inserting the child twice.
        removedGroupId = -1
        removedChildPosition = -1
        removedChild = null

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(
            insertedGroupPosition,
            insertedChildPosition!!
        )
    }
}
