/*
 * Parcelable holder of five string fields, so Android can pass one inside a Bundle or Intent.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AcknowledgementResponse(
    val DpId: String,
    val Version: String,
    val ReqId: String,
    val EDISUrl: String,
    val TransDtls: String
) : Parcelable
