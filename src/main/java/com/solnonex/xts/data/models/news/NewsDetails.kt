/*
 * Describes one full news article that Gson fills from JSON by binding each property to the
 * capitalised key in its @SerializedName. @Parcelize generates the Parcelable code, so an instance
 * can be passed whole between Android components.
 */
package com.solnonex.xts.data.models.news

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsDetails(
    @SerializedName("NewsSource") val newsSource: String,
    @SerializedName("NewsCategory") val newsCategory: String,
    @SerializedName("Title") val title: String,
    @SerializedName("Caption") val caption: String,
    @SerializedName("Description") val description: String,
    @SerializedName("PublishDate") val publishDate: String,
    @SerializedName("Link") val link: String,
    @SerializedName("ImageLink") val imageLink: String,
    @SerializedName("NewsDate") val newsDate: Long,
    @SerializedName("NewsID") val newsID: Long,
    @SerializedName("SectionID") val sectionID: String
):Parcelable
