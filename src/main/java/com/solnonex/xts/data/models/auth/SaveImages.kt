/*
 * Holds a user ID, member ID, image index and source as strings.
 */
package com.solnonex.xts.data.models.auth

data class SaveImages(
    val userID: String,
    val memberID: String,
    val imageIndex: String,
    val source: String
)
