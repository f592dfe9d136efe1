/*
 * Wraps one non-null SessionData value under the field data.
 */
package com.solnonex.xts.data.models.auth

data class DeleteSessionResponse(
    val data: SessionData
)
