/*
 * Holds a base URL, an enabled flag and a token together.
 */
package com.solnonex.xts.data.models.others

data class Fundamentals(
    val baseUrl: String, val isFundamentalEnabled: Boolean, val token: String
)
