/*
 * Builds an expandable list model from a position details model, with one group for each market
 * data quote and one child under each group. Each group holds the position and the quote at the
 * same index. Groups and their children sit as pairs in one list, and the move, remove and sort
 * methods change that list in place. Each removal saves the removed group or child and where it
 * was, so undoLastRemoval can put it back. Removing a group clears any saved child and the
 * reverse, so only the latest removal can be undone. getPositionsForInstrument finds group indexes
 * by matching each group's market data.
 */
package unnamed

import androidx.core.util.Pair
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

class ChildPositionExpandableDataProvider(positionDetailsModel: PositionDetailsModel?) :
    AbstractExpandableDataProvider() {
    /**
     * Each entry pairs a group with its own children list. An entry's index in this list is the
     * group position that every method takes.
     */
    private val groups: MutableList<Pair<GroupData, ArrayList<ChildData>>> = ArrayList()

    // for undo group item
    private var removedGroup: Pair<GroupData, ArrayList<ChildData>>? = null
    /**
     * Holds -1 when there is no group removal to undo. Otherwise it is the index the group had
     * when it was removed.
     */
    private var removedGroupPosition = -1

    // for undo child item
    private var removedGroupId: Long = -1
    private var removedChild: ChildData? = null
    private var removedChildPosition = -1
    override val groupCount: Int
        get() = groups.size

    override fun getChildCount(groupPosition: Int): Int {
        // Unlike getGroupItem, there is no explicit range check here, so a bad groupPosition fails
        // inside list indexing.
        return groups[groupPosition].second!!.size
    }

    override fun getGroupItem(groupPosition: Int): GroupData {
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
        if (childPosition < 0 || childPosition >= children?.size!!) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }
        return children!![childPosition]
    }

    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return
        }
        // The target index is applied after the removal. For example, moving from 0 to 2 in
        // [A,B,C] gives [B,C,A].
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
        // Children are created as ConcreteChildData in init, which is why this cast is made.
        val item = fromGroup.second?.removeAt(fromChildPosition) as ConcreteChildData
        if (toGroupPosition != fromGroupPosition) {
            // assign a new ID
            val group = toGroup.first as ConcreteGroupData
            // The id comes from the target group's counter, so child ids stay distinct within that
            // group.
            item.childId = group.andIncrementChildId()
        }
        toGroup.second?.add(toChildPosition, item)
    }

    override fun removeGroupItem(groupPosition: Int) {
        // Clears the child undo state below, so an undo restores only this group.
        removedGroup = groups.removeAt(groupPosition)
        removedGroupPosition = groupPosition
        removedChild = null
        removedGroupId = -1
        removedChildPosition = -1
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        val child = groups[groupPosition].second?.removeAt(childPosition)
        removedChild = child
        // The group id is read after the child is removed. The group itself stays in place, so the
        // id still belongs to it.
        removedGroupId = groups[groupPosition].first!!.groupId
        removedChildPosition = childPosition
        removedGroup = null
        removedGroupPosition = -1
    }

    fun sortGroups() {
        // Sort the groups by trading symbol
        val groupList = groups;
        if (groupList.size > 1) {
            // Compares the tradingSymbol of each group's data as PositionList. Sorting changes
            // group indexes, so a saved removedGroupPosition may then point at a different slot.
            groupList.sortWith(compareBy { (it.first?.data as PositionList).tradingSymbol })
        }
    }

    override fun undoLastRemoval(): Long {
        // At most one of removedGroup and removedChild is set at a time, because each remove
        // method clears the other. -1 means there was nothing to undo.
        return if (removedGroup != null) {
            restoreGroupItem()
        } else if (removedChild != null) {
            restoreChildItem()
        } else {
            -1L
        }
    }

    private fun restoreChildItem(): Long {
        // find group
        var foundGroup: Pair<GroupData, ArrayList<ChildData>>? = null
        var groupPosition = -1
        // Linear search by group id. It returns -1 if that group was itself removed in the
        // meantime.
        for (i in groups.indices) {
            val group = groups[i]
            if (group.first != null && group.first.groupId == removedGroupId) {
                foundGroup = group
                groupPosition = i
                break
            }
        }
        if (foundGroup == null) {
            return -1L
        }
        val insertItem = removedChild
        val children = foundGroup.second
        val insertedPosition: Int? =
            if (removedChildPosition >= 0 && removedChildPosition < children!!.size) removedChildPosition else children?.size
        children?.add(insertedPosition!!, insertItem!!)
        // reset
        removedGroupId = -1
        removedChildPosition = -1
        removedChild = null
        // Returns the packed position of the restored child, built from its group and child
        // indexes.
        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, insertedPosition!!)
    }

    private fun restoreGroupItem(): Long {
        val insertedPosition =
            if (removedGroupPosition < 0 || removedGroupPosition >= groups.size) groups.size else removedGroupPosition
        val group = removedGroup
        if (group != null) {
            groups.add(insertedPosition, group)
        }

        // reset
        removedGroup = null
        removedGroupPosition = -1
        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }

    fun getPositionsForInstrument(exchangeSegment: Int, exchangeInstrumentId: Long): ArrayList<Int> {
        val positions = ArrayList<Int>()
        for (i in groups.indices) {
            // Collects every group whose quote matches both the segment and the instrument id, so
            // one instrument can return several indexes. An empty list means there was no match.
            if (groups[i].first?.marketData!!.exchangeSegment == exchangeSegment && groups[i].first?.marketData!!.exchangeInstrumentID == exchangeInstrumentId) {
                positions.add(i)
            }
        }
        return positions
    }

    companion object {
        /**
         * childId is mutable so moveChildItem can renumber a child when it moves to another group.
         */
        class ConcreteChildData(override var childId: Long) : ChildData() {
            override var isPinned: Boolean = false
        }

        class ConcreteGroupData(
            override val groupId: Long,
            override var data: Any?,
            override val instrumentData: InstrumentByIdResponse?,
            override var marketData: MarketData?
        ) : GroupData() {
            override var isPinned: Boolean = false
            /**
             * Per-group counter that starts at 0 in init.
             */
            private var nextChildId: Long

            fun andIncrementChildId() : Long{
                // Returns the current value and then increments it: the first call gives 0, the
                // second gives 1.
                return nextChildId++
            }

            init {
                nextChildId = 0
            }
        }
    }

    init {
        // positionDetailsModel must be non-null. The loop runs over the quotes, and the position
        // list is read at the same index, so it must be aligned with the quotes and at least as
        // long.
        for (i in 0 until positionDetailsModel!!.marketDataQuotes.listQuotes.size) {
            // group items
            val group = ConcreteGroupData(
                    i.toLong(),
                    positionDetailsModel.positionList.positionList[i],
                    null,
                    positionDetailsModel.marketDataQuotes.listQuotes[i]
            )

            val children = ArrayList<ChildData>()

            // child items
            children.add(
                ConcreteChildData(
                    group.andIncrementChildId()
                )
            )

            // add
            groups.add(Pair(group, children))
        }
    }
}
