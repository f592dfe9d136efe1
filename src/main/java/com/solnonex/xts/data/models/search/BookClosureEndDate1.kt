/*
 * Gson-mapped form of BookClosureEndDate, with an integer Name beside the string Value, made
 * Parcelable for Android hand-off.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookClosureEndDate1(
    @SerializedName("Name") var name:Int,
    @SerializedName("Value") var value:String
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The Int goes first and createFromParcel reads it first; swapping the order on one side would
    // misread both fields.
    parcel.writeInt(name)
    parcel.writeString(value)
    }

    override fun describeContents(): Int {
    return 0
    }

    companion object CREATOR : Parcelable.Creator<BookClosureEndDate1> {
    override fun createFromParcel(parcel: Parcel): BookClosureEndDate1 {
        return BookClosureEndDate1(
        parcel.readInt(),
        parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<BookClosureEndDate1?> {
        return arrayOfNulls(size)
    }
}
}
