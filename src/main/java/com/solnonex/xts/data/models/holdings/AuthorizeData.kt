/*
 * Parcelable record whose Gson names map capitalized JSON keys onto camelCase properties, while
 * ISIN keeps its own name.
 */
package com.solnonex.xts.data.models.holdings

import com.google.gson.annotations.SerializedName

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * isSelected is the only mutable property and defaults to false when the constructor omits it.
 */
@Parcelize
data class AuthorizeData(
    val ISIN: String,
    @SerializedName("Quantity")
    val quantity: String,
    @SerializedName("TxnId")
    val txnId: String,
    @SerializedName("TxnReqId")
    val txnReqId: String,
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("ResponseId")
    val responseId: String,
    var isSelected: Boolean = false
) : Parcelable
