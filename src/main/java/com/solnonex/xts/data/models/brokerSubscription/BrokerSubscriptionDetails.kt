/*
 * Describes one subscription offer: topic, title, price as text, a recommended flag and lines of
 * description.
 */
package com.solnonex.xts.data.models.brokerSubscription

data class BrokerSubscriptionDetails(
    var topicName:String,
    var title:String,
    var price:String,
    var isRecommanded:Boolean,
    var description:ArrayList<String>
)
