/*
 * Holds an integer mdp alongside a list of SubscriptionList segment and instrument entries.
 */
package com.solnonex.xts.data.models.subscription

data class SubscribeResult(
    val mdp: Int,
    val subList: List<SubscriptionList>
)
