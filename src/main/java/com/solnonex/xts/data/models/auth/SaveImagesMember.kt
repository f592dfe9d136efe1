/*
 * Same string fields as SaveImages, minus memberID.
 */
package com.solnonex.xts.data.models.auth

data class SaveImagesMember(
    val userID: String,
    val imageIndex: String,
    val source: String
)
