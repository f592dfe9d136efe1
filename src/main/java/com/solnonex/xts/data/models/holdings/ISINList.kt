/*
 * Parcelable pair of an ISIN and its quantity, with the quantity kept as a string.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ISINList(
    val ISIN: String,
    val Quantity: String
) : Parcelable
