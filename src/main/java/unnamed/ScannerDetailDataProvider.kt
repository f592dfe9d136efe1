/*
 * Supplies the expandable-list data for scanner details. Each instrument index i becomes a group
 * with id i that holds scannerInstrument[i], instrument[i] and listQuotes[i], plus one child.
 * Groups and children are moved and removed in place. The latest removal is remembered so
 * undoLastRemoval can reinsert it and return a packed position for
 * RecyclerViewExpandableItemManager. Removing a group discards any pending child removal and vice
 * versa, so only the most recent removal can be undone.
 */
package unnamed

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketMover.ScannerDetailsModel
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import java.util.LinkedList

class ScannerDetailDataProvider(detailsModel: ScannerDetailsModel?) : AbstractExpandableDataProvider() {
    companion object {
         class ConcreteGroupData(
            override val groupId: Long,
            override var data: Any?,
            override val instrumentData: InstrumentByIdResponse,
            override var marketData: MarketData?

            ) :
            GroupData() {
            override var isPinned: Boolean = false

            /**
             * Each group has its own counter starting at 0, so child ids are unique only within
             * one group.
             */
            private var childIdCounter: Long = 0

            fun nextChildId(): Long {
                val id = childIdCounter
                childIdCounter += 1
                return id
            }
        }

         class ConcreteChildData(
            private var id: Long
        ) :
            ChildData() {
            override var isPinned: Boolean = false

            /**
             * Backed by the mutable id so that a move between groups can assign a new id.
             */
            override val childId: Long
                get() = id

            fun setChildId(id: Long) {
                this.id = id
            }
        }
    }
    /**
     * Each entry pairs a group with its children. A group's index in this list is its group
     * position.
     */
    private val groups: LinkedList<Pair<
            GroupData,
            ArrayList<ChildData>>> = LinkedList<Pair<GroupData, ArrayList<ChildData>>>()
    /**
     * removedGroup and removedGroupPosition describe the last group removal; null and -1 mean
     * there is none to undo.
     */
    private var removedGroup: Pair<GroupData, ArrayList<ChildData>>? = null
    private var removedGroupPosition = -1

    /**
     * These three fields describe the last child removal; null and -1 mean there is none. The
     * group is stored by id, not position, because positions can change before the undo.
     */
    private var removedChild: ChildData? = null
    private var removedChildGroupId: Long = -1
    private var removedChildPosition = -1

    override val groupCount: Int
        get() = groups.size

    override fun getChildCount(groupPosition: Int): Int {
        // No bounds check here, so a bad position throws from the list itself. LinkedList indexing
        // walks the list.
        return groups[groupPosition].second.size
    }

    override fun getGroupItem(groupPosition: Int): GroupData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }
        return groups[groupPosition].first
    }

    override fun getChildItem(groupPosition: Int, childPosition: Int): ChildData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        val children: ArrayList<ChildData> = groups[groupPosition].second

        if (childPosition < 0 || childPosition >= children.size) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }

        return children[childPosition]
    }

    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return
        }

        // Removing first makes toGroupPosition an index into the shortened list. For example,
        // moving A,B,C from 0 to 2 gives B,C,A.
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

        // The cast holds for children created in init. Any other ChildData type would throw here.
        val item = fromGroup.second.removeAt(fromChildPosition) as ConcreteChildData
        // A child that stays in its group keeps its id. A child moved to another group takes the
        // next id from its target.
        if (toGroupPosition != fromGroupPosition) {

            val group_to = toGroup.first as ConcreteGroupData
            item.setChildId(group_to.nextChildId())
        }

        // For a move within one group, toChildPosition counts positions after the removal above.
        toGroup.second.add(toChildPosition, item)
    }

    override fun removeGroupItem(groupPosition: Int) {
        removedGroup = groups.removeAt(groupPosition)
        removedGroupPosition = groupPosition

        // Overwrites any pending child removal, so after this only the group removal can be
        // undone.
        removedChild = null
        removedChildGroupId = -1
        removedChildPosition = -1
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        val child: ArrayList<ChildData> = groups[groupPosition].second;
        removedChild = child.removeAt(childPosition)
        // The owning group is saved by id so undo can find it after groups are moved.
        removedChildGroupId = groups[groupPosition].first.groupId
        removedChildPosition = childPosition

        // Overwrites any pending group removal, so after this only the child removal can be
        // undone.
        removedGroup = null
        removedGroupPosition = -1
    }

    /**
     * Returns the packed position of the restored item, or -1 when nothing is pending.
     */
    override fun undoLastRemoval(): Long {
        if (removedGroup != null) {
            return undoGroupRemoval()
        } else if (removedChild != null) {
            return undoChildRemoval()
        } else {
            return -1
        }
    }

    private fun undoGroupRemoval(): Long {
        val insertedPosition: Int
        // The item goes back to its old position if that position is still inside the list;
        // otherwise it is appended. Example: removed at 3 with the list now holding 2 groups, it
        // is inserted at 2.
        if (removedGroupPosition >= 0 && removedGroupPosition < groups.size) {
            insertedPosition = removedGroupPosition
        } else {
            insertedPosition = groups.size
        }

        groups.add(insertedPosition, removedGroup!!)

        removedGroup = null
        removedGroupPosition = -1
        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }

    private fun undoChildRemoval(): Long {
        // The owning group is searched by groupId because its position may have changed since the
        // removal.
        var groupPosition = -1
        for (i in groups.indices) {
            if (groups[i].first.groupId == removedChildGroupId) {
                groupPosition = i
                break
            }
        }

        // If the group is not found, this returns -1 and keeps the pending child so a later undo
        // can retry.
        if (groupPosition < 0) {
            return -1
        }

        val childPosition: Int
        val children = groups[groupPosition].second
        // Same rule as group undo: the old index if still in range, otherwise the end of the
        // children list.
        if (removedChildPosition >= 0 && removedChildPosition < children.size) {
            childPosition = removedChildPosition
        } else {
            childPosition = children.size
        }

        children.add(childPosition, removedChild!!)

        removedChildGroupId = -1
        removedChildPosition = -1
        removedChild = null

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition)
    }

    init {
         // Throws on a null model. scannerInstrument and listQuotes are indexed by the same i, so
         // they must be at least as long as instrument.
         for (i in 0 until detailsModel!!.instrument.size){
             val detailsLists = ConcreteGroupData(i.toLong() ,
          detailsModel.scannerInstrument[i]  , detailsModel.instrument[i],  detailsModel.marketDataQuotes.listQuotes[i])
             val children = ArrayList<ChildData>()
             // Each group starts with exactly one child, whose id is 0 from the group's fresh
             // counter.
             children.add(ConcreteChildData(detailsLists.nextChildId()))
             groups.add(Pair(detailsLists, children))
         }
    }
}
