/*
 * Requests fundamentals news and company lists from the market data service on the I/O scheduler
 * and hands the results to the attached view on the UI scheduler. Both requests follow the same
 * steps: the loading flag is set before subscribing and cleared in both callbacks, and the
 * subscription goes into the composite disposable. Errors are sorted by their message. An exact
 * 404 message is passed on as it is, and a parsed error response passes its description. Otherwise
 * the parser's message is shown, unless the message is exactly the 504 gateway timeout text, which
 * the view never hears about.
 */
package unnamed

import com.solnonex.xts.data.models.fundamentals.FundamentalsNews
import com.solnonex.xts.data.models.fundamentals.GetCompanyList

class FundamentalsNewsPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<NewsListView>(dataManager, schedulerProvider){

    fun fetchNews(fundamentalNews: FundamentalsNews) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getFundamentalsNews(fundamentalNews)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)
                    AppLogger.instance.log(response.toString())
                    // data may be null; when no view is attached, the response is dropped after
                    // logging.
                    data?.onNewsLoaded(response)
                }, { error ->
                    setLoading(false)
                    // This is an exact text match, so a 404 worded any other way goes through the
                    // parser instead.
                    if (error.message.toString() == "HTTP 404 Not Found") {

                        data?.onError(error.message.toString())
                    } else {
                        // A fresh parser is made for each lookup, one here and one for the message
                        // below.
                        val errorResponse = ErrorParser(error).getErrorResponse()
                        if (errorResponse != null) {
                            data?.onError(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                        } else {
                            // A 504 with no parsed body gives the view no callback at all, though
                            // loading has already been cleared.
                            if (error.message.toString() != "HTTP 504 Gateway Time-out") {
                                val errorMessage = ErrorParser(error).getMessage()

                                data?.onError(errorMessage)
                            }

                        }
                    }
                })
        )
    }

    /**
     * The tag is not read here; it is only handed back with the result.
     */
    fun fetchCompanyList(getCompanyList: GetCompanyList, tag: String?) {
        AppLogger.instance.log(getCompanyList.toString())
        setLoading(true)
        compositeDisposable.add(
            dataManager.getCompanyList(getCompanyList)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)
                    AppLogger.instance.log(response.toString())
                    // Only the Table part of the response reaches the view, along with the
                    // caller's tag so the view can match the result to its request.
                    data?.onCompanyListLoaded(response.Table,tag)
                }, { error ->
                    setLoading(false)
                    if (error.message.toString() == "HTTP 404 Not Found") {

                        data?.onError(error.message.toString())
                    } else {
                        val errorResponse = ErrorParser(error).getErrorResponse()
                        if (errorResponse != null) {
                            data?.onError(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                        } else {
                            if (error.message.toString() != "HTTP 504 Gateway Time-out") {
                                val errorMessage = ErrorParser(error).getMessage()

                                data?.onError(errorMessage)
                            }

                        }
                    }
                })
        )
    }

}
