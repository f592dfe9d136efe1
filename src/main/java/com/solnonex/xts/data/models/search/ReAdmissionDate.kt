/*
 * Wraps one text value as a Parcelable; the date is kept as a raw string and is not parsed or
 * checked here.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class ReAdmissionDate(
    val Value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReAdmissionDate> {
        override fun createFromParcel(parcel: Parcel): ReAdmissionDate {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return ReAdmissionDate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReAdmissionDate?> {
            return arrayOfNulls(size)
        }
    }
}
