/*
 * Abstract Room database whose four abstract accessors hand out the DAOs, with the concrete
 * implementation supplying each one.
 */
package com.solnonex.xts.data.local.db

import unnamed.EntityDao
import unnamed.GroupDao
import unnamed.NodeListHolder
import androidx.room.RoomDatabase
import unnamed.TradeDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun groupDao(): GroupDao
    abstract fun resultDao(): TradeDao
    abstract fun notificationDao(): EntityDao
    abstract fun errorDao(): NodeListHolder
}
