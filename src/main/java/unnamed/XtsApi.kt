/*
 * Declares the calls the app makes for account setup and login, company fundamentals, alerts,
 * watch groups, holdings, orders, positions, payments, instrument search and live quotes. Each
 * call takes a request model and returns an RxJava Observable carrying the reply. The calls come
 * in a few shapes: a request alone, a leading token String before the request, or a token and a
 * market String before the request. Most replies are wrapped in BaseResponse; the fundamentals
 * calls and submitDisclosure return their model bare. Many request and response models are shared
 * between several calls, so editing one model changes every call that uses it.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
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
import com.solnonex.xts.data.models.holdings.NsdlAcknowledgement
import com.solnonex.xts.data.models.holdings.Revocate
import com.solnonex.xts.data.models.holiday.APKVersionResponse
import com.solnonex.xts.data.models.holiday.HolidayResponse
import com.solnonex.xts.data.models.holiday.RequestHolidays
import com.solnonex.xts.data.models.instruments.TickOHLCQuery
import com.solnonex.xts.data.models.instruments.TickOHLCResponse
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.ExchangeMessageResponse
import com.solnonex.xts.data.models.news.NewsByCategoryResponse
import com.solnonex.xts.data.models.news.NewsResponse
import com.solnonex.xts.data.models.news.RequestNewsByCategory
import com.solnonex.xts.data.models.news.RequestNewsByCategoryOld
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.data.models.notification.NotificationToken
import com.solnonex.xts.data.models.notification.UserID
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
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.others.EnumsResponse
import com.solnonex.xts.data.models.others.MenusResponse
import com.solnonex.xts.data.models.others.RequestEnums
import com.solnonex.xts.data.models.others.RequestMenus
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.ClientDetailResponse
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest
import com.solnonex.xts.data.models.payment.PaymentHistoryResponse
import com.solnonex.xts.data.models.payment.PayoutRequest
import com.solnonex.xts.data.models.payment.PayoutResponse
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.SelectivePositionResponse
import com.solnonex.xts.data.models.position.SquareOffAllPosition
import com.solnonex.xts.data.models.position.SquareOffAllPositionTrans
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.position.SquareOffPositionResponse
import com.solnonex.xts.data.models.position.SquareOffPositionTrans
import com.solnonex.xts.data.models.position.SquareOffSelectivePosition
import com.solnonex.xts.data.models.position.SquareOffSelectivePositionTrans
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
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.search.RequestSearchInstruments
import com.solnonex.xts.data.models.search.RequestSearchInstrumentsMarket
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.search.UnderlyingData
import com.solnonex.xts.data.models.status.ExchangeStatusResponse
import com.solnonex.xts.data.models.status.RequestStatusExchange
import com.solnonex.xts.data.models.subscription.MarketDataQuotesGuest
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import com.solnonex.xts.data.models.subscription.SubscribeGuest
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.solnonex.xts.data.models.subscription.SubscribeResult
import com.solnonex.xts.data.models.subscription.UnSubscribe
import com.solnonex.xts.data.models.subscription.UnSubscribeMarketData
import com.solnonex.xts.data.models.subscription.UnSubscribeResponse
import com.solnonex.xts.data.models.users.BackOfficeURLResponse
import com.solnonex.xts.data.models.users.ProfileData
import com.solnonex.xts.data.models.users.ProfileDataResponse
import io.reactivex.Observable

/**
 * Nothing here has a body, so an implementation must supply every method. Callers get each value
 * by subscribing to the returned io.reactivex.Observable, not from the call's return value
 * directly.
 */
interface XtsApi {

    /**
     * Takes no token, like every call through getScannerTypeDetails. The GuestResponse payload
     * comes inside BaseResponse.
     */
    fun createGuest(request: CreateGuest): Observable<BaseResponse<GuestResponse>>

    /**
     * ForgotPasswordMember is also the request for resetPassword and confirmPasswordReset, and all
     * three reply with ForgotPasswordResponse. A field added to either model therefore reaches all
     * three calls at once.
     */
    fun requestPasswordReset(request: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>>

    /**
     * The payload is typed Any, so the only typed information a caller gets back is the
     * BaseResponse wrapper itself. validateOtp has the same shape.
     */
    fun regenerateOtp(request: RegenerateOTP): Observable<BaseResponse<Any>>

    fun getAllImages(request: RequestAllImagesMember): Observable<BaseResponse<AllImagesResponse>>

    /**
     * getAllQuestions, like saveAnswers below it, takes no token, whereas getUser2FAQuestions and
     * submitUser2FAAnswers further down both require one.
     */
    fun getAllQuestions(request: RequestAllQuestionsMember): Observable<BaseResponse<AllQuestionsResponse>>

    fun saveAnswers(request: SaveAnswersMember): Observable<BaseResponse<SaveAnswersResponse>>

    fun saveImages(request: SaveImagesMember): Observable<BaseResponse<SaveImagesResponse>>

    /**
     * ValidateAnswerResponse is also the payload of loginWithFingerPrint and loginWithPin, so a
     * change to that model touches these three calls together.
     */
    fun validateMemberAnswer(request: ValidateMemberAnswer): Observable<BaseResponse<ValidateAnswerResponse>>

    fun validateMemberPassword(request: ValidateMemberPassword): Observable<BaseResponse<ValidatePasswordResponse>>

    /**
     * validateMemberUser and validateMemberPassword each reply with their own response model. None
     * of the validate calls in this token-free block takes a token argument.
     */
    fun validateMemberUser(request: ValidateMemberUser): Observable<BaseResponse<ValidateUserResponse>>

    fun validateOtp(request: ValidateOTP): Observable<BaseResponse<Any>>

    /**
     * guestVerficationOtpResponse is written as declared, lower-case first letter included, and no
     * other call here returns it.
     */
    fun verifyOtp(request: VerifyOTP): Observable<BaseResponse<guestVerficationOtpResponse>>

    /**
     * The fundamentals calls from here through getCompanyList return their model bare, with no
     * BaseResponse around it. Code that unwraps BaseResponse for other calls cannot be applied to
     * these replies.
     */
    fun getAbout(request: AboutRequest): Observable<AboutResponse>

    /**
     * BookInput is also the request for getBoardDirectors and getBookClosure, and each of the
     * three returns a different bare model.
     */
    fun getCompanyBackground(request: BookInput): Observable<CompanyBackgroundResponse>

    fun getFundamentalsNews(request: FundamentalsNews): Observable<newsResponse>

    fun getPeerComparison(request: FundamentalsPeer): Observable<PeerComparisonResponse>

    fun getBonusHistory(request: GetBonusHistory): Observable<BonusHistoryResponse>

    fun getCompanyList(request: GetCompanyList): Observable<CompanyList>

    /**
     * Replies go back to the BaseResponse wrapper here while still taking no token. getHolidays,
     * getNews, getMenus and getScannerTypeDetails share this shape.
     */
    fun getIndexList(request: RequestIndexList): Observable<BaseResponse<IndexListResponse>>

    fun getHolidays(request: RequestHolidays): Observable<BaseResponse<HolidayResponse>>

    /**
     * Takes RequestNewsByCategoryOld and no market. getNewsByCategory takes RequestNewsByCategory
     * together with a token and a market, and returns NewsByCategoryResponse instead of
     * NewsResponse.
     */
    fun getNews(request: RequestNewsByCategoryOld): Observable<BaseResponse<NewsResponse>>

    fun getMenus(request: RequestMenus): Observable<BaseResponse<MenusResponse>>

    /**
     * Unlike getScannerGroup, this needs no token and returns a typed ScannerTypeResponse rather
     * than a String.
     */
    fun getScannerTypeDetails(request: RequestScannerTypeDetails): Observable<BaseResponse<ScannerTypeResponse>>

    /**
     * From here on, calls take a token String as their first argument, ahead of the request model.
     */
    fun deleteAlert(token: String, request: RequestDeleteAlert): Observable<BaseResponse<Any>>

    fun getAlerts(token: String, request: RequestGetALLAlert): Observable<BaseResponse<AlertsResponse>>

    /**
     * updateIndexAlert takes the same SetIndexAlert request and also returns BaseResponse<Any>.
     */
    fun setIndexAlert(token: String, request: SetIndexAlert): Observable<BaseResponse<Any>>

    /**
     * updateSecurityAlert shares this SetSecurityAlert request and its Any payload.
     */
    fun setSecurityAlert(token: String, request: SetSecurityAlert): Observable<BaseResponse<Any>>

    fun changePassword(token: String, request: ChangePassword): Observable<BaseResponse<ChangePasswordResponse>>

    /**
     * Replies with SetPinResponse, the same payload type as setPin.
     */
    fun changePin(token: String, request: ChangePin): Observable<BaseResponse<SetPinResponse>>

    /**
     * validateFingerPrintTotp takes the same LoginWithFingerPrint request but replies with
     * ValidateAnswerTotpResponse instead of ValidateAnswerResponse.
     */
    fun loginWithFingerPrint(token: String, request: LoginWithFingerPrint): Observable<BaseResponse<ValidateAnswerResponse>>

    /**
     * LoginWithPinMember is reused by validatePinTotp, which also swaps the payload for
     * ValidateAnswerTotpResponse.
     */
    fun loginWithPin(token: String, request: LoginWithPinMember): Observable<BaseResponse<ValidateAnswerResponse>>

    fun deleteSession(token: String, request: RequestDeleteSession): Observable<BaseResponse<Any>>

    /**
     * Unlike getAllQuestions, this takes a token and replies with User2FAQuestionsResponse.
     */
    fun getUser2FAQuestions(token: String, request: RequestUser2FAQuestions): Observable<BaseResponse<User2FAQuestionsResponse>>

    fun setPin(token: String, request: SetPinMember): Observable<BaseResponse<SetPinResponse>>

    fun submitUser2FAAnswers(token: String, request: User2FAAnswers): Observable<BaseResponse<User2FAAnswersResponse>>

    /**
     * The request model is Balance, and the payload is BalanceListResponse.
     */
    fun getBalance(token: String, request: Balance): Observable<BaseResponse<BalanceListResponse>>

    /**
     * addBasket and deleteBasket both return BaseResponse<Any>, so neither gives the caller a
     * typed body.
     */
    fun addBasket(token: String, request: AddBasket): Observable<BaseResponse<Any>>

    fun deleteBasket(token: String, request: DeleteBasket): Observable<BaseResponse<Any>>

    /**
     * UserId here comes from the basket models package. It is a different type from the UserID
     * used by getNotifications and getNotificationToken. The payload is a list of AuthorizeData.
     */
    fun getAuthorizeData(token: String, request: UserId): Observable<BaseResponse<List<AuthorizeData>>>

    /**
     * Sends BrokerSubscriptionRequest and gets Any back. getBrokerSubscription reads
     * BrokerSubscriptionResponse using only a token.
     */
    fun subscribeBroker(token: String, request: BrokerSubscriptionRequest): Observable<BaseResponse<Any>>

    /**
     * This is the only token-taking call whose reply is not wrapped in BaseResponse;
     * DisclosureResponse comes back bare.
     */
    fun submitDisclosure(token: String, request: Disclosure): Observable<DisclosureResponse>

    /**
     * addGroup and deleteGroup both reply with GroupResponse, and addGroupSymbol and
     * deleteGroupSymbol both reply with GroupSymbolResponse. Add and delete results can therefore
     * be handled with the same type.
     */
    fun addGroup(token: String, request: AddGroup): Observable<BaseResponse<GroupResponse>>

    fun addGroupSymbol(token: String, request: AddGroupSymbol): Observable<BaseResponse<GroupSymbolResponse>>

    fun setDefaultGroup(token: String, request: DefaultGroup): Observable<BaseResponse<DefaultGroupResponse>>

    fun deleteGroup(token: String, request: DeleteGroup): Observable<BaseResponse<GroupResponse>>

    fun deleteGroupSymbol(token: String, request: DeleteGroupSymbol): Observable<BaseResponse<GroupSymbolResponse>>

    /**
     * GetGroupLive and SymbolLive below return separate live models: GroupLiveResponse here and
     * SymbolLiveResponse there.
     */
    fun getGroupLive(token: String, request: GetGroupLive): Observable<BaseResponse<GroupLiveResponse>>

    /**
     * The guest group calls still require a token, unlike createGuest.
     */
    fun getGuestGroupSymbol(token: String, request: GuestGroupSymbol): Observable<BaseResponse<GuestGroupSymbolResponse>>

    fun getGuestGroup(token: String, request: RequestGetGuestGroup): Observable<BaseResponse<GuestGroupResponse>>

    fun getSymbolLive(token: String, request: SymbolLive): Observable<BaseResponse<SymbolLiveResponse>>

    /**
     * acknowledgeHolding and acknowledgeNsdl both reply with Any.
     */
    fun acknowledgeHolding(token: String, request: Acknowledgement): Observable<BaseResponse<Any>>

    fun getHoldings(token: String, request: Holding): Observable<BaseResponse<HoldingResponse>>

    fun acknowledgeNsdl(token: String, request: NsdlAcknowledgement): Observable<BaseResponse<Any>>

    /**
     * The payload is a plain String rather than a model. getScannerGroup and getNotificationToken
     * also return BaseResponse<String>.
     */
    fun revocateAuthorization(token: String, request: Revocate): Observable<BaseResponse<String>>

    /**
     * TickOHLCQuery is also the request for getMarketTickOhlc, which adds a market argument. Both
     * reply with TickOHLCResponse.
     */
    fun getTickOhlc(token: String, request: TickOHLCQuery): Observable<BaseResponse<TickOHLCResponse>>

    fun getExchangeMessages(token: String, request: ExchangeMessage): Observable<BaseResponse<ExchangeMessageResponse>>

    fun registerNotificationToken(token: String, request: NotificationToken): Observable<BaseResponse<Any>>

    /**
     * UserID here is the notification model. It is also the request for getNotificationToken,
     * while this call returns a list of NotificationItem.
     */
    fun getNotifications(token: String, request: UserID): Observable<BaseResponse<List<NotificationItem>>>

    /**
     * RequiredMarginPortfolioResponse is the payload of five calls: getBoMargin, getCoMargin,
     * modifyNormalOrder, getCoModifyMargin and getRequiredMargin.
     */
    fun getBoMargin(token: String, request: BoMargin): Observable<BaseResponse<RequiredMarginPortfolioResponse>>

    /**
     * Replies with BracketOrderResponse, which is separate from the OrderResponse returned by
     * cancelBracketOrder and modifyBracketOrder.
     */
    fun placeBracketOrder(token: String, request: BracketOrder): Observable<BaseResponse<BracketOrderResponse>>

    fun getBrokerageCharges(token: String, request: BrokerageCharges): Observable<BaseResponse<ResponseBrokerageCharges>>

    /**
     * cancelBracketOrder, cancelGttOrder, cancelOrder, modifyBracketOrder, modifyGttOrder,
     * modifyOrder and modifyOrderTrans all reply with OrderResponse.
     */
    fun cancelBracketOrder(token: String, request: CancelBracketOrder): Observable<BaseResponse<OrderResponse>>

    fun cancelGttOrder(token: String, request: CancelGTTOrder): Observable<BaseResponse<OrderResponse>>

    fun cancelOrder(token: String, request: CancelOrder): Observable<BaseResponse<OrderResponse>>

    fun getCoMargin(token: String, request: CoMarginDetails): Observable<BaseResponse<RequiredMarginPortfolioResponse>>

    /**
     * ExitCoverOrderResponse is used only by this call.
     */
    fun exitCoverOrder(token: String, request: ExitCoverOrder): Observable<BaseResponse<ExitCoverOrderResponse>>

    fun modifyBracketOrder(token: String, request: ModifyBracketOrder): Observable<BaseResponse<OrderResponse>>

    fun modifyGttOrder(token: String, request: ModifyGTTOrder): Observable<BaseResponse<OrderResponse>>

    /**
     * The payload is RequiredMarginPortfolioResponse, as for the margin queries, rather than the
     * OrderResponse that the other modify calls return.
     */
    fun modifyNormalOrder(token: String, request: ModifyNormalOrder): Observable<BaseResponse<RequiredMarginPortfolioResponse>>

    fun modifyOrder(token: String, request: ModifyOrder): Observable<BaseResponse<OrderResponse>>

    /**
     * modifyOrderTrans has its own ModifyOrderTrans request but shares the OrderResponse payload
     * with modifyOrder.
     */
    fun modifyOrderTrans(token: String, request: ModifyOrderTrans): Observable<BaseResponse<OrderResponse>>

    fun getOrderHistory(token: String, request: OrderHistoryQuery): Observable<BaseResponse<OrderHistoryResponse>>

    fun getOrderLogs(token: String, request: OrderLogs): Observable<BaseResponse<OrderLogsResponse>>

    /**
     * The request model is Orders, and the reply is a list of BasketOrderResponse.
     */
    fun getBasketOrders(token: String, request: Orders): Observable<BaseResponse<List<BasketOrderResponse>>>

    /**
     * placeCoverOrder and placeCoverOrderTrans both reply with PlaceCoverOrderReponse, spelled as
     * declared.
     */
    fun placeCoverOrder(token: String, request: PlaceCoverOrder): Observable<BaseResponse<PlaceCoverOrderReponse>>

    fun placeCoverOrderTrans(token: String, request: PlaceCoverOrderTrans): Observable<BaseResponse<PlaceCoverOrderReponse>>

    fun placeGttOrder(token: String, request: PlaceGTTOrder): Observable<BaseResponse<OrderResponse>>

    /**
     * placeOrder, placeOrderTrans and placeGttOrder all return OrderResponse.
     */
    fun placeOrder(token: String, request: PlaceOrder): Observable<BaseResponse<OrderResponse>>

    fun placeOrderTrans(token: String, request: PlaceOrderTrans): Observable<BaseResponse<OrderResponse>>

    /**
     * placeSipOrder and updateSipOrder return Any. getSipOrders returns a list of SIPOrderDetail.
     */
    fun placeSipOrder(token: String, request: PlaceSIPOrderRequest): Observable<BaseResponse<Any>>

    fun getSipOrders(token: String, request: RequestAllSIPOrder): Observable<BaseResponse<List<SIPOrderDetail>>>

    fun getCoModifyMargin(token: String, request: RequestCoModifyMargin): Observable<BaseResponse<RequiredMarginPortfolioResponse>>

    fun getRequiredMargin(token: String, request: RequiredMarginPortfolio): Observable<BaseResponse<RequiredMarginPortfolioResponse>>

    fun getTradeLogs(token: String, request: TradeLogs): Observable<BaseResponse<TradeLogsResponse>>

    fun updateSipOrder(token: String, request: UpdateSIPOrderRequest): Observable<BaseResponse<Any>>

    /**
     * getOrderBookSummary takes the same OrderBook request and returns the same OrderBookResponse
     * type.
     */
    fun getOrderBook(token: String, request: OrderBook): Observable<BaseResponse<OrderBookResponse>>

    /**
     * Unlike getMenus and the other token-free lookups above, getEnums requires a token.
     */
    fun getEnums(token: String, request: RequestEnums): Observable<BaseResponse<EnumsResponse>>

    fun getClientDetails(token: String, request: ClientDetailRequest): Observable<BaseResponse<ClientDetailResponse>>

    fun getPaymentHistory(token: String, request: PaymentHistoryRequest): Observable<BaseResponse<PaymentHistoryResponse>>

    /**
     * PayoutRequest and PayoutResponse are used only by this call. getPaymentHistory and
     * getClientDetails each have their own request and response pair.
     */
    fun requestPayout(token: String, request: PayoutRequest): Observable<BaseResponse<PayoutResponse>>

    /**
     * Replies with Any, while getDayAndNetPosition returns a typed DayAndNetPositionResponse.
     */
    fun convertPosition(token: String, request: ConvertPositionRequest): Observable<BaseResponse<Any>>

    fun getDayAndNetPosition(token: String, request: DayAndNetPosition): Observable<BaseResponse<DayAndNetPositionResponse>>

    /**
     * Both square-off-all calls return Any. The single-position calls return
     * SquareOffPositionResponse, and the selective calls return a list of
     * SelectivePositionResponse.
     */
    fun squareOffAllPositions(token: String, request: SquareOffAllPosition): Observable<BaseResponse<Any>>

    fun squareOffAllPositionsTrans(token: String, request: SquareOffAllPositionTrans): Observable<BaseResponse<Any>>

    fun squareOffPosition(token: String, request: SquareOffPosition): Observable<BaseResponse<SquareOffPositionResponse>>

    fun squareOffPositionTrans(token: String, request: SquareOffPositionTrans): Observable<BaseResponse<SquareOffPositionResponse>>

    fun squareOffSelectivePositions(token: String, request: SquareOffSelectivePosition): Observable<BaseResponse<List<SelectivePositionResponse>>>

    fun squareOffSelectivePositionsTrans(token: String, request: SquareOffSelectivePositionTrans): Observable<BaseResponse<List<SelectivePositionResponse>>>

    /**
     * submitReferAndEarn replies with Any. getReferAndEarnStatus returns
     * ReferAndEarnStatusResponse from a RequestAllReferAndEarn request.
     */
    fun submitReferAndEarn(token: String, request: ReferAndEarn): Observable<BaseResponse<Any>>

    fun getReferAndEarnStatus(token: String, request: RequestAllReferAndEarn): Observable<BaseResponse<ReferAndEarnStatusResponse>>

    /**
     * The request model is Instrument, and the reply is COInstrumentResponse.
     */
    fun getCoInstrument(token: String, request: Instrument): Observable<BaseResponse<COInstrumentResponse>>

    /**
     * Returns the same list of SearchInstrumentResponse as searchInstruments and
     * searchMarketInstruments.
     */
    fun searchInstrumentByIsin(token: String, request: InstrumentByISIN): Observable<BaseResponse<List<SearchInstrumentResponse>>>

    /**
     * InstrumentById is imported from the scanner models package, while its response type comes
     * from search. getMarketInstrumentById returns the same list type.
     */
    fun getInstrumentById(token: String, request: InstrumentById): Observable<BaseResponse<List<InstrumentByIdResponse>>>

    fun searchInstruments(token: String, request: RequestSearchInstruments): Observable<BaseResponse<List<SearchInstrumentResponse>>>

    fun getExchangeStatus(token: String, request: RequestStatusExchange): Observable<BaseResponse<ExchangeStatusResponse>>

    /**
     * MarketDataQuotesResponseStr is also the payload of getSeparateMarketDataQuotes.
     */
    fun getMarketDataQuotes(token: String, request: MarketDataQuotesGuest): Observable<BaseResponse<MarketDataQuotesResponseStr>>

    /**
     * SubscribeResult is shared with subscribeMarketData, and unsubscribe shares
     * UnSubscribeResponse with unsubscribeMarketData.
     */
    fun subscribeGuest(token: String, request: SubscribeGuest): Observable<BaseResponse<SubscribeResult>>

    fun unsubscribe(token: String, request: UnSubscribe): Observable<BaseResponse<UnSubscribeResponse>>

    /**
     * ProfileData goes out and ProfileDataResponse comes back; no other call here uses either
     * model.
     */
    fun updateProfile(token: String, request: ProfileData): Observable<BaseResponse<ProfileDataResponse>>

    /**
     * This is the first call that puts a market String between token and request. Both are plain
     * Strings, so swapping them still compiles but sends each value in the other's place. Named
     * arguments avoid that.
     */
    fun getMarketTickOhlc(
        token: String,
        market: String,
        request: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>>

    /**
     * Takes a token, a market and RequestNewsByCategory, unlike the token-free getNews.
     */
    fun getNewsByCategory(
        token: String,
        market: String,
        request: RequestNewsByCategory
    ): Observable<BaseResponse<NewsByCategoryResponse>>

    /**
     * MarketInstrumentById is also the request for getUnderlyingData, which replies with a list of
     * UnderlyingData instead of InstrumentByIdResponse.
     */
    fun getMarketInstrumentById(
        token: String,
        market: String,
        request: MarketInstrumentById
    ): Observable<BaseResponse<List<InstrumentByIdResponse>>>

    fun searchMarketInstruments(
        token: String,
        market: String,
        request: RequestSearchInstrumentsMarket
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>>

    /**
     * Takes a market argument and SeparateMarketDataQuotes, where getMarketDataQuotes takes
     * MarketDataQuotesGuest and no market.
     */
    fun getSeparateMarketDataQuotes(
        token: String,
        market: String,
        request: SeparateMarketDataQuotes
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>>

    /**
     * Takes a market argument and SubscribeMarketData, where subscribeGuest takes SubscribeGuest
     * and no market.
     */
    fun subscribeMarketData(
        token: String,
        market: String,
        request: SubscribeMarketData
    ): Observable<BaseResponse<SubscribeResult>>

    /**
     * Takes UnSubscribeMarketData plus a market, where unsubscribe takes UnSubscribe and no
     * market.
     */
    fun unsubscribeMarketData(
        token: String,
        market: String,
        request: UnSubscribeMarketData
    ): Observable<BaseResponse<UnSubscribeResponse>>

    /**
     * Three String arguments come before the request, so token, selectedSChemeCode and scannerType
     * must be passed in that order. The payload is a raw String, not a model.
     */
    fun getScannerGroup(
        token: String,
        selectedSChemeCode: String,
        scannerType: String,
        request: ScannerGroupRequest
    ): Observable<BaseResponse<String>>

    /**
     * getApkVersion and getPriceRanges are the only calls that take no arguments at all.
     */
    fun getApkVersion(): Observable<BaseResponse<APKVersionResponse>>

    /**
     * Shares its request and reply types with requestPasswordReset and confirmPasswordReset.
     */
    fun resetPassword(request: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>>

    /**
     * Returns BoardDirectorsResponse bare, like the other BookInput calls.
     */
    fun getBoardDirectors(request: BookInput): Observable<BoardDirectorsResponse>

    /**
     * Takes only a token and no request body; getBackOfficeUrl has the same argument list.
     */
    fun getBrokerSubscription(token: String): Observable<BaseResponse<BrokerSubscriptionResponse>>

    fun updateIndexAlert(token: String, request: SetIndexAlert): Observable<BaseResponse<Any>>

    fun updateSecurityAlert(token: String, request: SetSecurityAlert): Observable<BaseResponse<Any>>

    /**
     * The TOTP variants reply with ValidateAnswerTotpResponse, which is returned only by this call
     * and validatePinTotp.
     */
    fun validateFingerPrintTotp(
        token: String,
        request: LoginWithFingerPrint
    ): Observable<BaseResponse<ValidateAnswerTotpResponse>>

    fun validatePinTotp(
        token: String,
        request: LoginWithPinMember
    ): Observable<BaseResponse<ValidateAnswerTotpResponse>>

    /**
     * UserID goes in and a String payload comes back, unlike the NotificationItem list from
     * getNotifications.
     */
    fun getNotificationToken(token: String, request: UserID): Observable<BaseResponse<String>>

    fun getOrderBookSummary(token: String, request: OrderBook): Observable<BaseResponse<OrderBookResponse>>

    /**
     * Takes token, then market, then MarketInstrumentById. The reply is a list of UnderlyingData.
     */
    fun getUnderlyingData(
        token: String,
        market: String,
        request: MarketInstrumentById
    ): Observable<BaseResponse<List<UnderlyingData>>>

    /**
     * This is the third call built on ForgotPasswordMember and ForgotPasswordResponse.
     */
    fun confirmPasswordReset(request: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>>

    /**
     * Returns BookClosureResponse bare, with no BaseResponse wrapper.
     */
    fun getBookClosure(request: BookInput): Observable<BookClosureResponse>

    /**
     * Needs only a token, and the payload is BackOfficeURLResponse.
     */
    fun getBackOfficeUrl(token: String): Observable<BaseResponse<BackOfficeURLResponse>>

    /**
     * Needs no token and no request; the payload is a list of PriceRange.
     */
    fun getPriceRanges(): Observable<BaseResponse<List<PriceRange>>>
}
