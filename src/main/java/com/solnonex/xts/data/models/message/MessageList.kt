package com.solnonex.xts.data.models.message

/**
 * Property names start upper-case, unlike the other models; SequenceId is a Double, not an
 * integer.
 */
data class MessageList(
    val ExchangeSegment: Int,
    val ExchangeTimeStamp: String,
    val BroadcastMessage: String,
    val SequenceId: Double,
    val MessageCode: Int,
    val MessageVersion: Int,
    val TokenID: Long,
    val ApplicationType: Int
)
