/*
 * Carries old, new and confirmation values for both login and transaction passwords, alongside
 * user, member, device-type and source strings and a Boolean flag.
 */
package com.solnonex.xts.data.models.auth

data class ChangePassword(
    val deviceType: String,
    val memberID: String,
    val confirmNewLoginPassword: String,
    val confirmNewTransPassword: String,
    val nwLoginPassword: String,
    val nwTransPassword: String,
    val oldLoginPassword: String,
    val oldTransPassword: String,
    val userID: String,
    val source: String,
    val IsTransactionPasswordEntered: Boolean
)
