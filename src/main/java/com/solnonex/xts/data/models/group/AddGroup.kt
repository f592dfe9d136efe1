/*
 * Request body for creating a named group, with an integer isDefault value.
 */
package com.solnonex.xts.data.models.group

data class AddGroup(
    val userID: String, val groupName: String, val source: String,
    val isDefault: Int
)
