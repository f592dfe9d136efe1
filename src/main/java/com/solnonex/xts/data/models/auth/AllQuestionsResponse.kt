/*
 * Wraps a mutable ArrayList of question entries under the QAList property.
 */
package com.solnonex.xts.data.models.auth

data class AllQuestionsResponse(
    val QAList: ArrayList<QAListQuestion>
)
