/*
 * Runs the basket screen's network calls and passes their results or errors to the `data`
 * receiver. Each request method sets loading on, runs a `dataManager` call on the io scheduler and
 * handles it on the ui scheduler. The subscription goes into `compositeDisposable`, and loading is
 * switched off in both the success and error callbacks. Errors go through `ErrorParser`: its
 * structured `ErrorResponse` is used when `parse()` returns one, and `parseMessage()` is the
 * fallback. `addBasket` reads the shared `basketDataList` and calls `fetchBaskets` on success,
 * which rebuilds the shared `basketList`.
 */
package unnamed

import android.app.Dialog
import com.google.gson.Gson
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.basket.AddBasket
import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.data.models.basket.BasketListItem
import com.solnonex.xts.data.models.basket.GetBasketResponse
import com.solnonex.xts.data.models.notification.UserID
import com.solnonex.xts.data.models.order.BrokerageCharges
import com.solnonex.xts.data.models.order.Orders
import com.solnonex.xts.data.models.order.PortfolioDataReqMargin
import com.solnonex.xts.data.models.order.RequiredMarginPortfolio
import com.solnonex.xts.data.models.search.Instrument

class BasketPresenter(dataManager : MarketDataService, schedulerProvider : SchedulerProvider) : BaseViewModel<BasketView>(dataManager,schedulerProvider) {


    var basketName: String? = null
    var basketId: String? = null
    /**
     * Basket items that `addBasket` sends as the new basket's contents. Callers fill it before
     * calling `addBasket`, and nothing in this class clears it, so its items carry over into later
     * `addBasket` calls.
     */
    var basketDataList = ArrayList<BasketData>()
    /**
     * Rebuilt by every `fetchBaskets` call. The same list object is handed to `showBasketList`
     * each time rather than a new one.
     */
    val basketList = ArrayList<BasketListItem>()


    fun onAmountChanged(d: Double) {

    }

    fun onPriceChanged(d: Double) {
    }

    fun onCountChanged(i: Int) {
    }


    /**
     * Sends the order and dismisses the optional dialog whichever way the call ends, so a null
     * dialog is allowed.
     */
    fun placeBasketOrder(dialog: Dialog?, basketOrder: Orders) {
        setLoading(true);
        compositeDisposable.add(dataManager.getBasketOrders(dataManager.getAccessToken(), basketOrder)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                setLoading(false);
                dialog?.dismiss()
                data?.showBasketOrders(response.result!!)

            }, { error ->
                setLoading(false);
                dialog?.dismiss()
                // A parsed `ErrorResponse` supplies the description shown. When parsing yields
                // null, a second `ErrorParser` produces a plain message instead.
                var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                if (errorResponse != null) {
                    data?.showError(errorResponse!!.description)
                } else {
                    dialog?.dismiss()
                    val errorMessage = ErrorParser(error).parseMessage()
                    data?.showError(errorMessage)
                }
            }))
    }


    /**
     * Wraps the margin entries with the stored user id and client id into one
     * `RequiredMarginPortfolio` request. On success only a non-null result reaches
     * `showRequiredMargin`.
     */
    fun fetchRequiredMargin(marginData: ArrayList<PortfolioDataReqMargin>) {
        setLoading(true);
        val userId = dataManager.getUserId()
        val requiredMarginData = RequiredMarginPortfolio(
            userId, dataManager.getClientId(),
            marginData
        )
        compositeDisposable.add(
            dataManager.getRequiredMargin(dataManager.getAccessToken(), requiredMarginData)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false);
                    if (response.result != null) {
                        AppLogger.instance.log(response.result.toString())
                        data?.showRequiredMargin(response.result)
                    }
                },
                    { error ->
                        setLoading(false);
                        // Failures here are only logged and never shown through `data`, unlike the
                        // other requests in this class.
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            AppLogger.instance.logWarning("Error" + errorResponse!!.description)
                        } else {
                            ErrorParser(error).parseMessage()
                        }
                    })


        )
    }

    /**
     * Loads the user's saved baskets through `getNotificationToken` and turns each entry into a
     * `BasketListItem` for `showBasketList`.
     */
    fun fetchBaskets() {
        setLoading(true);
        // Cleared before the request starts, so the list stays empty while the call is pending and
        // after a failed call.
        basketList.clear()
        compositeDisposable.add(
            dataManager.getNotificationToken(dataManager.getAccessToken(), UserID(dataManager.getUserId()))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false);

                    // The result is turned back into text with `toString()` and parsed by Gson as
                    // an array of `GetBasketResponse`. This relies on that text being JSON. A null
                    // result skips the whole block, including `showBasketList`.
                    response.result?.let {
                        var notificationItems =
                            Gson().fromJson(it.toString(), Array<GetBasketResponse>::class.java)
                        var notificationList = notificationItems.asList()
                        for (i in 0 until notificationList.size) {
                            // "undefined" marks a basket saved without any items
                            if (!notificationList[i].basketData.equals("undefined")) {
                                // Each entry's `basketData` field is itself a JSON string, parsed
                                // a second time into its `BasketData` items.
                                var basketArrayList = Gson().fromJson(
                                    notificationList[i].basketData, Array<BasketData>::class.java
                                )
                                // Each item is inserted at index 0, which reverses the server's
                                // order: entries A, B, C come out as C, B, A.
                                basketList.addAll(
                                    0, listOf(
                                        BasketListItem(
                                            notificationList[i].basketName,
                                            basketArrayList.toMutableList()
                                        )
                                    )
                                )
                            } else {
                                // The "undefined" case keeps the basket in the list with its name
                                // and no items.
                                basketList.addAll(
                                    0, listOf(
                                        BasketListItem(
                                            notificationList[i].basketName,
                                            arrayListOf()
                                        )
                                    )
                                )
                            }


                        }

                        data?.showBasketList(basketList)
                    }
                }, { error ->
                    setLoading(false);
                    var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                    if (errorResponse != null) {
                        // Structured errors are both shown with their code and logged, whereas
                        // plain-message errors are only shown.
                        data?.showErrorWithCode(errorResponse!!.description, errorResponse.code)
                        AppLogger.instance.logWarning("Error" + errorResponse!!.description)
                    } else {
                        val errorMessage = ErrorParser(error).parseMessage()
                        data?.showError(errorMessage)
                    }

                    setLoading(false);
                }))
    }

    /**
     * Saves a basket named `basket` holding the current `basketDataList`. Only a response type of
     * exactly "success" triggers the reload; any other type ends silently apart from loading being
     * switched off.
     */
    fun addBasket(basket: String) {
        setLoading(true);
        val addBasket = AddBasket(dataManager.getUserId(), basket, basketDataList)
        compositeDisposable.add(dataManager.addBasket(dataManager.getAccessToken(), addBasket)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                setLoading(false);
                if (response.type == "success") {
                    // The reload clears and refills `basketList` so the shown list reflects the
                    // server after the save.
                    fetchBaskets()

                }
            }, { error ->
                setLoading(false);
                var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                if (errorResponse != null) {
                    data?.showErrorWithCode(errorResponse!!.description, errorResponse.code)
                    AppLogger.instance.logWarning("Error" + errorResponse!!.description)
                } else {
                    val errorMessage = ErrorParser(error).parseMessage()
                    data?.showError(errorMessage)
                }
            }))
    }

    /**
     * Requests brokerage charges for the given order details. Only a non-null result is shown, and
     * only its `brokerageDeatils` field is passed on.
     */
    fun fetchBrokerageCharges(brokerageCharges: BrokerageCharges) {
        setLoading(true);

        compositeDisposable.add(
            dataManager.getBrokerageCharges(dataManager.getAccessToken(), brokerageCharges)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false);
                    if (response.result != null) {
                        data?.showBrokerage(response.result.brokerageDeatils)
                        AppLogger.instance.logWarning("Result" + response.result.brokerageDeatils)
                    }
                },
                    { error ->
                        setLoading(false);
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            data?.showError(errorResponse!!.description)
                            AppLogger.instance.logWarning("Error" + errorResponse!!.description)
                        } else {
                            val errorMessage = ErrorParser(error).parseMessage()
                            data?.showError(errorMessage)
                        }
                    })


        )
    }


    /**
     * Fetches details for the given instruments and handles each emitted item as it arrives. The
     * `fetchDetails` return value is asserted non-null with `!!` before subscribing.
     */
    fun fetchInstrumentDetails(instruments: ArrayList<Instrument>) {
        setLoading(true)

        compositeDisposable.add(
            dataManager.fetchDetails(instruments)!!
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ item ->
                    setLoading(false)
                    // Runs before the emptiness check below, so items with a null or empty
                    // instrument still reach `buildDetailsFromQuotes`. The `!!` also requires
                    // `marketDataQuotes` to be non-null.
                    dataManager.buildDetailsFromQuotes(item.instrument, item.marketDataQuotes!!)
                    // Only items whose instrument is non-null and non-empty are passed to
                    // `showDetails`.
                    if (item.instrument != null && item.instrument!!.isNotEmpty()) {
                        data?.showDetails(item)
                    }

                },
                    { error ->

                        setLoading(false);

                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            data?.showErrorWithCode(errorResponse!!.description, errorResponse.code)
                        } else {
                            val errorMessage = ErrorParser(error).parseMessage()
                            data?.showError(errorMessage)
                        }

                    })


        )
    }



}
