/*
 * Wraps one referral code string so it can be written to and rebuilt from an Android Parcel as a
 * single field.
 */
package com.solnonex.xts.data.models.referAndEarn.referralCode

import android.os.Parcel
import android.os.Parcelable

data class ReferralCode(
    val referalCode: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referalCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralCode> {
        override fun createFromParcel(parcel: Parcel): ReferralCode {
            // Reads back the single string that writeToParcel wrote; the non-null assertion throws
            // if the parcel held null.
            return ReferralCode(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReferralCode?> {
            return arrayOfNulls(size)
        }
    }
}
