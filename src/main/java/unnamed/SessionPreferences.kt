/*
 * Persists the signed-in session and per-user trading settings as key/value pairs in one private
 * preferences file, reading and writing every value through an ObscuredSharedPreferences wrapper.
 * Each getter reads one key and falls back to a fixed default when that key is absent. Each setter
 * writes one key and commits with apply(). The class keeps no state of its own beyond the prefs
 * handle, so the key strings in the companion object are the real identity of each stored value.
 * clearSession removes a chosen subset of those keys in a single edit, so settings such as order
 * defaults, sort choices and the last user id survive a logout.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class SessionPreferences @Inject constructor(context: Context, @PreferenceInfo prefFileName: String) : AppPreferences {
    /**
     * prefs is typed as plain SharedPreferences, so every get, put and remove below goes through
     * the wrapper rather than the raw file. MODE_PRIVATE restricts the underlying file to this
     * app. Code that opened the same file name with getSharedPreferences directly would skip the
     * wrapper.
     */
    private val prefs: SharedPreferences = ObscuredSharedPreferences(
        context,
        context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
    )


    /**
     * Most keys are private, but PREF_LAST_LOGIN_TIME, PREF_OTP,
     * PREF_IS_TRANSACTION_PASSWORD_RESET, BOID, loginUserId, validateOTP, validateTOTP,
     * isTOTPEnabled, priceRangeValue and IS_POA_ENABLED are public, so code outside the class can
     * refer to the same keys. The string value, not the constant's name, is what lands in the
     * file. For example, IS_LADDER_SHOWCASE is stored as "PREF_KEY_IS_LADDER_SHOWCASE" and
     * IS_POA_ENABLED as "isPOAEnabled". Editing a value therefore makes previously saved data
     * unreachable.
     */
    companion object {

        private const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        private const val PREF_KEY_CLIENT_ID = "PREF_KEY_CLIENT_ID"
        private const val PREF_KEY_USER_ID = "PREF_KEY_USER_ID"
        private const val PREF_KEY_USER_ID_TEXT = "PREF_KEY_USER_ID_TEXT"
        private const val PREF_KEY_LAST_USERID = "PREF_KEY_LAST_USERID"
        private const val PREF_KEY_ACCOUNT_ID = "PREF_KEY_ACCOUNT_ID"
        private const val PREF_KEY_MEMBER_ID = "PREF_KEY_MEMBER_ID"
        private const val PREF_KEY_LOGIN_PASSWORD = "PREF_KEY_LOGIN_PASSWORD"
        private const val PREF_KEY_ACTUAL_PASSWORD = "PREF_KEY_ACTUAL_PASSWORD"
        private const val PREF_KEY_TRAN_PASSWORD = "PREF_KEY_TRAN_PASSWORD"
        private const val PREF_KEY_DISPLAY_NAME = "PREF_KEY_DISPLAY_NAME"
        // Neither this key nor the profile-picture key below has an accessor in this class; both
        // appear only in clearSession's removal list.
        private const val PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME"
        private const val PREF_KEY_CURRENT_USER_PROFILE_PIC_URL =
            "PREF_KEY_CURRENT_USER_PROFILE_PIC_URL"

        private const val PREF_KEY_PARTICIPATION_CODE = "PREF_KEY_PARTICIPATION_CODE"
        private const val PREF_KEY_IDEAL_TIME = "PREF_KEY_IDEAL_TIME"

        // No accessor in this class reads or writes these four keys. They appear only in
        // clearSession, which removes them at logout.
        private const val PREF_KEY_ADVANCE = "PREF_KEY_ADVANCE"
        private const val PREF_KEY_DECLINE = "PREF_KEY_DECLINE"
        private const val PREF_KEY_ADVANCE_BSE = "PREF_KEY_ADVANCE_BSE"
        private const val PREF_KEY_DECLINE_BSE = "PREF_KEY_DECLINE_BSE"

        // Read by getMaxGroupAllowed, which falls back to 10. clearSession does not remove this
        // key.
        private const val PREF_KEY_Max_Group_Allowed = "PREF_KEY_Max_Group_Allowed"

        // Sort keys. The watchlist and holding keys hold free-form strings. The net and day
        // position keys come in pairs: a field name (default "SYMBOL") and a direction (default
        // "ASC"). None of them is removed by clearSession.
        private const val PREF_SORTED_WATCHLIST_ARRAY = "PREF_SORTED_WATCHLIST_ARRAY"
        private const val PREF_SORTED_HOLDING_ARRAY = "PREF_SORTED_HOLDING_ARRAY"
        private const val PREF_SORTEDBY_NET_POSITION_ARRAY = "PREF_SORTEDBY_NET_POSITION_ARRAY"
        private const val PREF_SORTED_ORDERBY_NET_POSITION_ARRAY =
            "PREF_SORTED_ORDERBY_NET_POSITION_ARRAY"
        private const val PREF_SORTEDBY_DAY_POSITION_ARRAY = "PREF_SORTEDBY_DAY_POSITION_ARRAY"
        private const val PREF_SORTED_ORDERBY_DAY_POSITION_ARRAY =
            "PREF_SORTED_ORDERBY_DAY_POSITION_ARRAY"
        private const val PREF_SORTED_DRAGNDROP = "PREF_SORTED_DRAGNDROP"

        private const val PREF_KEY_LADDER_ORDER_QTY = "PREF_KEY_LADDER_ORDER_QTY"

        // Read by getMaxScripPerSession, which falls back to 30. Unlike the group limit above,
        // clearSession removes this key.
        private const val PREF_KEY_Max_Scrip_Per_Session = "PREF_KEY_Max_Scrip_Per_Session"

        private const val PREF_INDICES_LIST = "PREF_INDICES_LIST"
        private const val PREF_MARKET_INDICES_LIST = "PREF_MARKET_INDICES_LIST"

        // Only written in this class, never read. clearSession removes it.
        private const val PREF_CHANGE_PASS_PIN_FA = "PREF_CHANGE_PASS_PIN_FA"
        private const val PREF_ENUM_RESPONSE = "PREF_ENUM_RESPONSE"
        private const val PREF_BSEFO_PRODUCT_TYPE_DEFAULT_SETTING =
            "PREF_BSEFO_PRODUCT_TYPE_DEFAULT_SETTING"
        private const val PREF_NSECM_PRODUCT_TYPE_DEFAULT_SETTING =
            "PREF_NSECM_PRODUCT_TYPE_DEFAULT_SETTING"
        private const val PREF_NSECD_PRODUCT_TYPE_DEFAULT_SETTING =
            "PREF_NSECD_PRODUCT_TYPE_DEFAULT_SETTING"
        private const val PREF_NSEFO_PRODUCT_TYPE_DEFAULT_SETTING =
            "PREF_NSEFO_PRODUCT_TYPE_DEFAULT_SETTING"
        private const val PREF_NCDEX_PRODUCT_TYPE_DEFAULT_SETTING =
            "PREF_NCDEX_PRODUCT_TYPE_DEFAULT_SETTING"
        private const val PREF_BSECD_PRODUCT_TYPE_DEFAULT_SETTING =
            "PREF_BSECD_PRODUCT_TYPE_DEFAULT_SETTING"
        private const val PREF_BSECM_PRODUCT_TYPE_DEFAULT_SETTING =
            "PREF_BSECM_PRODUCT_TYPE_DEFAULT_SETTING"
        private const val PREF_MCXFO_PRODUCT_TYPE_DEFAULT_SETTING =
            "PREF_MCXFO_PRODUCT_TYPE_DEFAULT_SETTING"
        private const val PREF_NSECD_ORDER_TYPE_DEFAULT_SETTING =
            "PREF_NSECD_ORDER_TYPE_DEFAULT_SETTING"
        private const val PREF_NSEFO_ORDER_TYPE_DEFAULT_SETTING =
            "PREF_NSEFO_ORDER_TYPE_DEFAULT_SETTING"
        private const val PREF_NSECM_ORDER_TYPE_DEFAULT_SETTING =
            "PREF_NSECM_ORDER_TYPE_DEFAULT_SETTING"
        private const val PREF_NCDEX_ORDER_TYPE_DEFAULT_SETTING =
            "PREF_NCDEX_ORDER_TYPE_DEFAULT_SETTING"
        private const val PREF_BSECD_ORDER_TYPE_DEFAULT_SETTING =
            "PREF_BSECD_ORDER_TYPE_DEFAULT_SETTING"
        private const val PREF_BSEFO_ORDER_TYPE_DEFAULT_SETTING =
            "PREF_BSEFO_ORDER_TYPE_DEFAULT_SETTING"
        private const val PREF_BSECM_ORDER_TYPE_DEFAULT_SETTING =
            "PREF_BSECM_ORDER_TYPE_DEFAULT_SETTING"
        private const val PREF_MCXFO_ORDER_TYPE_DEFAULT_SETTING =
            "PREF_MCXFO_ORDER_TYPE_DEFAULT_SETTING"
        // The notification clearance date is stored as text, and clearSession leaves it in place.
        private const val PREF_NOTIFICATION_CLEARANCE_DATE = "PREF_NOTIFICATION_CLEARANCE_DATE"

        private const val PREF_KEY_APP_MENUS = "PREF_KEY_APP_MENUS"
        // The login time has two keys. This public one holds the String form, and
        // PREF_LAST_LOGIN_MILLIS holds the Long form. The getter below reads only the Long key.
        const val PREF_LAST_LOGIN_TIME = "PREF_LAST_LOGIN_TIME"
        private const val PREF_LAST_LOGIN_MILLIS = "PREF_LAST_LOGIN_MILLIS"
        private const val PREF_KEY_USER_TYPE = "PREF_KEY_USER_TYPE"
        // Like the advance/decline keys, this list key has no accessor here and is only removed by
        // clearSession.
        private const val PREF_KEY_LADDER_ORDER_QTY_LIST = "PREF_KEY_LADDER_ORDER_QTY_LIST"
        private const val IS_LADDER_SHOWCASE = "PREF_KEY_IS_LADDER_SHOWCASE"
        private const val PREF_KEY_PAN_NO = "PREF_KEY_PAN_NO"
        private const val PREF_KEY_LADDER_PRODUCT_TYPE = "PREF_KEY_LADDER_PRODUCT_TYPE"
        private const val PREF_KEY_GENERAL_FILTER_ENABLE = "PREF_KEY_GENERAL_FILTER_ENABLE"
        private const val PREF_KEY_ALL_FILTER_ENABLE = "PREF_KEY_ALL_FILTER_ENABLE"
        private const val PREF_KEY_TRADE_FILTER_ENABLE = "PREF_KEY_TRADE_FILTER_ENABLE"
        private const val PREF_KEY_ORDER_FILTER_ENABLE = "PREF_KEY_ORDER_FILTER_ENABLE"
        private const val PREF_KEY_NEWS_FILTER_ENABLE = "PREF_KEY_NEWS_FILTER_ENABLE"
        private const val PREF_KEY_TIP_FILTER_ENABLE = "PREF_KEY_TIP_FILTER_ENABLE"
        private const val PREF_KEY_WATCHLIST_VIEW_TYPE = "PREF_KEY_WATCHLIST_VIEW_TYPE"
        // The OTP-login, PIN and change-PIN flags all default to false when absent, and all three
        // are removed by clearSession.
        private const val IS_LOGIN_USER_OTP = "IS_LOGIN_USER_OTP"
        private const val IS_PIN = "IS_PIN"
        private const val IS_CHANGE_PIN = "IS_CHANGE_PIN"
        const val PREF_OTP = "PREF_OTP"
        const val PREF_IS_TRANSACTION_PASSWORD_RESET = "PREF_IS_TRANSACTION_PASSWORD_RESET"
        const val BOID = "BOID"
        const val loginUserId = "loginUserId"
        const val validateOTP = "validateOTP"
        const val validateTOTP = "validateTOTP"
        const val isTOTPEnabled = "isTOTPEnabled"
        const val priceRangeValue = "priceRangeValue"
        const val IS_POA_ENABLED = "isPOAEnabled"
    }

    override fun getAccessToken(): String {
        // Returns "" when no token has been stored, including after clearSession. An empty string
        // is therefore the signed-out value. The !! turns the platform's nullable String into
        // String, and it throws NullPointerException only if the wrapper hands back null despite
        // the non-null default.
        return prefs.getString(PREF_KEY_ACCESS_TOKEN, "")!!
    }

    override fun setAccessToken(accessToken: String) {
        // Under the SharedPreferences editor contract, apply() updates the in-memory values at
        // once and writes to disk in the background without reporting failure. A getAccessToken
        // call right after this sees the new token, but a process killed before the write finishes
        // can lose it. Every setter in this class commits the same way.
        prefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply()
    }

    override fun getClientId(): String {
        return prefs.getString(PREF_KEY_CLIENT_ID, "")!!
    }

    override fun setClientId(clientId: String) {
        prefs.edit().putString(PREF_KEY_CLIENT_ID, clientId).apply()
    }

    override fun getAccountId(): String {
        return prefs.getString(PREF_KEY_ACCOUNT_ID, "")!!
    }

    /**
     * Stored as a Long. getIdealTime returns 0 when the key is absent, and clearSession removes
     * the key, so after logout the value reads back as 0.
     */
    override fun setIdealTime(idealTime: Long) {
        prefs.edit().putLong(PREF_KEY_IDEAL_TIME, idealTime).apply()
    }

    override fun getIdealTime(): Long {
        return prefs.getLong(PREF_KEY_IDEAL_TIME, 0)
    }

    /**
     * The setter sits apart from getAccountId but uses the same key. clearSession removes it, so
     * getAccountId returns "" afterwards.
     */
    override fun setAccountId(accountId: String) {
        prefs.edit().putString(PREF_KEY_ACCOUNT_ID, accountId).apply()
    }

    override fun getUserId(): String {
        return prefs.getString(PREF_KEY_USER_ID, "")!!
    }

    override fun setUserId(userId: String) {
        prefs.edit().putString(PREF_KEY_USER_ID, userId).apply()
    }

    /**
     * This key is separate from PREF_KEY_USER_ID. clearSession removes PREF_KEY_USER_ID but not
     * this key, so after logout getUserId returns "" while getUserIdText still returns the last
     * stored text.
     */
    override fun getUserIdText(): String {
        return prefs.getString(PREF_KEY_USER_ID_TEXT, "")!!
    }

    override fun setUserIdText(userId: String) {
        prefs.edit().putString(PREF_KEY_USER_ID_TEXT, userId).apply()
    }

    /**
     * Stores its argument under PREF_KEY_LAST_USERID, whatever the parameter is called.
     * clearSession does not remove this key, so getLastUserId still returns the value after
     * logout.
     */
    override fun setLastUserId(brokerList: String) {
        prefs.edit().putString(PREF_KEY_LAST_USERID, brokerList).apply()
    }

    override fun getLastUserId(): String {
        return prefs.getString(PREF_KEY_LAST_USERID, "")!!
    }

    /**
     * clearSession removes this key, so the getter returns "" after logout.
     */
    override fun getTranPassword(): String {
        return prefs.getString(PREF_KEY_TRAN_PASSWORD, "")!!
    }

    override fun setTranPassword(tranPassword: String) {
        prefs.edit().putString(PREF_KEY_TRAN_PASSWORD, tranPassword).apply()
    }

    override fun getLoginPassword(): String {
        return prefs.getString(PREF_KEY_LOGIN_PASSWORD, "")!!
    }

    override fun setLoginPassword(loginPassword: String) {
        prefs.edit().putString(PREF_KEY_LOGIN_PASSWORD, loginPassword).apply()
    }

    /**
     * The PAN value is not in clearSession's removal list, so it persists across logout until it
     * is overwritten.
     */
    override fun getPanNo(): String {
        return prefs.getString(PREF_KEY_PAN_NO, "")!!
    }

    override fun setPanNo(panNo: String) {
        prefs.edit().putString(PREF_KEY_PAN_NO, panNo).apply()
    }

    /**
     * The display name is also not removed by clearSession. The PREF_KEY_CURRENT_USER_NAME key
     * that clearSession does remove is a different key.
     */
    override fun getDisplayName(): String {
        return prefs.getString(PREF_KEY_DISPLAY_NAME, "")!!
    }

    override fun setDisplayName(displayName: String) {
        prefs.edit().putString(PREF_KEY_DISPLAY_NAME, displayName).apply()
    }

    /**
     * The member id and the participation code below are both removed by clearSession, so each
     * reads "" after logout.
     */
    override fun getMemberId(): String {
        return prefs.getString(PREF_KEY_MEMBER_ID, "")!!
    }

    override fun setMemberId(memberId: String) {
        prefs.edit().putString(PREF_KEY_MEMBER_ID, memberId).apply()
    }

    override fun getParticipationCode(): String {
        return prefs.getString(PREF_KEY_PARTICIPATION_CODE, "")!!
    }

    override fun setParticipationCode(participationCode: String) {
        prefs.edit().putString(PREF_KEY_PARTICIPATION_CODE, participationCode).apply()
    }

    /**
     * Returns 10 until setMaxGroupAllowed stores a value. Because clearSession keeps this key, a
     * stored limit outlives logout.
     */
    override fun getMaxGroupAllowed(): Int {
        return prefs.getInt(PREF_KEY_Max_Group_Allowed, 10)
    }

    override fun setMaxGroupAllowed(maxGroupAllowed: Int) {
        prefs.edit().putInt(PREF_KEY_Max_Group_Allowed, maxGroupAllowed).apply()
    }

    /**
     * Returns 30 when unset. clearSession removes the key, so a stored 50 reads back as 30 after
     * logout.
     */
    override fun getMaxScripPerSession(): Int {
        return prefs.getInt(PREF_KEY_Max_Scrip_Per_Session, 30)
    }

    override fun setMaxScripPerSession(maxScripPerSession: Int) {
        prefs.edit().putInt(PREF_KEY_Max_Scrip_Per_Session, maxScripPerSession).apply()
    }

    /**
     * The setter stores the enum's Int code, and this getter returns that raw Int rather than the
     * enum, so callers compare it against MarketDataService.UserType codes. When the key is
     * absent, including after clearSession, the result is the USER_TYPE_GUEST code.
     */
    override fun getUserType(): Int {
        return prefs.getInt(PREF_KEY_USER_TYPE, MarketDataService.UserType.USER_TYPE_GUEST.code)
    }

    override fun setUserType(mode: MarketDataService.UserType) {
        prefs.edit().putInt(PREF_KEY_USER_TYPE, mode.code).apply()
    }

    /**
     * Falls back to "NRML". clearSession does not remove this key.
     */
    override fun getLadderProductType(): String {
        return prefs.getString(PREF_KEY_LADDER_PRODUCT_TYPE, "NRML")!!
    }

    override fun setLadderProductType(productType: String) {
        prefs.edit().putString(PREF_KEY_LADDER_PRODUCT_TYPE, productType).apply()
    }

    /**
     * The quantity is kept as text with default "0", so a caller parsing it gets 0 when nothing is
     * stored. clearSession removes the key.
     */
    override fun getLadderOrderQty(): String {
        return prefs.getString(PREF_KEY_LADDER_ORDER_QTY, "0")!!
    }

    override fun setLadderOrderQty(orderQty: String) {
        prefs.edit().putString(PREF_KEY_LADDER_ORDER_QTY, orderQty).apply()
    }

    /**
     * All six filter flags default to true. clearSession removes the all, trade, order and news
     * flags, so those read true again after logout. The general and tip flags are not in its list
     * and keep whatever was stored.
     */
    override fun isAllFilterEnabled(): Boolean {
        return prefs.getBoolean(PREF_KEY_ALL_FILTER_ENABLE, true)
    }

    override fun setAllFilterEnabled(allFilterEnabled: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_ALL_FILTER_ENABLE, allFilterEnabled).apply()
    }

    override fun isTradeFilterEnabled(): Boolean {
        return prefs.getBoolean(PREF_KEY_TRADE_FILTER_ENABLE, true)
    }

    override fun setTradeFilterEnabled(tradeFilterEnabled: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_TRADE_FILTER_ENABLE, tradeFilterEnabled).apply()
    }

    override fun isOrderFilterEnabled(): Boolean {
        return prefs.getBoolean(PREF_KEY_ORDER_FILTER_ENABLE, true)
    }

    override fun setOrderFilterEnabled(orderFilterEnabled: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_ORDER_FILTER_ENABLE, orderFilterEnabled).apply()
    }

    override fun isGeneralFilterEnabled(): Boolean {
        return prefs.getBoolean(PREF_KEY_GENERAL_FILTER_ENABLE, true)
    }

    override fun setGeneralFilterEnabled(generalFilterEnabled: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_GENERAL_FILTER_ENABLE, generalFilterEnabled).apply()
    }

    override fun isNewsFilterEnabled(): Boolean {
        return prefs.getBoolean(PREF_KEY_NEWS_FILTER_ENABLE, true)
    }

    override fun setNewsFilterEnabled(newsFilterEnabled: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_NEWS_FILTER_ENABLE, newsFilterEnabled).apply()
    }

    override fun isTipFilterEnabled(): Boolean {
        return prefs.getBoolean(PREF_KEY_TIP_FILTER_ENABLE, true)
    }

    override fun setTipFilterEnabled(tipFilterEnabled: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_TIP_FILTER_ENABLE, tipFilterEnabled).apply()
    }

    /**
     * Falls back to "List". The stored value survives clearSession.
     */
    override fun getWatchlistViewType(): String {
        return prefs.getString(PREF_KEY_WATCHLIST_VIEW_TYPE, "List")!!
    }

    override fun setWatchlistViewType(watchlistViewType: String) {
        prefs.edit().putString(PREF_KEY_WATCHLIST_VIEW_TYPE, watchlistViewType).apply()
    }

    /**
     * Defaults to false. clearSession does not remove this key.
     */
    override fun isSortedDragNDrop(): Boolean {
        return prefs.getBoolean(PREF_SORTED_DRAGNDROP, false)
    }

    override fun setSortedDragNDrop(sortedDragNDrop: Boolean) {
        prefs.edit().putBoolean(PREF_SORTED_DRAGNDROP, sortedDragNDrop).apply()
    }

    /**
     * Returns "" when nothing is stored or after clearSortedWatchlist has run. clearSession leaves
     * this key alone.
     */
    override fun getSortedWatchlist(): String {
        return prefs.getString(PREF_SORTED_WATCHLIST_ARRAY, "")!!
    }

    /**
     * The parameter name lacks the _ARRAY suffix, so it does not shadow the key constant. The
     * unqualified PREF_SORTED_WATCHLIST_ARRAY here is therefore the companion key.
     */
    override fun setSortedWatchlist(PREF_SORTED_WATCHLIST: String) {
        prefs.edit().putString(PREF_SORTED_WATCHLIST_ARRAY, PREF_SORTED_WATCHLIST).apply()
    }

    override fun getSortedHolding(): String {
        return prefs.getString(PREF_SORTED_HOLDING_ARRAY, "")!!
    }

    override fun setSortedHolding(PREF_SORTED_POSITION: String) {
        prefs.edit().putString(PREF_SORTED_HOLDING_ARRAY, PREF_SORTED_POSITION).apply()
    }

    /**
     * Falls back to "SYMBOL", and the direction getter below falls back to "ASC". Prefs that were
     * never set therefore give a symbol-ascending order for net positions.
     */
    override fun getSortedByNetPosition(): String {
        return prefs.getString(PREF_SORTEDBY_NET_POSITION_ARRAY, "SYMBOL")!!
    }

    /**
     * The setter's word order differs from getSortedByNetPosition, but both use
     * PREF_SORTEDBY_NET_POSITION_ARRAY, so they form one pair.
     */
    override fun setSortedNetByPosition(PREF_SORTED_NET_BY_POSITION: String) {
        prefs.edit().putString(PREF_SORTEDBY_NET_POSITION_ARRAY, PREF_SORTED_NET_BY_POSITION).apply()
    }

    override fun getSortedOrderByNetPosition(): String {
        return prefs.getString(PREF_SORTED_ORDERBY_NET_POSITION_ARRAY, "ASC")!!
    }

    override fun setSortedOrderByNetPosition(PREF_SORTED_NET_ORDERBY_POSITION: String) {
        prefs.edit().putString(PREF_SORTED_ORDERBY_NET_POSITION_ARRAY, PREF_SORTED_NET_ORDERBY_POSITION)
            .apply()
    }

    /**
     * Reads false until setLadderShowcase(true) is called near the end of the class. clearSession
     * does not remove this key, so the flag persists across logout.
     */
    override fun isLadderShowcase(): Boolean {
        return prefs.getBoolean(IS_LADDER_SHOWCASE, false)
    }

    /**
     * Both index lists are stored as single opaque strings, with "" when absent. Neither is
     * removed by clearSession.
     */
    override fun getIndicesList(): String {
        return prefs.getString(PREF_INDICES_LIST, "")!!
    }

    override fun setIndicesList(indicesList: String) {
        prefs.edit().putString(PREF_INDICES_LIST, indicesList).apply()
    }

    override fun getMarketIndicesList(): String {
        return prefs.getString(PREF_MARKET_INDICES_LIST, "")!!
    }

    override fun setMarketIndicesList(marketIndicesList: String) {
        prefs.edit().putString(PREF_MARKET_INDICES_LIST, marketIndicesList).apply()
    }

    /**
     * Day positions use their own pair of keys with the same "SYMBOL"/"ASC" defaults. Changing the
     * day sort never affects the net sort, and the reverse holds as well.
     */
    override fun getSortedByDayPosition(): String {
        return prefs.getString(PREF_SORTEDBY_DAY_POSITION_ARRAY, "SYMBOL")!!
    }

    override fun setSortedByDayPosition(PREF_SORTED_DAY_BY_POSITION: String) {
        prefs.edit().putString(PREF_SORTEDBY_DAY_POSITION_ARRAY, PREF_SORTED_DAY_BY_POSITION).apply()
    }

    override fun getSortedOrderByDayPosition(): String {
        return prefs.getString(PREF_SORTED_ORDERBY_DAY_POSITION_ARRAY, "ASC")!!
    }

    override fun setSortedOrderByDayPosition(PREF_SORTED_DAY_ORDERBY_POSITION: String) {
        prefs.edit().putString(PREF_SORTED_ORDERBY_DAY_POSITION_ARRAY, PREF_SORTED_DAY_ORDERBY_POSITION)
            .apply()
    }

    /**
     * Removes only the watchlist sort key, in its own edit, so getSortedWatchlist returns ""
     * afterwards. The holding and position sort keys are untouched.
     */
    override fun clearSortedWatchlist() {
        val editor = prefs.edit()
        editor.remove(PREF_SORTED_WATCHLIST_ARRAY)
        editor.apply()
    }

    override fun isChangePin(): Boolean {
        return prefs.getBoolean(IS_CHANGE_PIN, false)
    }

    override fun setChangePin(changePin: Boolean) {
        prefs.edit().putBoolean(IS_CHANGE_PIN, changePin).apply()
    }

    override fun isPin(): Boolean {
        return prefs.getBoolean(IS_PIN, false)
    }

    override fun setPin(Pin: Boolean) {
        prefs.edit().putBoolean(IS_PIN, Pin).apply()
    }

    override fun isLoginUserOtp(): Boolean {
        return prefs.getBoolean(IS_LOGIN_USER_OTP, false)
    }

    override fun setLoginUserOtp(isLoginUserOtp: Boolean) {
        prefs.edit().putBoolean(IS_LOGIN_USER_OTP, isLoginUserOtp).apply()
    }

    /**
     * Nothing in this class reads the key this writes. clearSession removes it.
     */
    override fun setChangePassPinFa(changePassPinFa: Boolean) {
        prefs.edit().putBoolean(PREF_CHANGE_PASS_PIN_FA, changePassPinFa).apply()
    }

    /**
     * Each exchange segment has its own product-type and order-type key, and clearSession removes
     * none of them. The product-type getters fall back to "NRML" except BSECM and NSECM, which
     * fall back to "".
     */
    override fun setBsefoProductTypeDefaultSetting(productTypeBSEFODefaultSetting: String) {
        prefs.edit().putString(PREF_BSEFO_PRODUCT_TYPE_DEFAULT_SETTING, productTypeBSEFODefaultSetting).apply()
    }

    override fun getBsefoProductTypeDefaultSetting(): String {
        return prefs.getString(PREF_BSEFO_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setBsecmProductTypeDefaultSetting(productTypeBSECMDefaultSetting: String) {
        prefs.edit().putString(PREF_BSECM_PRODUCT_TYPE_DEFAULT_SETTING, productTypeBSECMDefaultSetting).apply()
    }

    /**
     * Unlike most segments, this getter falls back to "", so callers get an empty product type for
     * BSECM until one is set.
     */
    override fun getBsecmProductTypeDefaultSetting(): String {
        return prefs.getString(PREF_BSECM_PRODUCT_TYPE_DEFAULT_SETTING, "")!!
    }

    override fun setNsecmProductTypeDefaultSetting(productTypeNSECMDefaultSetting: String) {
        prefs.edit().putString(PREF_NSECM_PRODUCT_TYPE_DEFAULT_SETTING, productTypeNSECMDefaultSetting).apply()
    }

    /**
     * This also falls back to "" rather than "NRML", matching BSECM above.
     */
    override fun getNsecmProductTypeDefaultSetting(): String {
        return prefs.getString(PREF_NSECM_PRODUCT_TYPE_DEFAULT_SETTING, "")!!
    }

    override fun setNsecdProductTypeDefaultSetting(productTypeNSECDDefaultSetting: String) {
        prefs.edit().putString(PREF_NSECD_PRODUCT_TYPE_DEFAULT_SETTING, productTypeNSECDDefaultSetting).apply()
    }

    override fun getNsecdProductTypeDefaultSetting(): String {
        return prefs.getString(PREF_NSECD_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setNsefoProductTypeDefaultSetting(productTypeNSEFODefaultSetting: String) {
        prefs.edit().putString(PREF_NSEFO_PRODUCT_TYPE_DEFAULT_SETTING, productTypeNSEFODefaultSetting).apply()
    }

    override fun getNsefoProductTypeDefaultSetting(): String {
        return prefs.getString(PREF_NSEFO_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setNcdexProductTypeDefaultSetting(productTypeNCDEXDefaultSetting: String) {
        prefs.edit().putString(PREF_NCDEX_PRODUCT_TYPE_DEFAULT_SETTING, productTypeNCDEXDefaultSetting).apply()
    }

    override fun getNcdexProductTypeDefaultSetting(): String {
        return prefs.getString(PREF_NCDEX_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setBsecdProductTypeDefaultSetting(productTypeBSECDDefaultSetting: String) {
        prefs.edit().putString(PREF_BSECD_PRODUCT_TYPE_DEFAULT_SETTING, productTypeBSECDDefaultSetting).apply()
    }

    override fun getBsecdProductTypeDefaultSetting(): String {
        return prefs.getString(PREF_BSECD_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setMcxfoProductTypeDefaultSetting(productTypeMCXFODefaultSetting: String) {
        prefs.edit().putString(PREF_MCXFO_PRODUCT_TYPE_DEFAULT_SETTING, productTypeMCXFODefaultSetting).apply()
    }

    override fun getMcxfoProductTypeDefaultSetting(): String {
        return prefs.getString(PREF_MCXFO_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    /**
     * Every order-type getter in this class falls back to "Limit" when its segment key is absent.
     */
    override fun setBsecdOrderTypeDefaultSetting(orderTypeBSECDDefaultSetting: String) {
        prefs.edit().putString(PREF_BSECD_ORDER_TYPE_DEFAULT_SETTING, orderTypeBSECDDefaultSetting).apply()
    }

    override fun getBsecdOrderTypeDefaultSetting(): String {
        return prefs.getString(PREF_BSECD_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setBsecmOrderTypeDefaultSetting(orderTypeBSECMDefaultSetting: String) {
        prefs.edit().putString(PREF_BSECM_ORDER_TYPE_DEFAULT_SETTING, orderTypeBSECMDefaultSetting).apply()
    }

    override fun getBsecmOrderTypeDefaultSetting(): String {
        return prefs.getString(PREF_BSECM_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setNsecmOrderTypeDefaultSetting(orderTypeNSECMDefaultSetting: String) {
        prefs.edit().putString(PREF_NSECM_ORDER_TYPE_DEFAULT_SETTING, orderTypeNSECMDefaultSetting).apply()
    }

    override fun getNsecmOrderTypeDefaultSetting(): String {
        return prefs.getString(PREF_NSECM_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setNcdexOrderTypeDefaultSetting(orderTypeNCDEXDefaultSetting: String) {
        prefs.edit().putString(PREF_NCDEX_ORDER_TYPE_DEFAULT_SETTING, orderTypeNCDEXDefaultSetting).apply()
    }

    override fun getNcdexOrderTypeDefaultSetting(): String {
        return prefs.getString(PREF_NCDEX_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setBsefoOrderTypeDefaultSetting(orderTypeBSEFODefaultSetting: String) {
        prefs.edit().putString(PREF_BSEFO_ORDER_TYPE_DEFAULT_SETTING, orderTypeBSEFODefaultSetting).apply()
    }

    override fun getBsefoOrderTypeDefaultSetting(): String {
        return prefs.getString(PREF_BSEFO_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setNsefoOrderTypeDefaultSetting(orderTypeNSEFODefaultSetting: String) {
        prefs.edit().putString(PREF_NSEFO_ORDER_TYPE_DEFAULT_SETTING, orderTypeNSEFODefaultSetting).apply()
    }

    override fun getNsefoOrderTypeDefaultSetting(): String {
        return prefs.getString(PREF_NSEFO_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setMcxfoOrderTypeDefaultSetting(orderTypeMCXFODefaultSetting: String) {
        prefs.edit().putString(PREF_MCXFO_ORDER_TYPE_DEFAULT_SETTING, orderTypeMCXFODefaultSetting).apply()
    }

    override fun getMcxfoOrderTypeDefaultSetting(): String {
        return prefs.getString(PREF_MCXFO_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setNsecdOrderTypeDefaultSetting(orderTypeNSECDDefaultSetting: String) {
        prefs.edit().putString(PREF_NSECD_ORDER_TYPE_DEFAULT_SETTING, orderTypeNSECDDefaultSetting).apply()
    }

    override fun getNsecdOrderTypeDefaultSetting(): String {
        return prefs.getString(PREF_NSECD_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }


    /**
     * Stored and returned as plain text with no parsing. The getter returns "" when unset.
     */
    override fun setNotificationClearanceDate(notificationClearanceDate: String) {
        prefs.edit().putString(PREF_NOTIFICATION_CLEARANCE_DATE, notificationClearanceDate).apply()
    }

    override fun getNotificationClearanceDate(): String {
        return prefs.getString(PREF_NOTIFICATION_CLEARANCE_DATE, "")!!
    }

    /**
     * The String overload writes PREF_LAST_LOGIN_TIME, and no getter in this class reads that key.
     */
    override fun setLastLoginTime(loginTime: String) {
        prefs.edit().putString(PREF_LAST_LOGIN_TIME, loginTime).apply()
    }

    /**
     * The Long overload writes PREF_LAST_LOGIN_MILLIS, which is the only key getLastLoginTime
     * reads. Kotlin picks the overload by argument type, so
     * setLastLoginTime(System.currentTimeMillis()) changes getLastLoginTime but passing a String
     * does not.
     */
    override fun setLastLoginTime(loginTime: Long) {
        prefs.edit().putLong(PREF_LAST_LOGIN_MILLIS, loginTime).apply()
    }

    /**
     * Returns -1L when the key is absent, which keeps "never recorded" distinct from an epoch time
     * of 0. clearSession removes both login-time keys, so this reads -1L after logout.
     */
    override fun getLastLoginTime(): Long {
        return prefs.getLong(PREF_LAST_LOGIN_MILLIS, -1L)
    }

    override fun setLadderShowcase(ladderShowcase: Boolean) {
        prefs.edit().putBoolean(IS_LADDER_SHOWCASE, ladderShowcase).apply()
    }

    /**
     * The app menus are kept as one string and returned unchanged, with "" when unset.
     * clearSession keeps this key.
     */
    override fun setAppMenus(appMenus: String) {
        prefs.edit().putString(PREF_KEY_APP_MENUS, appMenus).apply()
    }

    override fun getAppMenus(): String {
        return prefs.getString(PREF_KEY_APP_MENUS, "")!!
    }

    /**
     * No parameter shadows the companion constant here, so the bare BOID is the key.
     */
    override fun getBoid(): String {
        return prefs.getString(BOID, "")!!
    }

    /**
     * The parameter BOID shadows the companion constant of the same name, so Companion.BOID is
     * needed to select the key. Without the qualifier, setBoid("X") would store "X" under the key
     * "X", and getBoid would never see it.
     */
    override fun setBoid(BOID: String) {
        prefs.edit().putString(Companion.BOID, BOID).apply()
    }

    /**
     * Stored as an Int, with 0 when absent. clearSession does not remove this key.
     */
    override fun getOtp(): Int {
        return prefs.getInt(PREF_OTP, 0)
    }

    override fun setOtp(otp: Int) {
        prefs.edit().putInt(PREF_OTP, otp).apply()
    }

    /**
     * Defaults to false. clearSession removes this key.
     */
    override fun isTransactionPasswordReset(): Boolean {
        return prefs.getBoolean(PREF_IS_TRANSACTION_PASSWORD_RESET, false)
    }

    override fun setTransactionPasswordReset(isTranPasswordReset: Boolean) {
        prefs.edit().putBoolean(PREF_IS_TRANSACTION_PASSWORD_RESET, isTranPasswordReset).apply()
    }

    /**
     * The bare loginUserId resolves to the companion key because this getter has no parameter. The
     * key is not removed by clearSession.
     */
    override fun getLoginUserId(): String {
        return prefs.getString(loginUserId, "")!!
    }

    /**
     * The parameter shadows the constant, so Companion.loginUserId is required for the key, for
     * the same reason as in setBoid.
     */
    override fun setLoginUserId(loginUserId: String) {
        prefs.edit().putString(Companion.loginUserId, loginUserId).apply()
    }


    /**
     * The stored string is returned as is, with "" when unset. clearSession removes it.
     */
    override fun getEnumResponse(): String {
        return prefs.getString(PREF_ENUM_RESPONSE, "")!!
    }

    override fun setEnumResponse(enumResponse: String) {
        prefs.edit().putString(PREF_ENUM_RESPONSE, enumResponse).apply()
    }

    /**
     * Companion.priceRangeValue is needed because the parameter has the constant's name. In the
     * getter below, the bare name is the key.
     */
    override fun setPriceRangeValue(priceRangeValue: String) {
        prefs.edit().putString(Companion.priceRangeValue, priceRangeValue).apply()
    }

    override fun getPriceRangeValue(): String {
        return prefs.getString(priceRangeValue, "")!!
    }

    /**
     * The parameter validateOTP shadows the constant, so the companion key is named explicitly.
     */
    override fun setValidateOtp(validateOTP: String) {
        prefs.edit().putString(Companion.validateOTP, validateOTP).apply()
    }

    override fun getValidateOtp(): String {
        return prefs.getString(validateOTP, "")!!
    }

    /**
     * The parameter validateTotp differs in case from the constant validateTOTP, so there is no
     * shadowing and the bare name is the key. Defaults to false.
     */
    override fun setValidateTotp(validateTotp: Boolean) {
        prefs.edit().putBoolean(validateTOTP, validateTotp).apply()
    }

    override fun isValidateTotp(): Boolean {
        return prefs.getBoolean(validateTOTP, false)
    }

    /**
     * The key is the constant isTOTPEnabled. The method isTotpEnabled differs only in letter case.
     * clearSession does not remove this key.
     */
    override fun setTotpEnabled(enable: Boolean) {
        prefs.edit().putBoolean(isTOTPEnabled, enable).apply()
    }

    override fun isTotpEnabled(): Boolean {
        return prefs.getBoolean(isTOTPEnabled, false)
    }

    /**
     * Defaults to false. clearSession removes this key.
     */
    override fun isPoaEnabled(): Boolean {
        return prefs.getBoolean(IS_POA_ENABLED, false)
    }

    override fun setPoaEnabled(poaEnabled: Boolean) {
        prefs.edit().putBoolean(IS_POA_ENABLED, poaEnabled).apply()
    }

    /**
     * All removals are staged on one editor and committed by a single apply(), so the in-memory
     * values change together rather than one key at a time. Removing a key that is absent has no
     * effect. Afterwards the getters return their defaults: for example, getAccessToken returns
     * "", getUserType returns the guest code, getMaxScripPerSession returns 30 and
     * getLastLoginTime returns -1L. Keys not listed, such as sort choices, segment defaults, the
     * general and tip filters, the OTP and the TOTP flags, keep their values.
     */
    override fun clearSession() {
        with(prefs.edit()) {
            remove(PREF_KEY_ACCESS_TOKEN)
            remove(PREF_KEY_CLIENT_ID)
            remove(PREF_KEY_USER_ID)
            remove(PREF_KEY_ACCOUNT_ID)
            remove(PREF_KEY_MEMBER_ID)
            // Several keys here, including this one and the advance/decline keys, have no accessor
            // in this class. Removing them still clears whatever the file holds under them.
            remove(PREF_KEY_ACTUAL_PASSWORD)
            remove(PREF_KEY_TRAN_PASSWORD)
            remove(PREF_KEY_CURRENT_USER_NAME)
            remove(PREF_KEY_CURRENT_USER_PROFILE_PIC_URL)
            remove(PREF_KEY_PARTICIPATION_CODE)
            remove(PREF_KEY_USER_TYPE)
            remove(PREF_KEY_IDEAL_TIME)
            remove(PREF_KEY_ADVANCE)
            remove(PREF_KEY_DECLINE)
            remove(PREF_KEY_ADVANCE_BSE)
            remove(PREF_KEY_DECLINE_BSE)
            remove(PREF_KEY_LADDER_ORDER_QTY)
            remove(PREF_KEY_LADDER_ORDER_QTY_LIST)
            remove(PREF_KEY_ALL_FILTER_ENABLE)
            remove(PREF_KEY_TRADE_FILTER_ENABLE)
            remove(PREF_KEY_ORDER_FILTER_ENABLE)
            remove(PREF_KEY_NEWS_FILTER_ENABLE)
            remove(IS_LOGIN_USER_OTP)
            remove(IS_PIN)
            remove(IS_CHANGE_PIN)
            remove(PREF_CHANGE_PASS_PIN_FA)
            // Both login-time keys are removed, covering the String and Long overloads of
            // setLastLoginTime.
            remove(PREF_LAST_LOGIN_TIME)
            remove(PREF_LAST_LOGIN_MILLIS)
            remove(PREF_KEY_Max_Scrip_Per_Session)
            remove(PREF_ENUM_RESPONSE)
            remove(PREF_IS_TRANSACTION_PASSWORD_RESET)
            remove(BOID)
            remove(IS_POA_ENABLED)
            // This single commit follows the same apply() contract as the setters. The removals
            // are visible in memory immediately and are written to disk later.
            apply()
        }
    }

    // start
    /** The day of the last launch as "dd/MM/yyyy" text; clearSession leaves it in place. */
    override fun getLaunchDate(): String {
        // The key is an inline literal rather than a companion constant, so this getter and
        // setLaunchDate must spell it identically or they will use different entries.
        return prefs.getString("PREF_KEY_LAUNCH_DATE", "")!!
    }

    /**
     * This must stay identical to the literal in getLaunchDate.
     */
    override fun setLaunchDate(launchDate: String) {
        prefs.edit().putString("PREF_KEY_LAUNCH_DATE", launchDate).apply()
    }
}
