package com.solnonex.xts.data.models.holdings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * isSelected is the only mutable field, and the default false excludes it from nothing: it still
 * counts in equals and the parcel.
 */
@Parcelize
data class AuthorizeData(
    val ISIN: String,
    val Quantity: String,
    val TxnId: String,
    val TxnReqId: String,
    val RequestId: String,
    val ResponseId: String,
    var isSelected: Boolean = false
) : Parcelable
