/*
 * Pairs an image string with a non-null integer image index.
 */
package com.solnonex.xts.data.models.auth

data class ValidateUserResponse(
    val image: String,
    val imageIndex: Int
)
