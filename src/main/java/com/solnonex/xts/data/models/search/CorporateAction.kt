/*
 * Wraps one string for passing as a Parcel, where writeToParcel writes it and CREATOR reads it
 * back.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class CorporateAction(
    val Value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CorporateAction> {
        override fun createFromParcel(parcel: Parcel): CorporateAction {
            return CorporateAction(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CorporateAction?> {
            return arrayOfNulls(size)
        }
    }
}
