/*
 * Holds process-wide session settings that load takes from one Enums object and stores in fields,
 * then answers lookups from them. Until load runs, every getter returns its field's initial
 * default. Segment maps are read both ways: getExchangeName and findExchangeSegment look up by
 * key, while getExchangeSegmentId and getReferNEarnStatusKey scan for a matching value. rmsMap is
 * filled by getExchangeInfoBySegment and read by the RMS getters, so those give empty results
 * until a segment has been requested. Several getters clear a shared list, refill it and return
 * that same instance.
 */
package unnamed

import com.solnonex.xts.data.models.others.BackOfficeReqParameter
import com.solnonex.xts.data.models.others.Enums
import com.solnonex.xts.data.models.others.FundTransferReqParameter
import com.solnonex.xts.data.models.others.Fundamentals
import com.solnonex.xts.data.models.others.IPO
import com.solnonex.xts.data.models.others.ImportantLinks
import com.solnonex.xts.data.models.others.SignalSignOn
import com.solnonex.xts.data.models.others.SocialLinks
import com.solnonex.xts.data.models.others.extendedSurveillanceMeasure

object SessionConfig {

    /**
     * Properties with a private setter, like this one, change only through load.
     */
    var exchangeEnabled: Boolean = false
        private set
    var orderSlicingEnabled: Boolean = false
        private set
    var fundamentals: Fundamentals? = null
        private set
    var extendedSurveillanceMeasure: extendedSurveillanceMeasure? = null
        private set
    private var ipo: IPO? = null
    private var backOfficeReqParameter: BackOfficeReqParameter? = null
    private var fundTransferReqParameter: FundTransferReqParameter? = null
    private var gttAllowedPercentage: Double = 0.0
    var disableNrml: Boolean = false
        private set
    var cncEnable: Boolean = false
        private set
    var transactionPasswordEnable: Boolean = true
        private set
    var paymentOptionEnabled: Boolean = true
        private set
    var gttEnabled: Boolean = true
        private set
    private var emailId: String = ""
    private var mobileNo: String = ""
    var edisEnabled: Boolean = true
        private set
    /**
     * Nullable flags like this one are read through getters that apply !!, which throw
     * NullPointerException if load stored null here.
     */
    var binaryFeedEnabled: Boolean? = false
        private set
    var payOffGraphEnabled: Boolean? = false
        private set
    var revocable: Boolean? = false
        private set
    /**
     * The default of 10 stays in effect until load replaces it, as do the slice and basket limits
     * below.
     */
    private var optionChainPercentage: Int = 10
    var cdsl: Boolean? = false
        private set
    var nsdl: Boolean? = false
        private set
    private var guestUserLoginEnable: Boolean? = false
    var payInPayOutNote: Boolean? = false
        private set
    private var maxSlicePerOrder: Int = 10
    private var maxBaskets: Int = 10
    private var maxBasketItems: Int = 10
    var showMarginOnOrderEntry: Boolean? = false
        private set

    private var rmsProductTypeMap: HashMap<String, Any> = HashMap()
    private var exchangeMarketTypeMap: HashMap<String, Any> = HashMap()
    private var marketDataPortsMap: HashMap<String, String> = HashMap()
    private var socketEventMap: HashMap<String, Any> = HashMap()
    private var instrumentTypeMap: HashMap<String, Any> = HashMap()
    private var optionTypeMap: HashMap<String, Any> = HashMap()
    private var exchangeSegmentMap: HashMap<String, String> = HashMap()
    /**
     * Each element maps a segment name to that segment's RMS settings, which are maps keyed by
     * names such as rmsOrderType, rmsProductType and rmsValidity. getExchangeInfoBySegment merges
     * the chosen segment's entries into rmsMap.
     */
    private var exchangeInfoList: ArrayList<HashMap<String, HashMap<String, HashMap<String, Any>>>> = ArrayList()
    private var newsCategoryMap: HashMap<String, Any> = HashMap()
    private var holidayMap: HashMap<String, Any> = HashMap()
    private var scannerTypeMap: HashMap<String, Any> = HashMap()
    private var guestExchangeSegments: ArrayList<Int> = ArrayList()
    private var mobileDetailsMap: HashMap<String, String> = HashMap()
    private var referNEarnStatusMap: HashMap<String, Int> = HashMap()
    private var marketAlertTriggerTypeMap: HashMap<String, Any> = HashMap()
    private var importantLinksList: ArrayList<ImportantLinks> = ArrayList()
    private var singleSignOnList: ArrayList<SignalSignOn> = ArrayList()
    private var socialLinksList: ArrayList<SocialLinks> = ArrayList()
    private var marketAlertPriceTypeMap: HashMap<String, String> = HashMap()
    private var marketAlertWhenPriceMap: HashMap<String, String> = HashMap()
    private var exchangeSegmentForEdisMap: HashMap<String, String> = HashMap()
    private var sipTypeMap: HashMap<String, String> = HashMap()
    private var sipFrequencyMap: HashMap<String, String> = HashMap()
    private var sipRequestTypeMap: HashMap<String, String> = HashMap()
    private var sipStatusMap: HashMap<String, String> = HashMap()
    private var allExchangeSegmentMap: HashMap<String, String> = HashMap()
    /**
     * Only getExchangeInfoBySegment fills this, and nothing clears it. Entries from an earlier
     * segment stay unless a later segment has the same keys. The RMS getters below read it.
     */
    private val rmsMap: HashMap<String, HashMap<String, Any>> = HashMap()

    /**
     * These are reused result buffers. The getters that fill them clear them first and return the
     * same instance, so a list kept from an earlier call changes on the next call.
     */
    private val rmsProductTypeList: ArrayList<String> = ArrayList()
    private val rmsOrderTypeList: ArrayList<String> = ArrayList()
    private val rmsValidityList: ArrayList<String> = ArrayList()
    private val exchangeSegmentNames: ArrayList<String> = ArrayList()

    /**
     * Returns true whatever data has been loaded.
     */
    fun isSessionEnabled(): Boolean = true

    /**
     * Like the other getters over nullable flags, this one applies !!, so a null stored by load
     * throws NullPointerException instead of returning false.
     */
    @JvmStatic
    fun isPayOffGraphEnabled(): Boolean = payOffGraphEnabled!!

    @JvmStatic
    fun isPayInPayOutNote(): Boolean = payInPayOutNote!!

    @JvmStatic
    fun isRevocable(): Boolean = revocable!!

    @JvmStatic
    fun isShowMarginOnOrderEntry(): Boolean = showMarginOnOrderEntry!!

    @JvmStatic
    fun getExchangeName(exchangeId: String): String {
        return exchangeSegmentMap[exchangeId] ?: ""
    }

    @JvmStatic
    fun getBackOfficeValue(exchangeId: String): String? {
        return exchangeSegmentMap[exchangeId]
    }

    fun isEdisEnabled(): Boolean = edisEnabled

    fun isEdisSupported(): Boolean = edisEnabled

    fun isGttEnabled(): Boolean = gttEnabled

    /**
     * Unlike the other flag getters, this returns the nullable value as stored.
     */
    fun getGuestUserLoginEnable(): Boolean? = guestUserLoginEnable

    fun isDisableNrml(): Boolean = disableNrml

    fun isNsdl(): Boolean = nsdl!!

    fun isOrderSlicingEnabled(): Boolean = orderSlicingEnabled

    fun isPaymentOptionEnabled(): Boolean = paymentOptionEnabled

    fun isExchangeEnabled(): Boolean = exchangeEnabled

    fun isTransactionPasswordEnabled(): Boolean = transactionPasswordEnable

    fun getMaxBasketItems(): Int = maxBasketItems

    fun getMaxBaskets(): Int = maxBaskets

    fun getMaxSlicePerOrder(): Int = maxSlicePerOrder

    fun getOptionChainPercentage(): Int = optionChainPercentage

    /**
     * Reverse lookup that returns the first key whose value equals the code. With duplicate
     * values, HashMap iteration order decides which key wins. Returns an empty string when nothing
     * matches.
     */
    fun getReferNEarnStatusKey(value: Int): String {
        for ((key, v) in referNEarnStatusMap) {
            if (v == value) return key
        }
        return ""
    }

    fun hasExchangeSegment(name: String): Boolean = exchangeSegmentMap.containsKey(name)

    /**
     * Gives the same result as a direct get with code.toString(), so code 2 matches only the key
     * "2". Returns null when absent.
     */
    fun getMarketAlertWhenPriceByCode(code: Int): String? {
        for ((key, value) in marketAlertWhenPriceMap) {
            if (key == code.toString()) return value
        }
        return null
    }

    /**
     * Keeps only values that are neither "None" (in any case) nor numeric. In the two-way map
     * {"1":"NSECM","NSECM":"1"}, the values "NSECM" and "1" yield ["NSECM"]. Order follows HashMap
     * iteration.
     */
    fun getSegmentNames(): ArrayList<String> {
        val result = ArrayList<String>()
        for (value in exchangeSegmentMap.values) {
            if (!value.equals("None", ignoreCase = true) && !value.matches(Regex("-?\\d+(\\.\\d+)?"))) {
                result.add(value)
            }
        }
        return result
    }

    /**
     * Drops numeric keys and the exact key "None". Unlike getSegmentNames, the comparison is
     * case-sensitive.
     */
    fun getHolidayKeys(): List<String> {
        val result = ArrayList<String>()
        for ((key, _) in holidayMap) {
            if (!key.matches(Regex("-?\\d+(\\.\\d+)?")) && key != "None") {
                result.add(key)
            }
        }
        return result
    }

    fun getImportantLinks(): ArrayList<ImportantLinks> = importantLinksList

    /**
     * Stays empty until getExchangeInfoBySegment has put an rmsOrderType entry into rmsMap. It
     * collects that entry's String values other than "None" and skips values of other types.
     */
    fun getRmsOrderTypes(): ArrayList<String> {
        rmsOrderTypeList.clear()
        if (rmsMap.size > 0) {
            for ((key, value) in rmsMap) {
                if (key == "rmsOrderType") {
                    for ((_, v) in value) {
                        if (v is String && v != "None") {
                            rmsOrderTypeList.add(v)
                        }
                    }
                }
            }
        }
        return rmsOrderTypeList
    }

    /**
     * Follows the same pattern as getRmsOrderTypes over the rmsProductType entry, filling its own
     * shared buffer.
     */
    fun getRmsProductTypes(): ArrayList<String> {
        rmsProductTypeList.clear()
        if (rmsMap.size > 0) {
            for ((key, value) in rmsMap) {
                if (key == "rmsProductType") {
                    for ((_, it) in value) {
                        if (it is String && it != "None") {
                            rmsProductTypeList.add(it)
                        }
                    }
                }
            }
        }
        return rmsProductTypeList
    }

    /**
     * For every list element holding the segment key, copies each inner entry into rmsMap, so a
     * later element with the same inner key overwrites an earlier one. Returns rmsMap itself, so
     * callers see the shared state and can change it.
     */
    fun getExchangeInfoBySegment(segment: String): HashMap<String, HashMap<String, Any>> {
        if (exchangeInfoList.size > 0 && exchangeInfoList.isNotEmpty()) {
            for (i in 0 until exchangeInfoList.size) {
                val it = exchangeInfoList[i]
                for ((key, value) in it) {
                    if (key == segment) {
                        for ((key1, value1) in value) {
                            rmsMap[key1] = value1
                        }
                    }
                }
            }
        }
        return rmsMap
    }

    /**
     * Applies the same filter as getHolidayKeys to scanner type keys. An empty map gives an empty
     * list.
     */
    fun getScannerTypes(): List<String> {
        val result = ArrayList<String>()
        if (scannerTypeMap.isNotEmpty()) {
            for ((key, _) in scannerTypeMap) {
                if (!key.matches(Regex("-?\\d+(\\.\\d+)?")) && key != "None") {
                    result.add(key)
                }
            }
        }
        return result
    }

    fun getExchangeSegmentSafe(exchange: String): String? {
        return try {
            exchangeSegmentMap[exchange]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reverse lookup from a name to its numeric id: for "NSECM" in {"1":"NSECM"} it returns 1. The
     * matching key goes through toInt, which throws NumberFormatException if that key isn't
     * numeric. No match returns 0.
     */
    fun getExchangeSegmentId(key: String): Int {
        for ((exchId, keyId) in exchangeSegmentMap) {
            if (keyId == key) return exchId.toInt()
        }
        return 0
    }

    fun getEmailId(): String = emailId

    /**
     * Collects the top-level keys of every exchangeInfoList element, so a segment present in two
     * elements appears twice.
     */
    fun getExchangeSegmentNames(): ArrayList<String> {
        exchangeSegmentNames.clear()
        if (exchangeInfoList.isNotEmpty()) {
            for (i in 0 until exchangeInfoList.size) {
                val it = exchangeInfoList[i]
                for ((key, _) in it) {
                    exchangeSegmentNames.add(key)
                }
            }
        }
        return exchangeSegmentNames
    }

    /**
     * Compares each value's toString with key and returns the matching id as an Int, or 0 when
     * nothing matches. toInt throws NumberFormatException on a non-numeric id.
     */
    fun getInstrumentTypeId(key: String): Int {
        for ((instId, keyId) in instrumentTypeMap) {
            if (keyId.toString() == key) return instId.toInt()
        }
        return 0
    }

    /**
     * Reverse lookup as in getInstrumentTypeId, but without toString, so only String values can
     * equal key.
     */
    fun getMarketAlertTriggerId(key: String): Int {
        for ((triggerId, keyId) in marketAlertTriggerTypeMap) {
            if (keyId == key) return triggerId.toInt()
        }
        return 0
    }

    /**
     * Maps each guest segment id through getExchangeName, so an unknown id contributes an empty
     * string. An empty id list falls back to the three fixed NSE names.
     */
    fun getGuestExchangeSegmentNames(): ArrayList<String> {
        val result = ArrayList<String>()
        if (guestExchangeSegments.isNotEmpty() && guestExchangeSegments.isNotEmpty()) {
            for (i in guestExchangeSegments) {
                result.add(getExchangeName(i.toString()))
            }
        } else {
            result.add("NSECM")
            result.add("NSEFO")
            result.add("NSECD")
        }
        return result
    }

    fun getExchangeMarketType(key: String): Any? = exchangeMarketTypeMap[key]

    fun getMobileDetail(key: String): String? = mobileDetailsMap[key]

    fun getNewsCategory(key: String): Any? = newsCategoryMap[key]

    fun getOptionType(key: String): Any? = optionTypeMap[key]

    fun getRmsValue(key: String): Any? = rmsProductTypeMap[key]

    fun getBackOfficeReqParameter(): BackOfficeReqParameter? = backOfficeReqParameter

    fun getFundTransferReqParameter(): FundTransferReqParameter? = fundTransferReqParameter

    fun getMobileNo(): String = mobileNo

    fun getSingleSignOnList(): ArrayList<SignalSignOn> = singleSignOnList

    /**
     * Returns its argument only for the four exact names listed. Any other spelling or case gives
     * null.
     */
    fun getProductTypeOrNull(value: String): Any? {
        return when (value) {
            "Equity", "Futures", "Options", "SPOT" -> value
            else -> null
        }
    }

    // Every input, "EQ" included, is returned unchanged.
    fun normalizeSegment(value: String): Any {
        return when (value) {
            "EQ" -> value
            else -> value
        }
    }

    /**
     * True before load, or when the loaded exchangeSegment map has no entries.
     */
    fun isExchangeSegmentEmpty(): Boolean = exchangeSegmentMap.isEmpty()

    fun getMarketAlertPriceTypeByCode(code: Int): String? {
        for ((key, value) in marketAlertPriceTypeMap) {
            if (key == code.toString()) return value
        }
        return null
    }

    /**
     * Missing keys give "0"; getSipFrequency, getSipStatus and getSipType do the same.
     */
    fun getSipRequestType(key: String): String {
        return sipRequestTypeMap[key] ?: "0"
    }

    /**
     * Ids "1" and "11" are answered without the map, so they resolve even before load. Any other
     * id goes through exchangeSegmentMap and gives null when unknown.
     */
    fun getExchangeSegmentForEdis(exchange: String): String? {
        return try {
            when (exchange) {
                "1" -> "NSECM"
                "11" -> "BSECM"
                else -> exchangeSegmentMap[exchange]
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getIpo(): IPO? = ipo

    /**
     * Returns the non-numeric keys of marketAlertPriceTypeMap, dropping "None" and "NONE" but no
     * other casing.
     */
    fun getExchangeSegmentCodes(): List<String> {
        val result = ArrayList<String>()
        for ((key, _) in marketAlertPriceTypeMap) {
            if (!key.matches(Regex("-?\\d+(\\.\\d+)?")) && key != "None" && key != "NONE") {
                result.add(key)
            }
        }
        return result
    }

    /**
     * Applies the same filter as getExchangeSegmentCodes to marketAlertWhenPriceMap.
     */
    fun getMarketAlertWhenPriceTypes(): List<String> {
        val result = ArrayList<String>()
        for ((key, _) in marketAlertWhenPriceMap) {
            if (!key.matches(Regex("-?\\d+(\\.\\d+)?")) && key != "None" && key != "NONE") {
                result.add(key)
            }
        }
        return result
    }

    fun isBinaryFeedEnabled(): Boolean = binaryFeedEnabled!!

    fun isCdsl(): Boolean = cdsl!!

    fun isCncEnable(): Boolean = cncEnable

    /**
     * True only if value equals one of the String entries, other than "None", in rmsMap's
     * rmsProductType map. It depends on getExchangeInfoBySegment having run.
     */
    fun hasRmsProductType(value: String): Boolean {
        if (rmsMap.isNotEmpty()) {
            for ((key, rmsObject) in rmsMap) {
                if (key == "rmsProductType") {
                    for ((_, v) in rmsObject) {
                        val str = v as? String
                        if (str != null && str != "None" && str == value) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * An absent code gives 12. A present but non-numeric value makes toInt throw
     * NumberFormatException, which this method doesn't catch.
     */
    fun getExchangeSegmentForEdisCode(code: String): Int {
        return exchangeSegmentForEdisMap[code]?.toInt() ?: 12
    }

    fun getSocialLinks(): ArrayList<SocialLinks> = socialLinksList

    fun getGttAllowedPercentage(): Double = gttAllowedPercentage

    /**
     * Calls getExchangeSegmentNames, which clears and refills the shared buffer. Returns true only
     * when key is one of the listed segment names and exchangeInfoList contains it; it never
     * returns null.
     */
    fun isExchangeSegmentAvailable(key: String): Boolean? {
        val list = getExchangeSegmentNames()
        return ("NSECM" == key && list.contains(key)) ||
            ("BSECM" == key && list.contains(key)) ||
            ("NSEFO" == key && list.contains(key)) ||
            ("NSECD" == key && list.contains(key)) ||
            ("NSECO" == key && list.contains(key)) ||
            ("NCDEX" == key && list.contains(key)) ||
            ("MCXFO" == key && list.contains(key)) ||
            ("BSECD" == key && list.contains(key)) ||
            ("BSECD" == key && list.contains(key)) ||
            ("BSEFO" == key && list.contains(key))
    }

    fun getSipFrequency(key: String): String = sipFrequencyMap[key] ?: "0"

    /**
     * A missing key makes !! throw NullPointerException, and a non-numeric value makes toInt throw
     * NumberFormatException. Both are caught, printed and turned into null.
     */
    fun getAllExchangeSegmentIdInt(key: String): Int? {
        return try {
            allExchangeSegmentMap[key]!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * True exactly when BSECM is a key and NSECM is not.
     */
    fun isOptionSegmentPresent(): Boolean {
        return try {
            exchangeSegmentMap.containsKey("BSECM") && !exchangeSegmentMap.containsKey("NSECM")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getInstrumentType(key: String): Any? {
        instrumentTypeMap[key]
        return instrumentTypeMap[key]
    }

    /**
     * Collects the keys, not the values, of the rmsValidity entries whose value isn't "None". It
     * returns them in the fixed order DAY, IOC, EOS, GTC, COL, GTD and drops any other name.
     * Example: {"GTC":"1","DAY":"0","IOC":"None"} gives [DAY, GTC].
     */
    fun getValidityList(): ArrayList<String> {
        rmsValidityList.clear()
        if (rmsMap.size > 0) {
            for ((key, value) in rmsMap) {
                if (key == "rmsValidity") {
                    for ((k, v) in value) {
                        if (v != "None") rmsValidityList.add(k)
                    }
                    // rmsMap holds rmsValidity at most once, so the scan can stop here.
                    break
                }
            }
        }

        val filteredList = ArrayList<String>()
        if (rmsValidityList.contains("DAY")) filteredList.add("DAY")
        if (rmsValidityList.contains("IOC")) filteredList.add("IOC")
        if (rmsValidityList.contains("EOS")) filteredList.add("EOS")
        if (rmsValidityList.contains("GTC")) filteredList.add("GTC")
        if (rmsValidityList.contains("COL")) filteredList.add("COL")
        if (rmsValidityList.contains("GTD")) filteredList.add("GTD")

        return filteredList
    }

    fun getMarketDataPort(key: String): String? = marketDataPortsMap[key]

    /** Socket event names and codes the server gives in common/Enums (socketEvent). */
    fun getEventName(key: String): String = socketEventMap[key]?.toString() ?: ""

    /**
     * Reads socketEventMap like getEventName, but returns null instead of an empty string for a
     * missing key.
     */
    fun getExchangeSegmentCode(key: String): String? = socketEventMap[key]?.toString()

    /**
     * Replaces the stored settings with those of data. Call it before any lookup, since until then
     * the getters return their initial defaults. Each call overwrites every field it assigns but
     * leaves rmsMap and the shared buffers as they are.
     */
    fun load(data: Enums) {
        rmsProductTypeMap = data.rmsProductType
        data.rmsOrderType
        data.exchangeTradingSession
        exchangeMarketTypeMap = data.exchangeMarketType
        marketDataPortsMap = data.marketDataPorts
        socketEventMap = data.socketEvent
        instrumentTypeMap = data.instrumentType
        data.exchange
        exchangeSegmentMap = data.exchangeSegment
        data.enabledLoginType
        optionTypeMap = data.optionType
        data.nowOrderStatus
        data.rmsValidity
        data.logType
        exchangeInfoList = data.exchangeInfo
        data.Industry
        data.NewsSource
        newsCategoryMap = data.NewsCategory
        holidayMap = data.Holiday
        scannerTypeMap = data.scannerType
        guestExchangeSegments = data.guestExchangeSegments
        mobileDetailsMap = data.mobileDetails
        referNEarnStatusMap = data.ReferNEarnStatus
        marketAlertTriggerTypeMap = data.MarketAlertTriggerType
        importantLinksList = data.importantLinksNew
        singleSignOnList = data.singaleSignOn
        socialLinksList = data.socialLinks
        ipo = data.ipo
        transactionPasswordEnable = data.isTrasanctionPasswordEnable
        marketAlertPriceTypeMap = data.MarketAlertPriceType
        marketAlertWhenPriceMap = data.MarketAlertWhenPrice
        backOfficeReqParameter = data.backOfficeReqParameter
        fundTransferReqParameter = data.fundTransferReqParameter
        emailId = data.emailID
        mobileNo = data.mobileNo
        disableNrml = data.disableNRML
        cncEnable = data.isCncEnable
        paymentOptionEnabled = data.isPaymentOptionEnabled
        gttAllowedPercentage = data.gttAllowedPercentage
        gttEnabled = data.isGTTEnable
        edisEnabled = data.isEDISEnable
        orderSlicingEnabled = data.isOrderSlicingEnable
        maxSlicePerOrder = data.maxSlicePerOrder
        maxBaskets = data.maxBaskets
        maxBasketItems = data.maxBasketItems
        data.isT1AuthEnable
        exchangeSegmentForEdisMap = data.exchangeSegmentForEDIS
        sipTypeMap = data.SIPType
        sipFrequencyMap = data.SIPFrequency
        sipRequestTypeMap = data.SIPRequestType
        sipStatusMap = data.SIPStatus
        allExchangeSegmentMap = data.allExchangeSegment
        binaryFeedEnabled = data.isBinaryFeedEnable
        payOffGraphEnabled = data.iSPayOffGraphEnabled
        revocable = data.isRevocate
        payInPayOutNote = data.payInpayOutNote
        data.isOnlySMSServiceOn
        cdsl = data.isCdsl
        nsdl = data.isNsdl
        optionChainPercentage = data.optionChainPercentage
        guestUserLoginEnable = data.isGuestUserLoginEnable
        fundamentals = data.fundamentals
        data.payIn
        extendedSurveillanceMeasure = data.ExtendedSurveillanceMeasure
        showMarginOnOrderEntry = data.showMarginOnOrderEntery
    }

    fun getSipStatus(key: String): String = sipStatusMap[key] ?: "0"

    fun getSipType(key: String): String = sipTypeMap[key] ?: "0"

    // start
    /**
     * The other name of a segment in common/Enums' exchangeSegment map, which holds both
     * directions ("1" -> "NSECM", "NSECM" -> "1"); null for a null or unknown key.
     */
    @JvmStatic
    fun findExchangeSegment(key: String?): String? = key?.let { exchangeSegmentMap[it] }
}
