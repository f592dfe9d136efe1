/*
 * Pairs an imageIndex with its image, both kept as strings.
 */
package com.solnonex.xts.data.models.auth

data class ImageList (
    val imageIndex: String,
    val image: String
)
