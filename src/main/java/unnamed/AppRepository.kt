/*
 * Routes the app's data requests through one MarketDataService implementation by passing each call
 * on to one of six injected helpers. Stored settings and session values go to preferencesHelper.
 * Local watchlist groups, scrips, holidays and notifications go to dbHelper. Server requests go to
 * apiHelper, and the live streams are split across liveDataHelper, liveMarketDataHelper and
 * liveOrderHelper. A further set of overrides only call super, so their behaviour is the
 * MarketDataService default body. No method here calls both apiHelper and dbHelper or
 * preferencesHelper, so a server change and the matching local write are separate calls the caller
 * must make in the right order.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.alert.AlertsResponse
import com.solnonex.xts.data.models.alert.RequestDeleteAlert
import com.solnonex.xts.data.models.alert.RequestGetALLAlert
import com.solnonex.xts.data.models.alert.SetIndexAlert
import com.solnonex.xts.data.models.alert.SetSecurityAlert
import com.solnonex.xts.data.models.auth.AllImagesResponse
import com.solnonex.xts.data.models.auth.AllQuestionsResponse
import com.solnonex.xts.data.models.auth.ChangePassword
import com.solnonex.xts.data.models.auth.ChangePasswordResponse
import com.solnonex.xts.data.models.auth.ChangePin
import com.solnonex.xts.data.models.auth.CreateGuest
import com.solnonex.xts.data.models.auth.ForgotPasswordMember
import com.solnonex.xts.data.models.auth.ForgotPasswordResponse
import com.solnonex.xts.data.models.auth.GuestResponse
import com.solnonex.xts.data.models.auth.LoginWithFingerPrint
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.auth.RegenerateOTP
import com.solnonex.xts.data.models.auth.RequestAllImagesMember
import com.solnonex.xts.data.models.auth.RequestAllQuestionsMember
import com.solnonex.xts.data.models.auth.RequestDeleteSession
import com.solnonex.xts.data.models.auth.RequestUser2FAQuestions
import com.solnonex.xts.data.models.auth.SaveAnswersMember
import com.solnonex.xts.data.models.auth.SaveAnswersResponse
import com.solnonex.xts.data.models.auth.SaveImagesMember
import com.solnonex.xts.data.models.auth.SaveImagesResponse
import com.solnonex.xts.data.models.auth.SetPinMember
import com.solnonex.xts.data.models.auth.SetPinResponse
import com.solnonex.xts.data.models.auth.User2FAAnswers
import com.solnonex.xts.data.models.auth.User2FAAnswersResponse
import com.solnonex.xts.data.models.auth.User2FAQuestionsResponse
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.data.models.auth.ValidateAnswerTotpResponse
import com.solnonex.xts.data.models.auth.ValidateMemberAnswer
import com.solnonex.xts.data.models.auth.ValidateMemberPassword
import com.solnonex.xts.data.models.auth.ValidateMemberUser
import com.solnonex.xts.data.models.auth.ValidateOTP
import com.solnonex.xts.data.models.auth.ValidatePasswordResponse
import com.solnonex.xts.data.models.auth.ValidateUserResponse
import com.solnonex.xts.data.models.auth.VerifyOTP
import com.solnonex.xts.data.models.auth.guestVerficationOtpResponse
import com.solnonex.xts.data.models.balances.Balance
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.balances.LimitObject
import com.solnonex.xts.data.models.basket.AddBasket
import com.solnonex.xts.data.models.basket.DeleteBasket
import com.solnonex.xts.data.models.basket.UserId
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionRequest
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.disclosure.Disclosure
import com.solnonex.xts.data.models.disclosure.DisclosureResponse
import com.solnonex.xts.data.models.fundamentals.AboutRequest
import com.solnonex.xts.data.models.fundamentals.AboutResponse
import com.solnonex.xts.data.models.fundamentals.BoardDirectorsResponse
import com.solnonex.xts.data.models.fundamentals.BonusHistoryResponse
import com.solnonex.xts.data.models.fundamentals.BookClosureResponse
import com.solnonex.xts.data.models.fundamentals.BookInput
import com.solnonex.xts.data.models.fundamentals.CompanyBackgroundResponse
import com.solnonex.xts.data.models.fundamentals.CompanyList
import com.solnonex.xts.data.models.fundamentals.FundamentalsNews
import com.solnonex.xts.data.models.fundamentals.FundamentalsPeer
import com.solnonex.xts.data.models.fundamentals.GetBonusHistory
import com.solnonex.xts.data.models.fundamentals.GetCompanyList
import com.solnonex.xts.data.models.fundamentals.PeerComparisonResponse
import com.solnonex.xts.data.models.fundamentals.newsResponse
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DefaultGroup
import com.solnonex.xts.data.models.group.DefaultGroupResponse
import com.solnonex.xts.data.models.group.DeleteGroup
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.GetGroupLive
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.group.GuestGroupResponse
import com.solnonex.xts.data.models.group.GuestGroupSymbol
import com.solnonex.xts.data.models.group.GuestGroupSymbolResponse
import com.solnonex.xts.data.models.group.IndexListResponse
import com.solnonex.xts.data.models.group.RequestGetGuestGroup
import com.solnonex.xts.data.models.group.RequestIndexList
import com.solnonex.xts.data.models.group.SymbolLive
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.holdings.Acknowledgement
import com.solnonex.xts.data.models.holdings.AuthorizeData
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.holdings.NsdlAcknowledgement
import com.solnonex.xts.data.models.holdings.Revocate
import com.solnonex.xts.data.models.holiday.APKVersionResponse
import com.solnonex.xts.data.models.holiday.HolidayResponse
import com.solnonex.xts.data.models.holiday.RequestHolidays
import com.solnonex.xts.data.models.instruments.TickOHLCQuery
import com.solnonex.xts.data.models.instruments.TickOHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.ExchangeMessageResponse
import com.solnonex.xts.data.models.message.MessageList
import com.solnonex.xts.data.models.news.NewsByCategoryResponse
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.news.NewsResponse
import com.solnonex.xts.data.models.news.RequestNewsByCategory
import com.solnonex.xts.data.models.news.RequestNewsByCategoryOld
import com.solnonex.xts.data.models.notification.AdminNotification
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.data.models.notification.NotificationToken
import com.solnonex.xts.data.models.notification.UserID
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.data.models.order.BasketOrderResponse
import com.solnonex.xts.data.models.order.BoMargin
import com.solnonex.xts.data.models.order.BracketOrder
import com.solnonex.xts.data.models.order.BracketOrderResponse
import com.solnonex.xts.data.models.order.BrokerageCharges
import com.solnonex.xts.data.models.order.CancelBracketOrder
import com.solnonex.xts.data.models.order.CancelGTTOrder
import com.solnonex.xts.data.models.order.CancelOrder
import com.solnonex.xts.data.models.order.CoMarginDetails
import com.solnonex.xts.data.models.order.ExitCoverOrder
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.ModifyBracketOrder
import com.solnonex.xts.data.models.order.ModifyGTTOrder
import com.solnonex.xts.data.models.order.ModifyNormalOrder
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.ModifyOrderTrans
import com.solnonex.xts.data.models.order.OrderHistoryQuery
import com.solnonex.xts.data.models.order.OrderHistoryResponse
import com.solnonex.xts.data.models.order.OrderLogs
import com.solnonex.xts.data.models.order.OrderLogsResponse
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.Orders
import com.solnonex.xts.data.models.order.PlaceCoverOrder
import com.solnonex.xts.data.models.order.PlaceCoverOrderReponse
import com.solnonex.xts.data.models.order.PlaceCoverOrderTrans
import com.solnonex.xts.data.models.order.PlaceGTTOrder
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.order.PlaceOrderTrans
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.PriceRange
import com.solnonex.xts.data.models.order.RequestAllSIPOrder
import com.solnonex.xts.data.models.order.RequestCoModifyMargin
import com.solnonex.xts.data.models.order.RequiredMarginPortfolio
import com.solnonex.xts.data.models.order.RequiredMarginPortfolioResponse
import com.solnonex.xts.data.models.order.ResponseBrokerageCharges
import com.solnonex.xts.data.models.order.SIPOrderDetail
import com.solnonex.xts.data.models.order.TradeLogs
import com.solnonex.xts.data.models.order.TradeLogsResponse
import com.solnonex.xts.data.models.order.UpdateSIPOrderRequest
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.others.EnumsResponse
import com.solnonex.xts.data.models.others.MenusResponse
import com.solnonex.xts.data.models.others.PayIn
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.others.RequestEnums
import com.solnonex.xts.data.models.others.RequestMenus
import com.solnonex.xts.data.models.payOff.PayOff
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.ClientDetailResponse
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest
import com.solnonex.xts.data.models.payment.PaymentHistoryResponse
import com.solnonex.xts.data.models.payment.PayoutRequest
import com.solnonex.xts.data.models.payment.PayoutResponse
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.SelectivePositionResponse
import com.solnonex.xts.data.models.position.SquareOffAllPosition
import com.solnonex.xts.data.models.position.SquareOffAllPositionTrans
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.position.SquareOffPositionResponse
import com.solnonex.xts.data.models.position.SquareOffPositionTrans
import com.solnonex.xts.data.models.position.SquareOffSelectivePosition
import com.solnonex.xts.data.models.position.SquareOffSelectivePositionTrans
import com.solnonex.xts.data.models.position.TradeConversion
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarn
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnStatusResponse
import com.solnonex.xts.data.models.referAndEarn.RequestAllReferAndEarn
import com.solnonex.xts.data.models.scanner.RequestScannerTypeDetails
import com.solnonex.xts.data.models.scanner.ScannerGroupRequest
import com.solnonex.xts.data.models.scanner.ScannerTypeResponse
import com.solnonex.xts.data.models.search.COInstrumentResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByISIN
import com.solnonex.xts.data.models.scanner.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.search.RequestSearchInstruments
import com.solnonex.xts.data.models.search.RequestSearchInstrumentsMarket
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.search.UnderlyingData
import com.solnonex.xts.data.models.status.ExchangeStatusResponse
import com.solnonex.xts.data.models.status.RequestStatusExchange
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import com.solnonex.xts.data.models.subscription.SubscribeGuest
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.solnonex.xts.data.models.subscription.SubscribeResult
import com.solnonex.xts.data.models.subscription.UnSubscribe
import com.solnonex.xts.data.models.subscription.UnSubscribeMarketData
import com.solnonex.xts.data.models.subscription.UnSubscribeResponse
import com.solnonex.xts.data.models.tradeBook.TradeList
import com.solnonex.xts.data.models.users.BackOfficeURLResponse
import com.solnonex.xts.data.models.users.ProfileData
import com.solnonex.xts.data.models.users.ProfileDataResponse

import java.util.concurrent.ConcurrentHashMap
import io.reactivex.Flowable
import com.solnonex.xts.data.local.db.entity.GroupEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.socket.client.Socket
import javax.inject.Inject

/**
 * Built through javax.inject. The six val parameters become public properties, so callers can also
 * reach preferencesHelper, dbHelper and the live helpers directly and skip these overrides.
 */
class AppRepository @Inject constructor(
    mContext: Context,
    val dbHelper: DatabaseHelper,
    val preferencesHelper: AppPreferences,
    val apiHelper: XtsApi,
    val liveDataHelper: MarketDataSource,
    val liveMarketDataHelper: MarketSocket,
    val liveOrderHelper: LiveOrderHelper
) : MarketDataService {

    /**
     * One of the per-segment default pairs: each exchange segment has an order-type string and a
     * product-type string. Each getter or setter forwards to the preferencesHelper member of the
     * same name without checking or changing the value, so any string, an empty one included, is
     * stored as given.
     */
    override fun setBsefoProductTypeDefaultSetting(productTypeBSEFODefaultSetting: String) {
        preferencesHelper.setBsefoProductTypeDefaultSetting(productTypeBSEFODefaultSetting)
    }

    /**
     * Local flag only. The server-side changePin call further down neither reads nor updates it,
     * so callers keep it in step through setChangePin.
     */
    override fun isChangePin(): Boolean {
        return preferencesHelper.isChangePin()
    }

    /**
     * Stores the enum payload as one string. getEnumResponse hands back the same stored text and
     * leaves any parsing to the caller.
     */
    override fun setEnumResponse(enumResponse: String) {
        preferencesHelper.setEnumResponse(enumResponse)
    }

    override fun getEnumResponse(): String {
        return preferencesHelper.getEnumResponse()
    }

    /**
     * Removes the group from the local store only. deleteGroup further down is the separate server
     * request, and neither method calls the other.
     */
    override fun deleteGroupByName(group: String): Observable<Boolean> {
        return dbHelper.deleteGroupByName(group)
    }

    override fun getBsecdProductTypeDefaultSetting(): String {
        return preferencesHelper.getBsecdProductTypeDefaultSetting()
    }

    override fun setBsecdProductTypeDefaultSetting(productTypeBSECDDefaultSetting: String) {
        preferencesHelper.setBsecdProductTypeDefaultSetting(productTypeBSECDDefaultSetting)
    }

    /**
     * Reads back a Long even though setLastLoginTime also has a String overload. Which setter runs
     * depends only on the static type of the argument at the call site.
     */
    override fun getLastLoginTime(): Long {
        return preferencesHelper.getLastLoginTime()
    }

    /**
     * String overload of the setter. Kotlin picks it over the Long one purely from the declared
     * type of the argument, so passing a String never reaches the Long path.
     */
    override fun setLastLoginTime(lastLoginTime: String) {
        preferencesHelper.setLastLoginTime(lastLoginTime)
    }

    override fun setLastLoginTime(lastLoginTime: Long) {
        preferencesHelper.setLastLoginTime(lastLoginTime)
    }

    /**
     * Returns what setTranPassword last stored. clearLoginData overwrites this with an empty
     * string.
     */
    override fun getTranPassword(): String {
        return preferencesHelper.getTranPassword()
    }

    /**
     * The sort settings for day positions, net positions, their order variants, holdings and the
     * watchlist are separate strings in preferences, and each accessor forwards only its own
     * value.
     */
    override fun getSortedByNetPosition(): String {
        return preferencesHelper.getSortedByNetPosition()
    }

    /**
     * Reads the holiday list kept in the local store. Within this class it is written by
     * insertHolidays, not by the getHolidays server call.
     */
    override fun getAllHolidays(): Observable<List<HolidayInfo>> {
        return dbHelper.getAllHolidays()
    }

    override fun setWatchlistViewType(watlistViewType: String) {
        preferencesHelper.setWatchlistViewType(watlistViewType)
    }

    /**
     * Quote stream from liveDataHelper. The liveMarketDataHelper streams come from a different
     * collaborator, so a subscriber must use the source whose connection was actually started.
     */
    override fun observeQuote(): Observable<MarketData> {
        return liveDataHelper.observeQuote()
    }

    override fun getSortedOrderByDayPosition(): String {
        return preferencesHelper.getSortedOrderByDayPosition()
    }

    /**
     * The admin, alert, GTT error, pay-in, order, trade, position, balance, message and news
     * streams all come from liveOrderHelper, the helper that startOrderStream and stopOrderStream
     * drive.
     */
    override fun getAdminNotifications(): Observable<AdminNotification> {
        return liveOrderHelper.getAdminNotifications()
    }

    override fun setTranPassword(tranPassword: String) {
        preferencesHelper.setTranPassword(tranPassword)
    }

    /**
     * Starts only the liveMarketDataHelper stream, and stopObserving is its counterpart. connect,
     * stop and disconnect act on liveDataHelper instead, so starting one helper does not start the
     * other.
     */
    override fun startObserving() {
        liveMarketDataHelper.startMarketDataStream()
    }

    /**
     * Stored alongside the transaction password. clearLoginData writes empty strings to both and
     * leaves the access token and ids alone.
     */
    override fun setLoginPassword(loginPassword: String) {
        preferencesHelper.setLoginPassword(loginPassword)
    }

    override fun getPositionList(): Observable<PositionList> {
        return liveOrderHelper.getPositionList()
    }

    /**
     * Expression body with an inferred return type. The type of this override follows whatever
     * liveOrderHelper.getBalanceList returns, so changing that method's type changes this
     * signature too, and it must still satisfy MarketDataService.
     */
    override fun getBalanceList() = liveOrderHelper.getBalanceList()

    override fun setNsecdOrderTypeDefaultSetting(orderTypeNSECDDefaultSetting: String) {
        preferencesHelper.setNsecdOrderTypeDefaultSetting(orderTypeNSECDDefaultSetting)
    }

    /**
     * Local PIN flag. The setPin overload that takes a session key is the server request and does
     * not change this value.
     */
    override fun isPin(): Boolean {
        return preferencesHelper.isPin()
    }

    override fun getMcxfoOrderTypeDefaultSetting(): String {
        return preferencesHelper.getMcxfoOrderTypeDefaultSetting()
    }

    override fun getLoginPassword(): String {
        return preferencesHelper.getLoginPassword()
    }

    override fun getParticipationCode(): String {
        return preferencesHelper.getParticipationCode()
    }

    /**
     * Clearing the session here only switches the stored user type to guest. Tokens, ids and other
     * preferences stay as they are; clearPreferences is the call that removes stored values.
     */
    override fun clearSession() {
        // Because isLoggedIn requires the USER_TYPE_LOGIN code, it returns false right after this
        // call. checkSession can still emit true, since it tests only the access token, which is
        // not written here.
        preferencesHelper.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
    }

    override fun setSortedByDayPosition(sortedByDayPosition: String) {
        preferencesHelper.setSortedByDayPosition(sortedByDayPosition)
    }

    override fun getSortedByDayPosition(): String {
        return preferencesHelper.getSortedByDayPosition()
    }

    /**
     * Runs the MarketDataService default body unchanged. createSession calls this method, so any
     * change to that default also changes session creation.
     */
    override fun refreshSession() {
        super.refreshSession()
    }

    /**
     * The accessors for option chains, pay-offs, holdings, scanner groups, search results and last
     * update all run the interface defaults. This class keeps no fields of its own for them.
     */
    override fun getOptionChains(): ArrayList<OptionChain> {
        return super.getOptionChains()
    }

    override fun getNcdexOrderTypeDefaultSetting(): String {
        return preferencesHelper.getNcdexOrderTypeDefaultSetting()
    }

    /**
     * Distinct from getUserIdText. storeUserId and the storedUserId property go through this
     * value, while storeCredentials and enumsRequestId use the text variant.
     */
    override fun getUserId(): String {
        return preferencesHelper.getUserId()
    }

    override fun setNcdexOrderTypeDefaultSetting(orderTypeNCDEXDefaultSetting: String) {
        preferencesHelper.setNcdexOrderTypeDefaultSetting(orderTypeNCDEXDefaultSetting)
    }

    override fun startOrderStream() {
        liveOrderHelper.startOrderStream()
    }

    override fun getPanNo(): String {
        return preferencesHelper.getPanNo()
    }

    override fun getBsecdOrderTypeDefaultSetting(): String {
        return preferencesHelper.getBsecdOrderTypeDefaultSetting()
    }

    /**
     * Runs the default body. No method in this class adds logic to it.
     */
    override fun isInitialized(): Boolean {
        return super.isInitialized()
    }

    override fun getNsefoProductTypeDefaultSetting(): String {
        return preferencesHelper.getNsefoProductTypeDefaultSetting()
    }

    /**
     * Written by storeUserId and read back through storedUserId, so a caller using either pair
     * reaches the same preferences entry.
     */
    override fun setUserId(userId: String) {
        preferencesHelper.setUserId(userId)
    }

    /**
     * Despite the name, the value is the market data stream status from liveMarketDataHelper. It
     * concerns the stream that startObserving and stopObserving control, not any apiHelper
     * request.
     */
    override fun getLoading(): Observable<Boolean> {
        return liveMarketDataHelper.getMarketDataStreamStatus()
    }

    override fun getSortedOrderByNetPosition(): String {
        return preferencesHelper.getSortedOrderByNetPosition()
    }

    override fun getClientId(): String {
        return preferencesHelper.getClientId()
    }

    override fun setBsecdOrderTypeDefaultSetting(orderTypeBSECDDefaultSetting: String) {
        preferencesHelper.setBsecdOrderTypeDefaultSetting(orderTypeBSECDDefaultSetting)
    }

    override fun isPoaEnabled(): Boolean {
        return preferencesHelper.isPoaEnabled()
    }

    override fun setNsefoProductTypeDefaultSetting(productTypeNSEFODefaultSetting: String) {
        preferencesHelper.setNsefoProductTypeDefaultSetting(productTypeNSEFODefaultSetting)
    }

    override fun getTradeConversion(): Observable<TradeConversion> {
        return liveOrderHelper.getTradeConversion()
    }

    override fun setClientId(clientId: String) {
        preferencesHelper.setClientId(clientId)
    }

    /**
     * Live price-range list from liveOrderHelper. getPriceRanges is the one-off server request and
     * getPriceRangeValue a stored string, so these are three separate sources that are never
     * synchronised here.
     */
    override fun getPriceRangeList(): Observable<List<PriceRange>> {
        return liveOrderHelper.getPriceRangeList()
    }

    override fun setNsecmOrderTypeDefaultSetting(orderTypeNSECMDefaultSetting: String) {
        preferencesHelper.setNsecmOrderTypeDefaultSetting(orderTypeNSECMDefaultSetting)
    }

    /**
     * The names are crossed: this method forwards to the helper's clearSession, while this class's
     * own clearSession only switches the user type. Code that means to wipe stored values must
     * call this method.
     */
    override fun clearPreferences() {
        preferencesHelper.clearSession()
    }

    override fun setPriceRangeValue(priceRangeValue: String) {
        preferencesHelper.setPriceRangeValue(priceRangeValue)
    }

    /**
     * Default body. For the liveDataHelper connection, connect, stop and disconnect are the
     * explicit calls.
     */
    override fun reconnect() {
        super.reconnect()
    }

    /**
     * Returns an Observable built by the default body, unlike fetchQuotes, which returns its
     * response directly on the calling thread.
     */
    override fun fetchMarketDataQuotes(marketDataQuotes: MarketDataQuotes): Observable<MarketDataQuotesResponse> {
        return super.fetchMarketDataQuotes(marketDataQuotes)
    }

    override fun setSortedWatchlist(sortedWatchlist: String) {
        preferencesHelper.setSortedWatchlist(sortedWatchlist)
    }

    /**
     * Text messages from liveDataHelper. Errors arrive separately through observeError and status
     * through observeStatus, so a subscriber to one sees none of the others.
     */
    override fun observeMessage(): Observable<String> {
        return liveDataHelper.observeMessage()
    }

    /**
     * The list reference is passed to the default body as it is. This override makes no copy.
     */
    override fun setOptionChains(options: ArrayList<OptionChain>) {
        super.setOptionChains(options)
    }

    override fun setNsefoOrderTypeDefaultSetting(orderTypeNSEFODefaultSetting: String) {
        preferencesHelper.setNsefoOrderTypeDefaultSetting(orderTypeNSEFODefaultSetting)
    }

    override fun getNsecmOrderTypeDefaultSetting(): String {
        return preferencesHelper.getNsecmOrderTypeDefaultSetting()
    }

    /**
     * List-based subscription bookkeeping in the default body. subscribeInstruments and
     * unsubscribeInstruments are the variants that also take a message code.
     */
    override fun updateSubscriptions(instrumentKeys: ArrayList<Instrument>) {
        super.updateSubscriptions(instrumentKeys)
    }

    override fun setNsecmProductTypeDefaultSetting(productTypeNSECMDefaultSetting: String) {
        preferencesHelper.setNsecmProductTypeDefaultSetting(productTypeNSECMDefaultSetting)
    }

    override fun getPriceRangeValue(): String {
        return preferencesHelper.getPriceRangeValue()
    }

    /**
     * Synchronous: the response is returned directly instead of through a stream, so any work in
     * the default body runs on the caller's thread.
     */
    override fun fetchQuotes(instruments: ArrayList<Instrument>): MarketDataQuotesResponse {
        return super.fetchQuotes(instruments)
    }

    override fun setNcdexProductTypeDefaultSetting(productTypeNCDEXDefaultSetting: String) {
        preferencesHelper.setNcdexProductTypeDefaultSetting(productTypeNCDEXDefaultSetting)
    }

    override fun getSortedWatchlist(): String {
        return preferencesHelper.getSortedWatchlist()
    }

    /**
     * The parameter is named optionChain but holds PayOff items. getPayOffs reads the list back
     * from the same default implementation.
     */
    override fun setPayOffs(optionChain: ArrayList<PayOff>) {
        super.setPayOffs(optionChain)
    }

    override fun getLoginUserId(): String {
        return preferencesHelper.getLoginUserId()
    }

    override fun getNsefoOrderTypeDefaultSetting(): String {
        return preferencesHelper.getNsefoOrderTypeDefaultSetting()
    }

    /**
     * Also synchronous and returns a plain list. buildDetailsFromQuotes takes such a list together
     * with a quotes response.
     */
    override fun fetchInstrumentDetails(instruments: ArrayList<Instrument>): List<InstrumentByIdResponse> {
        return super.fetchInstrumentDetails(instruments)
    }

    override fun getTradeList(): Observable<TradeList> {
        return liveOrderHelper.getTradeList()
    }

    /**
     * Each filter flag (general, all, news, tip, order, trade) is its own stored Boolean. Each
     * setter in this class writes only its own flag.
     */
    override fun isGeneralFilterEnabled(): Boolean {
        return preferencesHelper.isGeneralFilterEnabled()
    }

    /**
     * Observable counterpart to the synchronous fetch methods. Its DetailsModel comes from the
     * default body.
     */
    override fun fetchDetails(instrumentList: ArrayList<Instrument>): Observable<DetailsModel> {
        return super.fetchDetails(instrumentList)
    }

    override fun isAllFilterEnabled(): Boolean {
        return preferencesHelper.isAllFilterEnabled()
    }

    /**
     * The indices list and the market indices list are two separate stored strings, each with its
     * own setter.
     */
    override fun getIndicesList(): String {
        return preferencesHelper.getIndicesList()
    }

    /**
     * Search results are cached by name in the default body. hasSearchResults, getSearchResults
     * and putSearchResults share that key, so the same name string must be used for all three to
     * find each other's entry.
     */
    override fun hasSearchResults(name: String): Boolean {
        return super.hasSearchResults(name)
    }

    /**
     * getOrders and getPendingOrders both emit Order items from liveOrderHelper, but they are
     * separate streams.
     */
    override fun getOrders(): Observable<Order> {
        return liveOrderHelper.getOrders()
    }

    /**
     * ConcurrentHashMap makes single map operations thread-safe and rejects null keys and values.
     * The ArrayList values are ordinary lists, so changing one returned list from several threads
     * still needs outside coordination.
     */
    override fun getScannerGroups(): ConcurrentHashMap<String, ArrayList<String>> {
        return super.getScannerGroups()
    }

    override fun setMemberId(memberId: String) {
        preferencesHelper.setMemberId(memberId)
    }

    /**
     * An Int, unlike getValidateOtp, which is a String. setOtp names its argument interval.
     */
    override fun getOtp(): Int {
        return preferencesHelper.getOtp()
    }

    override fun stopObserving() {
        liveMarketDataHelper.stopMarketDataStream()
    }

    /**
     * Stored as plain text with no parsing here. deleteNotificationsBefore likewise takes its
     * cutoff as a String.
     */
    override fun getNotificationClearanceDate(): String {
        return preferencesHelper.getNotificationClearanceDate()
    }

    override fun getLadderOrderQty(): String {
        return preferencesHelper.getLadderOrderQty()
    }

    /**
     * Errors from liveDataHelper. getErrorMessage reads the market data message stream of
     * liveMarketDataHelper instead.
     */
    override fun observeError(): Observable<String> {
        return liveDataHelper.observeError()
    }

    override fun setPin(enabled: Boolean) {
        preferencesHelper.setPin(enabled)
    }

    override fun isNewsFilterEnabled(): Boolean {
        return preferencesHelper.isNewsFilterEnabled()
    }

    override fun getMarketIndicesList(): String {
        return preferencesHelper.getMarketIndicesList()
    }

    override fun setIndicesList(indicesList: String) {
        preferencesHelper.setIndicesList(indicesList)
    }

    override fun getBsecmOrderTypeDefaultSetting(): String {
        return preferencesHelper.getBsecmOrderTypeDefaultSetting()
    }

    /**
     * Last-update time held by the default body. setLastUpdate writes it as a Long.
     */
    override fun getLastUpdate(): Long {
        return super.getLastUpdate()
    }

    /**
     * Menus are cached as one string. getMenus is the server request, and nothing in this class
     * writes its result into this value.
     */
    override fun getAppMenus(): String {
        return preferencesHelper.getAppMenus()
    }

    /**
     * Set by both storeCredentials and setUserIdText, and also exposed as the enumsRequestId
     * property.
     */
    override fun getUserIdText(): String {
        return preferencesHelper.getUserIdText()
    }

    override fun getBsefoOrderTypeDefaultSetting(): String {
        return preferencesHelper.getBsefoOrderTypeDefaultSetting()
    }

    override fun isTipFilterEnabled(): Boolean {
        return preferencesHelper.isTipFilterEnabled()
    }

    override fun getMcxfoProductTypeDefaultSetting(): String {
        return preferencesHelper.getMcxfoProductTypeDefaultSetting()
    }

    /**
     * The ladder quantity and product type are stored strings. isLadderShowcase is a separate
     * Boolean flag.
     */
    override fun getLadderProductType(): String {
        return preferencesHelper.getLadderProductType()
    }

    override fun setLadderOrderQty(ladderOrderQty: String) {
        preferencesHelper.setLadderOrderQty(ladderOrderQty)
    }

    override fun getNsecdProductTypeDefaultSetting(): String {
        return preferencesHelper.getNsecdProductTypeDefaultSetting()
    }

    /**
     * MarketData stream from liveDataHelper, one of three MarketData streams here. getMarketData
     * and getMarketDataUpdates come from liveMarketDataHelper.
     */
    override fun observeMarketData(): Observable<MarketData> {
        return liveDataHelper.observeMarketData()
    }

    /**
     * Read by isGuestUser, which treats any non-empty token as a guest session.
     */
    override fun getGuestOtpToken(): String {
        return super.getGuestOtpToken()
    }

    override fun stopOrderStream() {
        liveOrderHelper.stopOrderStream()
    }

    // The passed value is written to preferences as the stored flag.
    override fun setAllFilterEnabled(enabled: Boolean) {
        preferencesHelper.setAllFilterEnabled(enabled)
    }

    /**
     * Read by isLoggedIn and checkSession. Both test it only for being non-empty, so any non-empty
     * string counts as present.
     */
    override fun getAccessToken(): String {
        return preferencesHelper.getAccessToken()
    }

    override fun setPoaEnabled(enabled: Boolean) {
        preferencesHelper.setPoaEnabled(enabled)
    }

    /**
     * Live news items from liveOrderHelper. getNews and getNewsByCategory are server requests and
     * do not feed this stream from this class.
     */
    override fun getNewsList(): Observable<NewsListItem> {
        return liveOrderHelper.getNewsList()
    }

    /**
     * Forwards to the default setter. isLoggedIn in this class is overridden to compute its answer
     * from the user type and access token, so it does not read what this method stores.
     */
    override fun setLoggedIn(isLoggedIn: Boolean) {
        super.setLoggedIn(isLoggedIn)
    }

    override fun getSortedHolding(): String {
        return preferencesHelper.getSortedHolding()
    }

    override fun setMarketIndicesList(marketIndicesList: String) {
        preferencesHelper.setMarketIndicesList(marketIndicesList)
    }

    /**
     * Connection state of liveDataHelper, the same helper that connect and disconnect drive.
     */
    override fun observeConnected(): Observable<Boolean> {
        return liveDataHelper.observeConnected()
    }

    /**
     * The no-argument getHoldings returns the list held by the default body. The overload taking a
     * session key asks the server and does not fill this list.
     */
    override fun getHoldings(): ArrayList<HoldingsList> {
        return super.getHoldings()
    }

    override fun getAccountId(): String {
        return preferencesHelper.getAccountId()
    }

    override fun setBsecmOrderTypeDefaultSetting(orderTypeBSECMDefaultSetting: String) {
        preferencesHelper.setBsecmOrderTypeDefaultSetting(orderTypeBSECMDefaultSetting)
    }

    /**
     * An Int page size. setMaxScripPerSession names its argument pageSize.
     */
    override fun getMaxScripPerSession(): Int {
        return preferencesHelper.getMaxScripPerSession()
    }

    /**
     * The return type is non-null, so the default body has to produce a list even for a name never
     * stored. hasSearchResults is the check that tells an unknown name apart from an empty result.
     */
    override fun getSearchResults(name: String): List<SearchInstrumentResponse> {
        return super.getSearchResults(name)
    }

    /**
     * Live market data from liveMarketDataHelper.getMarketDataLive. getMarketDataUpdates uses
     * getLiveMarketData on the same helper, so the two are separate streams.
     */
    override fun getMarketData(): Observable<MarketData> {
        return liveMarketDataHelper.getMarketDataLive()
    }

    override fun setLastUserId(lastUserId: String) {
        preferencesHelper.setLastUserId(lastUserId)
    }

    override fun getValidateOtp(): String {
        return preferencesHelper.getValidateOtp()
    }

    override fun setUserIdText(userId: String) {
        preferencesHelper.setUserIdText(userId)
    }

    override fun clearSortedWatchlist() {
        preferencesHelper.clearSortedWatchlist()
    }

    override fun setBsefoOrderTypeDefaultSetting(orderTypeBSEFODefaultSetting: String) {
        preferencesHelper.setBsefoOrderTypeDefaultSetting(orderTypeBSEFODefaultSetting)
    }

    override fun getBoid(): String {
        return preferencesHelper.getBoid()
    }

    override fun getBsefoProductTypeDefaultSetting(): String {
        return preferencesHelper.getBsefoProductTypeDefaultSetting()
    }

    override fun isOrderFilterEnabled(): Boolean {
        return preferencesHelper.isOrderFilterEnabled()
    }

    override fun isSortedDragNDrop(): Boolean {
        return preferencesHelper.isSortedDragNDrop()
    }

    /**
     * isAuthRequired at the end of the class returns this same value, so the two always agree.
     */
    override fun isValidateTotp(): Boolean {
        return preferencesHelper.isValidateTotp()
    }

    /**
     * Messages from liveOrderHelper. getExchangeMessages is the separate server request.
     */
    override fun getMessageList(): Observable<MessageList> {
        return liveOrderHelper.getMessageList()
    }

    override fun setSortedNetByPosition(sortedByNetPosition: String) {
        preferencesHelper.setSortedNetByPosition(sortedByNetPosition)
    }

    override fun getWatchlistViewType(): String {
        return preferencesHelper.getWatchlistViewType()
    }

    override fun setSortedOrderByDayPosition(sortedOrderByDayPosition: String) {
        preferencesHelper.setSortedOrderByDayPosition(sortedOrderByDayPosition)
    }

    /**
     * A Long stored and returned as it is. setIdealTime takes the same Long.
     */
    override fun getIdealTime(): Long {
        return preferencesHelper.getIdealTime()
    }

    override fun isTotpEnabled(): Boolean {
        return preferencesHelper.isTotpEnabled()
    }

    override fun getNsecdOrderTypeDefaultSetting(): String {
        return preferencesHelper.getNsecdOrderTypeDefaultSetting()
    }

    override fun setMcxfoOrderTypeDefaultSetting(orderTypeMCXFODefaultSetting: String) {
        preferencesHelper.setMcxfoOrderTypeDefaultSetting(orderTypeMCXFODefaultSetting)
    }

    override fun setParticipationCode(participationCode: String) {
        preferencesHelper.setParticipationCode(participationCode)
    }

    /**
     * Opens only liveDataHelper. The liveMarketDataHelper stream needs startObserving and the
     * order stream needs startOrderStream.
     */
    override fun connect() {
        liveDataHelper.connect()
    }

    override fun setMcxfoProductTypeDefaultSetting(productTypeMCXFODefaultSetting: String) {
        preferencesHelper.setMcxfoProductTypeDefaultSetting(productTypeMCXFODefaultSetting)
    }

    /**
     * Maybe emits at most one list, so subscribers must handle completion without a value as well
     * as an empty list.
     */
    override fun getGroupsByName(groupName: String): Maybe<List<GroupEntity>> {
        return dbHelper.getGroupsByName(groupName)
    }

    override fun getAlertNotifications(): Observable<AlertNotification> {
        return liveOrderHelper.getAlertNotifications()
    }

    override fun setPanNo(panNo: String) {
        preferencesHelper.setPanNo(panNo)
    }

    override fun setLadderProductType(ladderProductType: String) {
        preferencesHelper.setLadderProductType(ladderProductType)
    }

    /**
     * Only clearMarketData runs. This method neither stops nor restarts any stream.
     */
    override fun refresh() {
        liveMarketDataHelper.clearMarketData()
    }

    override fun setSortedOrderByNetPosition(sortedOrderByNetPosition: String) {
        preferencesHelper.setSortedOrderByNetPosition(sortedOrderByNetPosition)
    }

    /**
     * hasMember at the end of the class returns this same flag.
     */
    override fun isLoginUserOtp(): Boolean {
        return preferencesHelper.isLoginUserOtp()
    }

    /**
     * Open interest from liveMarketDataHelper. observeOpenInterest reads the same kind of data
     * from liveDataHelper, so the two can differ depending on which helper is connected.
     */
    override fun getOpenInterestData(): Observable<OpenInterest> {
        return liveMarketDataHelper.getOpenInterest()
    }

    /**
     * The setter names its argument retryCount. The value is stored and returned unchanged by
     * these two methods.
     */
    override fun getMaxGroupAllowed(): Int {
        return preferencesHelper.getMaxGroupAllowed()
    }

    override fun isTradeFilterEnabled(): Boolean {
        return preferencesHelper.isTradeFilterEnabled()
    }

    override fun getErrorMessage(): Observable<String> {
        return liveMarketDataHelper.getMarketDataMessage()
    }

    override fun putLimit(limitHeader: String, limitObject: LimitObject) {
        super.putLimit(limitHeader, limitObject)
    }

    /**
     * Calls stop on liveDataHelper. disconnect is a separate call on the same helper, and neither
     * touches liveMarketDataHelper or liveOrderHelper.
     */
    override fun stop() {
        liveDataHelper.stop()
    }

    /**
     * CheckResult is the lint warning for ignoring a returned value such as an Rx Disposable. The
     * annotation only silences that warning, and the body just calls the default.
     */
    @SuppressLint("CheckResult")
    override fun unsubscribeInstruments(instrumentKeysToUnSubscribe: ArrayList<Instrument>, xtsMessageCode: Int) {
        super.unsubscribeInstruments(instrumentKeysToUnSubscribe, xtsMessageCode)
    }

    override fun getGttErrors(): Observable<GTTError> {
        return liveOrderHelper.getGttErrors()
    }

    override fun setOtp(interval: Int) {
        preferencesHelper.setOtp(interval)
    }

    override fun getNsecmProductTypeDefaultSetting(): String {
        return preferencesHelper.getNsecmProductTypeDefaultSetting()
    }

    override fun setNewsFilterEnabled(enabled: Boolean) {
        preferencesHelper.setNewsFilterEnabled(enabled)
    }

    override fun getNcdexProductTypeDefaultSetting(): String {
        return preferencesHelper.getNcdexProductTypeDefaultSetting()
    }

    override fun setIdealTime(time: Long) {
        preferencesHelper.setIdealTime(time)
    }

    override fun setLoginUserId(loginUserId: String) {
        preferencesHelper.setLoginUserId(loginUserId)
    }

    override fun setLastUpdate(time: Long) {
        super.setLastUpdate(time)
    }

    override fun getDisplayName(): String {
        return preferencesHelper.getDisplayName()
    }

    override fun getPayOffs(): ArrayList<PayOff> {
        return super.getPayOffs()
    }

    override fun getMemberId(): String {
        return preferencesHelper.getMemberId()
    }

    override fun setNotificationClearanceDate(notificationClearanceDate: String) {
        preferencesHelper.setNotificationClearanceDate(notificationClearanceDate)
    }

    /**
     * The user type is read back as an Int code, while setUserType takes the enum. isLoggedIn
     * compares this number with USER_TYPE_LOGIN.code.
     */
    override fun getUserType(): Int {
        return preferencesHelper.getUserType()
    }

    /**
     * Passes the flag to dbHelper, which decides which group rows change. The Boolean stream
     * carries dbHelper's result.
     */
    override fun updateGroupFlag(flag: Boolean): Observable<Boolean> {
        return dbHelper.updateGroupFlag(flag)
    }

    override fun setOrderFilterEnabled(enabled: Boolean) {
        preferencesHelper.setOrderFilterEnabled(enabled)
    }

    override fun setTipFilterEnabled(enabled: Boolean) {
        preferencesHelper.setTipFilterEnabled(enabled)
    }

    override fun setSortedDragNDrop(enabled: Boolean) {
        preferencesHelper.setSortedDragNDrop(enabled)
    }

    override fun setNsecdProductTypeDefaultSetting(productTypeNSECDDefaultSetting: String) {
        preferencesHelper.setNsecdProductTypeDefaultSetting(productTypeNSECDDefaultSetting)
    }

    /**
     * Writing the token alone does not make isLoggedIn true, because the stored user type must
     * also be USER_TYPE_LOGIN.
     */
    override fun setAccessToken(accessToken: String) {
        preferencesHelper.setAccessToken(accessToken)
    }

    override fun setSortedHolding(sortedHolding: String) {
        preferencesHelper.setSortedHolding(sortedHolding)
    }

    override fun setAccountId(accountId: String) {
        preferencesHelper.setAccountId(accountId)
    }

    override fun setGeneralFilterEnabled(enabled: Boolean) {
        preferencesHelper.setGeneralFilterEnabled(enabled)
    }

    /**
     * isGuestUser reads this back. An empty string makes it return false.
     */
    override fun setGuestOtpToken(guestOtpToken: String) {
        super.setGuestOtpToken(guestOtpToken)
    }

    override fun setValidateTotp(enabled: Boolean) {
        preferencesHelper.setValidateTotp(enabled)
    }

    override fun isLadderShowcase(): Boolean {
        return preferencesHelper.isLadderShowcase()
    }

    override fun getLastUserId(): String {
        return preferencesHelper.getLastUserId()
    }

    override fun getPayIn(): Observable<PayIn> {
        return liveOrderHelper.getPayIn()
    }

    override fun getPendingOrders(): Observable<Order> {
        return liveOrderHelper.getPendingOrders()
    }

    override fun setHoldings(holdingList: ArrayList<HoldingsList>) {
        super.setHoldings(holdingList)
    }

    override fun setMaxScripPerSession(pageSize: Int) {
        preferencesHelper.setMaxScripPerSession(pageSize)
    }

    /**
     * Three password-reset calls take the same ForgotPasswordMember. requestPasswordReset,
     * confirmPasswordReset and resetPassword each go to their own apiHelper method, and none needs
     * a session key.
     */
    override fun confirmPasswordReset(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return apiHelper.confirmPasswordReset(forgotPasswordMember)
    }

    /**
     * Scrips for the group id, read from the local store. The server watchlist calls in this class
     * do not update it.
     */
    override fun getScripsByGroupId(groupId: Long): Observable<List<ScripInfo>> {
        return dbHelper.getScripsByGroupId(groupId)
    }

    override fun setTotpEnabled(enabled: Boolean) {
        preferencesHelper.setTotpEnabled(enabled)
    }

    override fun setBsecmProductTypeDefaultSetting(productTypeBSECMDefaultSetting: String) {
        preferencesHelper.setBsecmProductTypeDefaultSetting(productTypeBSECMDefaultSetting)
    }

    override fun setDisplayName(displayName: String) {
        preferencesHelper.setDisplayName(displayName)
    }

    override fun updateUnsubscriptions(instrumentKeys: ArrayList<Instrument>) {
        super.updateUnsubscriptions(instrumentKeys)
    }

    override fun setChangePin(enabled: Boolean) {
        preferencesHelper.setChangePin(enabled)
    }

    override fun setTransactionPasswordReset(enabled: Boolean) {
        preferencesHelper.setTransactionPasswordReset(enabled)
    }

    override fun setValidateOtp(validateOTP: String) {
        preferencesHelper.setValidateOtp(validateOTP)
    }

    /**
     * Observable of every locally stored alert. getNotificationsByUser is the Flowable variant
     * filtered by user id.
     */
    override fun getAllNotifications(): Observable<List<OrderAlert>> {
        return dbHelper.getAllNotifications()
    }

    override fun setAppMenus(appMenus: String) {
        preferencesHelper.setAppMenus(appMenus)
    }

    override fun setBoid(boid: String) {
        preferencesHelper.setBoid(boid)
    }

    override fun observeStatus(): Observable<String> {
        return liveDataHelper.observeStatus()
    }

    /**
     * The isLoggedIn argument comes from the caller, not from isLoggedIn(). Local group queries
     * select by that flag, and the other group queries below take it the same way.
     */
    override fun observeGroups(isLoggedIn: Boolean): Flowable<List<GroupEntity>> {
        return dbHelper.observeGroups(isLoggedIn)
    }

    override fun isTransactionPasswordReset(): Boolean {
        return preferencesHelper.isTransactionPasswordReset()
    }

    override fun getInstrumentData(): Observable<InstrumentLiveData> {
        return liveMarketDataHelper.getLiveInstruments()
    }

    override fun disconnect() {
        liveDataHelper.disconnect()
    }

    override fun observeOpenInterest(): Observable<OpenInterest> {
        return liveDataHelper.observeOpenInterest()
    }

    override fun setChangePassPinFa(enabled: Boolean) {
        preferencesHelper.setChangePassPinFa(enabled)
    }

    override fun getMarketDataUpdates(): Observable<MarketData> {
        return liveMarketDataHelper.getLiveMarketData()
    }

    /**
     * Replaces the scanner group map through the default body. getScannerGroup is the server
     * request, and its BaseResponse of String is not this map type, so it cannot be stored here as
     * it is.
     */
    override fun setScannerGroups(scannerGroups: ConcurrentHashMap<String, ArrayList<String>>) {
        super.setScannerGroups(scannerGroups)
    }

    /**
     * TOTP check after PIN entry. loginWithPin is the variant that returns ValidateAnswerResponse
     * instead of ValidateAnswerTotpResponse.
     */
    override fun validatePinTotp(sessionKey: String, loginWithTotp: LoginWithPinMember): Observable<BaseResponse<ValidateAnswerTotpResponse>> {
        return apiHelper.validatePinTotp(sessionKey, loginWithTotp)
    }

    /**
     * Returns a nullable Socket, so callers must handle null. subscribeOrders and subscribeQuery
     * return the same nullable type from the other two live helpers.
     */
    override fun subscribeLiveData(queryLiveData: QueryLiveData): Socket? {
        return liveDataHelper.subscribeLiveData(queryLiveData)
    }

    override fun deleteAllNotifications(): Observable<Boolean> {
        return dbHelper.deleteAllNotifications()
    }

    override fun getPriceRanges(): Observable<BaseResponse<List<PriceRange>>> {
        return apiHelper.getPriceRanges()
    }

    override fun setLoginUserOtp(enabled: Boolean) {
        preferencesHelper.setLoginUserOtp(enabled)
    }

    override fun setTradeFilterEnabled(enabled: Boolean) {
        preferencesHelper.setTradeFilterEnabled(enabled)
    }

    override fun setLadderShowcase(enabled: Boolean) {
        preferencesHelper.setLadderShowcase(enabled)
    }

    override fun putSearchResults(name: String, searchInstrumentResponse: List<SearchInstrumentResponse>) {
        super.putSearchResults(name, searchInstrumentResponse)
    }

    /**
     * Sets only the token and the user id text. The user type, user id and guest token are not
     * written, so isLoggedIn also needs setUserType with USER_TYPE_LOGIN. For example, a valid
     * token with the guest type still gives false.
     */
    override fun storeCredentials(accessToken: String?, userId: String) {
        // The !! throws a NullPointerException when accessToken is null, before setUserIdText
        // runs, so a null token leaves the session user id unchanged. Callers must pass a non-null
        // token.
        setAccessToken(accessToken!!)
        setUserIdText(userId)
    }

    override fun getGroupsByStatus(isLoggedIn: Boolean): Maybe<List<GroupEntity>> {
        return dbHelper.getGroupsByStatus(isLoggedIn)
    }

    override fun getBackOfficeUrl(sessionKey: String): Observable<BaseResponse<BackOfficeURLResponse>> {
        return apiHelper.getBackOfficeUrl(sessionKey)
    }

    override fun getNotificationsByUser(userID: String): Flowable<List<OrderAlert>> {
        return dbHelper.getNotificationsByUser(userID)
    }

    override fun getBsecmProductTypeDefaultSetting(): String {
        return preferencesHelper.getBsecmProductTypeDefaultSetting()
    }

    override fun buildDetailsFromQuotes(instrumentByIdList: List<InstrumentByIdResponse>, marketDataQuotesResponse: MarketDataQuotesResponse) {
        super.buildDetailsFromQuotes(instrumentByIdList, marketDataQuotesResponse)
    }

    /**
     * clearNotifications and deleteAllNotifications are separate dbHelper calls with the same
     * signature. Which rows each one removes is decided in dbHelper.
     */
    override fun clearNotifications(): Observable<Boolean> {
        return dbHelper.clearNotifications()
    }

    /**
     * Takes MarketDataQuotesResponse, not the MarketDataQuotesResponseStr that getMarketDataQuotes
     * returns, so that server result cannot be passed in as it is.
     */
    override fun storeQuotes(marketDataQuotesResponse: MarketDataQuotesResponse) {
        super.storeQuotes(marketDataQuotesResponse)
    }

    override fun deleteScripById(groupId: Long): Observable<Boolean> {
        return dbHelper.deleteScripById(groupId)
    }

    @SuppressLint("CheckResult")
    override fun subscribeInstruments(instrumentKeysToSubscribe: ArrayList<Instrument>, xtsMessageCode: Int) {
        super.subscribeInstruments(instrumentKeysToSubscribe, xtsMessageCode)
    }

    override fun requestPasswordReset(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return apiHelper.requestPasswordReset(forgotPasswordMember)
    }

    override fun deleteNotificationsByUser(userID: String): Observable<Boolean> {
        return dbHelper.deleteNotificationsByUser(userID)
    }

    override fun updateLiveData(instrumentLiveData: InstrumentLiveData) {
        super.updateLiveData(instrumentLiveData)
    }

    /**
     * The summary and the full order book take the same OrderBook query and return the same
     * response type, but they call different apiHelper methods.
     */
    override fun getOrderBookSummary(sessionKey: String, orderBook: OrderBook): Observable<BaseResponse<OrderBookResponse>> {
        return apiHelper.getOrderBookSummary(sessionKey, orderBook)
    }

    /**
     * The fundamentals calls (book closure, directors, company list, news, peers, bonus history,
     * background, about) return their response types directly rather than wrapped in BaseResponse,
     * and they take no session key.
     */
    override fun getBookClosure(bookClosure: BookInput): Observable<BookClosureResponse> {
        return apiHelper.getBookClosure(bookClosure)
    }

    override fun setUserType(mode: MarketDataService.UserType) {
        preferencesHelper.setUserType(mode)
    }

    /**
     * dynamicPath goes to apiHelper unchanged, as in every method with that parameter. This class
     * adds nothing to it.
     */
    override fun getUnderlyingData(dynamicPath: String, sessionKey: String, instrumentById: MarketInstrumentById): Observable<BaseResponse<List<UnderlyingData>>> {
        return apiHelper.getUnderlyingData(dynamicPath, sessionKey, instrumentById)
    }

    override fun setMaxGroupAllowed(retryCount: Int) {
        preferencesHelper.setMaxGroupAllowed(retryCount)
    }

    /**
     * Takes no session key, like createGuest, the OTP calls, menus, news, holidays, scanner types
     * and the password-reset and member-validation calls.
     */
    override fun getApkVersion(): Observable<BaseResponse<APKVersionResponse>> {
        return apiHelper.getApkVersion()
    }

    /**
     * As in every session call, the session key comes from the caller. Nothing here reads
     * getAccessToken to fill it in.
     */
    override fun getBalance(sessionKey: String, balance: Balance): Observable<BaseResponse<BalanceListResponse>> {
        return apiHelper.getBalance(sessionKey, balance)
    }

    override fun subscribeOrders(queryLiveData: QueryLiveData): Socket? {
        return liveOrderHelper.subscribeOrders(queryLiveData)
    }

    /**
     * Server-side change only. insertScrip, deleteScrip and the other dbHelper calls are the local
     * counterparts and must be called separately to keep both in step.
     */
    override fun addGroupSymbol(sessionKey: String, addGroupSymbol: AddGroupSymbol): Observable<BaseResponse<GroupSymbolResponse>> {
        return apiHelper.addGroupSymbol(sessionKey, addGroupSymbol)
    }

    override fun updateGroup(group: GroupEntity): Observable<Boolean> {
        return dbHelper.updateGroup(group)
    }

    override fun getSymbolLive(sessionKey: String, symbolLive: SymbolLive): Observable<BaseResponse<SymbolLiveResponse>> {
        return apiHelper.getSymbolLive(sessionKey, symbolLive)
    }

    override fun deleteScrip(scrip: ScripInfo): Observable<Boolean> {
        return dbHelper.deleteScrip(scrip)
    }

    /**
     * Creates the group on the server. insertGroup is the local write, and neither call triggers
     * the other.
     */
    override fun addGroup(sessionKey: String, addGroup: AddGroup): Observable<BaseResponse<GroupResponse>> {
        return apiHelper.addGroup(sessionKey, addGroup)
    }

    /**
     * Flowable of WatchItem names for the given logged-in flag, kept apart from the GroupEntity
     * queries.
     */
    override fun observeGroupNames(isLoggedIn: Boolean): Flowable<List<WatchItem>> {
        return dbHelper.observeGroupNames(isLoggedIn)
    }

    override fun deleteGroupSymbol(sessionKey: String, deleteGroupSymbol: DeleteGroupSymbol): Observable<BaseResponse<GroupSymbolResponse>> {
        return apiHelper.deleteGroupSymbol(sessionKey, deleteGroupSymbol)
    }

    /**
     * Reads scrips by group, watch type and limit. updateScrip takes the same three values in the
     * same order.
     */
    override fun getScripsByGroupAndLimit(groupId: Long, watchType: Int, limit: Long): Maybe<List<ScripInfo>> {
        return dbHelper.getScripsByGroupAndLimit(groupId, watchType, limit)
    }

    override fun deleteGroup(sessionKey: String, deleteGroup: DeleteGroup): Observable<BaseResponse<GroupResponse>> {
        return apiHelper.deleteGroup(sessionKey, deleteGroup)
    }

    /**
     * Writes the holiday list through dbHelper; getAllHolidays reads it back from the same store.
     */
    override fun insertHolidays(holidayList: List<HolidayInfo>): Observable<Boolean> {
        return dbHelper.insertHolidays(holidayList)
    }

    override fun getGuestGroupSymbol(sessionKey: String, guestGroupSymbol: GuestGroupSymbol): Observable<BaseResponse<GuestGroupSymbolResponse>> {
        return apiHelper.getGuestGroupSymbol(sessionKey, guestGroupSymbol)
    }

    override fun getNotificationStatus(groupId: Long): Observable<Int> {
        return dbHelper.getNotificationStatus(groupId)
    }

    override fun getIndexList(requestIndexList: RequestIndexList): Observable<BaseResponse<IndexListResponse>> {
        return apiHelper.getIndexList(requestIndexList)
    }

    override fun getBrokerSubscription(sessionKey: String): Observable<BaseResponse<BrokerSubscriptionResponse>> {
        return apiHelper.getBrokerSubscription(sessionKey)
    }

    override fun getGroupLive(sessionKey: String, getGroupLive: GetGroupLive): Observable<BaseResponse<GroupLiveResponse>> {
        return apiHelper.getGroupLive(sessionKey, getGroupLive)
    }

    /**
     * updateIndexAlert and setIndexAlert send the same SetIndexAlert type to two separate
     * apiHelper methods, and updateSecurityAlert and setSecurityAlert work the same way.
     */
    override fun updateIndexAlert(sessionKey: String, setIndexAlert: SetIndexAlert): Observable<BaseResponse<Any>> {
        return apiHelper.updateIndexAlert(sessionKey, setIndexAlert)
    }

    override fun getGuestGroup(sessionKey: String, requestGetGuestGroup: RequestGetGuestGroup): Observable<BaseResponse<GuestGroupResponse>> {
        return apiHelper.getGuestGroup(sessionKey, requestGetGuestGroup)
    }

    override fun updateSecurityAlert(sessionKey: String, setSecurityAlert: SetSecurityAlert): Observable<BaseResponse<Any>> {
        return apiHelper.updateSecurityAlert(sessionKey, setSecurityAlert)
    }

    override fun setDefaultGroup(sessionKey: String, setDefaultGroup: DefaultGroup): Observable<BaseResponse<DefaultGroupResponse>> {
        return apiHelper.setDefaultGroup(sessionKey, setDefaultGroup)
    }

    /**
     * Returns the token as a BaseResponse of String. registerNotificationToken is the separate
     * call that sends one.
     */
    override fun getNotificationToken(sessionKey: String, userID: UserID): Observable<BaseResponse<String>> {
        return apiHelper.getNotificationToken(sessionKey, userID)
    }

    override fun getHoldings(sessionKey: String, holding: Holding): Observable<BaseResponse<HoldingResponse>> {
        return apiHelper.getHoldings(sessionKey, holding)
    }

    override fun getBoardDirectors(directors: BookInput): Observable<BoardDirectorsResponse> {
        return apiHelper.getBoardDirectors(directors)
    }

    override fun getAllImages(requestAllImagesMember: RequestAllImagesMember): Observable<BaseResponse<AllImagesResponse>> {
        return apiHelper.getAllImages(requestAllImagesMember)
    }

    override fun validateFingerPrintTotp(sessionKey: String, loginWithFingerPrint: LoginWithFingerPrint): Observable<BaseResponse<ValidateAnswerTotpResponse>> {
        return apiHelper.validateFingerPrintTotp(sessionKey, loginWithFingerPrint)
    }

    override fun getAllQuestions(requestAllQuestionsMember: RequestAllQuestionsMember): Observable<BaseResponse<AllQuestionsResponse>> {
        return apiHelper.getAllQuestions(requestAllQuestionsMember)
    }

    override fun changePassword(sessionKey: String, changePassword: ChangePassword): Observable<BaseResponse<ChangePasswordResponse>> {
        return apiHelper.changePassword(sessionKey, changePassword)
    }

    /**
     * Ends the session on the server only. The stored token, user type and ids stay until
     * clearSession, clearPreferences or clearLoginData are called.
     */
    override fun deleteSession(sessionKey: String, requestDeleteSession: RequestDeleteSession): Observable<BaseResponse<Any>> {
        return apiHelper.deleteSession(sessionKey, requestDeleteSession)
    }

    override fun resetPassword(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return apiHelper.resetPassword(forgotPasswordMember)
    }

    override fun saveAnswers(saveAnswersMember: SaveAnswersMember): Observable<BaseResponse<SaveAnswersResponse>> {
        return apiHelper.saveAnswers(saveAnswersMember)
    }

    override fun saveImages(saveImagesMember: SaveImagesMember): Observable<BaseResponse<SaveImagesResponse>> {
        return apiHelper.saveImages(saveImagesMember)
    }

    override fun submitUser2FAAnswers(sessionKey: String, user2FAAnswers: User2FAAnswers): Observable<BaseResponse<User2FAAnswersResponse>> {
        return apiHelper.submitUser2FAAnswers(sessionKey, user2FAAnswers)
    }

    override fun getUser2FAQuestions(sessionKey: String, requestUser2FAQuestion: RequestUser2FAQuestions): Observable<BaseResponse<User2FAQuestionsResponse>> {
        return apiHelper.getUser2FAQuestions(sessionKey, requestUser2FAQuestion)
    }

    /**
     * The three member validation calls (user, password, answer) take no session key and each
     * return their own response type.
     */
    override fun validateMemberAnswer(validateMemberAnswer: ValidateMemberAnswer): Observable<BaseResponse<ValidateAnswerResponse>> {
        return apiHelper.validateMemberAnswer(validateMemberAnswer)
    }

    override fun validateMemberPassword(validateMemberPassword: ValidateMemberPassword): Observable<BaseResponse<ValidatePasswordResponse>> {
        return apiHelper.validateMemberPassword(validateMemberPassword)
    }

    override fun validateMemberUser(validateMemberUser: ValidateMemberUser): Observable<BaseResponse<ValidateUserResponse>> {
        return apiHelper.validateMemberUser(validateMemberUser)
    }

    override fun getExchangeMessages(sessionKey: String, exchangeMessage: ExchangeMessage): Observable<BaseResponse<ExchangeMessageResponse>> {
        return apiHelper.getExchangeMessages(sessionKey, exchangeMessage)
    }

    /**
     * Cancel, modify and place calls for regular, GTT and bracket orders share OrderResponse.
     * Bracket placement, cover placement and cover exit each have their own response type.
     */
    override fun cancelOrder(sessionKey: String, cancelOrder: CancelOrder): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.cancelOrder(sessionKey, cancelOrder)
    }

    override fun cancelGttOrder(sessionKey: String, cancelGTTOrder: CancelGTTOrder): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.cancelGttOrder(sessionKey, cancelGTTOrder)
    }

    override fun cancelBracketOrder(sessionKey: String, cancelBracketOrder: CancelBracketOrder): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.cancelBracketOrder(sessionKey, cancelBracketOrder)
    }

    override fun exitCoverOrder(sessionKey: String, exitCoverOrder: ExitCoverOrder): Observable<BaseResponse<ExitCoverOrderResponse>> {
        return apiHelper.exitCoverOrder(sessionKey, exitCoverOrder)
    }

    override fun modifyOrder(sessionKey: String, modifyOrder: ModifyOrder): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.modifyOrder(sessionKey, modifyOrder)
    }

    override fun modifyGttOrder(sessionKey: String, modifyGTTOrder: ModifyGTTOrder): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.modifyGttOrder(sessionKey, modifyGTTOrder)
    }

    override fun modifyBracketOrder(sessionKey: String, modifyBracketOrder: ModifyBracketOrder): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.modifyBracketOrder(sessionKey, modifyBracketOrder)
    }

    /**
     * Each Trans variant calls its own apiHelper method with its own request type, and its
     * response type matches the call without the Trans suffix.
     */
    override fun modifyOrderTrans(sessionKey: String, modifyOrderTrans: ModifyOrderTrans): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.modifyOrderTrans(sessionKey, modifyOrderTrans)
    }

    override fun getOrderHistory(sessionKey: String, orderHistory: OrderHistoryQuery): Observable<BaseResponse<OrderHistoryResponse>> {
        return apiHelper.getOrderHistory(sessionKey, orderHistory)
    }

    override fun getOrderLogs(sessionKey: String, orderLogs: OrderLogs): Observable<BaseResponse<OrderLogsResponse>> {
        return apiHelper.getOrderLogs(sessionKey, orderLogs)
    }

    override fun placeCoverOrder(sessionKey: String, placeCoverOrder: PlaceCoverOrder): Observable<BaseResponse<PlaceCoverOrderReponse>> {
        return apiHelper.placeCoverOrder(sessionKey, placeCoverOrder)
    }

    override fun placeCoverOrderTrans(sessionKey: String, placeCoverOrderTrans: PlaceCoverOrderTrans): Observable<BaseResponse<PlaceCoverOrderReponse>> {
        return apiHelper.placeCoverOrderTrans(sessionKey, placeCoverOrderTrans)
    }

    override fun placeBracketOrder(sessionKey: String, bracketOrder: BracketOrder): Observable<BaseResponse<BracketOrderResponse>> {
        return apiHelper.placeBracketOrder(sessionKey, bracketOrder)
    }

    /**
     * Takes an Orders request and returns a list of BasketOrderResponse items inside one
     * BaseResponse.
     */
    override fun getBasketOrders(sessionKey: String, basketOrder: Orders): Observable<BaseResponse<List<BasketOrderResponse>>> {
        return apiHelper.getBasketOrders(sessionKey, basketOrder)
    }

    override fun placeOrder(sessionKey: String, placeOrder: PlaceOrder): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.placeOrder(sessionKey, placeOrder)
    }

    override fun placeGttOrder(sessionKey: String, placeGTTOrder: PlaceGTTOrder): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.placeGttOrder(sessionKey, placeGTTOrder)
    }

    override fun placeOrderTrans(sessionKey: String, placeOrderTrans: PlaceOrderTrans): Observable<BaseResponse<OrderResponse>> {
        return apiHelper.placeOrderTrans(sessionKey, placeOrderTrans)
    }

    override fun getCoInstrument(sessionKey: String, instrument: Instrument): Observable<BaseResponse<COInstrumentResponse>> {
        return apiHelper.getCoInstrument(sessionKey, instrument)
    }

    override fun getTradeLogs(sessionKey: String, tradeLogs: TradeLogs): Observable<BaseResponse<TradeLogsResponse>> {
        return apiHelper.getTradeLogs(sessionKey, tradeLogs)
    }

    override fun getOrderBook(sessionKey: String, orderBook: OrderBook): Observable<BaseResponse<OrderBookResponse>> {
        return apiHelper.getOrderBook(sessionKey, orderBook)
    }

    override fun getDayAndNetPosition(sessionKey: String, dayAndNetPosition: DayAndNetPosition): Observable<BaseResponse<DayAndNetPositionResponse>> {
        return apiHelper.getDayAndNetPosition(sessionKey, dayAndNetPosition)
    }

    override fun squareOffPosition(sessionKey: String, squareOffPosition: SquareOffPosition): Observable<BaseResponse<SquareOffPositionResponse>> {
        return apiHelper.squareOffPosition(sessionKey, squareOffPosition)
    }

    override fun squareOffPositionTrans(sessionKey: String, squareOffPositionTrans: SquareOffPositionTrans): Observable<BaseResponse<SquareOffPositionResponse>> {
        return apiHelper.squareOffPositionTrans(sessionKey, squareOffPositionTrans)
    }

    /**
     * Returns BaseResponse of Any, so the payload has no declared type at this level.
     */
    override fun convertPosition(sessionKey: String, convertPositionRequest: ConvertPositionRequest): Observable<BaseResponse<Any>> {
        return apiHelper.convertPosition(sessionKey, convertPositionRequest)
    }

    override fun squareOffAllPositions(sessionKey: String, squareOffAllPosition: SquareOffAllPosition): Observable<BaseResponse<Any>> {
        return apiHelper.squareOffAllPositions(sessionKey, squareOffAllPosition)
    }

    override fun squareOffAllPositionsTrans(sessionKey: String, squareOffAllPositionTrans: SquareOffAllPositionTrans): Observable<BaseResponse<Any>> {
        return apiHelper.squareOffAllPositionsTrans(sessionKey, squareOffAllPositionTrans)
    }

    /**
     * Returns a list of SelectivePositionResponse, rather than Any as the square-off-all calls do.
     */
    override fun squareOffSelectivePositions(sessionKey: String, squareOffPosition: SquareOffSelectivePosition): Observable<BaseResponse<List<SelectivePositionResponse>>> {
        return apiHelper.squareOffSelectivePositions(sessionKey, squareOffPosition)
    }

    override fun squareOffSelectivePositionsTrans(sessionKey: String, squareOffPositionTrans: SquareOffSelectivePositionTrans): Observable<BaseResponse<List<SelectivePositionResponse>>> {
        return apiHelper.squareOffSelectivePositionsTrans(sessionKey, squareOffPositionTrans)
    }

    /**
     * InstrumentById comes from the scanner models package, while getMarketInstrumentById uses
     * MarketInstrumentById from search. Both return lists of InstrumentByIdResponse.
     */
    override fun getInstrumentById(sessionKey: String, instrumentById: InstrumentById): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return apiHelper.getInstrumentById(sessionKey, instrumentById)
    }

    override fun getMarketInstrumentById(dynamicPath: String, sessionKey: String, instrumentById: MarketInstrumentById): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return apiHelper.getMarketInstrumentById(dynamicPath, sessionKey, instrumentById)
    }

    override fun searchInstrumentByIsin(sessionKey: String, instrumentByISIN: InstrumentByISIN): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return apiHelper.searchInstrumentByIsin(sessionKey, instrumentByISIN)
    }

    override fun searchMarketInstruments(dynamicPath: String, sessionKey: String, requestSearchInstrumentsMarket: RequestSearchInstrumentsMarket): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return apiHelper.searchMarketInstruments(dynamicPath, sessionKey, requestSearchInstrumentsMarket)
    }

    override fun searchInstruments(sessionKey: String, requestSearchInstruments: RequestSearchInstruments): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return apiHelper.searchInstruments(sessionKey, requestSearchInstruments)
    }

    override fun getExchangeStatus(sessionKey: String, requestStatusExchange: RequestStatusExchange): Observable<BaseResponse<ExchangeStatusResponse>> {
        return apiHelper.getExchangeStatus(sessionKey, requestStatusExchange)
    }

    /**
     * Returns MarketDataQuotesResponseStr, as getSeparateMarketDataQuotes does. The request types
     * differ: MarketDataQuotesGuest here, SeparateMarketDataQuotes there.
     */
    override fun getMarketDataQuotes(sessionKey: String, marketDataQuotes: MarketDataQuotesGuest): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return apiHelper.getMarketDataQuotes(sessionKey, marketDataQuotes)
    }

    override fun getSeparateMarketDataQuotes(dynamicPath: String, sessionKey: String, marketDataQuotes: SeparateMarketDataQuotes): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return apiHelper.getSeparateMarketDataQuotes(dynamicPath, sessionKey, marketDataQuotes)
    }

    /**
     * getTickOhlc has no dynamic path. getMarketTickOhlc adds one and otherwise takes and returns
     * the same types.
     */
    override fun getTickOhlc(sessionKey: String, tickOHLCQuery: TickOHLCQuery): Observable<BaseResponse<TickOHLCResponse>> {
        return apiHelper.getTickOhlc(sessionKey, tickOHLCQuery)
    }

    override fun getMarketTickOhlc(dynamicPath: String, sessionKey: String, tickOHLCQuery: TickOHLCQuery): Observable<BaseResponse<TickOHLCResponse>> {
        return apiHelper.getMarketTickOhlc(dynamicPath, sessionKey, tickOHLCQuery)
    }

    /**
     * unsubscribe has no dynamic path and its own request type. unsubscribeMarketData below takes
     * a path and shares the UnSubscribeResponse type.
     */
    override fun unsubscribe(sessionKey: String, unsubscribe: UnSubscribe): Observable<BaseResponse<UnSubscribeResponse>> {
        return apiHelper.unsubscribe(sessionKey, unsubscribe)
    }

    /**
     * Server subscription only. The socket subscriptions, subscribeQuery and subscribeLiveData,
     * are separate calls on the live helpers.
     */
    override fun subscribeMarketData(dynamicPath: String, sessionKey: String, subscribe: SubscribeMarketData): Observable<BaseResponse<SubscribeResult>> {
        return apiHelper.subscribeMarketData(dynamicPath, sessionKey, subscribe)
    }

    override fun unsubscribeMarketData(dynamicPath: String, sessionKey: String, unsubscribe: UnSubscribeMarketData): Observable<BaseResponse<UnSubscribeResponse>> {
        return apiHelper.unsubscribeMarketData(dynamicPath, sessionKey, unsubscribe)
    }

    override fun updateProfile(sessionKey: String, profileData: ProfileData): Observable<BaseResponse<ProfileDataResponse>> {
        return apiHelper.updateProfile(sessionKey, profileData)
    }

    /**
     * Fetches enums from the server. setEnumResponse is where a caller stores them as text, and
     * nothing in this class does that automatically.
     */
    override fun getEnums(sessionKey: String, requestEnums: RequestEnums): Observable<BaseResponse<EnumsResponse>> {
        return apiHelper.getEnums(sessionKey, requestEnums)
    }

    override fun createGuest(createGuest: CreateGuest): Observable<BaseResponse<GuestResponse>> {
        return apiHelper.createGuest(createGuest)
    }

    /**
     * Guest subscription shares SubscribeResult with subscribeMarketData but needs no dynamic
     * path.
     */
    override fun subscribeGuest(sessionKey: String, subscribe: SubscribeGuest): Observable<BaseResponse<SubscribeResult>> {
        return apiHelper.subscribeGuest(sessionKey, subscribe)
    }

    /**
     * validateOtp, verifyOtp and regenerateOtp take no session key, and only verifyOtp has a typed
     * payload.
     */
    override fun validateOtp(guestLoginOTP: ValidateOTP): Observable<BaseResponse<Any>> {
        return apiHelper.validateOtp(guestLoginOTP)
    }

    override fun verifyOtp(verifyOTP: VerifyOTP): Observable<BaseResponse<guestVerficationOtpResponse>> {
        return apiHelper.verifyOtp(verifyOTP)
    }

    override fun regenerateOtp(regenerateOTP: RegenerateOTP): Observable<BaseResponse<Any>> {
        return apiHelper.regenerateOtp(regenerateOTP)
    }

    override fun getMenus(requestMenus: RequestMenus): Observable<BaseResponse<MenusResponse>> {
        return apiHelper.getMenus(requestMenus)
    }

    /**
     * Takes RequestNewsByCategoryOld and no session key. getNewsByCategory is the variant that
     * takes a dynamic path and a session key.
     */
    override fun getNews(requestNewsByCategoryOld: RequestNewsByCategoryOld): Observable<BaseResponse<NewsResponse>> {
        return apiHelper.getNews(requestNewsByCategoryOld)
    }

    override fun getNewsByCategory(dynamicPath: String, sessionKey: String, requestNewsByCategory: RequestNewsByCategory): Observable<BaseResponse<NewsByCategoryResponse>> {
        return apiHelper.getNewsByCategory(dynamicPath, sessionKey, requestNewsByCategory)
    }

    override fun getHolidays(requestHolidays: RequestHolidays): Observable<BaseResponse<HolidayResponse>> {
        return apiHelper.getHolidays(requestHolidays)
    }

    override fun getScannerTypeDetails(requestScannerTypeDetails: RequestScannerTypeDetails): Observable<BaseResponse<ScannerTypeResponse>> {
        return apiHelper.getScannerTypeDetails(requestScannerTypeDetails)
    }

    override fun getClientDetails(sessionKey: String, clientDetailRequest: ClientDetailRequest): Observable<BaseResponse<ClientDetailResponse>> {
        return apiHelper.getClientDetails(sessionKey, clientDetailRequest)
    }

    override fun requestPayout(sessionKey: String, payoutRequest: PayoutRequest): Observable<BaseResponse<PayoutResponse>> {
        return apiHelper.requestPayout(sessionKey, payoutRequest)
    }

    override fun getPaymentHistory(sessionKey: String, paymentHistoryRequest: PaymentHistoryRequest): Observable<BaseResponse<PaymentHistoryResponse>> {
        return apiHelper.getPaymentHistory(sessionKey, paymentHistoryRequest)
    }

    /**
     * For SIP orders, placeSipOrder and updateSipOrder return BaseResponse of Any, while
     * getSipOrders returns a typed list of SIPOrderDetail.
     */
    override fun placeSipOrder(sessionKey: String, placeSIPOrderRequest: PlaceSIPOrderRequest): Observable<BaseResponse<Any>> {
        return apiHelper.placeSipOrder(sessionKey, placeSIPOrderRequest)
    }

    override fun getSipOrders(sessionKey: String, requestAllSIPOrder: RequestAllSIPOrder): Observable<BaseResponse<List<SIPOrderDetail>>> {
        return apiHelper.getSipOrders(sessionKey, requestAllSIPOrder)
    }

    /**
     * The parameter is named deleteSIPOrderRequest, but its type is UpdateSIPOrderRequest. It goes
     * to apiHelper.updateSipOrder unchanged.
     */
    override fun updateSipOrder(sessionKey: String, deleteSIPOrderRequest: UpdateSIPOrderRequest): Observable<BaseResponse<Any>> {
        return apiHelper.updateSipOrder(sessionKey, deleteSIPOrderRequest)
    }

    /**
     * Goes to liveMarketDataHelper.subscribeMarketData, not to the apiHelper subscribeMarketData
     * above. The returned Socket may be null.
     */
    override fun subscribeQuery(queryLiveData: QueryLiveData): Socket? {
        return liveMarketDataHelper.subscribeMarketData(queryLiveData)
    }

    override fun insertScrip(scrip: ScripInfo): Observable<Boolean> {
        return dbHelper.insertScrip(scrip)
    }

    override fun insertGroup(group: GroupEntity): Observable<Boolean> {
        return dbHelper.insertGroup(group)
    }

    /**
     * Maybe of Int: a subscriber may get a count or a completion with no value, so it needs a
     * fallback for the second case.
     */
    override fun getScripCount(groupId: Long): Maybe<Int> {
        return dbHelper.getScripCount(groupId)
    }

    override fun getGroupCount(isLoggedIn: Boolean): Maybe<Int> {
        return dbHelper.getGroupCount(isLoggedIn)
    }

    /**
     * Single group lookup by name, logged-in flag and default flag. The Maybe completes without a
     * value when dbHelper emits no group.
     */
    override fun getGroupByNameAndStatus(groupName: String, isLoggedIn: Boolean, isDefault: Boolean): Maybe<GroupEntity> {
        return dbHelper.getGroupByNameAndStatus(groupName, isLoggedIn, isDefault)
    }

    override fun insertScrips(scripList: List<ScripInfo>): Observable<Boolean> {
        return dbHelper.insertScrips(scripList)
    }

    override fun updateScrip(groupId: Long, watchType: Int, limit: Long): Observable<Boolean> {
        return dbHelper.updateScrip(groupId, watchType, limit)
    }

    override fun getGroupsFiltered(isLoggedIn: Boolean, isDefault: Boolean): Maybe<List<GroupEntity>> {
        return dbHelper.getGroupsFiltered(isLoggedIn, isDefault)
    }

    /**
     * Returns the Long that dbHelper emits for the insert, unlike the Boolean of the other local
     * writes.
     */
    override fun insertNotification(notificationList: OrderAlert): Observable<Long> {
        return dbHelper.insertNotification(notificationList)
    }

    override fun deleteAllGroups(): Observable<Boolean> {
        return dbHelper.deleteAllGroups()
    }

    override fun deleteNotificationsBefore(userID: String, dateTime: String): Observable<Boolean> {
        return dbHelper.deleteNotificationsBefore(userID, dateTime)
    }

    // The category is fixed; the passed value is not used for the query.
    override fun getNewsNotifications(news: String): Flowable<List<OrderAlert>> {
        // For example, getNewsNotifications("Tips") queries the same "News" category as
        // getNewsNotifications("News").
        return dbHelper.getNewsNotifications("News")
    }

    override fun getReferAndEarnStatus(sessionKey: String, requestAllReferAndEarn: RequestAllReferAndEarn): Observable<BaseResponse<ReferAndEarnStatusResponse>> {
        return apiHelper.getReferAndEarnStatus(sessionKey, requestAllReferAndEarn)
    }

    override fun submitReferAndEarn(sessionKey: String, referAndEarn: ReferAndEarn): Observable<BaseResponse<Any>> {
        return apiHelper.submitReferAndEarn(sessionKey, referAndEarn)
    }

    /**
     * Server-side PIN setup, sharing SetPinResponse with changePin. The Boolean setPin overload is
     * the local flag, and this call leaves it alone.
     */
    override fun setPin(sessionKey: String, setPinMember: SetPinMember): Observable<BaseResponse<SetPinResponse>> {
        return apiHelper.setPin(sessionKey, setPinMember)
    }

    override fun changePin(sessionKey: String, changePin: ChangePin): Observable<BaseResponse<SetPinResponse>> {
        return apiHelper.changePin(sessionKey, changePin)
    }

    /**
     * Fingerprint and PIN login return ValidateAnswerResponse. Their TOTP counterparts,
     * validateFingerPrintTotp and validatePinTotp, return ValidateAnswerTotpResponse.
     */
    override fun loginWithFingerPrint(sessionKey: String, loginWithFingerPrint: LoginWithFingerPrint): Observable<BaseResponse<ValidateAnswerResponse>> {
        return apiHelper.loginWithFingerPrint(sessionKey, loginWithFingerPrint)
    }

    override fun loginWithPin(sessionKey: String, loginWithPinMember: LoginWithPinMember): Observable<BaseResponse<ValidateAnswerResponse>> {
        return apiHelper.loginWithPin(sessionKey, loginWithPinMember)
    }

    override fun subscribeBroker(sessionKey: String, brokerSubscriptionRequest: BrokerSubscriptionRequest): Observable<BaseResponse<Any>> {
        return apiHelper.subscribeBroker(sessionKey, brokerSubscriptionRequest)
    }

    /**
     * Unlike most calls here, source and userId are passed as separate strings next to the request
     * object, and all are forwarded as given.
     */
    override fun getScannerGroup(sessionKey: String, source: String, userId: String, exchangeSegment: ScannerGroupRequest): Observable<BaseResponse<String>> {
        return apiHelper.getScannerGroup(sessionKey, source, userId, exchangeSegment)
    }

    override fun setSecurityAlert(sessionKey: String, setSecurityAlert: SetSecurityAlert): Observable<BaseResponse<Any>> {
        return apiHelper.setSecurityAlert(sessionKey, setSecurityAlert)
    }

    override fun getAlerts(sessionKey: String, requestGetALLAlert: RequestGetALLAlert): Observable<BaseResponse<AlertsResponse>> {
        return apiHelper.getAlerts(sessionKey, requestGetALLAlert)
    }

    override fun deleteAlert(sessionKey: String, requestDeleteAlert: RequestDeleteAlert): Observable<BaseResponse<Any>> {
        return apiHelper.deleteAlert(sessionKey, requestDeleteAlert)
    }

    override fun setIndexAlert(sessionKey: String, setIndexAlert: SetIndexAlert): Observable<BaseResponse<Any>> {
        return apiHelper.setIndexAlert(sessionKey, setIndexAlert)
    }

    override fun registerNotificationToken(sessionKey: String, notificationToken: NotificationToken): Observable<BaseResponse<Any>> {
        return apiHelper.registerNotificationToken(sessionKey, notificationToken)
    }

    /**
     * UserID here is the notification model type. getAuthorizeData takes the similarly named
     * UserId from the basket package, so the two are not interchangeable.
     */
    override fun getNotifications(sessionKey: String, userId: UserID): Observable<BaseResponse<List<NotificationItem>>> {
        return apiHelper.getNotifications(sessionKey, userId)
    }

    override fun acknowledgeHolding(sessionKey: String, acknowledgement: Acknowledgement): Observable<BaseResponse<Any>> {
        return apiHelper.acknowledgeHolding(sessionKey, acknowledgement)
    }

    override fun acknowledgeNsdl(sessionKey: String, nsdlAcknowledgement: NsdlAcknowledgement): Observable<BaseResponse<Any>> {
        return apiHelper.acknowledgeNsdl(sessionKey, nsdlAcknowledgement)
    }

    override fun getAuthorizeData(sessionKey: String, userId: UserId): Observable<BaseResponse<List<AuthorizeData>>> {
        return apiHelper.getAuthorizeData(sessionKey, userId)
    }

    /**
     * Returns BaseResponse of String, unlike the Any payload of the acknowledgement calls.
     */
    override fun revocateAuthorization(sessionKey: String, revocateData: Revocate): Observable<BaseResponse<String>> {
        return apiHelper.revocateAuthorization(sessionKey, revocateData)
    }

    /**
     * Required margin, cover-order margin, bracket margin, cover-modify margin and
     * modifyNormalOrder all return RequiredMarginPortfolioResponse.
     */
    override fun getRequiredMargin(sessionKey: String, requiredMarginPortfolio: RequiredMarginPortfolio): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return apiHelper.getRequiredMargin(sessionKey, requiredMarginPortfolio)
    }

    override fun getCoMargin(sessionKey: String, coMargin: CoMarginDetails): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return apiHelper.getCoMargin(sessionKey, coMargin)
    }

    override fun getBoMargin(sessionKey: String, boMargin: BoMargin): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return apiHelper.getBoMargin(sessionKey, boMargin)
    }

    override fun addBasket(sessionKey: String, addBasket: AddBasket): Observable<BaseResponse<Any>> {
        return apiHelper.addBasket(sessionKey, addBasket)
    }

    override fun deleteBasket(sessionKey: String, deletebasket: DeleteBasket): Observable<BaseResponse<Any>> {
        return apiHelper.deleteBasket(sessionKey, deletebasket)
    }

    override fun getBrokerageCharges(sessionKey: String, brokerageCharges: BrokerageCharges): Observable<BaseResponse<ResponseBrokerageCharges>> {
        return apiHelper.getBrokerageCharges(sessionKey, brokerageCharges)
    }

    override fun getCompanyList(getCompanyList: GetCompanyList): Observable<CompanyList> {
        return apiHelper.getCompanyList(getCompanyList)
    }

    override fun getFundamentalsNews(fundamentals: FundamentalsNews): Observable<newsResponse> {
        return apiHelper.getFundamentalsNews(fundamentals)
    }

    override fun getPeerComparison(fundamentalsPeer: FundamentalsPeer): Observable<PeerComparisonResponse> {
        return apiHelper.getPeerComparison(fundamentalsPeer)
    }

    override fun getCoModifyMargin(sessionKey: String, requestCoModifyMargin: RequestCoModifyMargin): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return apiHelper.getCoModifyMargin(sessionKey, requestCoModifyMargin)
    }

    override fun getBonusHistory(getBonusHistory: GetBonusHistory): Observable<BonusHistoryResponse> {
        return apiHelper.getBonusHistory(getBonusHistory)
    }

    /**
     * Although it modifies an order, this returns RequiredMarginPortfolioResponse, the margin
     * response type. Its argument is named modifyNrmlMargin.
     */
    override fun modifyNormalOrder(sessionKey: String, modifyNrmlMargin: ModifyNormalOrder): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return apiHelper.modifyNormalOrder(sessionKey, modifyNrmlMargin)
    }

    override fun getCompanyBackground(bookClosure: BookInput): Observable<CompanyBackgroundResponse> {
        return apiHelper.getCompanyBackground(bookClosure)
    }

    override fun getAbout(aboutRequest: AboutRequest): Observable<AboutResponse> {
        return apiHelper.getAbout(aboutRequest)
    }

    /**
     * Takes a session key but, like the fundamentals calls, returns DisclosureResponse without a
     * BaseResponse wrapper.
     */
    override fun submitDisclosure(sessionKey: String, disclosure: Disclosure): Observable<DisclosureResponse> {
        return apiHelper.submitDisclosure(sessionKey, disclosure)
    }

    // start
    override fun getLaunchDate(): String {
        // The launch date is a stored string, read and written here with no parsing.
        return preferencesHelper.getLaunchDate()
    }

    override fun setLaunchDate(launchDate: String) {
        preferencesHelper.setLaunchDate(launchDate)
    }

    override fun isLoggedIn(): Boolean {
        // Both conditions must hold. For example, a user type code equal to USER_TYPE_LOGIN.code
        // with token "abc" gives true. After clearSession the type is guest, so the result is
        // false even with the token. With the login type and an empty token the result is also
        // false.
        return getUserType() == MarketDataService.UserType.USER_TYPE_LOGIN.code && getAccessToken().isNotEmpty()
    }

    override fun isGuestUser(): Boolean {
        // Only the guest OTP token is checked, not the user type, so nothing here stops
        // isGuestUser and isLoggedIn from both returning true.
        return getGuestOtpToken().isNotEmpty()
    }

    /** A fresh session for the login to come: the old session's cached data is dropped. */
    override fun createSession() {
        // Calls this class's refreshSession, which runs the default body. Whatever that default
        // does is all that happens here, and this method adds nothing to it.
        refreshSession()
    }

    override fun checkSession(): Observable<Boolean> {
        // fromCallable reads the token only when subscribed, so each subscription sees the value
        // stored at that moment. It emits one Boolean and completes, and an exception thrown by
        // the read arrives as onError. Unlike isLoggedIn, it ignores the user type.
        return Observable.fromCallable { getAccessToken().isNotEmpty() }
    }

    /** The passwords kept from the last login. */
    override fun clearLoginData() {
        // Writes empty strings instead of removing the entries. The access token, user ids and
        // user type are not written here.
        setLoginPassword("")
        setTranPassword("")
    }

    override fun storeUserId(userId: String) {
        // Writes through setUserId, so storedUserId returns this value, while getUserIdText and
        // enumsRequestId are unaffected.
        setUserId(userId)
    }

    /**
     * Computed on every read, so it follows the latest setUserIdText or storeCredentials call
     * rather than a value fixed at construction.
     */
    override val enumsRequestId: String
        get() = getUserIdText()

    /**
     * A getter with no backing field that reads getUserId each time, so it tracks storeUserId and
     * setUserId.
     */
    override val storedUserId: String
        get() = getUserId()

    // login
    override fun hasMember(): Boolean {
        // Returns the login-user OTP flag, the same value as isLoginUserOtp, which setLoginUserOtp
        // writes.
        return preferencesHelper.isLoginUserOtp()
    }

    override fun isAuthRequired(): Boolean {
        // Same value as isValidateTotp. setValidateTotp is the only setter in this class that
        // changes it.
        return preferencesHelper.isValidateTotp()
    }

}
