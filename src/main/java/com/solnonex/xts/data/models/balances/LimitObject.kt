/*
 * Groups five nested limit sections with an account ID and flattens them into one Parcel.
 * writeToParcel has each child write itself in a fixed sequence, then appends the account string.
 * createFromParcel rebuilds each child through its CREATOR in that same sequence. With no type
 * markers written, both methods must list the children identically, or every later read gets the
 * wrong bytes.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import android.os.Parcelable

data class LimitObject(
    val RMSTemplateMap: RMSTemplateMap,
    val RMSSubLimits: RMSSubLimits,
    val marginAvailable: MarginAvailable,
    val marginUtilized: MarginUtilized,
    val limitsAssigned: LimitsAssigned,
    val AccountID: String
): Parcelable {
    // Nested objects are written inline, without class names
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        RMSTemplateMap.writeToParcel(parcel, 0)
        RMSSubLimits.writeToParcel(parcel, 0)
        marginAvailable.writeToParcel(parcel, 0)
        marginUtilized.writeToParcel(parcel, 0)
        limitsAssigned.writeToParcel(parcel, 0)
        parcel.writeString(AccountID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LimitObject> {
        override fun createFromParcel(parcel: Parcel): LimitObject {
            // Each CREATOR call consumes only its own child's data and leaves the parcel
            // positioned for the next one. The final !! throws if the account string reads back as
            // null.
            return LimitObject(
                RMSTemplateMap = com.solnonex.xts.data.models.balances.RMSTemplateMap.CREATOR.createFromParcel(parcel) as RMSTemplateMap,
                RMSSubLimits = com.solnonex.xts.data.models.balances.RMSSubLimits.CREATOR.createFromParcel(parcel) as RMSSubLimits,
                marginAvailable = MarginAvailable.CREATOR.createFromParcel(parcel) as MarginAvailable,
                marginUtilized = MarginUtilized.CREATOR.createFromParcel(parcel) as MarginUtilized,
                limitsAssigned = LimitsAssigned.CREATOR.createFromParcel(parcel) as LimitsAssigned,
                AccountID = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LimitObject?> {
            return arrayOfNulls(size)
        }
    }
}
