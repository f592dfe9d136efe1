/*
 * Wraps a single non-null Boolean, imageSet, with no default.
 */
package com.solnonex.xts.data.models.auth

data class SaveImagesResponse(
    val imageSet: Boolean
)
