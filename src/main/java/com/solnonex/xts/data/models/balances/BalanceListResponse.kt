/*
 * Wraps the JSON "BalanceList" array that Gson maps by its serialized name. It parcels as an
 * element count followed by each BalanceList written inline, and CREATOR reads that layout back in
 * the same order. There is no Parcel constructor, so all reading happens in createFromParcel.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable

import java.util.ArrayList

data class BalanceListResponse(
    @SerializedName("BalanceList")
    val balanceList: ArrayList<BalanceList>

):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Element count first, then each entry written in place
        parcel.writeInt(this.balanceList.size)
        for (balanceList in this.balanceList) {
            balanceList.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BalanceListResponse> {
        override fun createFromParcel(parcel: Parcel): BalanceListResponse {
            // The count sizes the list and drives a countdown loop, so a count of 0 gives an empty
            // list. With a count of 2, two entries are read, each taking a header string and then
            // its LimitObject fields.
            var count = parcel.readInt()
            val list = ArrayList<BalanceList>(count)
            while (count != 0) {
                list.add(BalanceList.CREATOR.createFromParcel(parcel))
                count--
            }
            return BalanceListResponse(list)
        }

        override fun newArray(size: Int): Array<BalanceListResponse?> {
            return arrayOfNulls(size)
        }
    }

}
