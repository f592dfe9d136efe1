/*
 * Bundles a list of Answer values with device, version and identity strings.
 */
package com.solnonex.xts.data.models.auth

data class SaveAnswers(
    val deviceType: String,
    val memberID: String,
    val userID: String,
    val answers: List<Answer>,
    val mobileVersion: String,
    val source: String
)
