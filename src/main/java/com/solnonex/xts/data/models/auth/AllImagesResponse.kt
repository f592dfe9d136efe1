/*
 * Holds a member ID together with its list of image entries.
 */
package com.solnonex.xts.data.models.auth

data class AllImagesResponse(
    val imageList: List<ImageList>,
    val memberID: String
)
