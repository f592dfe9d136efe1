/*
 * Pairs a user ID and source with settings typed as Any, so any object can be passed.
 */
package com.solnonex.xts.data.models.settings

data class StoreSettings(
    val userID: String,
    val source: String,
    val settings: Any
)
