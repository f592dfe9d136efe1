/*
 * Holds one expandable group per instrument of a DetailsModel, each starting with a single child
 * row, and serves them to an expandable RecyclerView through AbstractExpandableDataProvider's
 * position-based getters. Move and remove calls edit the shared groups list in place, and each
 * removal also records what it took. undoLastRemoval puts back only the most recent removal and
 * returns its packed position for the item manager. Removing a group clears any pending child undo
 * and vice versa, so the two undo slots are never both filled.
 */
package unnamed

import androidx.core.util.Pair
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import java.util.LinkedList

class DetailIndicesExpandableDataProvider(model : DetailsModel) : AbstractExpandableDataProvider() {

    /**
     * Each pair is a group and its children; the list index is the displayed group position, while
     * groupId stays fixed when groups move.
     */
    private val groups: MutableList<Pair<AbstractExpandableDataProvider.Companion.GroupData, ArrayList<AbstractExpandableDataProvider.Companion.ChildData>>> = LinkedList()

    // for undo group item
    private var removedGroup: Pair<AbstractExpandableDataProvider.Companion.GroupData, ArrayList<AbstractExpandableDataProvider.Companion.ChildData>>? = null
    private var removedGroupPosition = -1

    // for undo child item
    private var removedChild: AbstractExpandableDataProvider.Companion.ChildData? = null
    /**
     * Names the child's group by id rather than index, so undo still finds the group if it has
     * moved; -1 means no child removal is pending.
     */
    private var pendingGroupId = -1L
    private var pendingChildPosition = -1

    companion object {

        class ConcreteGroupData(
                override val groupId : Long,
                override var data : Any?,
                override val instrumentData: InstrumentByIdResponse,
                override var marketData: MarketData?
        ) : AbstractExpandableDataProvider.Companion.GroupData() {

            /**
             * The first call to nextChildId returns 0, then 1, 2 and so on; ids are unique only
             * within this group.
             */
            private var childIdSeed: Long = 0
            override var isPinned: Boolean = false

            fun nextChildId(): Long {
                return childIdSeed++
            }

        }

        /**
         * The id is mutable so moveChildItem can give a child a fresh id from its new group.
         */
        class ConcreteChildData(
                private var id: Long
        ) : AbstractExpandableDataProvider.Companion.ChildData() {

            override var isPinned: Boolean = false

            fun setChildId(childId : Long) {
                this.id = childId
            }

            override val childId: Long
                get() = id
        }

    }

    init {

        // Group i takes model.instrument[i] as both its data and its instrument, and listQuotes[i]
        // as its quotes, so marketDataQuotes must be non-null and listQuotes must hold at least as
        // many entries as instrument, or construction throws.
        val topPairListSize = model.instrument.size
        for(i in 0 until topPairListSize) {

            val group = ConcreteGroupData(i.toLong(), model.instrument[i],
                    model.instrument[i], model.marketDataQuotes!!.listQuotes[i])

            val child = arrayListOf<AbstractExpandableDataProvider.Companion.ChildData>()
            child.add(ConcreteChildData(group.nextChildId()))

            groups.add(Pair(group, child))

        }

    }

    fun restoreChildItem() : Long {

        var groupPosition = -1
        val size = groups.size
        for (i in 0 until size) {
            if (groups[i].first?.groupId == pendingGroupId) {
                groupPosition = i
                break
            }
        }

        // The group the child came from was itself removed, so there is nowhere to restore to, and
        // the pending child is left in place.
        if (groupPosition == -1) {
            return -1L
        }

        // Falls back to appending when the old index is past the end: a child removed at index 3
        // from a group that now holds 2 children goes back at index 2.
        val childPosition = if ((pendingChildPosition >= 0) && (pendingChildPosition < groups[groupPosition].second!!.size)) {
            pendingChildPosition
        } else {
            groups[groupPosition].second!!.size
        }

        groups[groupPosition].second!!.add(childPosition, removedChild!!)

        // Clearing the pending state makes a second undo return -1 instead of inserting the same
        // child again.
        pendingGroupId = -1
        pendingChildPosition = -1
        removedChild = null

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition)
    }

    fun restoreGroupItem() : Long {

        // Re-insert at the position it was removed from, or at the end if that position is no longer valid
        val insertedPosition: Int = if ((removedGroupPosition >= 0) && (removedGroupPosition < groups.size)){
            removedGroupPosition
        }else {
            groups.size
        }

        removedGroup?.let { groups.add(insertedPosition, it) }

        removedGroup = null
        removedGroupPosition = -1

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }

    override fun getChildCount(groupPosition: Int): Int {

        return groups[groupPosition].second!!.size
    }

    override fun getChildItem(groupPosition: Int, childPosition: Int): AbstractExpandableDataProvider.Companion.ChildData {

        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        val children = groups[groupPosition].second

        if (childPosition < 0 || childPosition >= children!!.size) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }

        return children[childPosition]
    }

    override val groupCount: Int
        get() = groups.size

    override fun getGroupItem(groupPosition: Int): AbstractExpandableDataProvider.Companion.GroupData {

        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        return groups[groupPosition].first!!
    }

    override fun moveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {

        if ((fromGroupPosition == toGroupPosition) && (fromChildPosition == toChildPosition)) {
            return
        }

        val fromGroup = groups[fromGroupPosition]
        val toGroup = groups[toGroupPosition]

        val item = fromGroup.second?.removeAt(fromChildPosition) as ConcreteChildData

        // Child ids are unique only per group, so a child moving to another group takes the next
        // id from the destination's seed and cannot clash with that group's children.
        if (toGroupPosition != fromGroupPosition) {
            // assign a new ID
            item.setChildId((toGroup.first as ConcreteGroupData).nextChildId())
        }

        toGroup.second?.add(toChildPosition, item)
    }

    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {

        if (fromGroupPosition == toGroupPosition) {
            return
        }

        // toGroupPosition indexes the list after removal, so it is the item's final position:
        // moving 0 to 2 in [A, B, C] gives [B, C, A].
        val item = groups.removeAt(fromGroupPosition)

        groups.add(toGroupPosition, item)
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {

        val child = groups[groupPosition].second?.removeAt(childPosition)

        // for undo
        removedChild = child
        pendingGroupId = groups[groupPosition].first!!.groupId
        pendingChildPosition = childPosition
        // Clearing the group slot means undo will restore this child, not a group removed earlier.
        removedGroup = null
        removedGroupPosition = -1
    }

    override fun removeGroupItem(groupPosition: Int) {

        removedGroup = groups.removeAt(groupPosition)
        removedGroupPosition = groupPosition
        removedChild = null
        pendingGroupId = -1
        pendingChildPosition = -1
    }

    override fun undoLastRemoval() : Long {

        // Returns -1 when nothing is pending, for example after an undo has already been applied.
        return if (removedGroup!=null) {
            restoreGroupItem()
        }else if (removedChild!=null) {
            restoreChildItem()
        }else {
            -1L
        }
    }

}
