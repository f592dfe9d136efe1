/*
 * Loads peer comparison data and company lists from the market data service on the I/O scheduler
 * and delivers results on the UI scheduler to the attached view through data. Each call turns
 * loading on, turns it off in both the success and error handlers, and adds its subscription to
 * compositeDisposable. An HTTP 404 passes its raw message to the view, an HTTP 504 is not
 * reported, and other failures are turned into messages through ErrorParser.
 */
package unnamed

import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.fundamentals.CompanyList
import com.solnonex.xts.data.models.fundamentals.FundamentalsPeer
import com.solnonex.xts.data.models.fundamentals.GetCompanyList
import com.solnonex.xts.data.models.fundamentals.PeerComparisonResponse
import io.reactivex.functions.Consumer

class PeerComparisonViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<PeerComparisonView>(dataManager, schedulerProvider) {
    private var searchQuery: String = ""


    /**
     * flag is passed back unchanged, so the view can tell which request a result answers.
     */
    fun fetchPeerComparison(fundamentalPeer: FundamentalsPeer, flag: Int) {
        setLoading(true)
        compositeDisposable.add(dataManager.getPeerComparison(fundamentalPeer).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler)
            .subscribe(Consumer { peerComparisonResponse: PeerComparisonResponse ->
                setLoading(false)
                AppLogger.log(peerComparisonResponse.toString())
                // An empty Table produces no callback, but loading is still cleared.
                if (!(peerComparisonResponse.Table.isEmpty())) {
                    data?.onPeerComparison(peerComparisonResponse, flag)
                }
            }, Consumer { throwable: Throwable ->
                setLoading(false)
                // Matches the exception message exactly, so any other wording falls through to
                // ErrorParser.
                if (throwable.message.toString().equals("HTTP 404 Not Found")) {
                    data?.onError(throwable.message.toString())
                } else {
                    // When ErrorParser finds an error response, this method reports nothing;
                    // fetchCompanyList reports its description in that case.
                    if (ErrorParser(throwable).errorResponse == null) {
                        if (!throwable.message.toString().equals("HTTP 504 Gateway Time-out")) {
                            val errorMessage = ErrorParser(throwable).message()
                            data?.onError(errorMessage)
                        }
                    }
                }
            }))
    }


    fun getSearchQuery(): String? {
        return searchQuery
    }

    fun fetchCompanyList(getCompanyList: GetCompanyList, flag: String) {

        AppLogger.log(getCompanyList.toString())
        setLoading(true)
        compositeDisposable.add(dataManager.getCompanyList(getCompanyList).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler)
            .subscribe(Consumer { companyList: CompanyList? ->
                setLoading(false)
                AppLogger.log(companyList.toString())
                // Assumes a non-null response and hands the table and flag to the view.
                data?.onCompanyList(companyList!!.Table, flag)

            }, Consumer { throwable: Throwable ->
                setLoading(false)

                if (throwable.message.toString().equals("HTTP 404 Not Found")) {
                    data?.onError(throwable.message.toString())
                } else {

                    // A parsed error response is shown and logged as a warning; otherwise the
                    // generic message is used unless the failure is a 504.
                    val errorResponse: ErrorResponse? = ErrorParser(throwable).errorResponse
                    if (errorResponse != null) {
                        data?.onError(errorResponse.description)
                        AppLogger.logWarning("Error" + errorResponse.description)

                    } else {
                        if (!throwable.message.toString().equals("HTTP 504 Gateway Time-out")) {
                            val errorMessage = ErrorParser(throwable).message()
                            data?.onError(errorMessage)
                        }
                    }
                }
            }))


    }
}
