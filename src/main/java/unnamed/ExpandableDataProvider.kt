/*
 * Builds an in-memory list of expandable-list groups from a DetailsModel and serves it through the
 * AbstractExpandableDataProvider overrides. Each instrument becomes one group, paired with the
 * market quote at the same index and holding a single child. The sort methods reorder the groups
 * in place. The move and remove methods edit the same list. Each removal records one pending undo
 * item, a group or a child but never both, and undoLastRemoval reinserts it and returns its packed
 * position.
 */
package unnamed

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import java.util.LinkedList

/**
 * Requires a non-null data with non-null marketDataQuotes, and listQuotes must have at least as
 * many entries as instrument, or the init block throws.
 */
class ExpandableDataProvider(data: DetailsModel?) : AbstractExpandableDataProvider() {
    /**
     * Backed by a LinkedList, so each index lookup walks the list.
     */
    private val groups: MutableList<Pair<GroupData, MutableList<ChildData>>>
    /**
     * Undo state: -1 and null mean nothing is pending, and only the latest removal is kept.
     */
    private var pendingGroupPosition = -1
    private var pendingChildGroupId = -1L
    private var pendingChildPosition = -1
    private var pendingGroup: Pair<GroupData, MutableList<ChildData>>? = null
    private var pendingChild: ChildData? = null


    /**
     * The lambda names its parameters in reverse (data2, data1), so the comparison is inverted and
     * the highest lastTradedPrice comes first. Every group needs non-null marketData, or the sort
     * throws.
     */
    fun sortByPriceDescending() {
        if (groups.size > 1) {

            groups.sortWith(Comparator { data2, data1 ->
                compareValues(data1.first.marketData!!.touchline.lastTradedPrice
                    , data2.first.marketData!!.touchline.lastTradedPrice)
            })
        }
    }

    fun sortByChangePercentDescending() {
        if (groups.size > 1) {
            // Returns the percent change, e.g. current 110 against close 100 gives 10.0. If close
            // is 0, it uses bhavcopy.Close instead, e.g. 50 against 40 gives 25.0. If the current
            // price is 0, it returns 0.0. The result is recomputed on every comparison.
            fun changePercent(group: GroupData): Double {
                val marketData = group.marketData!!
                // Lazy, so instrumentData and bhavcopy are only dereferenced when the first branch
                // fails and the current price is non-zero.
                val bhavcopy by lazy { group.instrumentData!!.bhavcopy!! }
                val currentPrice = marketData.touchline.lastTradedPrice
                val previousClose = marketData.touchline.close

                return when {
                    // priority 1: calculate from current price vs previous close
                    currentPrice != 0.0 && previousClose != 0.0 -> {
                        ((currentPrice - previousClose) / previousClose) * 100
                    }
                    // priority 2: fall back to the bhavcopy close
                    marketData.touchline.lastTradedPrice != 0.0 && bhavcopy.Close != 0.0 && !bhavcopy.Close.isNaN() -> {
                        ((currentPrice - bhavcopy.Close) / bhavcopy.Close) * 100
                    }
                    else -> 0.0
                }
            }

            groups.sortWith(Comparator { data2, data1 ->
                compareValues(changePercent(data1.first), changePercent(data2.first))
            })
        }
    }

    /**
     * compareValues ranks a null displayName below any name, so groups without instrumentData sort
     * first.
     */
    fun sortByNameAscending() {

        if (groups.size > 1) {
            groups.sortWith(Comparator { data1, data2 ->
                compareValues(data1.first.instrumentData?.displayName
                    , data2.first.instrumentData?.displayName)
            })
        }
    }

    /**
     * Parameters are swapped to reverse the order, which also moves null names to the end.
     */
    fun sortByNameDescending() {
        if (groups.size > 1) {
            groups.sortWith(Comparator { data2, data1 ->
                compareValues(data1.first.instrumentData?.displayName, data2.first.instrumentData?.displayName)
            })
        }
    }

    /**
     * Same non-null marketData requirement as the descending price sort.
     */
    fun sortByPriceAscending() {
        if (groups.size > 1) {
            groups.sortWith(Comparator { data1, data2 ->
                compareValues(data1.first.marketData!!.touchline.lastTradedPrice
                    , data2.first.marketData!!.touchline.lastTradedPrice)

            })
        }
    }

    fun sortByChangePercentAscending() {
        if (groups.size > 1) {
            // Same calculation as in sortByChangePercentDescending, so the two must be changed
            // together.
            fun changePercent(group: GroupData): Double {
                val marketData = group.marketData!!
                val bhavcopy by lazy { group.instrumentData!!.bhavcopy!! }
                val currentPrice = marketData.touchline.lastTradedPrice
                val previousClose = marketData.touchline.close

                return when {
                    // priority 1: calculate from current price vs previous close
                    currentPrice != 0.0 && previousClose != 0.0 -> {
                        ((currentPrice - previousClose) / previousClose) * 100
                    }
                    // priority 2: fall back to the bhavcopy close
                    marketData.touchline.lastTradedPrice != 0.0 && bhavcopy.Close != 0.0 && !bhavcopy.Close.isNaN() -> {
                        ((currentPrice - bhavcopy.Close) / bhavcopy.Close) * 100
                    }
                    else -> 0.0
                }
            }

            groups.sortWith(Comparator { data1, data2 ->
                compareValues(changePercent(data1.first), changePercent(data2.first))
            })
        }
    }

    companion object {
        /**
         * The id is mutable so moveChildItem can give a child a new id when it changes groups.
         */
        internal class ConcreteChildData(private var id: Long) : ChildData() {
            override var isPinned = false

            fun setChildId(id: Long) {
                this.id = id
            }

            override val childId: Long
                get() = id
        }

        /**
         * Keeps its own child id counter, so child ids are only unique within one group.
         */
        internal class MarketGroupData(override val groupId: Long, override var data: Any?, override val instrumentData: InstrumentByIdResponse?, override var marketData: MarketData?) : GroupData() {
            override var isPinned = false
            private var childIdCounter = 0L

            fun nextChildId(): Long {
                // Post-increment, so the first call returns 0, then 1, and so on.
                return childIdCounter++
            }
        }
    }

    init {
        groups = LinkedList()
        for (i in 0 until data!!.instrument.size) {
            // groupId is the original index and stays with the group after sorting or moving,
            // which is what restoreChildItem searches by.
            val groupId = i.toLong()
            // The same instrument object is passed as both data and instrumentData.
            val group = MarketGroupData(groupId, data.instrument[i],
                data.instrument[i]
                    , data.marketDataQuotes!!.listQuotes[i])
            val children = ArrayList<ChildData>()
            // Each group starts with one child whose id is 0.
            val childId = group.nextChildId()
            children.add(ConcreteChildData(childId))
            groups.add(Pair<GroupData, MutableList<ChildData>>(group, children))
        }
    }

    override val groupCount: Int
        get() = groups.size

    override fun getChildCount(groupPosition: Int): Int {
        return groups[groupPosition].second.size
    }

    override fun getGroupItem(groupPosition: Int): GroupData {
        // Explicit checks give an error message naming the bad position.
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        return groups[groupPosition].first
    }

    override fun getChildItem(groupPosition: Int, childPosition: Int): ChildData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        val children = groups[groupPosition].second
        if (childPosition < 0 || childPosition >= children.size) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }

        return children[childPosition]
    }

    /**
     * The target index applies after the removal: with [A,B,C], moving 0 to 2 gives [B,C,A].
     */
    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return
        }

        val item = groups.removeAt(fromGroupPosition)
        groups.add(toGroupPosition, item)
    }

    override fun moveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return
        }

        val fromGroup = groups[fromGroupPosition]
        val toGroup = groups[toGroupPosition]

        // The cast assumes every child was created by this provider.
        val child = fromGroup.second.removeAt(fromChildPosition) as ConcreteChildData

        if (toGroupPosition != fromGroupPosition) {
            // A new id from the target group keeps child ids unique within that group.
            val data = toGroup.first as MarketGroupData
            child.setChildId(data.nextChildId())
        }

        // For a move inside one group, toChildPosition also refers to the list after removal.
        toGroup.second.add(toChildPosition, child)
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        val child = groups[groupPosition].second.removeAt(childPosition)

        // store undo item
        pendingChildGroupId = groups[groupPosition].first.groupId
        pendingChildPosition = childPosition
        pendingChild = child
        // Clearing the group slot drops any earlier pending group removal.
        pendingGroup = null
        pendingGroupPosition = -1
    }

    override fun removeGroupItem(groupPosition: Int) {
        val group = groups.removeAt(groupPosition)

        // store undo item
        pendingGroupPosition = groupPosition
        pendingGroup = group
        pendingChildPosition = -1
        pendingChildGroupId = -1
        pendingChild = null
    }

    /**
     * A pending group is checked first, though only one of the two slots is ever set. Returns -1
     * when nothing is pending.
     */
    override fun undoLastRemoval(): Long {
        return if (pendingGroup != null) {
            restoreGroupItem()
        } else if (pendingChild != null) {
            restoreChildItem()
        } else {
            -1
        }
    }

    private fun restoreChildItem(): Long {
        val targetGroupPosition = groups.indexOfFirst { g -> g.first.groupId == pendingChildGroupId }
        // If the owning group is no longer in the list, nothing is inserted and the pending child
        // stays stored.
        if (targetGroupPosition < 0) {
            return -1
        }

        val targetGroup = groups[targetGroupPosition]
        var insertedPosition = pendingChildPosition

        // check the current position where the item will be inserted into
        if (insertedPosition < 0 || insertedPosition >= targetGroup.second.size) {
            insertedPosition = targetGroup.second.size
        }

        // insert
        targetGroup.second.add(insertedPosition, pendingChild!!)

        pendingChildGroupId = -1
        pendingChildPosition = -1

        pendingChild = null

        // Packs the group and child indexes into the single long the item manager uses for
        // positions.
        return RecyclerViewExpandableItemManager.getPackedPositionForChild(targetGroupPosition, insertedPosition)
    }

    private fun restoreGroupItem(): Long {
        // check the current position where the item will be inserted into
        var insertedPosition = pendingGroupPosition
        // Out-of-range positions fall back to appending at the end of the list.
        if (insertedPosition < 0 || insertedPosition >= groups.size) {
            insertedPosition = groups.size
        }

        // insert
        pendingGroup?.let { groups.add(insertedPosition, it) }

        pendingGroupPosition = -1
        pendingGroup = null

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }
}
