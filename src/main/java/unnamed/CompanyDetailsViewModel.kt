/*
 * Loads company fundamentals for a FundamentalsView. Each fetch logs its input, switches loading
 * on, runs one dataManager call on the io scheduler and delivers the result on the ui scheduler.
 * There, loading is switched off and either the result or an error text goes to the attached view
 * through data. Each subscription is added to compositeDisposable. All four methods repeat the
 * same error ladder word for word, so any change to error handling has to be made in each of them.
 */
package unnamed

import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.fundamentals.AboutRequest
import com.solnonex.xts.data.models.fundamentals.AboutResponse
import com.solnonex.xts.data.models.fundamentals.BoardDirectorsResponse
import com.solnonex.xts.data.models.fundamentals.BookInput
import com.solnonex.xts.data.models.fundamentals.CompanyBackgroundResponse
import com.solnonex.xts.data.models.fundamentals.CompanyList
import com.solnonex.xts.data.models.fundamentals.GetCompanyList

class CompanyDetailsViewModel(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<FundamentalsView>(dataManager, schedulerProvider) {

    /**
     * listName is never sent to the server; it is only handed back with the rows so the view can
     * tell which list this response fills.
     */
    fun fetchCompanyList(getCompanyList: GetCompanyList, listName: String) {

        AppLogger.log("$getCompanyList")

        setLoading(true)
        // subscribeOn runs the request on the io scheduler; observeOn moves both callbacks onto
        // the ui scheduler, where touching the view is allowed.
        compositeDisposable.add(dataManager.getCompanyList(getCompanyList)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                { response ->

                    setLoading(false)

                    AppLogger.log("$response")

                    // Only the Table field reaches the view; when no view is attached, data is
                    // null and the rows are dropped silently.
                    data?.onCompanyListLoaded(response.Table, listName)
                },
                { error ->
                    setLoading(false)
                    // The message is matched exactly, so any other wording of a 404 falls through
                    // to parsing. A null message becomes the text "null" through toString and also
                    // falls through.
                    if (error.message.toString().contentEquals("HTTP 404 Not Found")) {
                        data?.onError(error.message.toString())
                    } else {
                        // A null result means no structured description could be read from the
                        // throwable, and the next check falls back to a plain message.
                        val errorResponse = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            data?.onError(errorResponse.description)
                            AppLogger.logWarning("Error" + errorResponse.description)
                        } else {
                            // When nothing could be parsed and the message is exactly the 504
                            // text, the view gets no onError at all; the failure only clears the
                            // loading state.
                            if (!error.message.toString().contentEquals("HTTP 504 Gateway Time-out")) {
                                val message = ErrorParser(error).parseMessage()
                                data?.onError(message)
                            }

                        }
                    }
                }))
    }

    fun fetchCompanyBackground(companyData: BookInput) {

        AppLogger.log("$companyData")

        setLoading(true)
        compositeDisposable.add(
            dataManager.getCompanyBackground(companyData)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response ->
                        setLoading(false)
                        AppLogger.log("$response")
                        // Unlike the company list, the whole CompanyBackgroundResponse is passed
                        // to the view unchanged.
                        data?.onCompanyBackgroundLoaded(response)
                    },
                    { error ->
                        setLoading(false)
                        if (error.message.toString().contentEquals("HTTP 404 Not Found")) {
                            data?.onError(error.message.toString())
                        } else {
                            val errorResponse = ErrorParser(error).parse()
                            if (errorResponse != null) {
                                data?.onError(errorResponse.description)
                                AppLogger.logWarning("Error" + errorResponse.description)
                            } else {
                                if (!error.message.toString().contentEquals("HTTP 504 Gateway Time-out")) {
                                    val message = ErrorParser(error).parseMessage()
                                    data?.onError(message)
                                }

                            }
                        }
                    })
        )
    }

    fun fetchAboutDetails(aboutRequest: AboutRequest) {

        // Only FinCode is logged here, while the other fetches log their whole input object.
        AppLogger.log(aboutRequest.FinCode)

        setLoading(true)
        compositeDisposable.add(
            dataManager.getAbout(aboutRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response ->

                        setLoading(false)

                        AppLogger.log("$response")

                        data?.onAboutLoaded(response)
                    },
                    { error ->
                        setLoading(false)
                        if (error.message.toString().contentEquals("HTTP 404 Not Found")) {
                            data?.onError(error.message.toString())
                        } else {
                            val errorResponse = ErrorParser(error).parse()
                            if (errorResponse != null) {
                                data?.onError(errorResponse.description)
                                AppLogger.logWarning("Error" + errorResponse.description)
                            } else {
                                if (!error.message.toString().contentEquals("HTTP 504 Gateway Time-out")) {
                                    val message = ErrorParser(error).parseMessage()
                                    data?.onError(message)
                                }

                            }
                        }
                    })
        )
    }

    /**
     * Uses the same BookInput type as fetchCompanyBackground; the response goes to the view
     * unchanged.
     */
    fun fetchBoardDirectors(companyData: BookInput) {
       AppLogger.log("$companyData")

        setLoading(true)
        compositeDisposable.add(
            dataManager.getBoardDirectors(companyData)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    { response ->
                        setLoading(false)
                        AppLogger.log("$response")
                        data?.onBoardDirectorsLoaded(response)
                    },
                    { error ->
                        setLoading(false)
                        if (error.message.toString().contentEquals("HTTP 404 Not Found")) {
                            data?.onError(error.message.toString())
                        } else {
                            val errorResponse = ErrorParser(error).parse()
                            if (errorResponse != null) {
                                data?.onError(errorResponse.description)
                                AppLogger.logWarning("Error" + errorResponse.description)
                            } else {
                                if (!error.message.toString().contentEquals("HTTP 504 Gateway Time-out")) {
                                    val message = ErrorParser(error).parseMessage()
                                    data?.onError(message)
                                }

                            }
                        }
                    })
        )
    }


}
