/*
 * Wraps a read-only list of MessageList entries and has no other fields.
 */
package com.solnonex.xts.data.models.message

data class ExchangeMessageResponse(
    val messageList: List<MessageList>
)
