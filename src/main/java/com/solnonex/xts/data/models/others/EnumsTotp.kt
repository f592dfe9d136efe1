/*
 * Holds one snapshot of lookup tables, feature switches and numeric limits in a single data class,
 * with no behaviour beyond what Kotlin generates for data classes. Most tables are string-keyed
 * HashMaps whose values are typed Any, String or Int, so values read from the Any-typed maps must
 * be cast by the caller. Most properties are var and the collections are mutable java.util types,
 * so a change made through one reference is seen by every holder of that instance.
 */
package com.solnonex.xts.data.models.others

import java.util.ArrayList
import java.util.HashMap

/**
 * Only parameters with defaults may be omitted: the Boolean switches, ipo, backOfficeReqParameter
 * and fundTransferReqParameter. All others, such as maxBaskets, emailID, fundamentals and payIn,
 * must be supplied. Several switches are Boolean? and can still be set to null, so readers must
 * handle null as well as false. The generated equals and hashCode include the mutable maps, so a
 * hash taken before a map changes will not match afterwards. copy() is shallow and shares the same
 * map and list objects.
 */
data class EnumsTotp(
    val rmsProductType: HashMap<String, Any>,
    val rmsOrderType: HashMap<String, Any>,
    val exchangeTradingSession: HashMap<String, Any>,
    val exchangeMarketType: HashMap<String, Any>,
    val marketDataPorts: HashMap<String, String>,
    val socketEvent: HashMap<String, Any>,
    val instrumentType: HashMap<String, Any>,
    val optionType: HashMap<String, Any>,
    val exchange: HashMap<String, String>,
    val exchangeSegment: HashMap<String, String>,
    val enabledLoginType: HashMap<String, Any>,
    val nowOrderStatus: HashMap<String, Any>,
    val rmsValidity: HashMap<String, HashMap<String, Any>>,
    val logType: HashMap<String, Any>,
    val exchangeInfo: ArrayList<HashMap<String, HashMap<String, HashMap<String, Any>>>>,
    //Data fields
    val Industry: HashMap<String, Int>,
    var NewsSource: HashMap<String, Any>,
    var NewsCategory: HashMap<String, Any>,
    var Holiday: HashMap<String, Any>,
    var scannerType: HashMap<String, Any>,
    var guestExchangeSegments: ArrayList<Int>,
    var mobileDetails: HashMap<String, String>,
    var ReferNEarnStatus: HashMap<String, Int>,
    var MarketAlertTriggerType: HashMap<String, Any>,
    var importantLinksNew: ArrayList<ImportantLinks>,
    var singaleSignOn: ArrayList<SignalSignOn>,
    var socialLinks: ArrayList<SocialLinks>,
    var ipo: IPO? = null,
    var MarketAlertPriceType: HashMap<String, String>,
    var MarketAlertWhenPrice: HashMap<String, String>,
    var isTrasanctionPasswordEnable: Boolean = true,
    var backOfficeReqParameter: BackOfficeReqParameter? = null,
    var fundTransferReqParameter: FundTransferReqParameter? = null,
    var isOrderConfirmation: Boolean = true,
    var emailID: String,
    var mobileNo: String,
    var disableNRML: Boolean = false,
    var isCncEnable: Boolean = false,
    var isPaymentOptionEnabled: Boolean = true,

    var gttAllowedPercentage: Double,
    var isGTTEnable: Boolean = true,

    var isEDISEnable: Boolean = true,
    var isT1AuthEnable: Boolean = true,
    var exchangeSegmentForEDIS: HashMap<String, String>,
    var isAuthorizationOnLogin: Boolean = false,
    var isTradeable: Boolean = false,
    var isOrderSlicingEnable: Boolean = false,
    var maxSlicePerOrder: Int,
    var maxBasketItems: Int,
    var maxBaskets: Int,
    var allExchangeSegment: HashMap<String, String>,
    var isBinaryFeedEnable: Boolean? = false,
    var iSPayOffGraphEnabled: Boolean? = false,
    var isRevocate: Boolean? = false,
    var payInpayOutNote: Boolean? = false,
    var isOnlySMSServiceOn: Boolean? = false,
    var isCdsl: Boolean? = false,
    var isNsdl: Boolean? = false,
    var optionChainPercentage: Int,
    var isGuestUserLoginEnable: Boolean? = false,

    //SIP
    val SIPType: HashMap<String, String>,
    val SIPFrequency: HashMap<String, String>,
    val SIPStatus: HashMap<String, String>,
    val SIPRequestType: HashMap<String, String>,

    val fundamentals: Fundamentals,
    val payIn: PayIn
)
