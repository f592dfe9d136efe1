/*
 * Pairs an exchange segment number with a source string as one value.
 */
package com.solnonex.xts.data.models.notification

data class Notification(
    val exchangeSegment: Int,
    val source: String
)
