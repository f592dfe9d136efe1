package com.solnonex.xts.data.models.message

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys start upper-case, unlike the other models; SequenceId is a Double, not an integer.
 */
data class MessageList(
    @SerializedName("ExchangeSegment") val exchangeSegment: Int,
    @SerializedName("ExchangeTimeStamp") val exchangeTimeStamp: String,
    @SerializedName("BroadcastMessage") val broadcastMessage: String,
    @SerializedName("SequenceId") val sequenceId: Double,
    @SerializedName("MessageCode") val messageCode: Int,
    @SerializedName("MessageVersion") val messageVersion: Int,
    @SerializedName("TokenID") val tokenID: Long,
    @SerializedName("ApplicationType") val applicationType: Int
)
