/*
 * An abstract, position-based model of a two-level list of groups and their children. Implementers
 * supply counts, item lookup, moves between positions, removal and undo of the last removal. Items
 * at both levels extend BaseObservable, so data-binding layouts can observe them, and group items
 * also carry market data and instrument details.
 */
package com.solnonex.xts.data.models.group

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

import androidx.databinding.BaseObservable

/**
 * Data set of groups and their children, with operations for manipulating it.
 */
abstract class AbstractExpandableDataProvider {
    companion object {


        /**
         * Both item types inherit this mutable isPinned flag, and BaseObservable lets bound views
         * follow changes to it.
         */
        abstract class BaseData : BaseObservable() {
            abstract var isPinned: Boolean
        }

        /**
         * A group's ID is read-only, while its market data and untyped data can be replaced in
         * place.
         */
        abstract class GroupData : BaseData() {
            abstract val groupId: Long
            abstract var marketData: MarketData?
            abstract var data: Any?
            abstract val instrumentData: InstrumentByIdResponse?
        }

        abstract class ChildData : BaseData() {
            abstract val childId: Long

        }
    }


    abstract val groupCount: Int
    abstract fun getChildCount(groupPosition: Int): Int
    /**
     * Both lookups take positions, not IDs, so their results shift after any move or removal.
     */
    abstract fun getGroupItem(groupPosition: Int): GroupData
    abstract fun getChildItem(groupPosition: Int, childPosition: Int): ChildData

    abstract fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int)
    abstract fun moveChildItem(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int)

    /**
     * Returns a Long, and nothing here keeps a record of removals, so each implementation must
     * keep whatever undo needs.
     */
    abstract fun undoLastRemoval(): Long
    abstract fun removeChildItem(groupPosition: Int, childPosition: Int)
    abstract fun removeGroupItem(groupPosition: Int)

}
