/*
 * Wraps a single answerSet boolean as an immutable response model.
 */
package com.solnonex.xts.data.models.auth

data class User2FAAnswersResponse(
    val answerSet: Boolean
)
