/*
 * Describes one row of a news list, read by Gson from capitalised JSON keys and made Parcelable by
 * @Parcelize. Source and category are Ints here, while NewsDetails reads the same keys as Strings.
 */
package com.solnonex.xts.data.models.news

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsListItem(
        @SerializedName("NewsSource") val newsSource: Int,
        @SerializedName("NewsCategory") val newsCategory: Int,
        @SerializedName("Title") val title: String,
        @SerializedName("Description") var description: String,
        @SerializedName("Link") var link: String,
        @SerializedName("ImageLink") val imageLink: String,
        @SerializedName("PublishDate") val publishDate: String,
        @SerializedName("NotificationID") var notificationID: Int,
        var isSelected: Boolean
) : Parcelable
