/*
 * Manages a user's baskets: adding one by name, deleting one by name, and loading them all into
 * basketList for the view. An add or delete that succeeds calls loadBaskets. loadBaskets clears
 * basketList, fetches a JSON array of baskets and parses each basket's nested JSON data. It then
 * hands the rebuilt list to the view and scrolls to the first position after a delay. Network
 * calls run on the I/O scheduler and answer on the UI scheduler. Every failure path turns loading
 * off and shows either the parsed error's description and code or a plain message.
 */
package unnamed

import android.os.Handler
import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.basket.AddBasket
import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.data.models.basket.BasketListItem
import com.solnonex.xts.data.models.basket.DeleteBasket
import com.solnonex.xts.data.models.basket.GetBasketResponse
import com.solnonex.xts.data.models.notification.UserID
import io.reactivex.functions.Consumer

class BasketViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<BasketView2>(dataManager, schedulerProvider) {


    private var _isLoading: Boolean = false
    var selectedBasket: String = ""
    val isLoading: Boolean
        get() = _isLoading

    /**
     * The same list object is cleared and refilled by each loadBaskets and passed to
     * showBasketList every time.
     */
    val basketList: ArrayList<BasketListItem> = ArrayList()
    var filteredBaskets: ArrayList<BasketListItem> = ArrayList()


    fun addBasket(basket: String) {

        setLoading(true)
        var basket = AddBasket(dataManager.getUserId(), basket, null)

        compositeDisposable.add(
            dataManager.addBasket(dataManager.getAccessToken(), basket)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer<BaseResponse<*>> {
                    setLoading(false)
                    // Only a response whose type is exactly "success" reloads the list; any other
                    // type just turns loading off and shows nothing.
                    if (it.type == "success") {
                        AppLogger.log("Success Order Added")
                        loadBaskets()
                    }
                }, Consumer { error ->
                    setLoading(false)
                    // Error handling matches deleteBasket and loadBaskets: a parseable
                    // ErrorResponse is shown with its code and logged as a warning; otherwise the
                    // parser's plain message is shown.
                    val errorResponse: ErrorResponse? = ErrorParser(error).getErrorResponse()
                    if (errorResponse != null) {
                        data?.showMessageWithCode(
                            errorResponse.description,
                            errorResponse.code
                        )
                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        ErrorParser(error).errorMessage.also {
                            data?.showMessage(it)
                        }
                    }
                })
        )

    }

    fun deleteBasket(basketName: String) {

        setLoading(true)
        var basket = DeleteBasket(dataManager.getUserId(), basketName)
        // The try only covers building and subscribing the chain. Errors raised later in the
        // stream reach the error consumer, not this catch.
        try {
            compositeDisposable.add(
                dataManager.deleteBasket(dataManager.getAccessToken(), basket)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe(Consumer<BaseResponse<*>> {
                        setLoading(false)
                        // Here success is judged by a non-null result rather than by type; only
                        // then is the description shown and the list reloaded.
                        if (it.result != null) {
                            data?.showMessage(it.description)
                            loadBaskets()
                        }
                    }, Consumer { error ->
                        setLoading(false)
                        val errorResponse: ErrorResponse? = ErrorParser(error).getErrorResponse()
                        if (errorResponse != null) {
                            data?.showMessageWithCode(
                                errorResponse.description,
                                errorResponse.code
                            )
                            AppLogger.logWarning("Error" + errorResponse.description)
                        } else {
                            ErrorParser(error).errorMessage.also {
                                data?.showMessage(it)
                            }
                        }
                    })
            )
        } catch (e: Exception) {
            AppLogger.log("Error ${e}")
        }


    }

    /**
     * Selection is delayed 500 ms, after showBasketList has handed the list to the view.
     */
    private fun postSelectPosition(position: Int) {
        // A no-argument Handler posts to the Looper of the thread that creates it, here the thread
        // delivering the load result.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                data?.scrollToPosition(position)
            }
        }, 500)
    }

    fun loadBaskets() {

        setLoading(true)
        // Cleared before the request starts, so basketList stays empty until a response is parsed,
        // and stays empty if the request fails.
        basketList.clear()
        compositeDisposable.add(
            dataManager.getNotificationToken(dataManager.getAccessToken(), UserID(dataManager.getUserId()))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer<BaseResponse<String>> {
                    run {
                        setLoading(false)
                        // A null result leaves basketList empty and calls neither showBasketList
                        // nor postSelectPosition.
                        if (it.result != null) {
                            // The whole result string is parsed as a JSON array of
                            // GetBasketResponse; a failure here is not covered by the per-basket
                            // try below.
                            val result = Gson().fromJson<Array<GetBasketResponse>>(
                                it.result.toString(),
                                Array<GetBasketResponse>::class.java
                            )
                            var list: List<GetBasketResponse> = result.asList()

                            for (i in list.indices) {
                                // A basketData of the literal text "undefined" becomes a basket
                                // with an empty data list. Any other value is parsed as a JSON
                                // array of BasketData. A basket whose data fails to parse is
                                // logged and left out.
                                if (list[i].basketData != "undefined") {

                                    try {
                                        var BaskData: Array<BasketData> = Gson().fromJson(
                                            list[i].basketData,
                                            Array<BasketData>::class.java
                                        )

                                        var basketdata: List<BasketData> = BaskData.toMutableList()

                                        var basketlist = BasketListItem(
                                            list[i].basketName,
                                            basketdata
                                        )
                                        // Inserting at index 0 reverses the server order: baskets
                                        // A, B, C arrive in basketList as C, B, A, so position 0
                                        // holds the last basket sent.
                                        basketList.addAll(0, listOf(basketlist))
                                    } catch (e: Exception) {
                                        AppLogger.log("BaskData ${e}")
                                    }
                                } else {
                                    var basketdata: ArrayList<BasketData> = ArrayList()
                                    var basketlist = BasketListItem(
                                        list[i].basketName,
                                        basketdata
                                    )
                                    basketList.addAll(0, listOf(basketlist))
                                }
                            }
                            // Called once after every basket is parsed, so the view gets the full
                            // list in a single call.
                            data?.showBasketList(basketList)
                            postSelectPosition(0)
                        }
                    }
                }, Consumer { error ->
                    setLoading(false)
                    val errorResponse: ErrorResponse? = ErrorParser(error).getErrorResponse()
                    if (errorResponse != null) {
                        data?.showMessageWithCode(
                            errorResponse.description,
                            errorResponse.code
                        )
                        AppLogger.logWarning("Error" + errorResponse.description)
                    } else {
                        ErrorParser(error).errorMessage.also {
                            data?.showMessage(it)
                        }
                    }
                    // Loading stays off after the error is shown, so the screen leaves the loading
                    // state after a failed reload.
                    setLoading(false)
                })

        )

    }
}
