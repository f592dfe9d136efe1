/*
 * Plain holder pairing a user ID with a source string.
 */
package com.solnonex.xts.data.models.group

data class GetGroupLive(val userID: String,
                        val source: String)
