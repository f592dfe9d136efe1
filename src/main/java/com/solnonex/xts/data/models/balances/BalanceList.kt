/*
 * Parcelable pair of a header string and a LimitObject, parcelled as the header followed by the
 * LimitObject's own fields written inline.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import android.os.Parcelable

data class BalanceList(
    val limitHeader: String,
    val limitObject: LimitObject

):Parcelable{
    /**
     * Reads must follow writeToParcel's order exactly, and the non-null assertion throws if the
     * header slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        LimitObject.CREATOR.createFromParcel(parcel) as LimitObject
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(limitHeader)
        // Written inline rather than through writeParcelable, so no class name is stored, and the
        // reader calls LimitObject.CREATOR directly.
        limitObject.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BalanceList> {
        override fun createFromParcel(parcel: Parcel): BalanceList {
            return BalanceList(parcel)
        }

        override fun newArray(size: Int): Array<BalanceList?> {
            return arrayOfNulls(size)
        }
    }
}
