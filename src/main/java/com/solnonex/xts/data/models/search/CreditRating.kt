/*
 * Wraps a single string so it can be passed as a Parcel, with writeToParcel and CREATOR handling
 * that one field.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class CreditRating(
    val Value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditRating> {
        override fun createFromParcel(parcel: Parcel): CreditRating {
            return CreditRating(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreditRating?> {
            return arrayOfNulls(size)
        }
    }
}
