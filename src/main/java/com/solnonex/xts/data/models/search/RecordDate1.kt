/*
 * Holds an integer Name and a string Value whose JSON keys are mapped by Gson annotations, and
 * parcels them as an int followed by a string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecordDate1(@SerializedName("Name")
                           var name: Int,
                           @SerializedName("Value")
                           var value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordDate1> {
        override fun createFromParcel(parcel: Parcel): RecordDate1 {
            // Reads in the order writeToParcel wrote: the int first, then the string. Reordering
            // either method would misread the fields, and a null string throws.
            return RecordDate1(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecordDate1?> {
            return arrayOfNulls(size)
        }
    }

}
