/*
 * Request naming a user's group and source, all as strings.
 */
package com.solnonex.xts.data.models.group

data class SymbolLive(
    val userID: String,
    val groupName: String,
    val source: String
)
