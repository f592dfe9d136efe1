/*
 * Holds a GTT error record and lets it pass between Android components as a Parcelable, writing
 * and reading its five fields in one fixed order.
 */
package com.solnonex.xts.data.models.orderBook

import android.os.Parcel
import android.os.Parcelable

data class GTTError(
    var Type: Int,
    var Data: String?,
    var ErrorString: String?,
    var ClientID: String?,
    var UserID: String?
) :
    Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, so changing either order alone
     * would scramble the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Type)
        parcel.writeString(Data)
        parcel.writeString(ErrorString)
        parcel.writeString(ClientID)
        parcel.writeString(UserID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<GTTError> {
        override fun createFromParcel(parcel: Parcel): GTTError {
            return GTTError(parcel)
        }

        override fun newArray(size: Int): Array<GTTError?> {
            return arrayOfNulls(size)
        }
    }

}
