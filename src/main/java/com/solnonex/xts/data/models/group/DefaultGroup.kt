/*
 * Request body naming a user's group and its source for a default-group call.
 */
package com.solnonex.xts.data.models.group

data class DefaultGroup(
    val userID: String,
    val groupName: String,
    val source: String
)
