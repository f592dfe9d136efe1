/*
 * Holds the expandable-list data for an order book screen: init builds one group per instrument
 * index, pairing that index's order, instrument and optional quote, and gives each group a single
 * child. All methods share the groups list, which callers read by position and reorder through the
 * move and remove methods. Only one removal is remembered at a time, because removing a group
 * forgets a pending child removal and the reverse, so undoLastRemoval restores just the latest
 * one. findPositions maps a quote's identity to current group positions, and sortGroups reorders
 * the groups by order update time, after which earlier positions are stale.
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

class OrderBookDetailsHolder(model : OrderBookDetailsModel? ): AbstractExpandableDataProvider() {

    /**
     * Group position N is index N here; every pair this class adds has a non-null child list,
     * which the !! reads rely on.
     */
    private val groups = ArrayList<Pair<GroupData, ArrayList<ChildData>>>()

    /**
     * Undo slot: at most one of removedGroup and removedChild is set, since each remove method
     * clears the other; -1 marks an unused position or id.
     */
    private var removedGroup: Pair<GroupData, ArrayList<ChildData>>? = null
    private var removedChild: ChildData? = null
    private var removedGroupPosition: Int = -1
    private var removedChildGroupId: Long = -1
    private var removedChildPosition: Int = -1

    init {

        // model!! throws if the model is null; the order list and, when present, the quote list
        // are read with the same index, so each must have at least as many entries as instrument
        // or the lookup throws.
        for(i in 0 until model!!.instrument.size){

            // The build index becomes a permanent group id, so ids stay unique after sorting or
            // moving, which restoreRemovedChild relies on to find the group again.
            val groupId = i.toLong()
            // Quotes are optional; a null marketDataQuotes leaves marketData null, which
            // findPositions treats as no match.
            val group = ConcreteGroupData(groupId, model.orderList.orderList[i],model!!.instrument[i], model.marketDataQuotes?.listQuotes?.get(i))
            val children = ArrayList<ChildData>()

                // Every group starts with exactly one child, which takes id 0 from that group's
                // fresh counter.
                val childId = group.nextChildId()
                children.add(ConcreteChildData(childId))

            groups.add(Pair(group, children))
        }
        AppLogger.instance.log("For Loop End ")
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

        // Removing first shrinks the list, so toGroupPosition is the item's final index: with four
        // groups, moving 0 to 3 removes index 0 and then inserts at 3, the end.
        val item = groups.removeAt(fromGroupPosition)

        groups.add(toGroupPosition, item)
    }

    override fun moveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {

        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return
        }

        val fromGroup = groups[fromGroupPosition]
        val toGroup = groups[toGroupPosition]

        // The cast throws if the child is not a ConcreteChildData; removal happens before
        // insertion, so a same-group move uses the post-removal indices.
        val item = fromGroup.second?.removeAt(fromChildPosition) as ConcreteChildData

        @Suppress("NAME_SHADOWING")
        val toChildPosition = if (toGroupPosition != fromGroupPosition) {
            // assign a new ID when the item is moving to another group
            val newChildId = (toGroup.first as ConcreteGroupData).nextChildId()
            // The new id comes from the target group's counter, so it repeats no id that counter
            // has already issued.
            item.updateChildId(newChildId)
            toChildPosition
        } else {
            toChildPosition
        }

        toGroup.second?.add(toChildPosition, item)
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {

        // The group's id, not its position, is saved so undo can find the group even if groups are
        // moved or sorted meanwhile; any pending group removal is discarded.
        removedChild = groups[groupPosition].second?.removeAt(childPosition)
        removedChildGroupId = groups[groupPosition].first!!.groupId
        removedChildPosition = childPosition
        removedGroup = null
        removedGroupPosition = -1
    }

    /**
     * Returns the packed position of the restored item, or NO_EXPANDABLE_POSITION when nothing is
     * pending; a group removal is checked first, though only one slot is ever set.
     */
    override fun undoLastRemoval(): Long {

        return when {
            removedGroup != null -> restoreRemovedGroup()
            removedChild != null -> restoreRemovedChild()
            else -> RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION
        }
    }

    override fun removeGroupItem(groupPosition: Int) {

        removedGroup = groups.removeAt(groupPosition)
        removedGroupPosition = groupPosition
        removedChild = null
        removedChildGroupId = -1
        removedChildPosition = -1
    }

    private fun restoreRemovedGroup(): Long {

        // Clamps a stale position to the end: a group removed at 5 from a list now holding 3 is
        // re-added at 3.
        val position = if (removedGroupPosition >= 0 && removedGroupPosition < groups.size) removedGroupPosition else groups.size

        removedGroup?.let { groups.add(position, it) }

        removedGroup = null
        removedGroupPosition = -1

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(position)
    }

    private fun restoreRemovedChild(): Long {

        var groupPosition = -1
        // Linear search by id, since the group's position may have changed since the removal.
        for (i in 0 until groups.size) {
            if (groups[i].first?.groupId == removedChildGroupId) {
                groupPosition = i
                break
            }
        }
        // If no group has that id, the child stays stored and nothing is restored.
        if (groupPosition == -1) {
            return RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION
        }
        // Same clamping as for groups: a child removed at 2 from a group now holding 1 child goes
        // back at 1.
        val childPosition = if (removedChildPosition >= 0 && removedChildPosition < groups[groupPosition].second?.size!!) removedChildPosition else groups[groupPosition].second?.size
        groups[groupPosition].second?.add(childPosition!!, removedChild!!)

        removedChildGroupId = -1
        removedChildPosition = -1
        removedChild = null

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition!!)
    }


    companion object {

        /**
         * Group payload: data holds the order, which GroupDateComparator casts to Order, and
         * marketData holds the optional quote that findPositions matches against.
         */
        class ConcreteGroupData(override val groupId: Long, override var data: Any?,override val instrumentData: InstrumentByIdResponse,override var marketData: MarketData?) : GroupData() {

            override var isPinned = false
            private var childIdCounter: Long = 0L

            fun nextChildId(): Long {
                // Post-increment, so successive calls return 0, 1, 2 and so on, counted for this
                // group only.
                return childIdCounter++
            }
        }

        internal class ConcreteChildData(childId: Long, ): ChildData() {

            override var childId = 0L
            override var isPinned = false

            init {
                this.childId = childId
            }

            fun updateChildId(newChildId: Long) {
                this.childId = newChildId
            }
        }
    }

    /**
     * Returns, in ascending order, the current positions of every group whose quote matches both
     * exchangeSegment and exchangeInstrumentID; groups without a quote never match, and an empty
     * list means no match. These positions go stale after any move, removal or sort.
     */
    fun findPositions(exchangeSegment: Int,exchangeInstrumentID: Long)
            : ArrayList<Int>{
        val tempData = ArrayList<Int>()
        for(i in 0 until groups.size ){
            if (groups[i].first?.marketData?.exchangeSegment == exchangeSegment && groups[i].first?.marketData?.exchangeInstrumentID == exchangeInstrumentID){
                tempData.add(i)
            }
        }
        return tempData
    }

    /** The GTT book's step before it redraws: the groups, built in init, newest first. */
    fun prepareData() = sortGroups()

    // newest orders first
    fun sortGroups(){
        // Zero or one group needs no ordering; sortWith is stable, so orders with equal update
        // times keep their relative order, and every group's data must be an Order or the
        // comparator's cast throws.
        if(groups.size>1){
            groups.sortWith(GroupDateComparator())
        }
    }

}
