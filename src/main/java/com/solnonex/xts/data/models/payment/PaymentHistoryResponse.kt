/*
 * Gson reads the JSON array under the key FundHistory into fundHistory.
 */
package com.solnonex.xts.data.models.payment

import com.google.gson.annotations.SerializedName

data class PaymentHistoryResponse(
    @SerializedName("FundHistory")
    val fundHistory: List<FundHistory>
)
