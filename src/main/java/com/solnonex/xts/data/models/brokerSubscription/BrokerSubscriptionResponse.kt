/*
 * Wraps a mutable list of BrokerSubscriptionDetails offers in one field.
 */
package com.solnonex.xts.data.models.brokerSubscription

data class BrokerSubscriptionResponse(
    var brokerSubscription:ArrayList<BrokerSubscriptionDetails>
)
