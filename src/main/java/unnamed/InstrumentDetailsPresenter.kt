/*
 * Presenter that loads market data, instrument details and SIP orders through the data service.
 * Each request runs on the I/O scheduler and delivers its result on the UI scheduler. Every
 * subscription is added to compositeDisposable. Results reach the listener held in data only when
 * one is attached. ErrorParser splits failures into a structured response, with a description and
 * a code, or a plain message.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.search.Instrument

import java.util.ArrayList

class InstrumentDetailsPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<OrderUpdateListener>(dataManager, schedulerProvider) {

    private var detailsModel: DetailsModel? = null
    val instruments = ArrayList<Instrument>()

    /**
     * isNotGuest() picks the source: signed-in users read getMarketData() and guests read
     * observeMarketData(). A null emission only clears loading and is not forwarded.
     */
    fun loadMarketData() {
        val dataObservable = if (isNotGuest()) {
            dataManager.getMarketData()
        } else {
            dataManager.observeMarketData()
        }

        compositeDisposable.add(dataObservable
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ marketData: MarketData? ->
                    
                    setLoading(false);
                    marketData?.let {
                        data?.onMarketData(marketData)
                    }

                },
                        { throwable ->
                            setLoading(false);
                            // Structured errors go to onMessage with their description and are
                            // logged as warnings. Any other failure falls back to ErrorParser's
                            // plain message.
                            val errorResponse = ErrorParser(throwable).errorResponse
                            if (errorResponse != null) {
                                
                                data?.onMessage(errorResponse.description)
                                AppLogger.instance?.logWarning("Error" + errorResponse.description)
                            } else {
                                val error = ErrorParser(throwable).errorMessage
                                
                                data?.onMessage(error)
                            }
                        }))
    }


    fun setDetailsModel(detailsModel: DetailsModel?) {
        this.detailsModel = detailsModel
    }

    /**
     * The instruments are passed to updateInstruments before the details request starts. The code
     * expects fetchDetails to return a non-null stream and the emitted model to carry non-null
     * quotes, because both are unwrapped with !!.
     */
    fun fetchInstrumentDetails(mInstruments: ArrayList<Instrument>) {
        setLoading(true)

        dataManager.updateInstruments(mInstruments)

        compositeDisposable.add(dataManager.fetchDetails(mInstruments)!!
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)

                .subscribe({ detailsModel: DetailsModel? ->
                    
                    setLoading(false);
                    // The model is kept in detailsModel. Its instruments and quotes go to
                    // buildDetailsFromQuotes before the listener hears anything.
                    this@InstrumentDetailsPresenter.detailsModel = detailsModel
                    dataManager.buildDetailsFromQuotes(detailsModel!!.instrument, detailsModel.marketDataQuotes!!)

                    // The listener gets only the first instrument and the first quote, and only
                    // when both lists are non-empty. For example, instruments [A, B] with quotes
                    // [qA, qB] deliver A with qA.
                    if (detailsModel != null && !detailsModel.instrument.isEmpty() && !detailsModel.marketDataQuotes.listQuotes.isEmpty()) {
                        AppLogger.instance?.log(detailsModel.toString())

                        data?.onInstrumentWithMarket(detailsModel.instrument.get(0), detailsModel.marketDataQuotes.listQuotes.get(0)!!)
                    }


                },
                        { throwable ->
                            handleError(throwable)
                        }))

    }

    fun placeSipOrder(placeSIPOrderRequest: PlaceSIPOrderRequest) {
        setLoading(true);
        compositeDisposable.add(dataManager.placeSipOrder(dataManager.getAccessToken(), placeSIPOrderRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ baseResponse: BaseResponse<*>? ->
                    
                    setLoading(false);
                    // Only the response code s-sipOrders-0002 is forwarded to onOrderUpdate. Any
                    // other code just ends loading.
                    if (baseResponse!!.code == "s-sipOrders-0002") {
                        data?.onOrderUpdate(baseResponse.description, baseResponse.code)
                    }
                },
                        { throwable ->
                            handleError(throwable)
                        }))
    }

    /**
     * Failure path shared by the details and SIP requests. Unlike loadMarketData, a structured
     * error goes to onDetails with both its description and its code.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false);
        val errorResponse = ErrorParser(throwable).errorResponse
        if (errorResponse != null) {
            
            data?.onDetails(errorResponse.description, errorResponse.code)
            AppLogger.instance?.logWarning("Error" + errorResponse.description)
        } else {
            val error = ErrorParser(throwable).errorMessage
            
            data?.onMessage(error)
        }
    }
}
