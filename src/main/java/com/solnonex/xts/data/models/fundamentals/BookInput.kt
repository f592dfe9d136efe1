/*
 * Bundles dynamicUrl, BSENSECode and token into one value; data-class equality compares all three.
 */
package com.solnonex.xts.data.models.fundamentals

data class BookInput(
    val dynamicUrl: String,
    val BSENSECode: String,
    val token: String
)
