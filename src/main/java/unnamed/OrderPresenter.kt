/*
 * Runs the order screen's server calls: instrument details, required margin, live market data,
 * placing and modifying orders, and brokerage charges. Each call builds an RxJava chain that does
 * its work on schedulerProvider.ioScheduler and delivers on uiScheduler. Every subscription goes
 * into compositeDisposable, and results reach the screen only through data?. calls, so nothing is
 * delivered while data is null. Failures go through ErrorParser: a parsed response shows its
 * description, sometimes with its code, and otherwise the plain errorMessage() text is shown. The
 * two resolve methods map an exchange segment name to a stored default setting.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.BrokerageCharges
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.order.PortfolioDataReqMargin
import com.solnonex.xts.data.models.order.RequiredMarginPortfolio
import com.solnonex.xts.data.models.order.RequiredMarginPortfolioResponse
import com.solnonex.xts.data.models.order.ResponseBrokerageCharges
import com.solnonex.xts.data.models.search.Instrument
import io.reactivex.functions.Consumer

class OrderPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<OrderDataListener>(dataManager, schedulerProvider) {


    /**
     * Turns loading on, then turns it off in both the success and error consumers. The error
     * consumer only clears loading and shows nothing to the user.
     */
    fun fetchInstrumentDetails(instruments: ArrayList<Instrument>) {
        setLoading(true)
        // The !! throws at once if fetchDetails returns null, and it does so before any
        // subscription exists.
        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler).subscribe(
                Consumer{
                    setLoading(false)
                    val instrument = it.instrument
                    val marketDataQuotes = it.marketDataQuotes
                    // Runs on every response, before the emptiness check below, and requires
                    // marketDataQuotes to be non-null. Its return value is discarded, so any
                    // effect lands on the objects passed in.
                    dataManager.buildDetailsFromQuotes(instrument, marketDataQuotes!!)
                    // Details are shown only for a non-null, non-empty instrument. Loading was
                    // already cleared above either way.
                    if (!it.instrument.isNullOrEmpty()) {
                        data?.showDetails(it)
                    }

                },Consumer{setLoading(false) }))
    }

    fun requestRequiredMargin(orderList: ArrayList<PortfolioDataReqMargin>) {
        AppLogger.log("Response " + orderList)
        setLoading(true)
        // The request body carries the user id, the client id and the caller's list. The access
        // token goes to getRequiredMargin as a separate argument.
        val userId = dataManager.getUserId()
        val portfolio =
            RequiredMarginPortfolio(userId, dataManager.getClientId(), orderList)
        compositeDisposable.add(dataManager.getRequiredMargin(dataManager.getAccessToken(),portfolio)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler).subscribe(
                Consumer<BaseResponse<RequiredMarginPortfolioResponse>> {  responseDTO ->
                    setLoading(false)
                    // A response with a null result clears loading and shows nothing.
                    if (responseDTO.result != null) {
                        AppLogger.log(responseDTO.result.toString())
                        data?.showRequiredMargin(responseDTO.result)
                    }
                },Consumer<Throwable>{ error ->
                    setLoading(false)
                    // Returns null when the error cannot be parsed into a description and code. In
                    // that case a second ErrorParser over the same error supplies a plain message
                    // instead.
                    val errorResponse = ErrorParser(error).parse()
                    if (errorResponse != null) {
                        data?.showErrorWithCode(errorResponse.description,errorResponse.code)
                        AppLogger.logWarning("Error" + errorResponse.description)

                    } else {
                        val errorMessage = ErrorParser(error).errorMessage()
                        data?.showError(errorMessage)
                    }
                }))
    }

    /**
     * Example: "NSECM" returns the stored NSECM default, while any unlisted name such as "XYZ"
     * falls through to "Limit". A null exchange throws at the !!, and it never reaches the
     * fallback.
     */
    fun resolveOrderType(exchange: String?): String {
        when (exchange!!) {
            "NSEFO" -> return dataManager.getNsefoOrderTypeDefaultSetting()
            "NSECM" -> return dataManager.getNsecmOrderTypeDefaultSetting()
            "BSECM" -> return dataManager.getBsecmOrderTypeDefaultSetting()
            "BSEFO" -> return dataManager.getBsefoOrderTypeDefaultSetting()
            "NSECD" -> return dataManager.getNsecdOrderTypeDefaultSetting()
            "MCXFO" -> return dataManager.getMcxfoOrderTypeDefaultSetting()
            "BSECD" -> return dataManager.getBsecdOrderTypeDefaultSetting()
            "NCDEX" -> return dataManager.getNcdexOrderTypeDefaultSetting()
        }
        // This default is reached only by names that match no branch above.
        return "Limit"
    }

    /**
     * Works the same way as resolveOrderType but reads the product-type settings. Unlisted names
     * give "NRML", and a null exchange throws.
     */
    fun resolveProductType(exchange: String?): String {
        when (exchange!!) {
            "NSEFO" -> return dataManager.getNsefoProductTypeDefaultSetting()
            "NSECM" -> return dataManager.getNsecmProductTypeDefaultSetting()
            "BSECM" -> return dataManager.getBsecmProductTypeDefaultSetting()
            "BSEFO" -> return dataManager.getBsefoProductTypeDefaultSetting()
            "NSECD" -> return dataManager.getNsecdProductTypeDefaultSetting()
            "MCXFO" -> return dataManager.getMcxfoProductTypeDefaultSetting()
            "BSECD" -> return dataManager.getBsecdProductTypeDefaultSetting()
            "NCDEX" -> return dataManager.getNcdexProductTypeDefaultSetting()
        }
        return "NRML"
    }

    /**
     * Uses the member stream when isNotGuest() is true and the guest stream otherwise. Unlike the
     * other calls, it never turns loading on, although its error path turns it off.
     */
    fun loadLiveMarketData() {

        compositeDisposable.add(
            (if (isNotGuest()) dataManager.getMemberMarketData() else dataManager.getGuestMarketData())
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler).subscribe(
                    Consumer<MarketData> { marketDataDTO ->
                        if (marketDataDTO != null) {
                            // Each emitted MarketData is forwarded unchanged.
                            data?.showMarketData(marketDataDTO)
                        }
                    },Consumer<Throwable>{ error ->
                        setLoading(false)

                        val errorResponse = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            // Even a parsed error is shown here by description only, without its
                            // code. Both branches also log a warning.
                            data?.showError(errorResponse.description)
                            AppLogger.logWarning("Error" + errorResponse.description)
                        } else {
                            val errorMessage = ErrorParser(error).errorMessage()
                            AppLogger.logWarning("Error in getLiveMarketData = $errorMessage")
                            data?.showError(errorMessage)
                        }
                    })
        )

    }
    /**
     * With showResult false, success is silent and loading is not cleared by this call. Errors are
     * always shown, and loading is always cleared on error.
     */
    fun submitOrder(placeOrder: PlaceOrder,showResult:Boolean) {
        setLoading(true)
        compositeDisposable.add(dataManager.placeOrder(dataManager.getAccessToken(),placeOrder)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler).subscribe(
                        Consumer<BaseResponse<OrderResponse>> {  responseDTO ->
                            if (showResult) {
                                setLoading(false)
                                // The !! throws inside the success consumer if the response has no
                                // result.
                                data?.showPlaceOrderResult(placeOrder, responseDTO.result!!.orderID)
                            }
                        },Consumer<Throwable>{ error ->
                            setLoading(false)
                            val errorResponse = ErrorParser(error).parse()
                            if (errorResponse != null) {
                                data?.showErrorWithCode(errorResponse.description,errorResponse.code)

                            } else {
                                val errorMessage = ErrorParser(error).errorMessage()
                                data?.showError(errorMessage)
                            }
                        })
        )
    }

    /**
     * Mirrors requestRequiredMargin: loading is on until either consumer runs, and error handling
     * follows the same parsed-then-plain pattern.
     */
    fun fetchBrokerageCharges(brokerageCharges:BrokerageCharges) {
        setLoading(true)

        compositeDisposable.add(dataManager.getBrokerageCharges(dataManager.getAccessToken(),brokerageCharges)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler).subscribe(
                Consumer<BaseResponse<ResponseBrokerageCharges>> {  responseDTO ->
                    setLoading(false)
                    // Only a non-null result is shown and logged. Otherwise the call just clears
                    // loading.
                    if (responseDTO.result != null) {
                        // Only the brokerageDeatils field of the result reaches the screen.
                        data?.showBrokerage(responseDTO.result!!.brokerageDeatils)
                        AppLogger.logWarning("Result" + responseDTO.result!!.brokerageDeatils)
                    }
                }, Consumer<Throwable>{ error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).parse()
                    if (errorResponse != null) {
                        data?.showErrorWithCode(errorResponse.description,errorResponse.code)
                        AppLogger.logWarning("Error" + errorResponse.description)

                    } else {
                        val errorMessage = ErrorParser(error).errorMessage()
                        data?.showError(errorMessage)
                    }
                }))
    }

    /**
     * PUT order for an open order; the result goes to showModifyOrderResult, errors as for submitOrder.
     */
    fun modifyOrder(modifyOrder: ModifyOrder) {
        // Unlike submitOrder, success always clears loading and always reports to the screen.
        setLoading(true)
        compositeDisposable.add(dataManager.modifyOrder(dataManager.getAccessToken(), modifyOrder)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler).subscribe(
                Consumer<BaseResponse<OrderResponse>> { responseDTO ->
                    setLoading(false)
                    // A response without a result throws here at the !!.
                    data?.showModifyOrderResult(modifyOrder, responseDTO.result!!.orderID)
                }, Consumer<Throwable> { error ->
                    setLoading(false)
                    // Errors are shown with their code when parsing succeeds. Unlike the margin
                    // and brokerage calls, this path logs nothing.
                    val errorResponse = ErrorParser(error).parse()
                    if (errorResponse != null) {
                        data?.showErrorWithCode(errorResponse.description, errorResponse.code)
                    } else {
                        data?.showError(ErrorParser(error).errorMessage())
                    }
                }))
    }
}
