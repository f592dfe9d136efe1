/*
 * Holds an untyped list, so callers must cast each element before use.
 */
package com.solnonex.xts.data.models.feedback

data class SendFeedbackResponse(
    val sendFeedback: List<Any>
)
