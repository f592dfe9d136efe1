/*
 * Holds the list of QAList entries for two-factor questions.
 */
package com.solnonex.xts.data.models.auth

data class User2FAQuestionsResponse(
    val QAList: List<QAList>)
