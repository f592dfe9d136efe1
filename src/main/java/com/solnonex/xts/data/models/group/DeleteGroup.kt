/*
 * Request body naming the user's group and source to delete.
 */
package com.solnonex.xts.data.models.group

data class DeleteGroup(
    val userID: String,
    val groupName: String,
    val source: String
)
