/*
 * Runs three fundamentals requests (book closure, company list and bonus history) through the data
 * manager, on the IO scheduler, with results delivered on the UI scheduler. Each call turns
 * loading on before it subscribes. Both the success and the error handler turn it off first, then
 * pass the outcome to the nullable callback held in data. Each subscription is added to
 * compositeDisposable. All three error handlers follow the same order: an exact 404 message is
 * passed on as it is, then a parsed error body's description, and otherwise ErrorParser's message
 * unless the text is exactly the 504 gateway timeout string.
 */
package unnamed

import com.solnonex.xts.data.models.fundamentals.BonusHistoryResponse
import com.solnonex.xts.data.models.fundamentals.BookClosureResponse
import com.solnonex.xts.data.models.fundamentals.BookInput
import com.solnonex.xts.data.models.fundamentals.CompanyList
import com.solnonex.xts.data.models.fundamentals.GetBonusHistory
import com.solnonex.xts.data.models.fundamentals.GetCompanyList
import io.reactivex.functions.Consumer

/**
 * The callback type is nullable, so each data?. call below is skipped when no callback is held,
 * and that response or error is dropped.
 */
class FundamentalsPresenter(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<FundamentalsCallback?> (
    dataManager,
    schedulerProvider
) {
    /**
     * Logs the request, then fetches book closure data; the response object goes to
     * onBookClosureLoaded unchanged.
     */
    fun fetchBookClosure(bookClosure: BookInput) {
        AppLogger.log(bookClosure.toString())
        setLoading(true)
        compositeDisposable.add(
            dataManager.getBookClosure(bookClosure)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer<BookClosureResponse>() { response ->
                    setLoading(false)
                    AppLogger.log(response.toString())
                    data?.onBookClosureLoaded(response)
                }, object : Consumer<Throwable> {

                    // This handler decides which text, if any, reaches onFailure; loading is
                    // cleared first so the indicator stops even when nothing is reported.
                    override fun accept(throwable: Throwable) {
                        setLoading(false)
                        val message = throwable.message.toString()
                        // contentEquals needs an exact match, so a 404 with any other wording
                        // falls to the parser branch; a null message becomes the text null through
                        // toString().
                        if (message.contentEquals("HTTP 404 Not Found"))
                        {
                            data?.onFailure(throwable.message.toString())
                        }
                        else {
                            // A parsed error body takes priority over the raw exception text.
                            var errorResponse = ErrorParser(throwable).getErrorResponse()

                            if (errorResponse != null) {
                                data?.onFailure(errorResponse.description)
                                AppLogger.logWarning("Error" + errorResponse!!.description)
                            } else {
                                val message = throwable.message.toString()
                                // For example, the message HTTP 504 Gateway Time-out with no
                                // parsed body reaches neither branch, so the callback gets no
                                // failure at all.
                                if (!message.contentEquals("HTTP 504 Gateway Time-out")) {
                                    val message: String = ErrorParser(throwable).getErrorMessage()
                                    data?.onFailure(message)
                                }
                            }
                        }
                    }
                })
        )
    }
    /**
     * isin is not sent in the request; it is handed back with the response's Table so the callback
     * can match rows against it.
     */
    fun fetchCompanyList(getCompanyList: GetCompanyList, isin: String?) {
        AppLogger.log(getCompanyList.toString())
        setLoading(true)
        compositeDisposable.add(
            dataManager.getCompanyList(getCompanyList)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer<CompanyList>() { response ->
                    setLoading(false)
                    AppLogger.log(response.toString())
                    data?.onCompanyListLoaded(response.Table,isin)
                }, object : Consumer<Throwable> {

                    override fun accept(throwable: Throwable) {
                        setLoading(false)
                        val message = throwable.message.toString()
                        // Same error order as the book closure handler: exact 404 text, then
                        // parsed description, then parser message unless the text is the 504 one.
                        if (message.contentEquals("HTTP 404 Not Found"))
                        {
                            data?.onFailure(throwable.message.toString())
                        }
                        else {
                            var errorResponse = ErrorParser(throwable).getErrorResponse()

                            if (errorResponse != null) {
                                data?.onFailure(errorResponse.description)
                                AppLogger.logWarning("Error" + errorResponse!!.description)
                            } else {
                                val message = throwable.message.toString()
                                if (!message.contentEquals("HTTP 504 Gateway Time-out")) {
                                    val message: String = ErrorParser(throwable).getErrorMessage()
                                    data?.onFailure(message)
                                }
                            }
                        }
                    }
                })
        )
    }
    /**
     * Unlike the other two, this does not log the request; the response goes to
     * onBonusHistoryLoaded as received.
     */
    fun fetchBonusHistory(getBonusHistory: GetBonusHistory) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getBonusHistory(getBonusHistory)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(Consumer<BonusHistoryResponse>() { response ->
                    setLoading(false)
                    AppLogger.log(response.toString())
                    data?.onBonusHistoryLoaded(response)
                }, object : Consumer<Throwable> {

                    override fun accept(throwable: Throwable) {
                        setLoading(false)
                        val message = throwable.message.toString()
                        // Same three-step error handling as the other fetches, including silence
                        // on an unparsed 504 timeout.
                        if (message.contentEquals("HTTP 404 Not Found"))
                        {
                            data?.onFailure(throwable.message.toString())
                        }
                        else {
                            var errorResponse = ErrorParser(throwable).getErrorResponse()

                            if (errorResponse != null) {
                                data?.onFailure(errorResponse.description)
                                AppLogger.logWarning("Error" + errorResponse!!.description)
                            } else {
                                val message = throwable.message.toString()
                                if (!message.contentEquals("HTTP 504 Gateway Time-out")) {
                                    val message: String = ErrorParser(throwable).getErrorMessage()
                                    data?.onFailure(message)
                                }
                            }
                        }
                    }
                })
        )
    }



}
