/*
 * Holds one social link: its target, image path, enabled flag and description.
 */
package com.solnonex.xts.data.models.others

data class SocialLinks(
    val link: String,
    val imgPath: String,
    val Enable: Boolean,
    val description: String
)
