/*
 * Ties one risk entity to a named template, with its limit and margin field lists, and carries it
 * through a Parcel. The two nested lists are written into the same Parcel right after the four
 * scalar fields. The Parcel constructor reads them back in that order through their own CREATORs,
 * so the write and read sequences of all three classes must stay aligned.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable

/**
 * The two list properties take their JSON keys from SerializedName.
 */
data class RMSTemplateMap(
    val RMSEntityLevelId: String,
    val EntityType: Int,
    val EntityId: String,
    val TemplateName: String,
    @SerializedName("EntityLimitFieldIdList")
    val entityLimitFieldIdList: EntityLimitFieldIdList,
    @SerializedName("EntityMarginFieldIdList")
    val entityMarginFieldIdList: EntityMarginFieldIdList
) :Parcelable{
    /**
     * The nested CREATORs are called directly rather than through readParcelable, so no class name
     * is read before either list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        com.solnonex.xts.data.models.balances.EntityLimitFieldIdList.CREATOR.createFromParcel(parcel),
        com.solnonex.xts.data.models.balances.EntityMarginFieldIdList.CREATOR.createFromParcel(parcel)
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(RMSEntityLevelId)
        parcel.writeInt(EntityType)
        parcel.writeString(EntityId)
        parcel.writeString(TemplateName)
        // Written inline with no class-name header, matching the direct CREATOR reads in the
        // Parcel constructor.
        entityLimitFieldIdList.writeToParcel(parcel, 0)
        entityMarginFieldIdList.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RMSTemplateMap> {
        override fun createFromParcel(parcel: Parcel): RMSTemplateMap {
            return RMSTemplateMap(parcel)
        }

        override fun newArray(size: Int): Array<RMSTemplateMap?> {
            return arrayOfNulls(size)
        }
    }

}
