/*
 * Loads a client's authorization records and revokes selected ones through MarketDataService.
 * Results go to the RevocateCallback held in data. Both requests run on the io scheduler, deliver
 * on the ui scheduler, and are added to compositeDisposable. Each request turns loading on first
 * and off on success or error. Errors pass through showError to the callback's onRevocateError.
 */
package unnamed

import com.solnonex.xts.data.models.basket.UserId
import com.solnonex.xts.data.models.holdings.AuthorizeData
import com.solnonex.xts.data.models.holdings.Revocate
import com.solnonex.xts.data.models.holdings.RevocateData
import com.solnonex.xts.data.models.holdings.RevocateDataResponse
import com.google.gson.Gson

class HoldingAuthorizePresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<RevocateCallback>(dataManager, schedulerProvider) {

    var authorizeList = ArrayList<AuthorizeData>()
    /**
     * A plain stored flag read and written through the getter and setter below; no code shown here
     * acts on it.
     */
    private var selectAllUncheckedByRow: Boolean = false

    fun isSelectAllUncheckedByRow(): Boolean {
        return selectAllUncheckedByRow
    }

    fun setSelectAllUncheckedByRow(isLoading: Boolean) {
        this.selectAllUncheckedByRow = isLoading
    }

    fun fetchAuthorizeList() {
        setLoading(true)

        compositeDisposable.add(dataManager.getAuthorizeData(dataManager.getAccessToken(), UserId(dataManager.getClientId()))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->

                    setLoading(false)

                    response.result?.apply {
                        AppLogger.instance.log(this.toString())
                        // A null result leaves authorizeList unchanged and skips the callback.
                        authorizeList = this as ArrayList<AuthorizeData>
                        data?.onRevocateCancelled()
                    }

                }, { error ->
                    showError(error)
                }))

    }

    fun revokeRecords(recordDtls: ArrayList<RevocateData>) {

        setLoading(true)

        // The body carries the access token as well as the header argument, plus a fixed platform
        // string and the user and client IDs.
        val data = Revocate(
                "MobileAndroid",
                dataManager.getUserId(),
                dataManager.getClientId(),
                recordDtls,
                dataManager.getAccessToken()
        )

        compositeDisposable.add(dataManager.revocateAuthorization(dataManager.getAccessToken(), data)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->

                    setLoading(false)

                    response.result?.apply {
                        // The result is serialized with toString and parsed back as
                        // RevocateDataResponse. Success is reported only for a non-null result.
                        val acknowledgementResponse = Gson().fromJson(this.toString(), RevocateDataResponse::class.java)
                        // The label makes data resolve to the presenter's callback rather than to
                        // any member of the result object that apply has in scope.
                        this@HoldingAuthorizePresenter.data?.onRevocateSuccess(acknowledgementResponse)
                    }
                }, { error ->
                    showError(error)
                }))
    }

    fun setRefreshing(isRefreshing: Boolean) {
    }

    fun showError(throwable: Throwable) {
        setLoading(false)
        // apply returns the parsed object even when data is null. So the fallback after ?: runs
        // only when parseErrorResponse returns null, and then passes the parsed message with an
        // empty code.
        ErrorParser(throwable).parseErrorResponse()?.apply {
            data?.onRevocateError(this.description, this.code)
        }
                ?: data?.onRevocateError(ErrorParser(throwable).parseErrorMessage(), "")
    }

}
