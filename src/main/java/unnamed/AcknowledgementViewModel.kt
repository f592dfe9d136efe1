/*
 * Sends holdings acknowledgement requests for the two depository flows and reports the outcome to
 * the attached listener. Each submit method turns loading on and builds a request from the
 * caller's record list plus session identifiers read from dataManager. The call runs on the io
 * scheduler and its result is observed on the ui scheduler. On success the raw result is parsed
 * into a typed response with Gson. Every failure goes through handleError, and each subscription
 * is held in compositeDisposable.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.Acknowledgement
import com.solnonex.xts.data.models.holdings.AcknowledgementNSDLResponse
import com.solnonex.xts.data.models.holdings.AcknowledgementResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.holdings.ISINList
import com.solnonex.xts.data.models.holdings.ISINListNsdl
import com.solnonex.xts.data.models.holdings.NsdlAcknowledgement
import com.google.gson.Gson

class AcknowledgementViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BaseViewModel<HoldingsAcknowledgementListener>(dataManager,schedulerProvider) {

    var isSubmitting:Boolean = false

    var isNsdl = false

    var remarkText = ""

    var holdingsList: MutableList<HoldingsList> = arrayListOf()

    var selectedHoldings: MutableList<HoldingsList> = arrayListOf()

    /**
     * Builds an NsdlAcknowledgement from the BO id, two fixed "00" values, the given records, the
     * account id passed twice and the user id.
     */
    fun submitNsdlAcknowledgement(recordDtls:ArrayList<ISINListNsdl>){
        setLoading(true)
        val segment2 = if (!SessionConfig.hasExchangeSegment("NSECM")) SessionConfig.getExchangeSegmentForEdisCode(
            "BSE"
        ) else SessionConfig.getExchangeSegmentForEdisCode(
            "NSE"
        )
        val nsdlAck = NsdlAcknowledgement(
            dataManager.getBoid(),
            "00",
            "00",
            recordDtls,
            dataManager.getAccountId(),
            dataManager.getAccountId(),
            dataManager.getUserId()
        )
        compositeDisposable.add(dataManager.acknowledgeNsdl(dataManager.getAccessToken(),nsdlAck)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                if (it.result != null) {
                    // The result is turned back into text with toString and parsed again, so it
                    // must print as JSON that fits AcknowledgementNSDLResponse. A null result
                    // clears loading but never calls the listener.
                    val ackResponse =
                        Gson().fromJson(
                            it.result.toString(),
                            AcknowledgementNSDLResponse::class.java
                        )
                    data?.onNsdlAcknowledged(ackResponse)
                }
            }, {
                handleError(it)
            })
        )
    }

    fun submitAcknowledgement(recordDtls:ArrayList<ISINList>){
        setLoading(true)
        // Uses the BSE eDIS segment when the session has no NSECM segment, otherwise the NSE one,
        // and passes that value into the request.
        val segment2 = if (!SessionConfig.hasExchangeSegment("NSECM")) SessionConfig.getExchangeSegmentForEdisCode(
            "BSE"
        ) else SessionConfig.getExchangeSegmentForEdisCode(
            "NSE"
        )
        val ackownledge = Acknowledgement(
            dataManager.getAccountId(),
            dataManager.getUserId(),
            segment2,
            "MobileAndroid",
            dataManager.getBoid(),
            recordDtls
        )
        compositeDisposable.add(dataManager.acknowledgeHolding(dataManager.getAccessToken(),ackownledge)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                if (it.result != null) {
                    val ackResponse = Gson().fromJson(it.result.toString(), AcknowledgementResponse::class.java)
                    data?.onAcknowledged(ackResponse)
                }

            }, {
               handleError(it)
            }))
    }

    /**
     * Clears loading, then reports the parsed error's description and code. When no structured
     * error can be parsed, it reports a plain message with an empty code.
     */
    private fun handleError(it: Throwable){
        setLoading(false)
        val errorResponse = ErrorParser(it).getErrorResponse()
        if (errorResponse != null) {
            data?.onAcknowledgementError(errorResponse.description, errorResponse.code)
        } else {

            data?.onAcknowledgementError(ErrorParser(it).getErrorMessage(), "")
        }
    }

}
