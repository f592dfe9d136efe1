/*
 * Builds one expandable-list group per quote in a PositionDetailsModel, pairing each position with
 * its market quote and starting each group with a single child row. Groups and their children live
 * in one list of Pairs that the get, move and remove methods edit in place, and the list index is
 * the group position the adapter sees. The remove methods record the removed group or child for
 * undoLastRemoval, and each kind of removal clears the other's record, so only the latest removal
 * can be undone. Sort methods reorder groups by last traded price, mtm or trading symbol, and
 * findGroupPositions finds groups by exchange segment and instrument id.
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
import java.util.Comparator

class PositionExpandableDataProvider(model: PositionDetailsModel?) :
    AbstractExpandableDataProvider() {
    /**
     * Each Pair holds the group data as first and that group's child list as second.
     */
    private val groups: ArrayList<Pair<GroupData, ArrayList<ChildData>>> =
        ArrayList<Pair<GroupData, ArrayList<ChildData>>>()
    /**
     * At most one of removedGroup and removedChild is set at a time, because each remove method
     * clears the other.
     */
    private var removedGroup: Pair<GroupData, ArrayList<ChildData>>? = null
    private var removedChild: ChildData? = null
    /**
     * -1 marks that no group position is recorded.
     */
    private var removedGroupPosition = -1
    /**
     * The group is stored by id rather than position, so a removed child can still find its group
     * after groups are moved or sorted.
     */
    private var lastGroupId: Long = -1
    private var lastChildPosition = -1

    companion object {
        /**
         * The group id is the index in the model when the provider is built, so it stays fixed
         * after moves and sorts, and each group hands out its own child ids.
         */
        class ConcreteGroupData(id: Long, data: Any?, instrumentData: InstrumentByIdResponse?,
                                marketData: MarketData?) : GroupData() {
            override val groupId: Long = id
            override var isPinned: Boolean = false
            override var data: Any? = null
                set(value) {
                    field = value
                }
            override val instrumentData: InstrumentByIdResponse? = instrumentData
            override var marketData: MarketData? = null
                get() {
                    return field
                }

            init {
                this.data = data
                this.marketData = marketData
            }

            private var childIdCounter: Long = 0

            /**
             * Returns 0 on the first call, then 1, 2 and so on; ids are distinct only within one
             * group.
             */
            fun nextChildId(): Long {
                return childIdCounter++
            }

        }

        /**
         * childId is writable so moveChildItem can renumber a child that lands in another group.
         */
        internal class ConcreteChildData(childId: Long) : ChildData() {

            override var childId: Long = childId
                set(value) {
                    field = value
                }

            override var isPinned: Boolean = false

        }
    }

    init {
        // A null model throws at the !!; positionList is read with the same index i as listQuotes,
        // so it must have at least as many entries as listQuotes, and entries are paired by index.
        val size = model!!.marketDataQuotes.listQuotes.size
        for (i in 0 until size) {
            val group = ConcreteGroupData(
                i.toLong(),
                model.positionList.positionList[i],
                null,
                model.marketDataQuotes.listQuotes[i]
            )
            val children = ArrayList<ChildData>()
            children.add(ConcreteChildData(group.nextChildId()))
            groups.add(Pair(group, children))
        }
    }

    override val groupCount: Int
        get() = groups.size

    override fun getChildCount(groupPosition: Int): Int {
        return groups[groupPosition].second!!.size
    }

    /**
     * Checks bounds itself so the exception message carries the bad position.
     */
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
        // The item is removed before it is inserted, so toGroupPosition counts in the shortened
        // list: moving 0 to 2 in [A, B, C] gives [B, C, A].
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

        // Like moveGroupItem, the target index counts after the removal; the cast assumes every
        // child is a ConcreteChildData, which the init block guarantees.
        val item = fromGroup.second?.removeAt(fromChildPosition) as ConcreteChildData

        // The child takes the next id from the receiving group's counter, so it does not reuse an
        // id that counter has already given out in that group.
        if (toGroupPosition != fromGroupPosition) {
            // assign a new ID
            item.childId = (toGroup.first as ConcreteGroupData).nextChildId()
        }

        toGroup.second?.add(toChildPosition, item)
    }

    override fun removeGroupItem(groupPosition: Int) {
        // Overwrites any earlier record, so only one step of undo is kept.
        removedGroup = groups.removeAt(groupPosition)
        removedGroupPosition = groupPosition

        // for undo
        removedChild = null
        lastGroupId = -1
        lastChildPosition = -1
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        val children = groups[groupPosition].second
        removedChild = children?.removeAt(childPosition)

        // for undo
        lastGroupId = groups[groupPosition].first!!.groupId
        lastChildPosition = childPosition
        removedGroup = null
        removedGroupPosition = -1
    }

    /**
     * Returns the packed position of the restored group or child, or -1 when there is nothing to
     * undo or the child's group cannot be found.
     */
    override fun undoLastRemoval(): Long {
        return when {
            removedGroup != null -> {
                restoreRemovedGroup()
            }
            removedChild != null -> {
                restoreRemovedChild()
            }
            else -> -1L
        }
    }

    private fun restoreRemovedGroup(): Long {
        // If the list has shrunk past the old position, the group is appended instead: a group
        // removed at 3 from a list that now has 2 groups goes back at 2.
        val insertedPosition = if (removedGroupPosition >= 0 && removedGroupPosition < groups.size) {
            removedGroupPosition
        } else {
            groups.size
        }
        if (removedGroup != null) {
            groups.add(insertedPosition, removedGroup!!)
        }
        removedGroup = null
        removedGroupPosition = -1

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }

    /**
     * Finds the group by linear search on lastGroupId, because its position may have changed since
     * the removal.
     */
    private fun restoreRemovedChild(): Long {
        // find the group
        var insertedGroupPosition = -1
        val size = groups.size
        var insertedGroup: Pair<GroupData, ArrayList<ChildData>>? = null
        for (i in 0 until size) {
            if (groups[i].first?.groupId == lastGroupId) {
                insertedGroupPosition = i
                insertedGroup = groups[i]
                break
            }
        }

        // Returning here leaves removedChild and lastGroupId as they were.
        if (insertedGroup == null) {
            return -1L
        }
        val children = insertedGroup.second
        val insertedChildPosition =
            if (lastChildPosition < 0 || lastChildPosition >= children?.size!!) {
                children?.size
            } else {
                lastChildPosition
            }

        // restore
        children?.add(insertedChildPosition!!, removedChild!!)

        // for undo
        lastGroupId = -1
        lastChildPosition = -1
        removedChild = null
        return RecyclerViewExpandableItemManager.getPackedPositionForChild(insertedGroupPosition, insertedChildPosition!!)
    }

    /**
     * Lists with 0 or 1 groups are skipped; sortWith on a mutable list is stable on the JVM, so
     * groups with equal keys keep their order.
     */
    fun sortGroupsByPriceDesc(){
        val list = this.groups
        if (list.size > 1) {
            list.sortWith(PriceDescComparator())
        }
    }

    fun sortGroupsByMtmDesc(){
        val list = this.groups
        if (list.size > 1) {
            list.sortWith(MtmDescComparator())
        }
    }

    fun sortGroupsBySymbolDesc(){
        val list = this.groups
        if (list.size > 1) {
            list.sortWith(SymbolDescComparator())
        }
    }

    /**
     * Elements are cast to Pair, and compareValues puts null before any value, so groups with no
     * market data, touchline or price sort first.
     */
    class PriceAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.marketData?.touchline?.lastTradedPrice,
                (o2 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.marketData?.touchline?.lastTradedPrice)
        }
    }

    class MtmAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // A group whose data is null or not a PositionList throws a ClassCastException here;
            // mtm is compared as a Double.
            return compareValues(
                ((o1 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.data as PositionList).mtm.toDouble(),
                ((o2 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.data as PositionList).mtm.toDouble())
        }
    }

    class SymbolAscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Symbols compare by their natural order through compareValues.
            return compareValues(
                ((o1 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.data as PositionList).tradingSymbol,
                ((o2 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.data as PositionList).tradingSymbol)
        }
    }

    fun sortGroupsByPriceAsc() {
        val list = this.groups
        if (list.size > 1) {
            list.sortWith(PriceAscComparator())
        }
    }

    fun sortGroupsByMtmAsc() {
        val list = this.groups
        if (list.size > 1) {
            list.sortWith(MtmAscComparator())
        }
    }

    fun sortGroupsBySymbolAsc(){
        val list = this.groups
        if (list.size > 1) {
            list.sortWith(SymbolAscComparator())
        }
    }

    /**
     * The descending comparators swap o1 and o2, which reverses the order, so groups with a null
     * price now sort last.
     */
    class PriceDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.marketData?.touchline?.lastTradedPrice,
                (o1 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.marketData?.touchline?.lastTradedPrice)
        }
    }

    class MtmDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                ((o2 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.data as PositionList).mtm.toDouble(),
                ((o1 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.data as PositionList).mtm.toDouble())
        }
    }

    class SymbolDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                ((o2 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.data as PositionList).tradingSymbol,
                ((o1 as Pair<AbstractExpandableDataProvider.Companion.GroupData, *>).first?.data as PositionList).tradingSymbol)
        }
    }

    /**
     * Returns the current positions of every group whose quote matches both the segment and the
     * instrument id, in list order, or an empty list if none match; the positions change after
     * sorts and moves.
     */
    fun findGroupPositions(
        exchangeSegment: Int,
        exchangeInstrumentId: Long
    ): ArrayList<Int> {
        var index = ArrayList<Int>()
        for (i in 0 until this.groups.size) {
            // A group with null marketData throws at the !! before any later group is checked.
            if (this.groups[i].first?.marketData!!.exchangeSegment == exchangeSegment && this.groups[i].first?.marketData!!.exchangeInstrumentID == exchangeInstrumentId){
               index.add(i)
            }
        }
        return index
    }

}
