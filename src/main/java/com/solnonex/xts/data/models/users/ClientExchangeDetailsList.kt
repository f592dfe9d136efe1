/*
 * Holds a client's settings for one exchange segment read from JSON, with Gson matching each
 * SerializedName key to its property.
 */
package com.solnonex.xts.data.models.users

import com.google.gson.annotations.SerializedName

/**
 * Only sebiRegistrationID is declared nullable, and all other fields are non-null.
 */
data class ClientExchangeDetailsList(

    @SerializedName("ClientId") val clientId: String,
    @SerializedName("ExchangeSegNumber") val exchangeSegNumber: Int,
    @SerializedName("Enabled") val enabled: Boolean,
    @SerializedName("ParticipantCode") val participantCode: String,
    @SerializedName("SEBIRegistrationID") val sebiRegistrationID: String?,

    @SerializedName("ExchangeMemberID") val exchangeMemberID: String
)
