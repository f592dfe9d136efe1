/*
 * Wraps one margin value, filled by Gson from the JSON key CashAdhocMargin and defaulting to 0.0,
 * and makes it Parcelable by writing and reading that single double.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable

data class EntityMarginFieldIdList(
    @SerializedName("CashAdhocMargin")
    var cashAdhocMargin: Double = 0.0
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(cashAdhocMargin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EntityMarginFieldIdList> {
        override fun createFromParcel(parcel: Parcel): EntityMarginFieldIdList {
            // Reads the single double that writeToParcel wrote; any new field must be read in the
            // same order it is written.
            return EntityMarginFieldIdList(parcel.readDouble())
        }

        override fun newArray(size: Int): Array<EntityMarginFieldIdList?> {
            return arrayOfNulls(size)
        }
    }
}
