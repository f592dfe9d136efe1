/*
 * Holds one dealer's login and transaction passwords with enablement state, keeping the dates as
 * strings.
 */
package com.solnonex.xts.data.models.users

data class DealerCredential(
    val DealerId: String,
    val MacId: String,
    val ServerVerficationImageId: Int,
    val LoginPassword: String,
    val TransactionPassword: String,
    val Enabled: Boolean,
    val EnabledOn: String,
    val ReasonDisabled: Int,
    val DisabledOn: String
)
