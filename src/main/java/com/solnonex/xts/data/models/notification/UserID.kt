/*
 * Wraps a single mutable string in a data class, so two instances are equal when their strings
 * match.
 */
package com.solnonex.xts.data.models.notification

data class UserID(
    var userID :String
)
