/*
 * Pairs a user ID and an _id string with a typed Mob value.
 */
package com.solnonex.xts.data.models.settings

data class StoreSettingsResponse(
    val userID: String,
    val mob: Mob,
    val _id: String
)
