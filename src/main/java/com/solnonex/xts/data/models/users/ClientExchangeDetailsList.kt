package com.solnonex.xts.data.models.users

/**
 * SEBIRegistrationID is the only nullable field; all others must be present.
 */
data class ClientExchangeDetailsList(

    val ClientId: String,
    val ExchangeSegNumber: Int,
    val Enabled: Boolean,
    val ParticipantCode: String,
    val SEBIRegistrationID: String?,

    val ExchangeMemberID: String
)
