/*
 * Holds a source, client and user ids, a list of RevocateData records and a BOID, and implements
 * Parcelable by hand. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. The list goes in as a count followed by each record's own fields. Reordering one
 * side without the other shifts every later read onto the wrong value.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

data class Revocate(
    val source: String,
    val clientId: String,
    val userId: String,
    val RecordDtls: ArrayList<RevocateData>,
    val BOID: String
) : Parcelable {
    /**
     * Each !! throws if a null string comes back, which cannot happen for data written by
     * writeToParcel, since every field is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // Record count followed by each record's own parcel data
        parcel.readInt().let { count ->
            ArrayList<RevocateData>(count).apply {
                repeat(count) { add(RevocateData.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(clientId)
        parcel.writeString(userId)
        // The size is written first so the constructor knows how many records to read before BOID;
        // an empty list writes 0 and reads back as an empty list.
        parcel.writeInt(RecordDtls.size)
        for (data in RecordDtls) {
            data.writeToParcel(parcel, 0)
        }
        parcel.writeString(BOID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, which gives the class the static CREATOR field that Parcel
     * looks up when rebuilding a Revocate.
     */
    companion object CREATOR : Parcelable.Creator<Revocate> {
        override fun createFromParcel(parcel: Parcel): Revocate {
            return Revocate(parcel)
        }

        override fun newArray(size: Int): Array<Revocate?> {
            return arrayOfNulls(size)
        }
    }

}
