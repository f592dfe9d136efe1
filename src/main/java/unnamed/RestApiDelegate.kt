/*
 * Implements the app's API interface by passing each call to the injected restApi and returning
 * restApi's RxJava Observable unchanged. Nothing here adds scheduling, retries or error mapping,
 * so whatever that Observable emits or fails with reaches the caller as it is. Most methods pass a
 * session key and one request object straight through, sometimes to a restApi method with a
 * different name. Methods that take a dynamicPath put it first, ahead of the session key. The
 * fundamentals methods instead take one input object, spread its fields into positional arguments
 * and return responses not wrapped in BaseResponse. The class holds no state except restApi, so
 * its methods can be called in any order.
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
import javax.inject.Inject

/** Forwards every call unchanged to [restApi]. */
class RestApiDelegate @Inject constructor(private val restApi: XtsApi2) : XtsApi {
    /**
     * Passes the session key and then the Balance request, in that order, and returns restApi's
     * Observable directly. The BalanceListResponse arrives inside a BaseResponse, so callers
     * unwrap it the same way as most results here.
     */
    override fun getBalance(sessionKey: String,balance: Balance): Observable<BaseResponse<BalanceListResponse>> {
        return restApi.getBalance(
            sessionKey,balance
        )
    }

    /**
     * Calls restApi.validateFingerprintTotp. It takes the same LoginWithFingerPrint body as
     * loginWithFingerPrint, but its result type is ValidateAnswerTotpResponse rather than
     * ValidateAnswerResponse, so the two are not interchangeable for callers.
     */
    override fun validateFingerPrintTotp(sessionKey: String,loginWithFingerPrint: LoginWithFingerPrint): Observable<BaseResponse<ValidateAnswerTotpResponse>> {
        return restApi.validateFingerprintTotp(
            sessionKey,loginWithFingerPrint
        )
    }

    /**
     * Takes no session key, so this layer does not need a logged-in session for the call. The
     * ForgotPasswordMember body goes to restApi.forgotPin. resetPassword and requestPasswordReset
     * take the same body and response type but call other restApi methods, so the method a caller
     * picks decides the server operation.
     */
    override fun confirmPasswordReset(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return restApi.forgotPin(
            forgotPasswordMember
        )
    }

    /**
     * Only the session key is sent; there is no request body, and the BackOfficeURLResponse comes
     * back inside a BaseResponse.
     */
    override fun getBackOfficeUrl(sessionKey: String): Observable<BaseResponse<BackOfficeURLResponse>> {
        return restApi.getBackOfficeUrl(
            sessionKey
        )
    }

    /**
     * Takes no arguments and no session key. The result from restApi.getPriceRange is a
     * BaseResponse holding a List of PriceRange.
     */
    override fun getPriceRanges(): Observable<BaseResponse<List<PriceRange>>> {
        return restApi.getPriceRange(
        )
    }

    /**
     * Sends the session key first and the RequestEnums body second, then returns the EnumsResponse
     * wrapped in a BaseResponse.
     */
    override fun getEnums(sessionKey: String, requestEnums: RequestEnums): Observable<BaseResponse<EnumsResponse>> {
        return restApi.getEnums(
            sessionKey, requestEnums
        )
    }

    /**
     * Calls restApi.verifyTotp. It shares the LoginWithPinMember body with loginWithPin but yields
     * ValidateAnswerTotpResponse instead of ValidateAnswerResponse.
     */
    override fun validatePinTotp(sessionKey: String, loginWithTotp: LoginWithPinMember): Observable<BaseResponse<ValidateAnswerTotpResponse>> {
        return restApi.verifyTotp(
            sessionKey, loginWithTotp
        )
    }

    /**
     * Unlike the session-key methods, this spreads BookInput into three positional arguments:
     * dynamicUrl, then BSENSECode, then token. restApi receives them by position, so changing the
     * order would put a value in the wrong slot. The response comes back bare, not inside a
     * BaseResponse, and getBoardDirectors and getCompanyBackground unpack BookInput the same way.
     */
    override fun getBookClosure(bookClosure: BookInput): Observable<BookClosureResponse> {
        return restApi.getBookClosure(bookClosure.dynamicUrl,bookClosure.BSENSECode,bookClosure.token)
    }

    /**
     * Returns GroupSymbolResponse, the same type as deleteGroupSymbol, so callers can parse the
     * outcome of both calls with one handler.
     */
    override fun addGroupSymbol(
        sessionKey: String,
        addGroupSymbol: AddGroupSymbol
    ): Observable<BaseResponse<GroupSymbolResponse>> {
        return restApi.addGroupSymbol(
            sessionKey, addGroupSymbol
        )
    }

    /**
     * Takes no session key and sends the ForgotPasswordMember body to restApi.forgotPassword. It
     * is one of three methods here that use this body and ForgotPasswordResponse.
     */
    override fun resetPassword(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return restApi.forgotPassword(
            forgotPasswordMember
        )
    }

    /**
     * Calls restApi.getSymbolsLive with the session key and the SymbolLive request. getGroupLive
     * is the group-level counterpart and has its own request and response types.
     */
    override fun getSymbolLive(
        sessionKey: String,
        symbolLive: SymbolLive
    ): Observable<BaseResponse<SymbolLiveResponse>> {
        return restApi.getSymbolsLive(
            sessionKey, symbolLive
        )
    }

    /**
     * Takes the same OrderBook request and returns the same OrderBookResponse type as
     * getOrderBook, but calls restApi.getGttOrderBook. The only difference between the two methods
     * here is which restApi method they reach.
     */
    override fun getOrderBookSummary(
        sessionKey: String,
        orderBook: OrderBook
    ): Observable<BaseResponse<OrderBookResponse>> {
        return restApi.getGttOrderBook(
            sessionKey, orderBook
        )
    }

    /**
     * addGroup and deleteGroup both return GroupResponse, so the group list handling after either
     * call can share one parser.
     */
    override fun addGroup(
        sessionKey: String,
        addGroup: AddGroup
    ): Observable<BaseResponse<GroupResponse>> {
        return restApi.addGroup(
            sessionKey, addGroup
        )
    }

    /**
     * dynamicPath comes before the session key, which matches the argument order of
     * restApi.getUnderlyingByIdDynamic. The request type MarketInstrumentById is also used by
     * getMarketInstrumentById, but this call returns a List of UnderlyingData.
     */
    override fun getUnderlyingData(
        dynamicPath: String,
        sessionKey: String,
        instrumentById: MarketInstrumentById
    ): Observable<BaseResponse<List<UnderlyingData>>> {
        return restApi.getUnderlyingByIdDynamic(
            dynamicPath, sessionKey, instrumentById
        )
    }

    /**
     * Mirrors addGroupSymbol: the session key and DeleteGroupSymbol body are passed in order, and
     * the result is a GroupSymbolResponse.
     */
    override fun deleteGroupSymbol(
        sessionKey: String,
        deleteGroupSymbol: DeleteGroupSymbol
    ): Observable<BaseResponse<GroupSymbolResponse>> {
        return restApi.deleteGroupSymbol(
            sessionKey, deleteGroupSymbol
        )
    }

    /**
     * Takes no arguments and no session key, so it can run before any login as far as this class
     * is concerned.
     */
    override fun getApkVersion(): Observable<BaseResponse<APKVersionResponse>> {
        return restApi.getApkVersion(
        )
    }

    /**
     * Sends the DeleteGroup body after the session key. The result is a GroupResponse, the same
     * type addGroup returns.
     */
    override fun deleteGroup(
        sessionKey: String,
        deleteGroup: DeleteGroup
    ): Observable<BaseResponse<GroupResponse>> {
        return restApi.deleteGroup(
            sessionKey,deleteGroup
        )
    }

    /**
     * Reads with only the session key. subscribeBroker is the matching write call and takes a
     * BrokerSubscriptionRequest.
     */
    override fun getBrokerSubscription(sessionKey: String): Observable<BaseResponse<BrokerSubscriptionResponse>> {
        return restApi.getBrokerSubscription(
            sessionKey
        )
    }

    /**
     * Calls restApi.getGuestGroupSymbols, plural, and returns GuestGroupSymbolResponse. It is
     * separate from the member-side group symbol calls.
     */
    override fun getGuestGroupSymbol(
        sessionKey: String,
        guestGroupSymbol: GuestGroupSymbol
    ): Observable<BaseResponse<GuestGroupSymbolResponse>> {
        return restApi.getGuestGroupSymbols(
            sessionKey, guestGroupSymbol
        )
    }

    /**
     * Calls restApi.modifyIndexAlert with the same SetIndexAlert body that setIndexAlert uses.
     * BaseResponse<Any> gives callers no typed payload, so they can only check the wrapper.
     */
    override fun updateIndexAlert(
        sessionKey: String,
        setIndexAlert: SetIndexAlert
    ): Observable<BaseResponse<Any>> {
        return restApi.modifyIndexAlert(
            sessionKey, setIndexAlert
        )
    }

    /**
     * Takes no session key; the RequestIndexList body is the only argument.
     */
    override fun getIndexList(requestIndexList: RequestIndexList): Observable<BaseResponse<IndexListResponse>> {
        return restApi.getIndexList(
            requestIndexList
        )
    }

    override fun updateSecurityAlert(
        sessionKey: String,
        setSecurityAlert: SetSecurityAlert
    ): Observable<BaseResponse<Any>> {
        return restApi.deleteSecurityAlert(
            sessionKey, setSecurityAlert
        )
    }

    /**
     * Calls restApi.getGroupsLive and returns GroupLiveResponse for the GetGroupLive request.
     */
    override fun getGroupLive(
        sessionKey: String,
        getGroupLive: GetGroupLive
    ): Observable<BaseResponse<GroupLiveResponse>> {
        return restApi.getGroupsLive(
            sessionKey, getGroupLive
        )
    }

    override fun getNotificationToken(
        sessionKey: String,
        userID: UserID
    ): Observable<BaseResponse<String>> {
        return restApi.getBasket(
            sessionKey, userID
        )
    }

    /**
     * Calls restApi.getGuestGroups with the session key and the RequestGetGuestGroup body. It
     * pairs with getGuestGroupSymbol for the guest-side groups.
     */
    override fun getGuestGroup(
        sessionKey: String,
        requestGetGuestGroup: RequestGetGuestGroup
    ): Observable<BaseResponse<GuestGroupResponse>> {
        return restApi.getGuestGroups(
            sessionKey, requestGetGuestGroup
        )
    }

    /**
     * Unpacks BookInput exactly as getBookClosure does, in the order dynamicUrl, BSENSECode,
     * token, and returns a bare BoardDirectorsResponse.
     */
    override fun getBoardDirectors(bookClosure: BookInput): Observable<BoardDirectorsResponse> {
        return restApi.getBoardDirectors(bookClosure.dynamicUrl,bookClosure.BSENSECode,bookClosure.token)
    }

    /**
     * Passes the DefaultGroup body under the name setDefaultGroup and returns
     * DefaultGroupResponse.
     */
    override fun setDefaultGroup(
        sessionKey: String,
        setDefaultGroup: DefaultGroup
    ): Observable<BaseResponse<DefaultGroupResponse>> {
        return restApi.setDefaultGroup(
            sessionKey, setDefaultGroup
        )
    }

    /**
     * The session key and the Holding request go through in order, and the HoldingResponse comes
     * back wrapped in a BaseResponse.
     */
    override fun getHoldings(
        sessionKey: String,
        holding: Holding
    ): Observable<BaseResponse<HoldingResponse>> {
        return restApi.getHoldings(
            sessionKey, holding
        )
    }

    /**
     * Takes no session key; the RequestAllImagesMember body is the only input. Its write
     * counterpart is saveImages.
     */
    override fun getAllImages(requestAllImagesMember: RequestAllImagesMember): Observable<BaseResponse<AllImagesResponse>> {
        return restApi.getAllImages(
            requestAllImagesMember
        )
    }

    /**
     * Takes no session key. Its write counterpart is saveAnswers, and validateMemberAnswer checks
     * answers against it.
     */
    override fun getAllQuestions(requestAllQuestionsMember: RequestAllQuestionsMember): Observable<BaseResponse<AllQuestionsResponse>> {
        return restApi.getAllQuestions(
            requestAllQuestionsMember
        )
    }

    /**
     * Unlike resetPassword and confirmPasswordReset, this one needs a session key in front of the
     * ChangePassword body.
     */
    override fun changePassword(sessionKey: String,changePassword: ChangePassword): Observable<BaseResponse<ChangePasswordResponse>> {
        return restApi.changePassword(
            sessionKey,changePassword
        )
    }

    /**
     * Takes no session key, since the CreateGuest body is the only argument. The GuestResponse
     * comes back inside a BaseResponse.
     */
    override fun createGuest(createGuest: CreateGuest): Observable<BaseResponse<GuestResponse>> {
        return restApi.createGuest(
            createGuest
        )
    }

    /**
     * Sends the ValidateOTP body to restApi.sendOtp. The result is BaseResponse<Any>, so there is
     * no typed payload to read.
     */
    override fun validateOtp(guestLoginOTP: ValidateOTP): Observable<BaseResponse<Any>> {
        return restApi.sendOtp(
            guestLoginOTP
        )
    }

    /**
     * Calls restApi.validateOtp with the VerifyOTP body. It is the only OTP call here with a typed
     * payload, guestVerficationOtpResponse.
     */
    override fun verifyOtp(verifyOTP: VerifyOTP): Observable<BaseResponse<guestVerficationOtpResponse>> {
        return restApi.validateOtp(
            verifyOTP
        )
    }

    /**
     * Takes no session key and passes the RegenerateOTP body through; the result is untyped, as
     * with validateOtp.
     */
    override fun regenerateOtp(regenerateOTP: RegenerateOTP): Observable<BaseResponse<Any>> {
        return restApi.regenerateOtp(
            regenerateOTP
        )
    }

    /**
     * Needs both the session key and a RequestDeleteSession body. The untyped result means callers
     * can only check the BaseResponse wrapper.
     */
    override fun deleteSession(
        sessionKey: String,
        requestDeleteSession: RequestDeleteSession
    ): Observable<BaseResponse<Any>> {
        return restApi.deleteSession(
            sessionKey, requestDeleteSession
        )
    }

    /**
     * Calls restApi.unblockUser with the same ForgotPasswordMember body used by resetPassword and
     * confirmPasswordReset, and it needs no session key.
     */
    override fun requestPasswordReset(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return restApi.unblockUser(
            forgotPasswordMember
        )
    }

    /**
     * Takes no session key and returns SaveAnswersResponse for the SaveAnswersMember body.
     */
    override fun saveAnswers(saveAnswersMember: SaveAnswersMember): Observable<BaseResponse<SaveAnswersResponse>> {
        return restApi.saveAnswers(
            saveAnswersMember
        )
    }

    /**
     * Takes no session key and returns SaveImagesResponse for the SaveImagesMember body.
     */
    override fun saveImages(saveImagesMember: SaveImagesMember): Observable<BaseResponse<SaveImagesResponse>> {
        return restApi.saveImages(
            saveImagesMember
        )
    }

    /**
     * Calls restApi.postUser2FaAnswers, with different capitalization, and passes the session key
     * before the User2FAAnswers body.
     */
    override fun submitUser2FAAnswers(
        sessionKey: String,
        user2FAAnswers: User2FAAnswers
    ): Observable<BaseResponse<User2FAAnswersResponse>> {
        return restApi.postUser2FaAnswers(
            sessionKey, user2FAAnswers
        )
    }

    /**
     * Calls restApi.getUser2FaQuestions. Its answers go back through submitUser2FAAnswers.
     */
    override fun getUser2FAQuestions(
        sessionKey: String,
        requestUser2FAQuestion: RequestUser2FAQuestions
    ): Observable<BaseResponse<User2FAQuestionsResponse>> {
        return restApi.getUser2FaQuestions(
            sessionKey, requestUser2FAQuestion
        )
    }

    /**
     * Calls restApi.validateAnswer with no session key. The result type ValidateAnswerResponse is
     * the same one loginWithPin and loginWithFingerPrint return.
     */
    override fun validateMemberAnswer(validateMemberAnswer: ValidateMemberAnswer): Observable<BaseResponse<ValidateAnswerResponse>> {
        return restApi.validateAnswer(
            validateMemberAnswer
        )
    }

    /**
     * Calls restApi.validatePassword with no session key and returns ValidatePasswordResponse.
     */
    override fun validateMemberPassword(validateMemberPassword: ValidateMemberPassword): Observable<BaseResponse<ValidatePasswordResponse>> {
        return restApi.validatePassword(
            validateMemberPassword
        )
    }

    /**
     * Calls restApi.validateUser with no session key and returns ValidateUserResponse.
     */
    override fun validateMemberUser(validateMemberUser: ValidateMemberUser): Observable<BaseResponse<ValidateUserResponse>> {
        return restApi.validateUser(
            validateMemberUser
        )
    }

    /**
     * Calls restApi.updateRiskAck. The DisclosureResponse comes back bare, not inside a
     * BaseResponse, so callers must not unwrap it.
     */
    override fun submitDisclosure(
        sessionKey: String,
        disclosure: Disclosure
    ): Observable<DisclosureResponse> {
        return restApi.updateRiskAck(
            sessionKey, disclosure
        )
    }

    /**
     * The session key and ExchangeMessage request go through in order, and the result is an
     * ExchangeMessageResponse inside a BaseResponse.
     */
    override fun getExchangeMessages(
        sessionKey: String,
        exchangeMessage: ExchangeMessage
    ): Observable<BaseResponse<ExchangeMessageResponse>> {
        return restApi.getExchangeMessages(
            sessionKey, exchangeMessage
        )
    }

    /**
     * cancelOrder, cancelGttOrder and cancelBracketOrder each take their own request type but all
     * return OrderResponse, so callers can handle the outcomes the same way.
     */
    override fun cancelOrder(
        sessionKey: String,
        cancelOrder: CancelOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.cancelOrder(
            sessionKey, cancelOrder
        )
    }

    /**
     * Calls restApi.cancelGttOrder with the CancelGTTOrder body; the result is OrderResponse, as
     * for the other cancel calls.
     */
    override fun cancelGttOrder(
        sessionKey: String,
        cancelGTTOrder: CancelGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.cancelGttOrder(
            sessionKey, cancelGTTOrder
        )
    }

    /**
     * Calls restApi.cancelBracketOrder with the CancelBracketOrder body; the result type is shared
     * with cancelOrder.
     */
    override fun cancelBracketOrder(
        sessionKey: String,
        cancelBracketOrder: CancelBracketOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.cancelBracketOrder(
            sessionKey, cancelBracketOrder
        )
    }

    /**
     * Unlike the cancel calls, this one returns its own ExitCoverOrderResponse type.
     */
    override fun exitCoverOrder(
        sessionKey: String,
        exitCoverOrder: ExitCoverOrder
    ): Observable<BaseResponse<ExitCoverOrderResponse>> {
        return restApi.exitCoverOrder(
            sessionKey, exitCoverOrder
        )
    }

    /**
     * The modify calls, plain, GTT, bracket and Trans, all return OrderResponse, the same type the
     * place and cancel calls return.
     */
    override fun modifyOrder(
        sessionKey: String,
        modifyOrder: ModifyOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.modifyOrder(
            sessionKey, modifyOrder
        )
    }

    /**
     * Calls restApi.modifyGttOrder with the ModifyGTTOrder body.
     */
    override fun modifyGttOrder(
        sessionKey: String,
        modifyGTTOrder: ModifyGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.modifyGttOrder(
            sessionKey, modifyGTTOrder
        )
    }

    /**
     * Calls restApi.modifyBracketOrder with the ModifyBracketOrder body.
     */
    override fun modifyBracketOrder(
        sessionKey: String,
        modifyBracketOrder: ModifyBracketOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.modifyBracketOrder(
            sessionKey, modifyBracketOrder
        )
    }

    /**
     * The Trans variant takes a ModifyOrderTrans body and calls restApi.modifyOrderTrans. Its
     * result type matches modifyOrder's.
     */
    override fun modifyOrderTrans(
        sessionKey: String,
        modifyOrderTrans: ModifyOrderTrans
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.modifyOrderTrans(
            sessionKey, modifyOrderTrans
        )
    }

    /**
     * The session key and OrderHistoryQuery go through in order, and the result is
     * OrderHistoryResponse.
     */
    override fun getOrderHistory(
        sessionKey: String,
        orderHistory: OrderHistoryQuery
    ): Observable<BaseResponse<OrderHistoryResponse>> {
        return restApi.getOrderHistory(
            sessionKey, orderHistory
        )
    }

    /**
     * Calls restApi.getOrderLogs with the OrderLogs request. getTradeLogs is the trade-side
     * counterpart.
     */
    override fun getOrderLogs(
        sessionKey: String,
        orderLogs: OrderLogs
    ): Observable<BaseResponse<OrderLogsResponse>> {
        return restApi.getOrderLogs(
            sessionKey, orderLogs
        )
    }

    /**
     * placeCoverOrder and placeCoverOrderTrans share the PlaceCoverOrderReponse result type,
     * spelled as it stands.
     */
    override fun placeCoverOrder(
        sessionKey: String,
        placeCoverOrder: PlaceCoverOrder
    ): Observable<BaseResponse<PlaceCoverOrderReponse>> {
        return restApi.placeCoverOrder(
            sessionKey, placeCoverOrder
        )
    }

    /**
     * The Trans variant takes a PlaceCoverOrderTrans body and calls restApi.placeCoverOrderTrans.
     */
    override fun placeCoverOrderTrans(
        sessionKey: String,
        placeCoverOrderTrans: PlaceCoverOrderTrans
    ): Observable<BaseResponse<PlaceCoverOrderReponse>> {
        return restApi.placeCoverOrderTrans(
            sessionKey, placeCoverOrderTrans
        )
    }

    /**
     * Returns its own BracketOrderResponse instead of the OrderResponse used by placeOrder.
     */
    override fun placeBracketOrder(
        sessionKey: String,
        bracketOrder: BracketOrder
    ): Observable<BaseResponse<BracketOrderResponse>> {
        return restApi.placeBracketOrder(
            sessionKey, bracketOrder
        )
    }

    /**
     * The parameter named bracketOrder holds an Orders request. The result is a List of
     * BasketOrderResponse inside a BaseResponse.
     */
    override fun getBasketOrders(
        sessionKey: String,
        bracketOrder: Orders
    ): Observable<BaseResponse<List<BasketOrderResponse>>> {
        return restApi.getBasketOrders(
            sessionKey, bracketOrder
        )
    }

    /**
     * placeOrder, placeGttOrder and placeOrderTrans all return OrderResponse, so the code after
     * placement can be shared.
     */
    override fun placeOrder(
        sessionKey: String,
        placeOrder: PlaceOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.placeOrder(
            sessionKey, placeOrder
        )
    }

    /**
     * Calls restApi.placeGttOrder with the PlaceGTTOrder body.
     */
    override fun placeGttOrder(
        sessionKey: String,
        placeGTTOrder: PlaceGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.placeGttOrder(
            sessionKey, placeGTTOrder
        )
    }

    /**
     * Calls restApi.placeOrderTrans with the PlaceOrderTrans body.
     */
    override fun placeOrderTrans(
        sessionKey: String,
        placeOrderTrans: PlaceOrderTrans
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.placeOrderTrans(
            sessionKey, placeOrderTrans
        )
    }

    /**
     * Passes an Instrument request and returns COInstrumentResponse.
     */
    override fun getCoInstrument(
        sessionKey: String,
        instrument: Instrument
    ): Observable<BaseResponse<COInstrumentResponse>> {
        return restApi.getCoInstrument(
            sessionKey, instrument
        )
    }

    /**
     * Calls restApi.getTradeLogs and returns TradeLogsResponse.
     */
    override fun getTradeLogs(
        sessionKey: String,
        tradeLogs: TradeLogs
    ): Observable<BaseResponse<TradeLogsResponse>> {
        return restApi.getTradeLogs(
            sessionKey, tradeLogs
        )
    }

    /**
     * Calls restApi.getOrderBook. getOrderBookSummary uses the same request and response types but
     * reaches a different restApi method.
     */
    override fun getOrderBook(
        sessionKey: String,
        orderBook: OrderBook
    ): Observable<BaseResponse<OrderBookResponse>> {
        return restApi.getOrderBook(
            sessionKey, orderBook
        )
    }

    /**
     * Calls restApi.getPositions with the DayAndNetPosition request.
     */
    override fun getDayAndNetPosition(
        sessionKey: String,
        dayAndNetPosition: DayAndNetPosition
    ): Observable<BaseResponse<DayAndNetPositionResponse>> {
        return restApi.getPositions(
            sessionKey, dayAndNetPosition
        )
    }

    /**
     * squareOffPosition and squareOffPositionTrans both return SquareOffPositionResponse.
     */
    override fun squareOffPosition(
        sessionKey: String,
        squareOffPosition: SquareOffPosition
    ): Observable<BaseResponse<SquareOffPositionResponse>> {
        return restApi.squareOffPosition(
            sessionKey, squareOffPosition
        )
    }

    /**
     * The Trans variant calls restApi.squareOffPositionTrans.
     */
    override fun squareOffPositionTrans(
        sessionKey: String,
        squareOffPositionTrans: SquareOffPositionTrans
    ): Observable<BaseResponse<SquareOffPositionResponse>> {
        return restApi.squareOffPositionTrans(
            sessionKey, squareOffPositionTrans
        )
    }

    /**
     * The ConvertPositionRequest goes after the session key, and the result is untyped
     * BaseResponse<Any>.
     */
    override fun convertPosition(
        sessionKey: String,
        convertPositionRequest: ConvertPositionRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.convertPosition(
            sessionKey, convertPositionRequest
        )
    }

    /**
     * Calls restApi.squareOffAll. The untyped result means the outcome for each position is not
     * reported in a typed form here.
     */
    override fun squareOffAllPositions(
        sessionKey: String,
        squareOffAllPosition: SquareOffAllPosition
    ): Observable<BaseResponse<Any>> {
        return restApi.squareOffAll(
            sessionKey, squareOffAllPosition
        )
    }

    /**
     * The Trans variant calls restApi.squareOffAllTrans, with the same untyped result.
     */
    override fun squareOffAllPositionsTrans(
        sessionKey: String,
        squareOffAllPositionTrans: SquareOffAllPositionTrans
    ): Observable<BaseResponse<Any>> {
        return restApi.squareOffAllTrans(
            sessionKey, squareOffAllPositionTrans
        )
    }

    /**
     * Calls restApi.selectiveSquareOff. Unlike squareOffAllPositions, it returns a typed List of
     * SelectivePositionResponse.
     */
    override fun squareOffSelectivePositions(
        sessionKey: String,
        squareOffPosition: SquareOffSelectivePosition
    ): Observable<BaseResponse<List<SelectivePositionResponse>>> {
        return restApi.selectiveSquareOff(
            sessionKey, squareOffPosition
        )
    }

    /**
     * The Trans variant calls restApi.selectiveSquareOffTrans and returns the same list type.
     */
    override fun squareOffSelectivePositionsTrans(
        sessionKey: String,
        squareOffPositionTrans: SquareOffSelectivePositionTrans
    ): Observable<BaseResponse<List<SelectivePositionResponse>>> {
        return restApi.selectiveSquareOffTrans(
            sessionKey, squareOffPositionTrans
        )
    }

    /**
     * Takes the InstrumentById type from the scanner models package and no dynamic path, then
     * calls restApi.getInstrumentsById. getMarketInstrumentById is the dynamic-path variant.
     */
    override fun getInstrumentById(
        sessionKey: String,
        instrumentById: InstrumentById
    ): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return restApi.getInstrumentsById(
            sessionKey, instrumentById
        )
    }

    /**
     * dynamicPath comes first, then the session key, matching restApi.getInstrumentsByIdDynamic.
     * The result list type is the same as getInstrumentById's.
     */
    override fun getMarketInstrumentById(
        dynamicPath: String,
        sessionKey: String,
        instrumentById: MarketInstrumentById
    ): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return restApi.getInstrumentsByIdDynamic(
            dynamicPath, sessionKey, instrumentById
        )
    }

    /**
     * Calls restApi.searchByIsin and returns the same List of SearchInstrumentResponse as the
     * other search calls.
     */
    override fun searchInstrumentByIsin(
        sessionKey: String,
        instrumentByISIN: InstrumentByISIN
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return restApi.searchByIsin(
            sessionKey, instrumentByISIN
        )
    }

    /**
     * The dynamic-path search puts dynamicPath before the session key when it calls
     * restApi.searchInstrumentsDynamic.
     */
    override fun searchMarketInstruments(
        dynamicPath: String,
        sessionKey: String,
        requestSearchInstrumentsMarket: RequestSearchInstrumentsMarket
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return restApi.searchInstrumentsDynamic(
            dynamicPath, sessionKey, requestSearchInstrumentsMarket
        )
    }

    /**
     * The search without a path calls restApi.searchInstruments; its result type matches the
     * dynamic variant's.
     */
    override fun searchInstruments(
        sessionKey: String,
        requestSearchInstruments: RequestSearchInstruments
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return restApi.searchInstruments(
            sessionKey, requestSearchInstruments
        )
    }

    /**
     * Returns ExchangeStatusResponse for a RequestStatusExchange.
     */
    override fun getExchangeStatus(
        sessionKey: String,
        requestStatusExchange: RequestStatusExchange
    ): Observable<BaseResponse<ExchangeStatusResponse>> {
        return restApi.getExchangeStatus(
            sessionKey, requestStatusExchange
        )
    }

    /**
     * Calls restApi.getGuestQuotes with a MarketDataQuotesGuest body. The
     * MarketDataQuotesResponseStr result is shared with getSeparateMarketDataQuotes.
     */
    override fun getMarketDataQuotes(
        sessionKey: String,
        marketDataQuotes: MarketDataQuotesGuest
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return restApi.getGuestQuotes(
            sessionKey, marketDataQuotes
        )
    }

    /**
     * Calls restApi.getDynamicQuotes, with dynamicPath first and then the session key.
     */
    override fun getSeparateMarketDataQuotes(
        dynamicPath: String,
        sessionKey: String,
        marketDataQuotes: SeparateMarketDataQuotes
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return restApi.getDynamicQuotes(
            dynamicPath, sessionKey, marketDataQuotes
        )
    }

    /**
     * Calls restApi.getOhlc. getMarketTickOhlc sends the same TickOHLCQuery through a dynamic
     * path.
     */
    override fun getTickOhlc(
        sessionKey: String,
        tickOHLCQuery: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>> {
        return restApi.getOhlc(
            sessionKey, tickOHLCQuery
        )
    }

    /**
     * Calls restApi.getOhlcDynamic, with dynamicPath placed before the session key.
     */
    override fun getMarketTickOhlc(
        dynamicPath: String,
        sessionKey: String,
        tickOHLCQuery: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>> {
        return restApi.getOhlcDynamic(
            dynamicPath, sessionKey, tickOHLCQuery
        )
    }

    /**
     * Calls restApi.unsubscribeGuest with the UnSubscribe body. unsubscribeMarketData is the
     * dynamic-path counterpart.
     */
    override fun unsubscribe(
        sessionKey: String,
        unsubscribe: UnSubscribe
    ): Observable<BaseResponse<UnSubscribeResponse>> {
        return restApi.unsubscribeGuest(
            sessionKey, unsubscribe
        )
    }

    /**
     * Calls restApi.subscribeGuest and returns SubscribeResult, the type subscribeMarketData also
     * returns.
     */
    override fun subscribeGuest(
        sessionKey: String,
        subscribe: SubscribeGuest
    ): Observable<BaseResponse<SubscribeResult>> {
        return restApi.subscribeGuest(
            sessionKey, subscribe
        )
    }

    /**
     * Calls restApi.subscribeDynamic, with dynamicPath first, then the session key and the
     * SubscribeMarketData body.
     */
    override fun subscribeMarketData(
        dynamicPath: String,
        sessionKey: String,
        subscribe: SubscribeMarketData
    ): Observable<BaseResponse<SubscribeResult>> {
        return restApi.subscribeDynamic(
            dynamicPath, sessionKey, subscribe
        )
    }

    /**
     * Calls restApi.unsubscribeDynamic with the same argument order as subscribeMarketData.
     */
    override fun unsubscribeMarketData(
        dynamicPath: String,
        sessionKey: String,
        unsubscribe: UnSubscribeMarketData
    ): Observable<BaseResponse<UnSubscribeResponse>> {
        return restApi.unsubscribeDynamic(
            dynamicPath, sessionKey, unsubscribe
        )
    }

    override fun updateProfile(
        sessionKey: String,
        profileData: ProfileData
    ): Observable<BaseResponse<ProfileDataResponse>> {
        return restApi.getProfile(
            sessionKey, profileData
        )
    }

    /**
     * Takes no session key; the RequestMenus body is the only argument.
     */
    override fun getMenus(requestMenus: RequestMenus): Observable<BaseResponse<MenusResponse>> {
        return restApi.getMenus(
            requestMenus
        )
    }

    /**
     * Takes a RequestNewsByCategoryOld and no session key. getNewsByCategory is the variant with a
     * dynamic path and a session key.
     */
    override fun getNews(requestNewsByCategoryOld: RequestNewsByCategoryOld): Observable<BaseResponse<NewsResponse>> {
        return restApi.getNews(
            requestNewsByCategoryOld
        )
    }

    /**
     * Calls restApi.getNewsDynamic, with dynamicPath first, then the session key and the
     * RequestNewsByCategory body.
     */
    override fun getNewsByCategory(
        dynamicPath: String,
        sessionKey: String,
        requestNewsByCategory: RequestNewsByCategory
    ): Observable<BaseResponse<NewsByCategoryResponse>> {
        return restApi.getNewsDynamic(
            dynamicPath, sessionKey, requestNewsByCategory
        )
    }

    /**
     * Takes no session key; it returns HolidayResponse for the RequestHolidays body.
     */
    override fun getHolidays(requestHolidays: RequestHolidays): Observable<BaseResponse<HolidayResponse>> {
        return restApi.getHolidays(
            requestHolidays
        )
    }

    /**
     * Takes no session key; it returns ScannerTypeResponse.
     */
    override fun getScannerTypeDetails(requestScannerTypeDetails: RequestScannerTypeDetails): Observable<BaseResponse<ScannerTypeResponse>> {
        return restApi.getScannerTypeDetails(
            requestScannerTypeDetails
        )
    }

    /**
     * Returns ClientDetailResponse inside a BaseResponse for the ClientDetailRequest.
     */
    override fun getClientDetails(
        sessionKey: String,
        clientDetailRequest: ClientDetailRequest
    ): Observable<BaseResponse<ClientDetailResponse>> {
        return restApi.getClientDetails(
            sessionKey, clientDetailRequest
        )
    }

    /**
     * Calls restApi.requestPayout with the session key and PayoutRequest in order.
     */
    override fun requestPayout(
        sessionKey: String,
        payoutRequest: PayoutRequest
    ): Observable<BaseResponse<PayoutResponse>> {
        return restApi.requestPayout(
            sessionKey, payoutRequest
        )
    }

    /**
     * Returns PaymentHistoryResponse for the PaymentHistoryRequest.
     */
    override fun getPaymentHistory(
        sessionKey: String,
        paymentHistoryRequest: PaymentHistoryRequest
    ): Observable<BaseResponse<PaymentHistoryResponse>> {
        return restApi.getPaymentHistory(
            sessionKey, paymentHistoryRequest
        )
    }

    /**
     * The PlaceSIPOrderRequest goes through, and the result is untyped BaseResponse<Any>.
     */
    override fun placeSipOrder(
        sessionKey: String,
        placeSIPOrderRequest: PlaceSIPOrderRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.placeSipOrder(
            sessionKey, placeSIPOrderRequest
        )
    }

    /**
     * Calls restApi.getSipOrderBook and returns a List of SIPOrderDetail.
     */
    override fun getSipOrders(
        sessionKey: String,
        requestAllSIPOrder: RequestAllSIPOrder
    ): Observable<BaseResponse<List<SIPOrderDetail>>> {
        return restApi.getSipOrderBook(
            sessionKey, requestAllSIPOrder
        )
    }

    /**
     * The parameter named deleteSIPOrderRequest holds an UpdateSIPOrderRequest and goes to
     * restApi.updateSipOrder.
     */
    override fun updateSipOrder(
        sessionKey: String,
        deleteSIPOrderRequest: UpdateSIPOrderRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.updateSipOrder(
            sessionKey, deleteSIPOrderRequest
        )
    }

    /**
     * Returns ReferAndEarnStatusResponse. submitReferAndEarn is the write call that goes with it.
     */
    override fun getReferAndEarnStatus(
        sessionKey: String,
        requestAllReferAndEarn: RequestAllReferAndEarn
    ): Observable<BaseResponse<ReferAndEarnStatusResponse>> {
        return restApi.getReferAndEarnStatus(
            sessionKey, requestAllReferAndEarn
        )
    }

    /**
     * Calls restApi.referAndEarn, and the result is untyped.
     */
    override fun submitReferAndEarn(
        sessionKey: String,
        referAndEarn: ReferAndEarn
    ): Observable<BaseResponse<Any>> {
        return restApi.referAndEarn(
            sessionKey, referAndEarn
        )
    }

    /**
     * setPin and changePin both return SetPinResponse.
     */
    override fun setPin(
        sessionKey: String,
        setPinMember: SetPinMember
    ): Observable<BaseResponse<SetPinResponse>> {
        return restApi.setPin(
            sessionKey, setPinMember
        )
    }

    /**
     * Calls restApi.changePin with the ChangePin body after the session key.
     */
    override fun changePin(
        sessionKey: String,
        changePin: ChangePin
    ): Observable<BaseResponse<SetPinResponse>> {
        return restApi.changePin(
            sessionKey, changePin
        )
    }

    /**
     * Calls restApi.loginWithFingerprint and returns ValidateAnswerResponse.
     * validateFingerPrintTotp takes the same body but returns a TOTP response.
     */
    override fun loginWithFingerPrint(
        sessionKey: String,
        loginWithFingerPrint: LoginWithFingerPrint
    ): Observable<BaseResponse<ValidateAnswerResponse>> {
        return restApi.loginWithFingerprint(
            sessionKey, loginWithFingerPrint
        )
    }

    /**
     * Shares the LoginWithPinMember body with validatePinTotp but returns ValidateAnswerResponse.
     */
    override fun loginWithPin(
        sessionKey: String,
        loginWithPinMember: LoginWithPinMember
    ): Observable<BaseResponse<ValidateAnswerResponse>> {
        return restApi.loginWithPin(
            sessionKey, loginWithPinMember
        )
    }

    /**
     * Calls restApi.subscribePackage with the BrokerSubscriptionRequest, and the result is
     * untyped.
     */
    override fun subscribeBroker(
        sessionKey: String,
        brokerSubscriptionRequest: BrokerSubscriptionRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.subscribePackage(
            sessionKey, brokerSubscriptionRequest
        )
    }

    /**
     * Passes four arguments in a fixed order: session key, source, userId, then the
     * ScannerGroupRequest body. source and userId are plain strings, so swapping them would still
     * compile. The payload comes back as a String.
     */
    override fun getScannerGroup(
        sessionKey: String,
        source: String,
        userId: String,
        exchangeSegment: ScannerGroupRequest
    ): Observable<BaseResponse<String>> {
        return restApi.getScannerGroup(
            sessionKey, source, userId, exchangeSegment
        )
    }

    /**
     * Calls restApi.setSecurityAlert with the SetSecurityAlert body, and the result is untyped.
     */
    override fun setSecurityAlert(
        sessionKey: String,
        setSecurityAlert: SetSecurityAlert
    ): Observable<BaseResponse<Any>> {
        return restApi.setSecurityAlert(
            sessionKey, setSecurityAlert
        )
    }

    /**
     * Returns AlertsResponse for a RequestGetALLAlert.
     */
    override fun getAlerts(
        sessionKey: String,
        requestGetALLAlert: RequestGetALLAlert
    ): Observable<BaseResponse<AlertsResponse>> {
        return restApi.getAlerts(
            sessionKey, requestGetALLAlert
        )
    }

    /**
     * Calls restApi.deleteAlert with a RequestDeleteAlert, and the result is untyped.
     */
    override fun deleteAlert(
        sessionKey: String,
        requestDeleteAlert: RequestDeleteAlert
    ): Observable<BaseResponse<Any>> {
        return restApi.deleteAlert(
            sessionKey, requestDeleteAlert
        )
    }

    /**
     * Calls restApi.setIndexAlert. updateIndexAlert sends the same SetIndexAlert body to
     * restApi.modifyIndexAlert instead.
     */
    override fun setIndexAlert(
        sessionKey: String,
        setIndexAlert: SetIndexAlert
    ): Observable<BaseResponse<Any>> {
        return restApi.setIndexAlert(
            sessionKey, setIndexAlert
        )
    }

    /**
     * Calls restApi.updateNotificationToken with the NotificationToken body.
     */
    override fun registerNotificationToken(
        sessionKey: String,
        notificationToken: NotificationToken
    ): Observable<BaseResponse<Any>> {
        return restApi.updateNotificationToken(
            sessionKey, notificationToken
        )
    }

    /**
     * Calls restApi.getNotificationDetails with the notification models' UserID, which is a
     * different type from the basket models' UserId used by getAuthorizeData.
     */
    override fun getNotifications(
        sessionKey: String,
        userId: UserID
    ): Observable<BaseResponse<List<NotificationItem>>> {
        return restApi.getNotificationDetails(
            sessionKey, userId
        )
    }

    /**
     * Calls restApi.acknowledgeHolding with the Acknowledgement body, and the result is untyped.
     */
    override fun acknowledgeHolding(
        sessionKey: String,
        acknowledgement: Acknowledgement
    ): Observable<BaseResponse<Any>> {
        return restApi.acknowledgeHolding(
            sessionKey, acknowledgement
        )
    }

    /**
     * Calls restApi.acknowledgeNsdl with the NsdlAcknowledgement body, and the result is untyped.
     */
    override fun acknowledgeNsdl(
        sessionKey: String,
        nsdlAcknowledgement: NsdlAcknowledgement
    ): Observable<BaseResponse<Any>> {
        return restApi.acknowledgeNsdl(
            sessionKey, nsdlAcknowledgement
        )
    }

    /**
     * Calls restApi.getAuthorizedData with the basket models' UserId and returns a List of
     * AuthorizeData.
     */
    override fun getAuthorizeData(
        sessionKey: String,
        userId: UserId
    ): Observable<BaseResponse<List<AuthorizeData>>> {
        return restApi.getAuthorizedData(
            sessionKey, userId
        )
    }

    /**
     * Calls restApi.acknowledgeRevocate with a Revocate body, and the payload comes back as a
     * String.
     */
    override fun revocateAuthorization(
        sessionKey: String,
        revocateData: Revocate
    ): Observable<BaseResponse<String>> {
        return restApi.acknowledgeRevocate(
            sessionKey, revocateData
        )
    }

    /**
     * Calls restApi.getMarginDetails. The CO, BO and CO-modify margin calls all return the same
     * RequiredMarginPortfolioResponse.
     */
    override fun getRequiredMargin(
        sessionKey: String,
        requiredMarginPortfolio: RequiredMarginPortfolio
    ): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return restApi.getMarginDetails(
            sessionKey, requiredMarginPortfolio
        )
    }

    /**
     * Calls restApi.getCoMarginDetails with CoMarginDetails.
     */
    override fun getCoMargin(
        sessionKey: String,
        coMargin: CoMarginDetails
    ): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return restApi.getCoMarginDetails(
            sessionKey, coMargin
        )
    }

    /**
     * Calls restApi.getBoMarginDetails with BoMargin.
     */
    override fun getBoMargin(
        sessionKey: String,
        boMargin: BoMargin
    ): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return restApi.getBoMarginDetails(
            sessionKey, boMargin
        )
    }

    /**
     * Calls restApi.addUpdateBasket with the AddBasket body, and the result is untyped.
     */
    override fun addBasket(
        sessionKey: String,
        addBasket: AddBasket
    ): Observable<BaseResponse<Any>> {
        return restApi.addUpdateBasket(
            sessionKey, addBasket
        )
    }

    /**
     * Passes the DeleteBasket body, named deletebasket, to restApi.deleteBasket.
     */
    override fun deleteBasket(
        sessionKey: String,
        deletebasket: DeleteBasket
    ): Observable<BaseResponse<Any>> {
        return restApi.deleteBasket(
            sessionKey, deletebasket
        )
    }

    /**
     * Calls restApi.calculateBrokerage and returns ResponseBrokerageCharges.
     */
    override fun getBrokerageCharges(
        sessionKey: String,
        brokerageCharges: BrokerageCharges
    ): Observable<BaseResponse<ResponseBrokerageCharges>> {
        return restApi.calculateBrokerage(
            sessionKey, brokerageCharges
        )
    }

    /**
     * Unpacks GetCompanyList in the order dynamicUrl, SearchTxt, token, and returns a bare
     * CompanyList, not a BaseResponse.
     */
    override fun getCompanyList(getCompanyList: GetCompanyList): Observable<CompanyList> {
        return restApi.getCompanyList(getCompanyList.dynamicUrl,getCompanyList.SearchTxt,getCompanyList.token)
    }

    /**
     * Spreads FundamentalsNews into six positional arguments: dynamicUrl, BSENSECode, PageNo,
     * Pagesize, Period, token. restApi.getNewsByBseCode gets them by position, and the
     * newsResponse comes back bare.
     */
    override fun getFundamentalsNews(fundamentalsNews: FundamentalsNews): Observable<newsResponse> {
        return restApi.getNewsByBseCode(fundamentalsNews.dynamicUrl,fundamentalsNews.BSENSECode,fundamentalsNews.PageNo,fundamentalsNews.Pagesize,fundamentalsNews.Period,fundamentalsNews.token)
    }

    /**
     * Passes five positional arguments: dynamicUrl, BSENSECode, PageNo, PageSize, token. This
     * model spells its page-size field PageSize, while FundamentalsNews uses Pagesize.
     */
    override fun getPeerComparison(fundamentalsPeer: FundamentalsPeer): Observable<PeerComparisonResponse> {
        return restApi.getPeerComparison(fundamentalsPeer.dynamicUrl,fundamentalsPeer.BSENSECode,fundamentalsPeer.PageNo,fundamentalsPeer.PageSize,fundamentalsPeer.token)
    }

    /**
     * Calls restApi.getCoModifyMargin and returns the shared margin response type.
     */
    override fun getCoModifyMargin(
        sessionKey: String,
        requestCoModifyMargin: RequestCoModifyMargin
    ): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return restApi.getCoModifyMargin(
            sessionKey, requestCoModifyMargin
        )
    }

    /**
     * Spreads GetBonusHistory into nine positional arguments: dynamicUrl, BSENSECode, StartDate,
     * EndDate, PageNo, Pagesize, SortExpression, SortDirection, token. Any reordering would shift
     * every value after it, and the BonusHistoryResponse comes back bare.
     */
    override fun getBonusHistory(getBonusHistory: GetBonusHistory): Observable<BonusHistoryResponse> {
        return restApi.getBonusHistory(getBonusHistory.dynamicUrl,getBonusHistory.BSENSECode,getBonusHistory.StartDate,getBonusHistory.EndDate,getBonusHistory.PageNo,getBonusHistory.Pagesize,getBonusHistory.SortExpression,getBonusHistory.SortDirection,getBonusHistory.token)
    }

    override fun modifyNormalOrder(
        sessionKey: String,
        modifyNrmlMargin: ModifyNormalOrder
    ): Observable<BaseResponse<RequiredMarginPortfolioResponse>> {
        return restApi.getModifyOrderMargin(
            sessionKey, modifyNrmlMargin
        )
    }

    /**
     * Unpacks BookInput the same way as getBookClosure and getBoardDirectors, and returns a bare
     * CompanyBackgroundResponse.
     */
    override fun getCompanyBackground(bookClosure: BookInput): Observable<CompanyBackgroundResponse> {
        return restApi.getCompanyBackground(bookClosure.dynamicUrl,bookClosure.BSENSECode,bookClosure.token)
    }

    /**
     * Unpacks AboutRequest into dynamicUrl, FinCode, token. FinCode takes the place the other
     * fundamentals calls give to BSENSECode, and the AboutResponse comes back bare.
     */
    override fun getAbout(aboutRequest: AboutRequest): Observable<AboutResponse> {
        return restApi.getAboutCompany(aboutRequest.dynamicUrl,aboutRequest.FinCode,aboutRequest.token)
    }

}
