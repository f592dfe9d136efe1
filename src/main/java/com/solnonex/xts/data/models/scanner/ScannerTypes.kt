/*
 * Describes a scanner type by a title, description and icon string, and makes it Parcelable.
 * writeToParcel and the Parcel constructor handle the three strings in the same order.
 */
package com.solnonex.xts.data.models.scanner

import android.os.Parcel
import android.os.Parcelable

data class ScannerTypes(val title: String,val description:String,val icon:String):Parcelable {
    /**
     * Each readString is forced non-null with !!, so a parcel holding a null string throws when
     * rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScannerTypes> {
        override fun createFromParcel(parcel: Parcel): ScannerTypes {
            return ScannerTypes(parcel)
        }

        override fun newArray(size: Int): Array<ScannerTypes?> {
            return arrayOfNulls(size)
        }
    }
}
