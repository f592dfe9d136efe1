/*
 * Backs an expandable list of holdings in which each group pairs one holding record with the
 * market quote at the same index and owns a single child row. The comparator classes reorder the
 * groups, the provider overrides look them up by position, and the move and remove methods edit
 * them. Only the last removed group or child is kept, along with where it was, so that
 * undoLastRemoval can put it back. Recording one kind of removal discards any pending undo of the
 * other kind.
 */
package unnamed

import br.com.zbra.androidlinq.Linq
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.holdings.HoldingDetailsModel
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

import java.util.LinkedList

class HoldingExpandableDataProvider(
    model: HoldingDetailsModel?
) : AbstractExpandableDataProvider() {

    /**
     * Group order here is the display order. Each groupId keeps the index assigned at construction
     * and does not follow later sorts or moves.
     */
    private val groups: MutableList<GroupEntry<GroupData, ArrayList<ChildData>>> = LinkedList()

    // for undo group item
    private var removedGroup: GroupEntry<GroupData, ArrayList<ChildData>>? = null
    /**
     * A value of -1 means no group removal is pending.
     */
    private var removedGroupPosition = -1

    // for undo child item
    private var removedChild: ChildData? = null
    /**
     * The owning group is remembered by groupId rather than by position, so an undo can still find
     * it after the groups were sorted or moved.
     */
    private var removedChildGroupId = -1L
    private var removedChildPosition = -1

    companion object {
        class HoldingGroupData internal constructor(
            override val groupId: Long,
            override var data: Any?,
            override val instrumentData: InstrumentByIdResponse?,
            override var marketData: MarketData?
        ) : GroupData() {
            override var isPinned = false
            /**
             * Each group has its own counter, so child ids are unique within a group but repeat
             * across groups.
             */
            private var nextChildId = 0L

            fun generateChildId(): Long {
                return nextChildId++
            }
        }

        class HoldingChildData internal constructor(childId: Long) : ChildData() {
            override var isPinned = false

            override var childId: Long = childId
        }
    }

    /**
     * The model must be non-null (!! throws otherwise). The loop runs over the quote indices and
     * reads holdingsList at the same index, so the holding list must be at least as long as the
     * quote list. For example, quotes [a, b] give groups with ids 0 and 1, each holding one child
     * with id 0.
     */
    init {
        (model!!.marketDataQuotes.listQuotes.indices).forEach {
            val child = ArrayList<ChildData>()

            val gi = HoldingGroupData(
                it.toLong(),
                model.holdingList.holdingsList[it],
                null,
                model.marketDataQuotes.listQuotes[it]
            )

            child.add(HoldingChildData(gi.generateChildId()))

            groups.add(GroupEntry(gi, child))
        }
    }

    /**
     * Matches on both the segment and the instrument id of the HoldingsList held in data, and
     * returns the display position, or -1 when no group matches. Every group's data must be a
     * HoldingsList, or the cast throws.
     */
    fun findGroupPosition(exchangeSegment: Int, exchangeInstrumentId: Long) = Linq.stream(groups)
        .indexOfFirst {
            val gd = it.group!!
            (gd.data as HoldingsList).exchangeSegment == exchangeSegment && (gd.data as HoldingsList).exchangeInstrumentId == exchangeInstrumentId
        }

    /**
     * Sorts in place and leaves lists of zero or one group untouched. Positions change after any
     * sort, so the view must be refreshed.
     */
    fun sortByLastPriceDesc() {
        if (groups.size > 1) {
            groups.sortWith(LastPriceDescComparator())
        }
    }

    fun sortByPnlDesc() {
        if (groups.size > 1) {
            groups.sortWith(PnlDescComparator())
        }
    }

    fun sortBySymbolDesc() {
        if (groups.size > 1) {
            groups.sortWith(TradingSymbolDescComparator())
        }
    }

    fun sortByLastPriceAsc() {
        if (groups.size > 1) {
            groups.sortWith(LastPriceAscComparator())
        }
    }

    fun sortByPnlAsc() {
        if (groups.size > 1) {
            groups.sortWith(PnlAscComparator())
        }
    }

    fun sortByPnlPercentageAsc() {
        if (groups.size > 1) {
            groups.sortWith(PnlPercentageAscComparator())
        }
    }

    fun sortBySymbolAsc() {
        if (groups.size > 1) {
            groups.sortWith(TradingSymbolAscComparator())
        }
    }

    override fun getChildCount(groupPosition: Int): Int {
        return groups[groupPosition].children!!.size
    }

    /**
     * Both indices are range-checked, and an IndexOutOfBoundsException names the offending value.
     */
    override fun getChildItem(groupPosition: Int, childPosition: Int): ChildData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        val children = groups[groupPosition].children
        if (childPosition < 0 || childPosition >= children!!.size) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }

        return children[childPosition]
    }

    override val groupCount: Int
        get() = groups.size

    override fun getGroupItem(groupPosition: Int): GroupData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        return groups[groupPosition].group!!
    }

    override fun moveChildItem(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int
    ) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return // no need to move
        }

        val fromGroup = groups[fromGroupPosition]
        val toGroup: GroupEntry<GroupData, ArrayList<ChildData>> = groups[toGroupPosition]

        val fromList: ArrayList<ChildData>? = fromGroup.children
        val toList: ArrayList<ChildData>? = toGroup.children

        // The child is removed before it is inserted, so within one group toChildPosition indexes
        // the list without the moved item.
        val item = fromList?.removeAt(fromChildPosition) as HoldingChildData

        // A child moved into another group takes a fresh id from that group's counter, so it
        // cannot clash with the children already there.
        if (toGroupPosition != fromGroupPosition) {
            // assign a new ID
            val newId = (toGroup.group as HoldingGroupData).generateChildId()
            item.childId = newId
        }

        toList?.add(toChildPosition, item)
    }

    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return // no need to move
        }

        // Because of remove-then-add, toGroupPosition is the final index: moving 0 to 2 in [A, B,
        // C] gives [B, C, A].
        val item: GroupEntry<GroupData, ArrayList<ChildData>> = groups.removeAt(fromGroupPosition)

        groups.add(toGroupPosition, item)
    }

    /**
     * Keeps the removed child and its group's id for undo, and drops any pending group undo.
     */
    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        removedChild = groups[groupPosition].children?.removeAt(childPosition)
        removedChildGroupId = groups[groupPosition].group!!.groupId
        removedChildPosition = childPosition

        // undo group item
        removedGroup = null
        removedGroupPosition = -1
    }

    /**
     * Keeps the removed group and its position for undo, and drops any pending child undo.
     */
    override fun removeGroupItem(groupPosition: Int) {
        removedGroup = groups.removeAt(groupPosition)
        removedGroupPosition = groupPosition

        // undo child item
        removedChild = null
        removedChildGroupId = -1
        removedChildPosition = -1
    }

    /**
     * Returns the packed position of the restored item from RecyclerViewExpandableItemManager, or
     * -1 when nothing is pending.
     */
    override fun undoLastRemoval(): Long {
        if (removedGroup != null) {
            return restoreGroupItem()
        } else if (removedChild != null) {
            return restoreChildItem()
        }
        return -1L
    }

    private fun restoreGroupItem(): Long {
        // Clamps the position to the end when the list has shrunk: a group removed at 5 with 3
        // groups left goes back at 3.
        val insertedPosition =
            if (removedGroupPosition >= 0 && removedGroupPosition < groups.size) removedGroupPosition else groups.size

        removedGroup?.let { groups.add(insertedPosition, it) }

        removedGroup = null
        removedGroupPosition = -1

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }

    private fun restoreChildItem(): Long {
        var i = 0
        var removedGroupHack: GroupEntry<GroupData, ArrayList<ChildData>>? = null
        var groupPosition = -1

        // Searches linearly by groupId, because the group's position may have changed since the
        // removal.
        run {
            val size = groups.size
            while (i < size) {
                val group = groups[i]
                if (group.group!!.groupId == removedChildGroupId) {
                    groupPosition = i
                    removedGroupHack = group
                    break
                }
                i = i + 1
            }
        }

        // If the group itself is gone, returns -1 and keeps the removed child recorded.
        if (removedGroupHack == null) {
            return -1L
        }

        // Uses the same clamping: a child removed at 3 from a group that now holds 1 child goes
        // back at 1.
        val insertedPosition = if (removedChildPosition >= 0 && removedChildPosition < (removedGroupHack as GroupEntry<GroupData, ArrayList<ChildData>>).children!!.size) removedChildPosition else (removedGroupHack as GroupEntry<GroupData, ArrayList<ChildData>>).children!!.size

        (removedGroupHack as GroupEntry<GroupData, ArrayList<ChildData>>).children!!.add(insertedPosition, removedChild!!)

        removedChildGroupId = -1
        removedChildPosition = -1
        removedChild = null

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(
            groupPosition,
            insertedPosition
        )
    }
}
