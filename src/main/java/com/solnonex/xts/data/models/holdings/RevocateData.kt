/*
 * One record of four strings, parcelled in declaration order so Revocate can write and read it
 * inline among its own fields. Any change to the field order must be made in both the constructor
 * and writeToParcel.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

data class RevocateData(
    val ResId: String,
    val TxnId: String,
    val ISIN: String,
    val Filler1: String
) : Parcelable {
    /**
     * The !! reads rely on every value having been written non-null by writeToParcel; a parcel
     * from elsewhere holding a null string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ResId)
        parcel.writeString(TxnId)
        parcel.writeString(ISIN)
        parcel.writeString(Filler1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RevocateData> {
        override fun createFromParcel(parcel: Parcel): RevocateData {
            return RevocateData(parcel)
        }

        override fun newArray(size: Int): Array<RevocateData?> {
            return arrayOfNulls(size)
        }
    }
}
