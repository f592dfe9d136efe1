package com.solnonex.xts.data.local.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One watchlist group kept on the device (table GroupEntity). A groupId of 0 lets the database
 * assign the next id on insert.
 */
@Entity
class GroupEntity(
    @PrimaryKey(autoGenerate = true) var groupId: Long,
    var groupName: String,
    var isDefault: Boolean,
    var isEditable: Boolean,
    var isLoggedIn: Boolean,
    var isPredefinedGroup: Boolean
)
