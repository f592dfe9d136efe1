/*
 * Declares, through Retrofit annotations, the HTTP calls a client makes for auth, orders,
 * positions, holdings, groups, alerts, payments, market data and company fundamentals;
 * Retrofit.create builds the working implementation at runtime. Each method makes one request: the
 * annotation gives the verb and path, the request object is serialized as the body by whichever
 * converter Retrofit was built with, and the caller passes any authorization token per call, so no
 * session state lives here. Every method returns an RxJava Observable, and most decode into
 * BaseResponse<T>; updateRiskAck and the @Url GET calls decode straight into their own types.
 * Paths without a leading slash resolve under the base URL's path, while paths with one resolve at
 * the host root.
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
import com.solnonex.xts.data.models.fundamentals.AboutResponse
import com.solnonex.xts.data.models.fundamentals.BoardDirectorsResponse
import com.solnonex.xts.data.models.fundamentals.BonusHistoryResponse
import com.solnonex.xts.data.models.fundamentals.BookClosureResponse
import com.solnonex.xts.data.models.fundamentals.CompanyBackgroundResponse
import com.solnonex.xts.data.models.fundamentals.CompanyList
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Observable

/**
 * Holds no fields, so a single instance can serve calls made with different tokens, since each
 * token is an argument rather than stored state.
 */
interface XtsApi2 {

    /*
        ------- ---------- -------- ------- ----------
         ------------/marketdata/scanner---
        -------- ---------- -------------- ----------
     */
    @Headers(
        "Content-Type: application/json"
    )
    /**
     * Takes no authorization argument, only the serialized RequestScannerTypeDetails. The path
     * keeps its trailing slash, so it resolves to marketdata/scanner/ under the base path, not
     * marketdata/scanner.
     */
    @POST("marketdata/scanner/")
    fun getScannerTypeDetails(@Body body: RequestScannerTypeDetails): Observable<BaseResponse<ScannerTypeResponse>>

    /**
     * Unlike most calls here, source and userID travel as query parameters next to the body, and
     * Retrofit leaves out any of them that is null, just as it leaves out the String?
     * authorization header. For example, source null and userID set appends only userID to the
     * URL. The data field is typed String, so any structure inside it stays text for the caller to
     * parse.
     */
    @POST("marketdata/scanner/scannerGroup")
    fun getScannerGroup(
        @Header("authorization") authorization: String?,
        @Query("source") source: String?,
        @Query("userID") userId: String?,
        @Body body: ScannerGroupRequest
    ): Observable<BaseResponse<String>>


    /*
       ---------- ---------- -------- ------- -------
        ---------/group/indexlist------
       ---------- ---------- ------- ----------
    */
    @Headers("Content-Type: application/json")
    @POST("group/indexlist")
    fun getIndexList(@Body body: RequestIndexList): Observable<BaseResponse<IndexListResponse>>


    /*
        -------- --------- ------------ -------
         -------/common/holiday------
        ------------ ---------- ---------- --------
     */
    @POST("common/holiday")
    fun getHolidays(@Body body: RequestHolidays): Observable<BaseResponse<HolidayResponse>>


    /*
       ----------- ---------- ---------------
        -------/news------
       ----------- ---------- ---------- ---------
    */
    @Headers("Content-Type: application/json")
    @POST("news")
    fun getNews(@Body body: RequestNewsByCategoryOld): Observable<BaseResponse<NewsResponse>>


    /*
        ----------- ---------- --------
         --------/common/menus------
      ----------- ---------- --------
    */
    @POST("common/menus")
    fun getMenus(@Body body: RequestMenus): Observable<BaseResponse<MenusResponse>>


    /**
     * Creates a guest user
     */
    @POST("auth/guest")
    fun createGuest(@Body body: CreateGuest): Observable<BaseResponse<GuestResponse>>


    /**
     * Mainly generates an otp to verify with
     */
    @POST("auth/otp")
    fun sendOtp(@Body body: ValidateOTP): Observable<BaseResponse<Any>>


    /**
     * Mainly regenerate otp
     */
    @POST("auth/regenerateotp")
    fun regenerateOtp(@Body body: RegenerateOTP): Observable<BaseResponse<Any>>


    /**
     * Validates and verifies otp
     */
    @POST("auth/validateotp")
    fun validateOtp(@Body body: VerifyOTP): Observable<BaseResponse<guestVerficationOtpResponse>>


    /**
     * The authorization parameter is Any?, so Retrofit turns whatever object is given into header
     * text with its string converter (by default toString()) and leaves the header out when the
     * value is null. The same rule holds for every Any? authorization parameter below.
     */
    @POST("auth/changepassword")
    fun changePassword(
        @Header("authorization") authorization: Any?,
        @Body body: ChangePassword
    ): Observable<BaseResponse<ChangePasswordResponse>>


    /**
     * Posts a RequestDeleteSession body to auth/session. BaseResponse<Any> leaves the data field
     * untyped, so the caller reads only the envelope.
     */
    @POST("auth/session")
    fun deleteSession(
        @Header("authorization") authorization: Any?,
        @Body body: RequestDeleteSession
    ): Observable<BaseResponse<Any>>


    /**
     * The static header makes Retrofit send the body's media type as application/json, whatever
     * the converter reports. Answers go through postUser2FaAnswers, which uses PUT on the sibling
     * path auth/user2faanswers.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/user2faquestions")
    fun getUser2FaQuestions(
        @Header("authorization") authorization: Any?,
        @Body body: RequestUser2FAQuestions
    ): Observable<BaseResponse<User2FAQuestionsResponse>>


    /**
     * Sends the User2FAAnswers body with PUT rather than POST, so the server route must accept PUT
     * on this path.
     */
    @Headers("Content-Type: application/json")
    @PUT("auth/user2faanswers")
    fun postUser2FaAnswers(
        @Header("authorization") authorization: Any?,
        @Body body: User2FAAnswers
    ): Observable<BaseResponse<User2FAAnswersResponse>>


    /**
     * Has no static content type, so the body's media type is whatever the registered converter
     * reports for Balance.
     */
    @POST("balances/getbalance")
    fun getBalance(
        @Header("authorization") authorization: Any?,
        @Body body: Balance
    ): Observable<BaseResponse<BalanceListResponse>>


    /**
     * Adding and updating go to the single path order/addupdatebasket, and the data field comes
     * back untyped (Any).
     */
    @Headers("Content-Type: application/json")
    @POST("order/addupdatebasket")
    fun addUpdateBasket(
        @Header("authorization") authorization: Any?,
        @Body body: AddBasket
    ):
            Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json")
    @POST("order/deletebasket")
    fun deleteBasket(
        @Header("authorization") authorization: Any?,
        @Body body: DeleteBasket
    ): Observable<BaseResponse<Any>>


    /**
     * The data field is a list of AuthorizeData, not a single object. The body type UserId comes
     * from the basket models package, which is a different class from the notification package's
     * UserID used by getNotificationDetails and getBasket.
     */
    @Headers("Content-Type: application/json")
    @POST("holdings/getauthorizeddata")
    fun getAuthorizedData(
        @Header("authorization") authorization: Any?,
        @Body body: UserId
    ): Observable<BaseResponse<List<AuthorizeData>>>


    /**
     * The only body-posting call here whose reply is decoded straight into DisclosureResponse
     * instead of a BaseResponse envelope, so its fields are exactly what DisclosureResponse
     * declares.
     */
    @POST("auth/updateriskack")
    fun updateRiskAck(
        @Header("authorization") authorization: Any?,
        @Body body: Disclosure
    ): Observable<DisclosureResponse>


    /**
     * Creates a group with POST on the bare group path. The reply type GroupResponse is shared
     * with deleteGroup, so a caller can handle both results with one parser.
     */
    @Headers("Content-Type: application/json")
    @POST("group")
    fun addGroup(
        @Header("authorization") authorization: Any?,
        @Body body: AddGroup
    ):
            Observable<BaseResponse<GroupResponse>>


    /**
     * Shares GroupSymbolResponse with deleteGroupSymbol, so adding and removing a symbol report
     * their results in the same shape.
     */
    @Headers("Content-Type: application/json")
    @POST("group/symbol")
    fun addGroupSymbol(
        @Header("authorization") authorization: Any?,
        @Body body: AddGroupSymbol
    ):
            Observable<BaseResponse<GroupSymbolResponse>>


    /**
     * Posts a DefaultGroup body to group/setdefault and decodes DefaultGroupResponse as the data.
     */
    @Headers("Content-Type: application/json")
    @POST("group/setdefault")
    fun setDefaultGroup(
        @Header("authorization") authorization: Any?,
        @Body body: DefaultGroup
    ):
            Observable<BaseResponse<DefaultGroupResponse>>


    @Headers("Content-Type: application/json")
    @POST("group/delete")
    fun deleteGroup(
        @Header("authorization") authorization: Any?,
        @Body body: DeleteGroup
    ):
            Observable<BaseResponse<GroupResponse>>


    /**
     * The path ends in the segment deletes and Retrofit sends it exactly as written, so it must
     * match the server route character for character.
     */
    @Headers("Content-Type: application/json")
    @POST("group/symbol/deletes")
    fun deleteGroupSymbol(
        @Header("authorization") authorization: Any?,
        @Body body: DeleteGroupSymbol
    ):
            Observable<BaseResponse<GroupSymbolResponse>>


    /**
     * Posts a GetGroupLive body to group/groupslive with the JSON content type and decodes
     * GroupLiveResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("group/groupslive")
    fun getGroupsLive(
        @Header("authorization") authorization: Any?,
        @Body body: GetGroupLive
    ):
            Observable<BaseResponse<GroupLiveResponse>>

    /**
     * Although the path is a guest one, the method still takes an authorization value; passing
     * null simply leaves the header out of the request.
     */
    @Headers("Content-Type: application/json")
    @POST("group/symbols/guest")
    fun getGuestGroupSymbols(
        @Header("authorization") authorization: Any?,
        @Body body: GuestGroupSymbol
    ):
            Observable<BaseResponse<GuestGroupSymbolResponse>>


    /**
     * Follows the same nullable-header rule as getGuestGroupSymbols and decodes the group list as
     * GuestGroupResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("group/guest")
    fun getGuestGroups(
        @Header("authorization") authorization: Any?,
        @Body body: RequestGetGuestGroup
    ):
            Observable<BaseResponse<GuestGroupResponse>>


    /**
     * Has no static content type, unlike getGroupsLive, so the converter's own media type labels
     * the SymbolLive body.
     */
    @POST("group/symbolslive")
    fun getSymbolsLive(
        @Header("authorization") authorization: Any?,
        @Body body: SymbolLive
    ): Observable<BaseResponse<SymbolLiveResponse>>


    /**
     * Posts an Acknowledgement body. The data field is untyped, so success is read from the
     * envelope alone.
     */
    @Headers("Content-Type: application/json")
    @POST("holdings/acknowledgement")
    fun acknowledgeHolding(
        @Header("authorization") authorization: Any?,
        @Body body: Acknowledgement
    ): Observable<BaseResponse<Any>>


    /**
     * Posts a Holding body to holdings/getholdings with the JSON content type and decodes
     * HoldingResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("holdings/getholdings")
    fun getHoldings(
        @Header("authorization") authorization: Any?,
        @Body body: Holding
    ): Observable<BaseResponse<HoldingResponse>>


    /**
     * Posts an NsdlAcknowledgement body to holdings/acknowledgementnsdl. Like acknowledgeHolding,
     * the data field is untyped.
     */
    @Headers("Content-Type: application/json")
    @POST("holdings/acknowledgementnsdl")
    fun acknowledgeNsdl(
        @Header("authorization") authorization: Any?,
        @Body body: NsdlAcknowledgement
    ): Observable<BaseResponse<Any>>


    /**
     * The path keeps the camel-case segment acknowledgeRevocate, sent as written. The data field
     * is typed String.
     */
    @Headers("Content-Type: application/json")
    @POST("holdings/acknowledgeRevocate")
    fun acknowledgeRevocate(
        @Header("authorization") authorization: Any?,
        @Body body: Revocate
    ): Observable<BaseResponse<String>>


    /**
     * Posts to the fixed relative path instruments/ohlcweb. getOhlcDynamic sends the same
     * TickOHLCQuery to the same suffix behind a first path segment the caller chooses.
     */
    @Headers("Content-Type: application/json")
    @POST("instruments/ohlcweb")
    fun getOhlc(
        @Header("authorization") authorization: Any?,
        @Body body: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>>


    /**
     * Posts an ExchangeMessage body to messages/exchange and decodes ExchangeMessageResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("messages/exchange")
    fun getExchangeMessages(
        @Header("authorization") authorization: Any?,
        @Body body: ExchangeMessage
    ): Observable<BaseResponse<ExchangeMessageResponse>>


    /**
     * Sends the NotificationToken body to a path with camel-case segments, written exactly as
     * shown. The data field is untyped.
     */
    @Headers("Content-Type: application/json")
    @POST("dashboard/notification/tokenUpdate")
    fun updateNotificationToken(
        @Header("authorization") authorization: Any?,
        @Body body: NotificationToken
    ): Observable<BaseResponse<Any>>


    /**
     * Has no static content type. The data field is a list of NotificationItem, and the body is
     * the notification package's UserID.
     */
    @POST("dashboard/notification/getNotificationDetailListUsingUserid")
    fun getNotificationDetails(
        @Header("authorization") authorization: Any?,
        @Body body: UserID
    ): Observable<BaseResponse<List<NotificationItem>>>


    /**
     * Margin details for a bracket order are fetched here with a POST carrying a BoMargin body.
     */
    @Headers("Content-Type: application/json")
    @POST("balances/bomargindetails")
    fun getBoMarginDetails(
        @Header("authorization") authorization: Any?,
        @Body body: BoMargin
    ): Observable<BaseResponse<RequiredMarginPortfolioResponse>>


    /**
     * Has no static content type, so the converter's media type applies. modifyBracketOrder sends
     * PUT to this same order/bracket path, so the HTTP verb is the only thing that separates
     * placing from modifying at the URL level.
     */
    @POST("order/bracket")
    fun placeBracketOrder(@Header("authorization") authorization: Any?,
                          @Body body: BracketOrder
    ): Observable<BaseResponse<BracketOrderResponse>>


    /**
     * Posts BrokerageCharges to balances/calculatebrokerage and decodes ResponseBrokerageCharges
     * as the data.
     */
    @Headers("Content-Type: application/json")
    @POST("balances/calculatebrokerage")
    fun calculateBrokerage(
        @Header("authorization") authorization: Any?,
        @Body body: BrokerageCharges
    ): Observable<BaseResponse<ResponseBrokerageCharges>>


    /**
     * Cancellations all decode into OrderResponse, so one result handler can serve
     * cancelBracketOrder, cancelGttOrder and cancelOrder.
     */
    @Headers("Content-Type: application/json")
    @POST("order/cancelbracket")
    fun cancelBracketOrder(
        @Header("authorization") authorization: Any?,
        @Body body: CancelBracketOrder
    ): Observable<BaseResponse<OrderResponse>>


    /**
     * Cancels through the dedicated path order/gttcancelorder rather than the plain order/cancel
     * path used by cancelOrder.
     */
    @Headers("Content-Type: application/json")
    @POST("order/gttcancelorder")
    fun cancelGttOrder(
        @Header("authorization") authorization: Any?,
        @Body body: CancelGTTOrder
    ): Observable<BaseResponse<OrderResponse>>


    /**
     * Posts a CancelOrder body to order/cancel and returns OrderResponse like the other cancel
     * calls.
     */
    @Headers("Content-Type: application/json")
    @POST("order/cancel")
    fun cancelOrder(
        @Header("authorization") authorization: Any?,
        @Body body: CancelOrder
    ): Observable<BaseResponse<OrderResponse>>


    /**
     * Five margin lookups (bracket, cover, cover-modify, modify-order and portfolio margin) all
     * decode into RequiredMarginPortfolioResponse, so one response parser serves all of them.
     */
    @Headers("Content-Type: application/json")
    @POST("balances/comargindetails")
    fun getCoMarginDetails(
        @Header("authorization") authorization: Any?,
        @Body body: CoMarginDetails
    ): Observable<BaseResponse<RequiredMarginPortfolioResponse>>


    /**
     * Uses PUT on order/cover, while placeCoverOrder and placeCoverOrderTrans POST to the same
     * path, so the verb and body type are what separate an exit from a placement.
     */
    @PUT("order/cover")
    fun exitCoverOrder(
        @Header("authorization") authorization: Any?,
        @Body body: ExitCoverOrder
    ): Observable<BaseResponse<ExitCoverOrderResponse>>


    /**
     * Uses PUT on order/bracket with a ModifyBracketOrder body and decodes OrderResponse.
     */
    @PUT("order/bracket")
    fun modifyBracketOrder(
        @Header("authorization") authorization: Any?,
        @Body body: ModifyBracketOrder
    ): Observable<BaseResponse<OrderResponse>>


    /**
     * Uses PUT with no static content type. GTT placement instead POSTs to the separate path
     * order/gttplaceorder.
     */
    @PUT("order/gttmodifyorder")
    fun modifyGttOrder(
        @Header("authorization") authorization: Any?,
        @Body body: ModifyGTTOrder
    ): Observable<BaseResponse<OrderResponse>>


    /**
     * Posts a ModifyNormalOrder body to get margin figures for an order change, in the shared
     * RequiredMarginPortfolioResponse shape.
     */
    @Headers("Content-Type: application/json")
    @POST("balances/modifyordermargindetails")
    fun getModifyOrderMargin(
        @Header("authorization") authorization: Any?,
        @Body body: ModifyNormalOrder
    ): Observable<BaseResponse<RequiredMarginPortfolioResponse>>


    /**
     * Uses PUT on the bare order path. modifyOrderTrans hits the identical verb and path, so the
     * serialized body's fields are all the server can use to tell the two apart.
     */
    @PUT("order")
    fun modifyOrder(
        @Header("authorization") authorization: Any?,
        @Body body: ModifyOrder
    ): Observable<BaseResponse<OrderResponse>>


    /**
     * Use this or modifyOrder depending on which body class the caller built; both return
     * OrderResponse.
     */
    @PUT("order")
    fun modifyOrderTrans(
        @Header("authorization") authorization: Any?,
        @Body body: ModifyOrderTrans
    ):
            Observable<BaseResponse<OrderResponse>>


    /**
     * Posts an OrderHistoryQuery to order/gethistory with no static content type and decodes
     * OrderHistoryResponse.
     */
    @POST("order/gethistory")
    fun getOrderHistory(
        @Header("authorization") authorization: Any?,
        @Body body: OrderHistoryQuery
    ): Observable<BaseResponse<OrderHistoryResponse>>


    /**
     * Posts OrderLogs to order/orderlogs and decodes OrderLogsResponse.
     */
    @POST("order/orderlogs")
    fun getOrderLogs(@Header("authorization") authorization: Any?, @Body body: OrderLogs):
            Observable<BaseResponse<OrderLogsResponse>>


    /**
     * The data field is a list of BasketOrderResponse. getBasket is a separate call: a POST to
     * order/getbasket whose data is typed String.
     */
    @POST("order/basket")
    fun getBasketOrders(
        @Header("authorization") authorization: Any?,
        @Body body: Orders
    ):
            Observable<BaseResponse<List<BasketOrderResponse>>>


    /**
     * Posts to order/cover with a PlaceCoverOrder body. The reply type PlaceCoverOrderReponse is
     * spelled exactly as the model class is declared.
     */
    @POST("order/cover")
    fun placeCoverOrder(
        @Header("authorization") authorization: Any?,
        @Body body: PlaceCoverOrder
    ):
            Observable<BaseResponse<PlaceCoverOrderReponse>>


    /**
     * Same verb, path and reply type as placeCoverOrder; only the body class differs.
     */
    @POST("order/cover")
    fun placeCoverOrderTrans(
        @Header("authorization") authorization: Any?,
        @Body body: PlaceCoverOrderTrans
    ):
            Observable<BaseResponse<PlaceCoverOrderReponse>>


    /**
     * Posts PlaceGTTOrder to order/gttplaceorder and decodes the same OrderResponse as plain
     * orders.
     */
    @Headers("Content-Type: application/json")
    @POST("order/gttplaceorder")
    fun placeGttOrder(
        @Header("authorization") authorization: Any?,
        @Body body: PlaceGTTOrder
    ): Observable<BaseResponse<OrderResponse>>


    /**
     * Posts to the bare relative path order. With a base path of /api/, this becomes /api/order.
     */
    @Headers("Content-Type: application/json")
    @POST("order")
    fun placeOrder(@Header("authorization") authorization: Any?, @Body body: PlaceOrder):
            Observable<BaseResponse<OrderResponse>>


    /**
     * Same verb and path as placeOrder with a PlaceOrderTrans body, so the body's fields are what
     * distinguish the request.
     */
    @Headers("Content-Type: application/json")
    @POST("order")
    fun placeOrderTrans(@Header("authorization") authorization: Any?, @Body body: PlaceOrderTrans):
            Observable<BaseResponse<OrderResponse>>


    /**
     * The data field is a list of SIPOrderDetail, and the call has no static content type.
     */
    @POST("sip/orderbook")
    fun getSipOrderBook(
        @Header("authorization") authorization: Any?,
        @Body body: RequestAllSIPOrder
    ):
            Observable<BaseResponse<List<SIPOrderDetail>>>


    /**
     * Posts RequestCoModifyMargin to balances/comodifymargindetails and decodes the shared margin
     * response type.
     */
    @Headers("Content-Type: application/json")
    @POST("balances/comodifymargindetails")
    fun getCoModifyMargin(
        @Header("authorization") authorization: Any?,
        @Body body: RequestCoModifyMargin
    ):
            Observable<BaseResponse<RequiredMarginPortfolioResponse>>


    /**
     * Posts RequiredMarginPortfolio to balances/margindetails and decodes
     * RequiredMarginPortfolioResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("balances/margindetails")
    fun getMarginDetails(
        @Header("authorization") authorization: Any?,
        @Body body: RequiredMarginPortfolio
    ):
            Observable<BaseResponse<RequiredMarginPortfolioResponse>>


    /**
     * Posts TradeLogs to order/tradelogs with the JSON content type and decodes TradeLogsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("order/tradelogs")
    fun getTradeLogs(
        @Header("authorization") authorization: Any?,
        @Body body: TradeLogs
    ): Observable<BaseResponse<TradeLogsResponse>>


    /**
     * Shares the OrderBook body and OrderBookResponse type with getOrderBook; only the path
     * orderbook/gttorderbook differs.
     */
    @Headers("Content-Type: application/json")
    @POST("orderbook/gttorderbook")
    fun getGttOrderBook(
        @Header("authorization") authorization: Any?,
        @Body body: OrderBook
    ): Observable<BaseResponse<OrderBookResponse>>


    /**
     * The path segment Enums is capitalized and is sent exactly that way.
     */
    @POST("common/Enums")
    fun getEnums(@Header("authorization") authorization: Any?, @Body body: RequestEnums):
            Observable<BaseResponse<EnumsResponse>>


    /**
     * Posts a ConvertPositionRequest to position/conversion. The data field is untyped.
     */
    @POST("position/conversion")
    fun convertPosition(
        @Header("authorization") authorization: Any?,
        @Body body: ConvertPositionRequest
    ): Observable<BaseResponse<Any>>


    /**
     * Posts DayAndNetPosition to position/getposition and decodes DayAndNetPositionResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("position/getposition")
    fun getPositions(
        @Header("authorization") authorization: Any?,
        @Body body: DayAndNetPosition
    ):
            Observable<BaseResponse<DayAndNetPositionResponse>>


    /**
     * Uses PUT on position/squareoffall. squareOffAllTrans sends the same verb and path with a
     * different body class.
     */
    @Headers("Content-Type: application/json")
    @PUT("position/squareoffall")
    fun squareOffAll(
        @Header("authorization") authorization: Any?,
        @Body body: SquareOffAllPosition
    ): Observable<BaseResponse<Any>>


    /**
     * Same verb and path as squareOffAll with a SquareOffAllPositionTrans body, and an untyped
     * data field.
     */
    @Headers("Content-Type: application/json")
    @PUT("position/squareoffall")
    fun squareOffAllTrans(
        @Header("authorization") authorization: Any?,
        @Body body: SquareOffAllPositionTrans
    ): Observable<BaseResponse<Any>>


    /**
     * Uses PUT on position/squareoff and decodes SquareOffPositionResponse. The Trans variant
     * below shares the verb, path and reply type.
     */
    @Headers("Content-Type: application/json")
    @PUT("position/squareoff")
    fun squareOffPosition(
        @Header("authorization") authorization: Any?,
        @Body body: SquareOffPosition
    ): Observable<BaseResponse<SquareOffPositionResponse>>


    /**
     * Same request as squareOffPosition except for the SquareOffPositionTrans body class.
     */
    @Headers("Content-Type: application/json")
    @PUT("position/squareoff")
    fun squareOffPositionTrans(
        @Header("authorization") authorization: Any?,
        @Body body: SquareOffPositionTrans
    ): Observable<BaseResponse<SquareOffPositionResponse>>


    /**
     * Uses POST, unlike the other square-off calls, which use PUT. The data field is a list of
     * SelectivePositionResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("position/selectivesquareoff")
    fun selectiveSquareOff(
        @Header("authorization") authorization: Any?,
        @Body body: SquareOffSelectivePosition
    ): Observable<BaseResponse<List<SelectivePositionResponse>>>


    /**
     * Same verb, path and list reply as selectiveSquareOff; only the body class differs.
     */
    @Headers("Content-Type: application/json")
    @POST("position/selectivesquareoff")
    fun selectiveSquareOffTrans(
        @Header("authorization") authorization: Any?,
        @Body body: SquareOffSelectivePositionTrans
    ): Observable<BaseResponse<List<SelectivePositionResponse>>>


    /**
     * Posts an Instrument body to instruments/copercentage with no static content type and decodes
     * COInstrumentResponse.
     */
    @POST("instruments/copercentage")
    fun getCoInstrument(
        @Header("authorization") authorization: Any?,
        @Body body: Instrument
    ):
            Observable<BaseResponse<COInstrumentResponse>>


    /**
     * Searches under marketdata rather than guestmarketdata, and decodes a list of
     * SearchInstrumentResponse like the other searches.
     */
    @Headers("Content-Type: application/json")
    @POST("marketdata/search/instrumentsbyisin")
    fun searchByIsin(
        @Header("authorization") authorization: Any?,
        @Body body: InstrumentByISIN
    ):
            Observable<BaseResponse<List<SearchInstrumentResponse>>>


    /**
     * Uses a guest path, and its body type InstrumentById is imported from the scanner models
     * package rather than the search package.
     */
    @Headers("Content-Type: application/json")
    @POST("guestmarketdata/search/instrumentsbyid/guest")
    fun getInstrumentsById(
        @Header("authorization") authorization: Any?,
        @Body body: InstrumentById
    ):
            Observable<BaseResponse<List<InstrumentByIdResponse>>>


    /**
     * Posts RequestSearchInstruments to the guest search path, and the reply list has the same
     * element type as searchByIsin.
     */
    @Headers("Content-Type: application/json")
    @POST("guestmarketdata/search/instrumentssearch/guest")
    fun searchInstruments(
        @Header("authorization") authorization: Any?,
        @Body body: RequestSearchInstruments
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>>


    /**
     * Posts RequestStatusExchange to status/exchange and decodes ExchangeStatusResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("status/exchange")
    fun getExchangeStatus(
        @Header("authorization") authorization: Any?,
        @Body body: RequestStatusExchange
    ):
            Observable<BaseResponse<ExchangeStatusResponse>>


    /**
     * The data type MarketDataQuotesResponseStr is shared with getDynamicQuotes, so guest and
     * dynamic quotes parse the same way.
     */
    @Headers("Content-Type: application/json")
    @POST("guestmarketdata/instruments/quotes/guest")
    fun getGuestQuotes(
        @Header("authorization") authorization: Any?,
        @Body body: MarketDataQuotesGuest
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>>


    /**
     * POST on this path subscribes, and unsubscribeGuest sends PUT to the identical path, so the
     * two differ only by verb and body.
     */
    @Headers("Content-Type: application/json")
    @POST("guestmarketdata/instruments/subscription/guest")
    fun subscribeGuest(
        @Header("authorization") authorization: Any?,
        @Body body: SubscribeGuest
    ):
            Observable<BaseResponse<SubscribeResult>>


    /**
     * Uses PUT with an UnSubscribe body on the guest subscription path and decodes
     * UnSubscribeResponse.
     */
    @Headers("Content-Type: application/json")
    @PUT("guestmarketdata/instruments/subscription/guest")
    fun unsubscribeGuest(
        @Header("authorization") authorization: Any?,
        @Body body: UnSubscribe
    ): Observable<BaseResponse<UnSubscribeResponse>>


    /**
     * Posts ProfileData to users/profile and decodes ProfileDataResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("users/profile")
    fun getProfile(
        @Header("authorization") authorization: Any?,
        @Body body: ProfileData
    ):
            Observable<BaseResponse<ProfileDataResponse>>


    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and drops the
     * base URL's path: with a base path of /api/, it goes to /alert/delete, not /api/alert/delete.
     * The authorization parameter is a non-null String, so Kotlin rejects null at the call site
     * instead of Retrofit leaving the header out.
     */
    @POST("/alert/delete")
    fun deleteAlert(
        @Header("authorization") authorization: String,
        @Body body: RequestDeleteAlert
    ):
            Observable<BaseResponse<Any>>


    /**
     * Posts RequestGetALLAlert to the root-level /alert/list and decodes AlertsResponse.
     */
    @POST("/alert/list")
    fun getAlerts(
        @Header("authorization") authorization: String,
        @Body body: RequestGetALLAlert
    ):
            Observable<BaseResponse<AlertsResponse>>


    /**
     * Sends PUT to /alert with a SetIndexAlert body. modifyIndexAlert sends POST to /alert with
     * the same body class.
     */
    @PUT("/alert")
    fun setIndexAlert(
        @Header("authorization") authorization: String,
        @Body body: SetIndexAlert
    ):
            Observable<BaseResponse<Any>>


    /**
     * Sends POST to /alert with a SetSecurityAlert body. deleteSecurityAlert sends PUT to /alert
     * with the same body class.
     */
    @POST("/alert")
    fun setSecurityAlert(
        @Header("authorization") authorization: String,
        @Body body: SetSecurityAlert
    ):
            Observable<BaseResponse<Any>>


    /**
     * Decodes into SetPinResponse, the same type setPin returns.
     */
    @POST("/auth/changePin")
    fun changePin(
        @Header("authorization") authorization: String,
        @Body body: ChangePin
    ):
            Observable<BaseResponse<SetPinResponse>>


    /**
     * validateFingerprintTotp hits the same /auth/validatefingerprint path with the same body but
     * decodes ValidateAnswerTotpResponse, so the caller picks the decoding by picking the method.
     */
    @POST("/auth/validatefingerprint")
    fun loginWithFingerprint(
        @Header("authorization") authorization: String,
        @Body body: LoginWithFingerPrint
    ): Observable<BaseResponse<ValidateAnswerResponse>>


    /**
     * Posts LoginWithPinMember to /auth/loginwithpin. verifyTotp sends the same body class to
     * /auth/verifytotp and decodes a different type.
     */
    @POST("/auth/loginwithpin")
    fun loginWithPin(
        @Header("authorization") authorization: String,
        @Body body: LoginWithPinMember
    ):
            Observable<BaseResponse<ValidateAnswerResponse>>


    /**
     * Posts SetPinMember to the root-level /auth/setpin and decodes SetPinResponse.
     */
    @POST("/auth/setpin")
    fun setPin(
        @Header("authorization") authorization: String,
        @Body body: SetPinMember
    ):
            Observable<BaseResponse<SetPinResponse>>


    /**
     * Posts BrokerSubscriptionRequest to the root-level path. The data field is untyped.
     */
    @POST("/brokersubscription/subscribepackage")
    fun subscribePackage(
        @Header("authorization") authorization: String,
        @Body body: BrokerSubscriptionRequest
    ): Observable<BaseResponse<Any>>


    /**
     * The relative path sip has no leading slash, so it stays under the base path. updateSipOrder
     * POSTs to the same path, leaving the body class as the only difference.
     */
    @POST("sip")
    fun placeSipOrder(
        @Header("authorization") authorization: String,
        @Body body: PlaceSIPOrderRequest
    ): Observable<BaseResponse<Any>>


    /**
     * Same verb and path as placeSipOrder, with an UpdateSIPOrderRequest body.
     */
    @POST("sip")
    fun updateSipOrder(
        @Header("authorization") authorization: String,
        @Body body: UpdateSIPOrderRequest
    ): Observable<BaseResponse<Any>>


    /**
     * The payment paths are relative and take a non-null String token, so they resolve under the
     * base path and always carry the header.
     */
    @POST("payment/clientdetails")
    fun getClientDetails(
        @Header("authorization") authorization: String,
        @Body body: ClientDetailRequest
    ): Observable<BaseResponse<ClientDetailResponse>>


    /**
     * Posts PaymentHistoryRequest to payment/history and decodes PaymentHistoryResponse.
     */
    @POST("payment/history")
    fun getPaymentHistory(
        @Header("authorization") authorization: String,
        @Body body: PaymentHistoryRequest
    ): Observable<BaseResponse<PaymentHistoryResponse>>


    /**
     * Posts PayoutRequest to payment/payout and decodes PayoutResponse.
     */
    @POST("payment/payout")
    fun requestPayout(
        @Header("authorization") authorization: String,
        @Body body: PayoutRequest
    ): Observable<BaseResponse<PayoutResponse>>


    /**
     * Posts ReferAndEarn to the root-level /referandearn. The data field is untyped.
     */
    @POST("/referandearn")
    fun referAndEarn(
        @Header("authorization") authorization: String,
        @Body body: ReferAndEarn
    ): Observable<BaseResponse<Any>>


    /**
     * Posts RequestAllReferAndEarn to /referandearn/status and decodes ReferAndEarnStatusResponse.
     */
    @POST("/referandearn/status")
    fun getReferAndEarnStatus(
        @Header("authorization") authorization: String,
        @Body body: RequestAllReferAndEarn
    ): Observable<BaseResponse<ReferAndEarnStatusResponse>>

    /*
    ------- ---------- -------- ------- ----------
     -/{dynamicPath}/instruments/ohlcweb---
     -------- ---------- ------- ----------
   */


    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/instruments/ohlcweb")
    fun getOhlcDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") authorization: Any?,
        @Body body: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>>


    /**
     * Retrofit URL-encodes the dynamicPath value as a single segment, so a value containing a
     * slash is sent as %2F instead of splitting into two segments; for example, x gives x/news
     * under the base path. The body is RequestNewsByCategory, while the fixed-path getNews posts
     * RequestNewsByCategoryOld and decodes NewsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/news")
    fun getNewsDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") authorization: Any?,
        @Body body: RequestNewsByCategory): Observable<BaseResponse<NewsByCategoryResponse>>


    /**
     * Shares its verb, path and body with getUnderlyingByIdDynamic; the two differ only in the
     * element type the list is decoded into.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/search/instrumentsbyid")
    fun getInstrumentsByIdDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") authorization: Any?,
        @Body body: MarketInstrumentById
    ): Observable<BaseResponse<List<InstrumentByIdResponse>>>

    /**
     * Posts RequestSearchInstrumentsMarket behind the caller's first path segment and decodes a
     * list of SearchInstrumentResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/search/instrumentssearch")
    fun searchInstrumentsDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") authorization: Any?,
        @Body body: RequestSearchInstrumentsMarket
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>>


    /**
     * Posts SeparateMarketDataQuotes to the dynamic quotes path and decodes the same type as
     * getGuestQuotes.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/instruments/quotes")
    fun getDynamicQuotes(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") authorization: Any?,
        @Body body: SeparateMarketDataQuotes
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>>


    /**
     * POST subscribes here, and unsubscribeDynamic uses PUT on the identical dynamic path.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/instruments/subscription")
    fun subscribeDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") authorization: Any?,
        @Body body: SubscribeMarketData
    ):
            Observable<BaseResponse<SubscribeResult>>


    /**
     * Uses PUT with an UnSubscribeMarketData body on the same dynamic subscription path that
     * subscribeDynamic POSTs to.
     */
    @Headers("Content-Type: application/json")
    @PUT("{dynamicPath}/instruments/subscription")
    fun unsubscribeDynamic(@Path("dynamicPath") dynamicPath: String, @Header("authorization") authorization: Any?, @Body body: UnSubscribeMarketData):
            Observable<BaseResponse<UnSubscribeResponse>>

    @GET
    fun getBookClosure(
        @Url url: String,
        @Query("BSENSECode") bsenseCode: String,
        @Query("token") token: String
    ):
            Observable<BookClosureResponse>

    /**
     * Pagination values are strings, so the caller formats the numbers; page 2 of size 10 is
     * passed as 2 and 10. Query names are sent with the exact case shown, PageSize here.
     */
    @GET
    fun getPeerComparison(
        @Url url: String,
        @Query("BSENSECode") bsenseCode: String,
        @Query("PageNo") pageNo: String,
        @Query("PageSize") pageSize: String,
        @Query("token") token: String
    ):
            Observable<PeerComparisonResponse>

    /**
     * The query name here is spelled Pagesize, and the names are sent exactly as written. Period
     * is a plain string passed through as given.
     */
    @GET
    fun getNewsByBseCode(
        @Url url: String,
        @Query("BSENSECode") bsenseCode: String,
        @Query("PageNo") pageNo: String,
        @Query("Pagesize") pageSize: String,
        @Query("Period") period: String,
        @Query("token") token: String
    ):
            Observable<newsResponse>

    /**
     * Appends eight query parameters in declared order. The dates are already-formatted strings
     * that Retrofit only URL-encodes, so their format must be one the server parses.
     */
    @GET
    fun getBonusHistory(
        @Url url: String,
        @Query("BSENSECode") bsenseCode: String,
        @Query("StartDate") startDate: String,
        @Query("EndDate") endDate: String,
        @Query("PageNo") pageNo: String,
        @Query("Pagesize") pageSize: String,
        @Query("SortExpression") sortExpression : String,
        @Query("SortDirection") sortDirection : String,
        @Query("token") token: String
    ): Observable<BonusHistoryResponse>

    /**
     * The only GET here with a fixed path and no parameters, so it needs neither a token nor a
     * body.
     */
    @GET("common/apkversion")
    @Headers("Content-Type: application/json")
    fun getApkVersion(): Observable<BaseResponse<APKVersionResponse>>

    /**
     * Takes no authorization. unblockUser and forgotPin send the same ForgotPasswordMember body
     * and decode the same ForgotPasswordResponse; only their paths differ.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/forgotpassword")
    fun forgotPassword(@Body body: ForgotPasswordMember):
            Observable<BaseResponse<ForgotPasswordResponse>>

    /**
     * Same body and reply types as forgotPassword, posted to /auth/unblockuser.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/unblockuser")
    fun unblockUser(@Body body: ForgotPasswordMember):
            Observable<BaseResponse<ForgotPasswordResponse>>

    /**
     * Posts RequestAllImagesMember to /auth/allimages without a token and decodes
     * AllImagesResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/allimages")
    fun getAllImages(@Body body: RequestAllImagesMember): Observable<BaseResponse<AllImagesResponse>>

    /**
     * Posts RequestAllQuestionsMember without a token and decodes AllQuestionsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/allquestions")
    fun getAllQuestions(@Body body: RequestAllQuestionsMember):
            Observable<BaseResponse<AllQuestionsResponse>>

    /**
     * Posts SaveAnswersMember to the root-level /auth/saveanswers and decodes SaveAnswersResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/saveanswers")
    fun saveAnswers(@Body body: SaveAnswersMember): Observable<BaseResponse<SaveAnswersResponse>>

    /**
     * Posts SaveImagesMember to /auth/saveimage and decodes SaveImagesResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/saveimage")
    fun saveImages(@Body body: SaveImagesMember): Observable<BaseResponse<SaveImagesResponse>>

    /**
     * The path has no leading slash, unlike the neighbouring /auth calls, so it resolves under the
     * base URL's path rather than at the host root.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/validateanswer")
    fun validateAnswer(@Body body: ValidateMemberAnswer):
            Observable<BaseResponse<ValidateAnswerResponse>>

    /**
     * Posts ValidateMemberPassword to /auth/validatepassword without a token and decodes
     * ValidatePasswordResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/validatepassword")
    fun validatePassword(@Body body: ValidateMemberPassword):
            Observable<BaseResponse<ValidatePasswordResponse>>

    /**
     * Posts ValidateMemberUser to /auth/validateuser without a token and decodes
     * ValidateUserResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/validateuser")
    fun validateUser(@Body body: ValidateMemberUser): Observable<BaseResponse<ValidateUserResponse>>

    /**
     * The data field is typed String, unlike getBasketOrders, which decodes a typed list from
     * order/basket.
     */
    @Headers("Content-Type: application/json")
    @POST("order/getbasket")
    fun getBasket(@Header("authorization") authorization: Any?, @Body body: UserID): Observable<BaseResponse<String>>

    /**
     * Posts OrderBook to orderbook/getorderbook and decodes the same OrderBookResponse as
     * getGttOrderBook.
     */
    @Headers("Content-Type: application/json")
    @POST("orderbook/getorderbook")
    fun getOrderBook(@Header("authorization") authorization: Any?, @Body body: OrderBook): Observable<BaseResponse<OrderBookResponse>>

    @POST("/brokersubscription")
    fun getBrokerSubscription(@Header("authorization") authorization: String):
            Observable<BaseResponse<BrokerSubscriptionResponse>>

    /**
     * Sends POST to /alert with a SetIndexAlert body, the mirror image of setIndexAlert's PUT.
     */
    @POST("/alert")
    fun modifyIndexAlert(@Header("authorization") authorization: String, @Body body: SetIndexAlert):
            Observable<BaseResponse<Any>>

    /**
     * Sends PUT to /alert with a SetSecurityAlert body, the mirror image of setSecurityAlert's
     * POST.
     */
    @PUT("/alert")
    fun deleteSecurityAlert(@Header("authorization") authorization: String, @Body body: SetSecurityAlert):
            Observable<BaseResponse<Any>>

    /**
     * Same verb, path and body as loginWithFingerprint, decoded as ValidateAnswerTotpResponse
     * instead.
     */
    @POST("/auth/validatefingerprint")
    fun validateFingerprintTotp(@Header("authorization") authorization: String, @Body body: LoginWithFingerPrint):
            Observable<BaseResponse<ValidateAnswerTotpResponse>>

    /**
     * Posts LoginWithPinMember to /auth/verifytotp and decodes ValidateAnswerTotpResponse.
     */
    @POST("/auth/verifytotp")
    fun verifyTotp(@Header("authorization") authorization: String, @Body body: LoginWithPinMember):
            Observable<BaseResponse<ValidateAnswerTotpResponse>>

    /**
     * Uses the same request as getInstrumentsByIdDynamic, but decodes each list element as
     * UnderlyingData.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/search/instrumentsbyid")
    fun getUnderlyingByIdDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") authorization: Any?,
        @Body body: MarketInstrumentById
    ): Observable<BaseResponse<List<UnderlyingData>>>

    @GET
    fun getBoardDirectors(
        @Url url: String,
        @Query("BSENSECode") bsenseCode: String,
        @Query("token") token: String
    ):
            Observable<BoardDirectorsResponse>

    /**
     * Shares the ForgotPasswordMember body and ForgotPasswordResponse type with forgotPassword and
     * unblockUser.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/forgotpin")
    fun forgotPin(@Body body: ForgotPasswordMember):
            Observable<BaseResponse<ForgotPasswordResponse>>

    /**
     * Retrofit URL-encodes searchTxt, so a search such as a&b is sent as a%26b and cannot split
     * into an extra parameter.
     */
    @GET
    fun getCompanyList(
        @Url url: String,
        @Query("searchTxt") searchTxt: String,
        @Query("token") token: String
    ):
            Observable<CompanyList>

    /**
     * Follows the same empty-body POST pattern as getBrokerSubscription, on the root-level path
     * /common/backoffice.
     */
    @POST("/common/backoffice")
    fun getBackOfficeUrl(@Header("authorization") authorization: String):
            Observable<BaseResponse<BackOfficeURLResponse>>
    /**
     * Keyed by FinCode rather than BSENSECode, and decoded directly into AboutResponse.
     */
    @GET
    fun getAboutCompany(
        @Url url: String,
        @Query("FinCode") finCode: String,
        @Query("token") token: String
    ):
            Observable<AboutResponse>

    /**
     * Takes no arguments at all, so it sends no token, and Retrofit sends an empty body labelled
     * application/json by the static header.
     */
    @Headers("Content-Type: application/json")
    @POST("common/pricerange")
    fun getPriceRange(): Observable<BaseResponse<List<PriceRange>>>

    @GET
    fun getCompanyBackground(
        @Url url: String,
        @Query("BSENSECode") bsenseCode: String,
        @Query("token") token: String
    ):
            Observable<CompanyBackgroundResponse>

}
