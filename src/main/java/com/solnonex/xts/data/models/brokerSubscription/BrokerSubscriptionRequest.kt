/*
 * Puts requester fields (source, user, trigger type, email, mobile) together with the same offer
 * fields BrokerSubscriptionDetails holds, all of them mutable and non-null.
 */
package com.solnonex.xts.data.models.brokerSubscription

data class BrokerSubscriptionRequest(

    var source:String,
    var userID:String,
    var marketAlertTriggerType:Int,
    var emailID:String,
    var mobileNumber:String,

    var topicName:String,
    var title:String,
    var price:String,
    var isRecommanded:Boolean,
    var description:ArrayList<String>
)
