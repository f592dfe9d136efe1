/*
 * Wraps one string so it can be passed as a Parcel, written by writeToParcel and rebuilt by
 * CREATOR.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class CompanyName(
    val Value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompanyName> {
        override fun createFromParcel(parcel: Parcel): CompanyName {
            return CompanyName(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CompanyName?> {
            return arrayOfNulls(size)
        }
    }
}
