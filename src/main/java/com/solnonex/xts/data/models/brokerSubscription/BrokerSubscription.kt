/*
 * Holds one mutable title string for a broker subscription.
 */
package com.solnonex.xts.data.models.brokerSubscription

data class BrokerSubscription(
    var title:String
)
