/*
 * Parcelable ISIN entry that also carries a name, with the quantity kept as a string rather than a
 * number.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ISINListNsdl(
    val isin: String,
    val isinName: String,
    val quantity: String
) : Parcelable
