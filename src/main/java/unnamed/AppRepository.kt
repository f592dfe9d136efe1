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
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Every member forwards to one of the constructor's collaborators or to the default in
 * MarketDataService; nothing here adds state, caching or threading of its own. Preferences go to
 * preferencesHelper, local tables to dbHelper, server calls to apiHelper, and streams to
 * liveDataHelper, liveMarketDataHelper or liveOrderHelper. mContext is a plain constructor
 * parameter, not a property, so it is never kept after construction.
 */
class AppRepository(
    mContext: Context,
    val dbHelper: DatabaseHelper,
    val preferencesHelper: AppPreferences,
    val apiHelper: XtsApi,
    val liveDataHelper: MarketDataSource,
    val liveMarketDataHelper: LiveMarketDataHelper,
    val liveOrderHelper: LiveOrderHelper
) : MarketDataService {

    override fun setProductTypeBseFoDefault(productTypeBSEFODefaultSetting: String) {
        preferencesHelper.setProductTypeBseFoDefault(productTypeBSEFODefaultSetting)
    }

    override fun isFirstLaunch(): Boolean {
        return preferencesHelper.isFirstLaunch()
    }

    override fun setEnumResponse(enumResponse: String) {
        preferencesHelper.setEnumResponse(enumResponse)
    }

    override fun getEnumResponse(): String {
        return preferencesHelper.getEnumResponse()
    }

    override fun getDatabaseGroupFlow(group: String): Observable<Boolean> {
        return dbHelper.getDatabaseGroupFlow(group)
    }

    override fun getProductTypeBseCdDefault(): String {
        return preferencesHelper.getProductTypeBseCdDefault()
    }

    override fun setProductTypeBseCdDefault(productTypeBSECDDefaultSetting: String) {
        preferencesHelper.setProductTypeBseCdDefault(productTypeBSECDDefaultSetting)
    }

    override fun getLastLoginTime(): String {
        return preferencesHelper.getLastLoginTime()
    }

    override fun setLastLoginTime(lastLoginTime: String) {
        preferencesHelper.setLastLoginTime(lastLoginTime)
    }

    /**
     * The transaction password is read from preferences, the same store that setTranPassword
     * writes to.
     */
    override fun getTranPassword(): String {
        return preferencesHelper.getTranPassword()
    }

    override fun getSortedByNetPosition(): String {
        return preferencesHelper.getSortedByNetPosition()
    }

    override fun getHolidayList(): Observable<List<HolidayInfo>> {
        return dbHelper.getHolidayList()
    }

    override fun setWatchlistViewType(watlistViewType: String) {
        preferencesHelper.setWatchlistViewType(watlistViewType)
    }

    override fun observeQuote(): Observable<MarketData> {
        return liveDataHelper.observeQuote()
    }

    override fun getSortedOrderByDayPosition(): String {
        return preferencesHelper.getSortedOrderByDayPosition()
    }

    override fun getAdminNotifications(): Observable<AdminNotification> {
        return liveOrderHelper.getAdminNotifications()
    }

    override fun setTranPassword(tranPassword: String) {
        preferencesHelper.setTranPassword(tranPassword)
    }

    /**
     * Starting and stopping the market data stream both go to liveMarketDataHelper, so the two
     * calls must stay paired on that helper.
     */
    override fun startMarketDataStream() {
        liveMarketDataHelper.startMarketDataStream()
    }

    /**
     * The login password is stored through preferencesHelper, like every other preference value
     * here.
     */
    override fun setLoginPassword(loginPassword: String) {
        preferencesHelper.setLoginPassword(loginPassword)
    }

    override fun getPositionList(): Observable<PositionList> {
        return liveOrderHelper.getPositionList()
    }

    override fun setOrderTypeNseCdDefault(orderTypeNSECDDefaultSetting: String) {
        preferencesHelper.setOrderTypeNseCdDefault(orderTypeNSECDDefaultSetting)
    }

    override fun isPinSet(): Boolean {
        return preferencesHelper.isPinSet()
    }

    override fun getOrderTypeMcxFoDefault(): String {
        return preferencesHelper.getOrderTypeMcxFoDefault()
    }

    override fun getLoginPassword(): String {
        return preferencesHelper.getLoginPassword()
    }

    override fun getParticipationCode(): String {
        return preferencesHelper.getParticipationCode()
    }

    /**
     * Clearing the session here only switches the stored user type to guest. Tokens, ids and other
     * preferences stay as they are; resetSessionPreferences and clearPreferences are the calls
     * that remove stored values.
     */
    override fun clearSession() {
        preferencesHelper.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
    }

    override fun setSortedByDayPosition(sortedByDayPosition: String) {
        preferencesHelper.setSortedByDayPosition(sortedByDayPosition)
    }

    override fun getSortedByDayPosition(): String {
        return preferencesHelper.getSortedByDayPosition()
    }

    /**
     * The overrides that only call super keep the interface's default behaviour; removing one
     * changes nothing, and putting logic here replaces the default for this repository only.
     */
    override fun refreshSession() {
        super.refreshSession()
    }

    override fun getOptionChains(): ArrayList<OptionChain> {
        return super.getOptionChains()
    }

    override fun getOrderTypeNcdexDefault(): String {
        return preferencesHelper.getOrderTypeNcdexDefault()
    }

    override fun getUserId(): String {
        return preferencesHelper.getUserId()
    }

    override fun setOrderTypeNcdexDefault(orderTypeNCDEXDefaultSetting: String) {
        preferencesHelper.setOrderTypeNcdexDefault(orderTypeNCDEXDefaultSetting)
    }

    /**
     * The order stream is started and stopped through liveOrderHelper.
     */
    override fun startOrderStream() {
        liveOrderHelper.startOrderStream()
    }

    override fun getPanNo(): String {
        return preferencesHelper.getPanNo()
    }

    override fun getOrderTypeBseCdDefault(): String {
        return preferencesHelper.getOrderTypeBseCdDefault()
    }

    override fun isInitialized(): Boolean {
        return super.isInitialized()
    }

    override fun getProductTypeNseFoDefault(): String {
        return preferencesHelper.getProductTypeNseFoDefault()
    }

    override fun setUserId(userId: String) {
        preferencesHelper.setUserId(userId)
    }

    override fun getMarketDataStreamStatus(): Observable<Boolean> {
        return liveMarketDataHelper.getMarketDataStreamStatus()
    }

    override fun getSortedOrderByNetPosition(): String {
        return preferencesHelper.getSortedOrderByNetPosition()
    }

    override fun getClientId(): String {
        return preferencesHelper.getClientId()
    }

    override fun setOrderTypeBseCdDefault(orderTypeBSECDDefaultSetting: String) {
        preferencesHelper.setOrderTypeBseCdDefault(orderTypeBSECDDefaultSetting)
    }

    override fun isFingerprintEnabled(): Boolean {
        return preferencesHelper.isFingerprintEnabled()
    }

    override fun setProductTypeNseFoDefault(productTypeNSEFODefaultSetting: String) {
        preferencesHelper.setProductTypeNseFoDefault(productTypeNSEFODefaultSetting)
    }

    override fun getTradeConversion(): Observable<TradeConversion> {
        return liveOrderHelper.getTradeConversion()
    }

    override fun setClientId(clientId: String) {
        preferencesHelper.setClientId(clientId)
    }

    override fun getPriceRangeList(): Observable<List<PriceRange>> {
        return liveOrderHelper.getPriceRangeList()
    }

    override fun setOrderTypeNseCmDefault(orderTypeNSECMDefaultSetting: String) {
        preferencesHelper.setOrderTypeNseCmDefault(orderTypeNSECMDefaultSetting)
    }

    override fun clearPreferences() {
        preferencesHelper.clearPreferences()
    }

    override fun setPriceRangeValue(priceRangeValue: String) {
        preferencesHelper.setPriceRangeValue(priceRangeValue)
    }

    override fun reconnect() {
        super.reconnect()
    }

    override fun fetchMarketDataQuotes(marketDataQuotes: MarketDataQuotes): Observable<MarketDataQuotesResponse> {
        return super.fetchMarketDataQuotes(marketDataQuotes)
    }

    override fun setSortedWatchlist(sortedWatchlist: String) {
        preferencesHelper.setSortedWatchlist(sortedWatchlist)
    }

    override fun observeMessage(): Observable<String> {
        return liveDataHelper.observeMessage()
    }

    override fun setOptionChains(options: ArrayList<OptionChain>) {
        super.setOptionChains(options)
    }

    override fun setOrderTypeNseFoDefault(orderTypeNSEFODefaultSetting: String) {
        preferencesHelper.setOrderTypeNseFoDefault(orderTypeNSEFODefaultSetting)
    }

    override fun getOrderTypeNseCmDefault(): String {
        return preferencesHelper.getOrderTypeNseCmDefault()
    }

    override fun updateSubscriptions(instrumentKeys: ArrayList<Instrument>) {
        super.updateSubscriptions(instrumentKeys)
    }

    override fun setProductTypeNseCmDefault(productTypeNSECMDefaultSetting: String) {
        preferencesHelper.setProductTypeNseCmDefault(productTypeNSECMDefaultSetting)
    }

    override fun getPriceRangeValue(): String {
        return preferencesHelper.getPriceRangeValue()
    }

    override fun fetchQuotes(instruments: ArrayList<Instrument>): MarketDataQuotesResponse {
        return super.fetchQuotes(instruments)
    }

    override fun setProductTypeNcdexDefault(productTypeNCDEXDefaultSetting: String) {
        preferencesHelper.setProductTypeNcdexDefault(productTypeNCDEXDefaultSetting)
    }

    override fun getSortedWatchlist(): String {
        return preferencesHelper.getSortedWatchlist()
    }

    override fun setPayOffs(optionChain: ArrayList<PayOff>) {
        super.setPayOffs(optionChain)
    }

    override fun getLoginUserId(): String {
        return preferencesHelper.getLoginUserId()
    }

    override fun getOrderTypeNseFoDefault(): String {
        return preferencesHelper.getOrderTypeNseFoDefault()
    }

    override fun fetchInstrumentDetails(instruments: ArrayList<Instrument>): List<InstrumentByIdResponse> {
        return super.fetchInstrumentDetails(instruments)
    }

    override fun getTradeList(): Observable<TradeList> {
        return liveOrderHelper.getTradeList()
    }

    override fun isSoundEnabled(): Boolean {
        return preferencesHelper.isSoundEnabled()
    }

    override fun fetchDetails(instrumentList: ArrayList<Instrument>): Observable<DetailsModel> {
        return super.fetchDetails(instrumentList)
    }

    override fun isNotificationsOn(): Boolean {
        return preferencesHelper.isNotificationsOn()
    }

    override fun getIndicesList(): String {
        return preferencesHelper.getIndicesList()
    }

    override fun hasSearchResults(name: String): Boolean {
        return super.hasSearchResults(name)
    }

    override fun getOrders(): Observable<Order> {
        return liveOrderHelper.getOrders()
    }

    override fun getScannerGroups(): ConcurrentHashMap<String, ArrayList<String>> {
        return super.getScannerGroups()
    }

    override fun setMemberId(memberId: String) {
        preferencesHelper.setMemberId(memberId)
    }

    override fun getRefreshInterval(): Int {
        return preferencesHelper.getRefreshInterval()
    }

    override fun stopMarketDataStream() {
        liveMarketDataHelper.stopMarketDataStream()
    }

    override fun getNotificationClearanceDate(): String {
        return preferencesHelper.getNotificationClearanceDate()
    }

    override fun getLadderOrderQty(): String {
        return preferencesHelper.getLadderOrderQty()
    }

    override fun observeError(): Observable<String> {
        return liveDataHelper.observeError()
    }

    override fun setPinEnabled(enabled: Boolean) {
        preferencesHelper.setPinEnabled(enabled)
    }

    override fun isVibrationEnabled(): Boolean {
        return preferencesHelper.isVibrationEnabled()
    }

    override fun getMarketIndicesList(): String {
        return preferencesHelper.getMarketIndicesList()
    }

    override fun setIndicesList(indicesList: String) {
        preferencesHelper.setIndicesList(indicesList)
    }

    override fun getOrderTypeBseCmDefault(): String {
        return preferencesHelper.getOrderTypeBseCmDefault()
    }

    override fun getLastUpdate(): Long {
        return super.getLastUpdate()
    }

    override fun getAppMenus(): String {
        return preferencesHelper.getAppMenus()
    }

    override fun getSessionUserId(): String {
        return preferencesHelper.getSessionUserId()
    }

    override fun getOrderTypeBseFoDefault(): String {
        return preferencesHelper.getOrderTypeBseFoDefault()
    }

    override fun isMarketWatchEnabled(): Boolean {
        return preferencesHelper.isMarketWatchEnabled()
    }

    override fun getProductTypeMcxFoDefault(): String {
        return preferencesHelper.getProductTypeMcxFoDefault()
    }

    override fun getLadderProductType(): String {
        return preferencesHelper.getLadderProductType()
    }

    override fun setLadderOrderQty(ladderOrderQty: String) {
        preferencesHelper.setLadderOrderQty(ladderOrderQty)
    }

    override fun getProductTypeNseCdDefault(): String {
        return preferencesHelper.getProductTypeNseCdDefault()
    }

    override fun observeMarketData(): Observable<MarketData> {
        return liveDataHelper.observeMarketData()
    }

    override fun getGuestOtpToken(): String {
        return super.getGuestOtpToken()
    }

    override fun stopOrderStream() {
        liveOrderHelper.stopOrderStream()
    }

    // The passed value is not used; the stored flag is written back from isNotificationsOn().
    override fun setNotificationsEnabled(enabled: Boolean) {
        preferencesHelper.setNotificationsEnabled(isNotificationsOn())
    }

    override fun getAccessToken(): String {
        return preferencesHelper.getAccessToken()
    }

    override fun setFingerprintEnabled(enabled: Boolean) {
        preferencesHelper.setFingerprintEnabled(enabled)
    }

    override fun getNewsList(): Observable<NewsListItem> {
        return liveOrderHelper.getNewsList()
    }

    override fun setLoggedIn(isLoggedIn: Boolean) {
        super.setLoggedIn(isLoggedIn)
    }

    override fun getSortedHolding(): String {
        return preferencesHelper.getSortedHolding()
    }

    override fun setMarketIndicesList(marketIndicesList: String) {
        preferencesHelper.setMarketIndicesList(marketIndicesList)
    }

    override fun observeConnected(): Observable<Boolean> {
        return liveDataHelper.observeConnected()
    }

    override fun getHoldings(): ArrayList<HoldingsList> {
        return super.getHoldings()
    }

    override fun getAccountId(): String {
        return preferencesHelper.getAccountId()
    }

    override fun setOrderTypeBseCmDefault(orderTypeBSECMDefaultSetting: String) {
        preferencesHelper.setOrderTypeBseCmDefault(orderTypeBSECMDefaultSetting)
    }

    override fun getPageSize(): Int {
        return preferencesHelper.getPageSize()
    }

    override fun getSearchResults(name: String): List<SearchInstrumentResponse> {
        return super.getSearchResults(name)
    }

    override fun getMarketDataLive(): Observable<MarketData> {
        return liveMarketDataHelper.getMarketDataLive()
    }

    override fun setLastUserId(lastUserId: String) {
        preferencesHelper.setLastUserId(lastUserId)
    }

    override fun getValidateOtp(): String {
        return preferencesHelper.getValidateOtp()
    }

    override fun setSessionUserId(userId: String) {
        preferencesHelper.setSessionUserId(userId)
    }

    override fun resetSessionPreferences() {
        preferencesHelper.resetSessionPreferences()
    }

    override fun setOrderTypeBseFoDefault(orderTypeBSEFODefaultSetting: String) {
        preferencesHelper.setOrderTypeBseFoDefault(orderTypeBSEFODefaultSetting)
    }

    override fun getBoid(): String {
        return preferencesHelper.getBoid()
    }

    override fun getProductTypeBseFoDefault(): String {
        return preferencesHelper.getProductTypeBseFoDefault()
    }

    override fun isHapticEnabled(): Boolean {
        return preferencesHelper.isHapticEnabled()
    }

    override fun isDarkTheme(): Boolean {
        return preferencesHelper.isDarkTheme()
    }

    override fun isRememberMe(): Boolean {
        return preferencesHelper.isRememberMe()
    }

    override fun getMessageList(): Observable<MessageList> {
        return liveOrderHelper.getMessageList()
    }

    override fun setSortedByNetPosition(sortedByNetPosition: String) {
        preferencesHelper.setSortedByNetPosition(sortedByNetPosition)
    }

    override fun getWatchlistViewType(): String {
        return preferencesHelper.getWatchlistViewType()
    }

    override fun setSortedOrderByDayPosition(sortedOrderByDayPosition: String) {
        preferencesHelper.setSortedOrderByDayPosition(sortedOrderByDayPosition)
    }

    override fun getLastActivityTime(): Long {
        return preferencesHelper.getLastActivityTime()
    }

    override fun isTwoFactorEnabled(): Boolean {
        return preferencesHelper.isTwoFactorEnabled()
    }

    override fun getOrderTypeNseCdDefault(): String {
        return preferencesHelper.getOrderTypeNseCdDefault()
    }

    override fun setOrderTypeMcxFoDefault(orderTypeMCXFODefaultSetting: String) {
        preferencesHelper.setOrderTypeMcxFoDefault(orderTypeMCXFODefaultSetting)
    }

    override fun setParticipationCode(participationCode: String) {
        preferencesHelper.setParticipationCode(participationCode)
    }

    /**
     * The live data stream is started and stopped through liveDataHelper, separate from the market
     * data and order streams.
     */
    override fun startLiveDataStream() {
        liveDataHelper.startLiveDataStream()
    }

    override fun setProductTypeMcxFoDefault(productTypeMCXFODefaultSetting: String) {
        preferencesHelper.setProductTypeMcxFoDefault(productTypeMCXFODefaultSetting)
    }

    override fun getGroupListByName(groupName: String): Maybe<List<GroupEntity>> {
        return dbHelper.getGroupListByName(groupName)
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

    override fun clearMarketData() {
        liveMarketDataHelper.clearMarketData()
    }

    override fun setSortedOrderByNetPosition(sortedOrderByNetPosition: String) {
        preferencesHelper.setSortedOrderByNetPosition(sortedOrderByNetPosition)
    }

    override fun isAutoLoginEnabled(): Boolean {
        return preferencesHelper.isAutoLoginEnabled()
    }

    override fun getOpenInterest(): Observable<OpenInterest> {
        return liveMarketDataHelper.getOpenInterest()
    }

    override fun getRetryCount(): Int {
        return preferencesHelper.getRetryCount()
    }

    override fun isSocketEnabled(): Boolean {
        return preferencesHelper.isSocketEnabled()
    }

    override fun getMarketDataMessage(): Observable<String> {
        return liveMarketDataHelper.getMarketDataMessage()
    }

    override fun putLimit(limitHeader: String, limitObject: LimitObject) {
        super.putLimit(limitHeader, limitObject)
    }

    override fun stopLiveDataStream() {
        liveDataHelper.stopLiveDataStream()
    }

    /**
     * The result of the default unsubscribe is not kept here, which is why the unused-result lint
     * check is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun unsubscribe(instrumentKeysToUnSubscribe: ArrayList<Instrument>, xtsMessageCode: Int) {
        super.unsubscribe(instrumentKeysToUnSubscribe, xtsMessageCode)
    }

    override fun getGttErrors(): Observable<GTTError> {
        return liveOrderHelper.getGttErrors()
    }

    override fun setRefreshInterval(interval: Int) {
        preferencesHelper.setRefreshInterval(interval)
    }

    override fun getProductTypeNseCmDefault(): String {
        return preferencesHelper.getProductTypeNseCmDefault()
    }

    override fun setVibrationEnabled(enabled: Boolean) {
        preferencesHelper.setVibrationEnabled(enabled)
    }

    override fun getProductTypeNcdexDefault(): String {
        return preferencesHelper.getProductTypeNcdexDefault()
    }

    override fun setLastActivityTime(time: Long) {
        preferencesHelper.setLastActivityTime(time)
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

    override fun getBadgeCount(): Int {
        return preferencesHelper.getBadgeCount()
    }

    override fun getAlertFlag(flag: Boolean): Observable<Boolean> {
        return dbHelper.getAlertFlag(flag)
    }

    override fun setHapticEnabled(enabled: Boolean) {
        preferencesHelper.setHapticEnabled(enabled)
    }

    override fun setMarketWatchEnabled(enabled: Boolean) {
        preferencesHelper.setMarketWatchEnabled(enabled)
    }

    override fun setDarkTheme(enabled: Boolean) {
        preferencesHelper.setDarkTheme(enabled)
    }

    override fun setProductTypeNseCdDefault(productTypeNSECDDefaultSetting: String) {
        preferencesHelper.setProductTypeNseCdDefault(productTypeNSECDDefaultSetting)
    }

    override fun setAccessToken(accessToken: String) {
        preferencesHelper.setAccessToken(accessToken)
    }

    override fun setSortedHolding(sortedHolding: String) {
        preferencesHelper.setSortedHolding(sortedHolding)
    }

    override fun setAccountId(accountId: String) {
        preferencesHelper.setAccountId(accountId)
    }

    override fun setSoundEnabled(enabled: Boolean) {
        preferencesHelper.setSoundEnabled(enabled)
    }

    override fun setGuestOtpToken(guestOtpToken: String) {
        super.setGuestOtpToken(guestOtpToken)
    }

    override fun setRememberMe(enabled: Boolean) {
        preferencesHelper.setRememberMe(enabled)
    }

    override fun getMarketDepthFlag(): Boolean {
        return preferencesHelper.getMarketDepthFlag()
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

    override fun setPageSize(pageSize: Int) {
        preferencesHelper.setPageSize(pageSize)
    }

    override fun confirmPasswordReset(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return apiHelper.confirmPasswordReset(forgotPasswordMember)
    }

    override fun getScripList(groupId: Long): Observable<List<ScripInfo>> {
        return dbHelper.getScripList(groupId)
    }

    override fun setTwoFactorEnabled(enabled: Boolean) {
        preferencesHelper.setTwoFactorEnabled(enabled)
    }

    override fun setProductTypeBseCmDefault(productTypeBSECMDefaultSetting: String) {
        preferencesHelper.setProductTypeBseCmDefault(productTypeBSECMDefaultSetting)
    }

    override fun setDisplayName(displayName: String) {
        preferencesHelper.setDisplayName(displayName)
    }

    override fun updateUnsubscriptions(instrumentKeys: ArrayList<Instrument>) {
        super.updateUnsubscriptions(instrumentKeys)
    }

    override fun setPriceAlertEnabled(enabled: Boolean) {
        preferencesHelper.setPriceAlertEnabled(enabled)
    }

    override fun setShowCharts(enabled: Boolean) {
        preferencesHelper.setShowCharts(enabled)
    }

    override fun setValidateOtp(validateOTP: String) {
        preferencesHelper.setValidateOtp(validateOTP)
    }

    override fun getOrderAlerts(): Observable<List<OrderAlert>> {
        return dbHelper.getOrderAlerts()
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
     * The isLoggedIn flag is passed straight to the database query, so logged-in and guest groups
     * are read separately.
     */
    override fun getGroupsFlow(isLoggedIn: Boolean): Flowable<List<GroupEntity>> {
        return dbHelper.getGroupsFlow(isLoggedIn)
    }

    override fun isNotificationsEnabled(): Boolean {
        return preferencesHelper.isNotificationsEnabled()
    }

    override fun getLiveInstruments(): Observable<InstrumentLiveData> {
        return liveMarketDataHelper.getLiveInstruments()
    }

    override fun clearLiveData() {
        liveDataHelper.clearLiveData()
    }

    override fun observeOpenInterest(): Observable<OpenInterest> {
        return liveDataHelper.observeOpenInterest()
    }

    override fun setDebugLogs(enabled: Boolean) {
        preferencesHelper.setDebugLogs(enabled)
    }

    override fun getLiveMarketData(): Observable<MarketData> {
        return liveMarketDataHelper.getLiveMarketData()
    }

    /**
     * The map is handed to the interface default as is; this layer does not copy it.
     */
    override fun setScannerGroups(scannerGroups: ConcurrentHashMap<String, ArrayList<String>>) {
        super.setScannerGroups(scannerGroups)
    }

    /**
     * The session key goes first and the request body second, the same order as every apiHelper
     * call in this class.
     */
    override fun validatePinTotp(sessionKey: String, loginWithTotp: LoginWithPinMember): Observable<BaseResponse<ValidateAnswerTotpResponse>> {
        return apiHelper.validatePinTotp(sessionKey, loginWithTotp)
    }

    /**
     * Subscriptions started here return the handle from liveDataHelper; the caller owns it and
     * must dispose of it.
     */
    override fun subscribeLiveData(queryLiveData: QueryLiveData): Disposable {
        return liveDataHelper.subscribeLiveData(queryLiveData)
    }

    override fun isDatabaseEmpty(): Observable<Boolean> {
        return dbHelper.isDatabaseEmpty()
    }

    override fun getPriceRanges(): Observable<BaseResponse<List<PriceRange>>> {
        return apiHelper.getPriceRanges()
    }

    override fun setAutoLogin(enabled: Boolean) {
        preferencesHelper.setAutoLogin(enabled)
    }

    override fun setSocketEnabled(enabled: Boolean) {
        preferencesHelper.setSocketEnabled(enabled)
    }

    override fun setMarketDepthFlag(enabled: Boolean) {
        preferencesHelper.setMarketDepthFlag(enabled)
    }

    override fun putSearchResults(name: String, searchInstrumentResponse: List<SearchInstrumentResponse>) {
        super.putSearchResults(name, searchInstrumentResponse)
    }

    /**
     * Writes the token first and the session user id second; both end up in preferences through
     * their own setters.
     */
    override fun storeCredentials(accessToken: String?, userId: String) {
        // The !! throws a NullPointerException when accessToken is null, before setSessionUserId
        // runs, so a null token leaves the session user id unchanged. Callers must pass a non-null
        // token.
        setAccessToken(accessToken!!)
        setSessionUserId(userId)
    }

    override fun getGroupsMaybe(isLoggedIn: Boolean): Maybe<List<GroupEntity>> {
        return dbHelper.getGroupsMaybe(isLoggedIn)
    }

    override fun getBackOfficeUrl(sessionKey: String): Observable<BaseResponse<BackOfficeURLResponse>> {
        return apiHelper.getBackOfficeUrl(sessionKey)
    }

    override fun getAlertsFlow(userID: String): Flowable<List<OrderAlert>> {
        return dbHelper.getAlertsFlow(userID)
    }

    override fun getProductTypeBseCmDefault(): String {
        return preferencesHelper.getProductTypeBseCmDefault()
    }

    override fun buildDetailsFromQuotes(instrumentByIdList: List<InstrumentByIdResponse>, marketDataQuotesResponse: MarketDataQuotesResponse) {
        super.buildDetailsFromQuotes(instrumentByIdList, marketDataQuotesResponse)
    }

    override fun hasPendingSync(): Observable<Boolean> {
        return dbHelper.hasPendingSync()
    }

    override fun storeQuotes(marketDataQuotesResponse: MarketDataQuotesResponse) {
        super.storeQuotes(marketDataQuotesResponse)
    }

    override fun isScripSaved(groupId: Long): Observable<Boolean> {
        return dbHelper.isScripSaved(groupId)
    }

    /**
     * As with unsubscribe, the default subscribe's result is discarded here, so the unused-result
     * lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun subscribe(instrumentKeysToSubscribe: ArrayList<Instrument>, xtsMessageCode: Int) {
        super.subscribe(instrumentKeysToSubscribe, xtsMessageCode)
    }

    override fun requestPasswordReset(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return apiHelper.requestPasswordReset(forgotPasswordMember)
    }

    override fun deleteAlerts(userID: String): Observable<Boolean> {
        return dbHelper.deleteAlerts(userID)
    }

    override fun storeInstrumentLiveData(instrumentLiveData: InstrumentLiveData) {
        super.storeInstrumentLiveData(instrumentLiveData)
    }

    override fun fetchOrderBook(sessionKey: String, orderBook: OrderBook): Observable<BaseResponse<OrderBookResponse>> {
        return apiHelper.fetchOrderBook(sessionKey, orderBook)
    }

    override fun getBookClosure(bookClosure: BookInput): Observable<BookClosureResponse> {
        return apiHelper.getBookClosure(bookClosure)
    }

    override fun setUserType(mode: MarketDataService.UserType) {
        preferencesHelper.setUserType(mode)
    }

    /**
     * dynamicPath is handed unchanged to apiHelper together with the session key; this layer does
     * not check or build it.
     */
    override fun getUnderlyingData(dynamicPath: String, sessionKey: String, instrumentById: MarketInstrumentById): Observable<BaseResponse<List<UnderlyingData>>> {
        return apiHelper.getUnderlyingData(dynamicPath, sessionKey, instrumentById)
    }

    override fun setRetryCount(retryCount: Int) {
        preferencesHelper.setRetryCount(retryCount)
    }

    override fun getApkVersion(): Observable<BaseResponse<APKVersionResponse>> {
        return apiHelper.getApkVersion()
    }

    override fun getBalance(sessionKey: String, balance: Balance): Observable<BaseResponse<BalanceListResponse>> {
        return apiHelper.getBalance(sessionKey, balance)
    }

    /**
     * The handle returned for order updates comes from liveOrderHelper and must be disposed of by
     * the caller.
     */
    override fun subscribeOrders(queryLiveData: QueryLiveData): Disposable {
        return liveOrderHelper.subscribeOrders(queryLiveData)
    }

    override fun addGroupSymbol(sessionKey: String, addGroupSymbol: AddGroupSymbol): Observable<BaseResponse<GroupSymbolResponse>> {
        return apiHelper.addGroupSymbol(sessionKey, addGroupSymbol)
    }

    override fun deleteGroupFromDb(group: GroupEntity): Observable<Boolean> {
        return dbHelper.deleteGroupFromDb(group)
    }

    override fun getSymbolLive(sessionKey: String, symbolLive: SymbolLive): Observable<BaseResponse<SymbolLiveResponse>> {
        return apiHelper.getSymbolLive(sessionKey, symbolLive)
    }

    override fun deleteScrip(scrip: ScripInfo): Observable<Boolean> {
        return dbHelper.deleteScrip(scrip)
    }

    override fun addGroup(sessionKey: String, addGroup: AddGroup): Observable<BaseResponse<GroupResponse>> {
        return apiHelper.addGroup(sessionKey, addGroup)
    }

    override fun getWatchItems(isLoggedIn: Boolean): Flowable<List<WatchItem>> {
        return dbHelper.getWatchItems(isLoggedIn)
    }

    override fun deleteGroupSymbol(sessionKey: String, deleteGroupSymbol: DeleteGroupSymbol): Observable<BaseResponse<GroupSymbolResponse>> {
        return apiHelper.deleteGroupSymbol(sessionKey, deleteGroupSymbol)
    }

    /**
     * groupId, watchType and limit go to dbHelper unchanged; updateScrip takes the same three
     * values.
     */
    override fun getScrips(groupId: Long, watchType: Int, limit: Long): Maybe<List<ScripInfo>> {
        return dbHelper.getScrips(groupId, watchType, limit)
    }

    override fun deleteGroup(sessionKey: String, deleteGroup: DeleteGroup): Observable<BaseResponse<GroupResponse>> {
        return apiHelper.deleteGroup(sessionKey, deleteGroup)
    }

    /**
     * Writes the holiday list through dbHelper; getHolidayList reads it back from the same store.
     */
    override fun insertHolidays(holidayList: List<HolidayInfo>): Observable<Boolean> {
        return dbHelper.insertHolidays(holidayList)
    }

    override fun getGuestGroupSymbols(sessionKey: String, guestGroupSymbol: GuestGroupSymbol): Observable<BaseResponse<GuestGroupSymbolResponse>> {
        return apiHelper.getGuestGroupSymbols(sessionKey, guestGroupSymbol)
    }

    override fun getSegmentCount(groupId: Long): Observable<Int> {
        return dbHelper.getSegmentCount(groupId)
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

    override fun submitUserId(sessionKey: String, userID: UserID): Observable<BaseResponse<String>> {
        return apiHelper.submitUserId(sessionKey, userID)
    }

    override fun fetchHoldings(sessionKey: String, holding: Holding): Observable<BaseResponse<HoldingResponse>> {
        return apiHelper.fetchHoldings(sessionKey, holding)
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

    override fun deleteSession(sessionKey: String, requestDeleteSession: RequestDeleteSession): Observable<BaseResponse<Any>> {
        return apiHelper.deleteSession(sessionKey, requestDeleteSession)
    }

    override fun forgotPassword(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return apiHelper.forgotPassword(forgotPasswordMember)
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

    override fun convertPosition(sessionKey: String, convertPositionRequest: ConvertPositionRequest): Observable<BaseResponse<Any>> {
        return apiHelper.convertPosition(sessionKey, convertPositionRequest)
    }

    override fun squareOffAllPositions(sessionKey: String, squareOffAllPosition: SquareOffAllPosition): Observable<BaseResponse<Any>> {
        return apiHelper.squareOffAllPositions(sessionKey, squareOffAllPosition)
    }

    override fun squareOffAllPositionsTrans(sessionKey: String, squareOffAllPositionTrans: SquareOffAllPositionTrans): Observable<BaseResponse<Any>> {
        return apiHelper.squareOffAllPositionsTrans(sessionKey, squareOffAllPositionTrans)
    }

    override fun squareOffSelectivePositions(sessionKey: String, squareOffPosition: SquareOffSelectivePosition): Observable<BaseResponse<List<SelectivePositionResponse>>> {
        return apiHelper.squareOffSelectivePositions(sessionKey, squareOffPosition)
    }

    override fun squareOffSelectivePositionsTrans(sessionKey: String, squareOffPositionTrans: SquareOffSelectivePositionTrans): Observable<BaseResponse<List<SelectivePositionResponse>>> {
        return apiHelper.squareOffSelectivePositionsTrans(sessionKey, squareOffPositionTrans)
    }

    override fun searchInstrumentById(sessionKey: String, instrumentById: InstrumentById): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return apiHelper.searchInstrumentById(sessionKey, instrumentById)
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

    override fun getMarketDataQuotes(sessionKey: String, marketDataQuotes: MarketDataQuotesGuest): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return apiHelper.getMarketDataQuotes(sessionKey, marketDataQuotes)
    }

    override fun getSeparateMarketDataQuotes(dynamicPath: String, sessionKey: String, marketDataQuotes: SeparateMarketDataQuotes): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return apiHelper.getSeparateMarketDataQuotes(dynamicPath, sessionKey, marketDataQuotes)
    }

    override fun getTickOhlc(sessionKey: String, tickOHLCQuery: TickOHLCQuery): Observable<BaseResponse<TickOHLCResponse>> {
        return apiHelper.getTickOhlc(sessionKey, tickOHLCQuery)
    }

    override fun getMarketTickOhlc(dynamicPath: String, sessionKey: String, tickOHLCQuery: TickOHLCQuery): Observable<BaseResponse<TickOHLCResponse>> {
        return apiHelper.getMarketTickOhlc(dynamicPath, sessionKey, tickOHLCQuery)
    }

    override fun unsubscribeQuotes(sessionKey: String, unsubscribe: UnSubscribe): Observable<BaseResponse<UnSubscribeResponse>> {
        return apiHelper.unsubscribeQuotes(sessionKey, unsubscribe)
    }

    override fun subscribeMarketQuotes(dynamicPath: String, sessionKey: String, subscribe: SubscribeMarketData): Observable<BaseResponse<SubscribeResult>> {
        return apiHelper.subscribeMarketQuotes(dynamicPath, sessionKey, subscribe)
    }

    override fun unsubscribeMarketQuotes(dynamicPath: String, sessionKey: String, unsubscribe: UnSubscribeMarketData): Observable<BaseResponse<UnSubscribeResponse>> {
        return apiHelper.unsubscribeMarketQuotes(dynamicPath, sessionKey, unsubscribe)
    }

    override fun updateProfile(sessionKey: String, profileData: ProfileData): Observable<BaseResponse<ProfileDataResponse>> {
        return apiHelper.updateProfile(sessionKey, profileData)
    }

    override fun getEnums(sessionKey: String, requestEnums: RequestEnums): Observable<BaseResponse<EnumsResponse>> {
        return apiHelper.getEnums(sessionKey, requestEnums)
    }

    override fun createGuest(createGuest: CreateGuest): Observable<BaseResponse<GuestResponse>> {
        return apiHelper.createGuest(createGuest)
    }

    override fun subscribeGuest(sessionKey: String, subscribe: SubscribeGuest): Observable<BaseResponse<SubscribeResult>> {
        return apiHelper.subscribeGuest(sessionKey, subscribe)
    }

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

    override fun placeSipOrder(sessionKey: String, placeSIPOrderRequest: PlaceSIPOrderRequest): Observable<BaseResponse<Any>> {
        return apiHelper.placeSipOrder(sessionKey, placeSIPOrderRequest)
    }

    override fun getSipOrders(sessionKey: String, requestAllSIPOrder: RequestAllSIPOrder): Observable<BaseResponse<List<SIPOrderDetail>>> {
        return apiHelper.getSipOrders(sessionKey, requestAllSIPOrder)
    }

    override fun updateSipOrder(sessionKey: String, deleteSIPOrderRequest: UpdateSIPOrderRequest): Observable<BaseResponse<Any>> {
        return apiHelper.updateSipOrder(sessionKey, deleteSIPOrderRequest)
    }

    /**
     * The handle returned for market data comes from liveMarketDataHelper and is owned by the
     * caller.
     */
    override fun subscribeMarketData(queryLiveData: QueryLiveData): Disposable {
        return liveMarketDataHelper.subscribeMarketData(queryLiveData)
    }

    override fun insertScrip(scrip: ScripInfo): Observable<Boolean> {
        return dbHelper.insertScrip(scrip)
    }

    override fun insertGroup(group: GroupEntity): Observable<Boolean> {
        return dbHelper.insertGroup(group)
    }

    override fun countScrips(groupId: Long): Maybe<Int> {
        return dbHelper.countScrips(groupId)
    }

    override fun countWatchItems(isLoggedIn: Boolean): Maybe<Int> {
        return dbHelper.countWatchItems(isLoggedIn)
    }

    /**
     * The name, login and default flags are all forwarded as query filters to dbHelper.
     */
    override fun getGroupByName(groupName: String, isLoggedIn: Boolean, isDefault: Boolean): Maybe<GroupEntity> {
        return dbHelper.getGroupByName(groupName, isLoggedIn, isDefault)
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

    override fun insertAlerts(notificationList: OrderAlert): Observable<Long> {
        return dbHelper.insertAlerts(notificationList)
    }

    override fun deleteAll(): Observable<Boolean> {
        return dbHelper.deleteAll()
    }

    /**
     * The userID and cut-off dateTime are forwarded as given; dateTime is passed as a string and
     * is not parsed here.
     */
    override fun deleteAlertsOlderThan(userID: String, dateTime: String): Observable<Boolean> {
        return dbHelper.deleteAlertsOlderThan(userID, dateTime)
    }

    // The category is fixed; the passed value is not used for the query.
    override fun getNewsAlerts(news: String): Flowable<List<OrderAlert>> {
        return dbHelper.getNewsAlerts("News")
    }

    override fun getReferAndEarnStatus(sessionKey: String, requestAllReferAndEarn: RequestAllReferAndEarn): Observable<BaseResponse<ReferAndEarnStatusResponse>> {
        return apiHelper.getReferAndEarnStatus(sessionKey, requestAllReferAndEarn)
    }

    override fun referAndEarn(sessionKey: String, referAndEarn: ReferAndEarn): Observable<BaseResponse<Any>> {
        return apiHelper.referAndEarn(sessionKey, referAndEarn)
    }

    override fun setPin(sessionKey: String, setPinMember: SetPinMember): Observable<BaseResponse<SetPinResponse>> {
        return apiHelper.setPin(sessionKey, setPinMember)
    }

    override fun changePin(sessionKey: String, changePin: ChangePin): Observable<BaseResponse<SetPinResponse>> {
        return apiHelper.changePin(sessionKey, changePin)
    }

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
     * The four arguments are forwarded in the same order, so source and userId must not be swapped
     * at the call site.
     */
    override fun requestScannerGroups(sessionKey: String, source: String, userId: String, exchangeSegment: ScannerGroupRequest): Observable<BaseResponse<String>> {
        return apiHelper.requestScannerGroups(sessionKey, source, userId, exchangeSegment)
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

    override fun revocateAuthorization(sessionKey: String, revocateData: Revocate): Observable<BaseResponse<String>> {
        return apiHelper.revocateAuthorization(sessionKey, revocateData)
    }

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

    override fun modifyNormalOrder(sessionKey: String, modifyNrmlMargin: ModifyNormalOrder): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return apiHelper.modifyNormalOrder(sessionKey, modifyNrmlMargin)
    }

    override fun getCompanyBackground(bookClosure: BookInput): Observable<CompanyBackgroundResponse> {
        return apiHelper.getCompanyBackground(bookClosure)
    }

    override fun getAbout(aboutRequest: AboutRequest): Observable<AboutResponse> {
        return apiHelper.getAbout(aboutRequest)
    }

    override fun submitDisclosure(sessionKey: String, disclosure: Disclosure): Observable<DisclosureResponse> {
        return apiHelper.submitDisclosure(sessionKey, disclosure)
    }

}
