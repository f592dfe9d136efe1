package com.solnonex.xts.data.models.balances

import android.os.Parcel
import android.os.Parcelable

/**
 * The margin-utilized part of a limit. The screens show the utilized total from RMSSubLimits and
 * read no member of this part, so it has none and writes nothing to the parcel.
 */
class MarginUtilized : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarginUtilized> {
        override fun createFromParcel(parcel: Parcel): MarginUtilized {
            return MarginUtilized()
        }

        override fun newArray(size: Int): Array<MarginUtilized?> {
            return arrayOfNulls(size)
        }
    }
}
