/*
 * Wraps a single user ID string in its own type.
 */
package com.solnonex.xts.data.models.basket

data class UserId(
    val userId: String
)
