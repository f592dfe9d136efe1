/*
 * Drives an instrument screen and reports results to the listener held in data. It fetches details
 * and quotes for a list of instruments, streams live data, market data and orders, loads holdings,
 * adds items to a basket and shows a bounded date picker. Each subscription runs on the IO
 * scheduler, is observed on the UI scheduler and is kept in compositeDisposable. Loading details
 * chains into an ISIN search that may append a second instrument for the same ISIN, then loads
 * details once more; the addingInstrument flag tells the two passes apart. Default order and
 * product types come from per-segment settings in dataManager.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.widget.Toast
import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.basket.AddBasket
import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByISIN
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.Calendar
import java.util.Date

/**
 * The callbacks that change the shared fields below (instruments, addingInstrument, position,
 * lastQuoteTime) run on the UI scheduler.
 */
class InstrumentPresenter2(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<MarketDataListener2>(dataManager, schedulerProvider) {



    /**
     *  Return the default product type for order
     */
    fun getDefaultProductType(category: String?): String {
        // category!! throws on null, so callers must pass a segment name. "NSEFO" returns the
        // stored NSEFO setting, while an unrecognised name such as "XYZ" falls back to "NRML".
        return when (category!!) {
            "NSECM" -> dataManager.getNsecmProductTypeDefaultSetting()
            "NSECD" -> dataManager.getNsecdProductTypeDefaultSetting()
            "NSEFO" -> dataManager.getNsefoProductTypeDefaultSetting()
            "BSECM" -> dataManager.getBsecmProductTypeDefaultSetting()
            "BSECD" -> dataManager.getBsecdProductTypeDefaultSetting()
            "BSEFO" -> dataManager.getBsefoProductTypeDefaultSetting()
            "MCXFO" -> dataManager.getMcxfoProductTypeDefaultSetting()
            "NCDEX" -> dataManager.getNcdexProductTypeDefaultSetting()
            else -> "NRML"
        }
    }

    /**
     * First pass (addingInstrument false): fetches details for instruments, reports the first
     * instrument and quote, records its ISIN and starts searchInstrument, which sets the flag and
     * calls back here. Second pass: clears the flag, then either hands the whole model to
     * onDetails or resets position and lastQuoteTime. action is only passed through to
     * searchInstrument.
     */
    fun loadInstrumentDetails(action: String) {
        setLoading(true)
        // The same list goes to updateSubscriptions and fetchDetails, so both see any instrument
        // that searchInstrument appended before this call.
        dataManager.updateSubscriptions(instruments)
        compositeDisposable.add(
            dataManager
                .fetchDetails(instruments)!!
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer { model ->
                        setLoading(false)
                        details = model
                        dataManager.buildDetailsFromQuotes(model.instrument, model.marketDataQuotes!!)
                        // Exceptions from the !! reads or listener calls below are only printed.
                        // The error consumer is not reached, and loading was already switched off
                        // above.
                        try {
                            if (addingInstrument) {
                                addingInstrument = false
                                // Two entries means the search found a match and appended it, as
                                // in [first, match]. Any other count, such as 1 when nothing
                                // matched, clears the values searchInstrument would have set.
                                if (model.instrument.size == 2) {
                                    data?.onDetails(model)
                                } else {
                                    this.position = 0
                                    this.lastQuoteTime = 0L
                                }
                            } else {
                                // Both lists are checked so the [0] reads below cannot fail; if
                                // either is empty, no search starts and the chain ends here.
                                if (model.instrument.isNotEmpty() && model.marketDataQuotes.listQuotes.isNotEmpty()) {
                                    data?.onInstrumentById(
                                        model.instrument[0],
                                        model.marketDataQuotes.listQuotes[0]!!
                                    )
                                    // isin!! throws if the first instrument has no ISIN; the catch
                                    // below then ends the chain before any search.
                                    isin = model.instrument[0].isin!!

                                    searchInstrument(model.instrument[0].isin!!, action)
                                }
                            }



                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Consumer {
                        // Only loading is cleared on failure. addingInstrument keeps its value, so
                        // a failed second pass leaves the flag set, and the next call goes
                        // straight to the second branch.
                        setLoading(false)
                    }
                )
        )
    }

    /**
     * Each non-null live item is stored through dataManager first and then forwarded to
     * onInstrumentLive. Errors clear loading and log the parsed description when an error response
     * is found.
     */
    fun loadLiveData() {
        compositeDisposable.add(
            dataManager
                .observeInstrumentLiveData()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer { instrumentLiveData ->
                        setLoading(false)
                        if (null != instrumentLiveData) {
                            dataManager.updateLiveData(instrumentLiveData)
                            data?.onInstrumentLive(instrumentLiveData)
                        }
                    },
                    Consumer {
                        setLoading(false)
                        val errorResponse = ErrorParser(it).parseResponse()
                        if (errorResponse != null) {
                            AppLogger
                                .logWarning("Error" + errorResponse.description)
                        } else {
                            ErrorParser(it).parseMessage()
                        }
                    }
                )
        )
    }

    fun loadMarketData() {

        // Users who are not guests get market data updates, and guests get the observeQuote
        // stream; both feed the same onMarketData callback.
        val marketData: Observable<MarketData> = if (isNotGuest()) {
            dataManager.getMarketDataUpdates()
        } else {
            dataManager.observeQuote()
        }

        compositeDisposable.add(
            marketData
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer { data ->
                        setLoading(false)
                        if (null != data) {
                            // The lambda parameter data hides the listener property of the same
                            // name, so the qualified this is needed to reach the listener.
                            this@InstrumentPresenter2.data?.onMarketData(data)
                        }

                    },
                    Consumer {
                        setLoading(false)
                        val errorResponse = ErrorParser(it).parseResponse()
                        if (errorResponse != null) {
                            AppLogger
                                .logWarning("Error" + errorResponse.description)
                        } else {
                            AppLogger.logWarning("Error" + ErrorParser(it).parseMessage())
                        }
                    }
                )
        )
    }

    /**
     * Errors clear loading and log the parsed description, or the parsed message when no error
     * response is found.
     */
    fun loadOrder() {
        compositeDisposable.add(
            dataManager
                .getOrders()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer { order ->
                        setLoading(false)
                        if (null != order) {
                            if (order.status == "Rejected") {

                            } else {
                            }
                        }
                    },
                    Consumer {
                        setLoading(false)
                        val errorResponse = ErrorParser(it).parseResponse()
                        if (errorResponse != null) {
                            AppLogger
                                .logWarning("Error" + errorResponse.description)
                        } else {
                            AppLogger.logWarning("Error" + ErrorParser(it).parseMessage())
                        }
                    }
                )
        )
    }

    fun getDefaultOrderType(exchangeSegment: String?): String {
        // exchangeSegment!! throws on null. A known segment name returns that segment's stored
        // order-type setting, and anything else returns "Limit".
        return when (exchangeSegment!!) {
            "NSECM" -> dataManager.getNsecmOrderTypeDefaultSetting()
            "NSECD" -> dataManager.getNsecdOrderTypeDefaultSetting()
            "NSEFO" -> dataManager.getNsefoOrderTypeDefaultSetting()
            "BSECM" -> dataManager.getBsecmOrderTypeDefaultSetting()
            "BSECD" -> dataManager.getBsecdOrderTypeDefaultSetting()
            "BSEFO" -> dataManager.getBsefoOrderTypeDefaultSetting()
            "MCXFO" -> dataManager.getMcxfoOrderTypeDefaultSetting()
            "NCDEX" -> dataManager.getNcdexOrderTypeDefaultSetting()
            else -> "Limit"
        }
    }

    /**
     * Requests CNC holdings for the stored client and user, and sets the loading state to
     * isLoadingVisible.
     */
    fun loadHoldings(isLoadingVisible: Boolean) {
        val holding = Holding(dataManager.getClientId(), dataManager.getUserId(), "CNC", "MobileAndroid")
        setLoading(isLoadingVisible)
        compositeDisposable.add(
            dataManager.getHoldings(dataManager.getAccessToken(), holding)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer {
                        // holdings is replaced only by a non-empty list; a null or empty result
                        // keeps what was loaded before. Failures go to HoldingErrorHandler, which
                        // only logs.
                        if (it.result?.holdingsList != null && !it.result?.holdingsList!!.isEmpty()) {
                            holdings = it.result?.holdingsList as ArrayList<HoldingsList>

                        }
                    },
                    HoldingErrorHandler
                )
        )
    }




    /**
     * @param date date from which the maximum date is counted; today if null
     * @param days number of days after [date] that can be picked at most
     */
    @Suppress("DEPRECATION")
    fun showDatePicker(context: Context, date: Date?, days: Int) {
        // A null date means the latest pickable day is counted from now.
        var miniDate = date
        if (miniDate == null) {
            miniDate = Date()
        }
        // The dialog opens on today's date, whatever date is passed.
        val myCalendar = Calendar.getInstance()
        val currentDate = Date()
        myCalendar.time = currentDate
        val datePickerDialog = DatePickerDialog(
            context, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                try {
                    // DatePickerDialog reports the month zero-based. The month is passed on
                    // unchanged, so January arrives as 0, and the day is passed as a String.
                    data?.onTimeParsed(dayOfMonth.toString(), month, year)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            myCalendar[Calendar.YEAR],
            myCalendar[Calendar.MONTH],
            myCalendar[Calendar.DAY_OF_MONTH]
        )
        val calendar = Calendar.getInstance()
        calendar.time = miniDate
        calendar.add(Calendar.DAY_OF_MONTH, days)
        // The earliest pickable moment is now and the latest is the start date plus days. For
        // example, date null and days 30 allow today up to 30 days ahead.
        datePickerDialog.datePicker.minDate = Date().time
        datePickerDialog.datePicker.maxDate = calendar.time.time
        datePickerDialog.show()
    }

    /**
     * True between searchInstrument finishing and the next details pass; it makes
     * loadInstrumentDetails take its second branch instead of searching again.
     */
    var addingInstrument = false
    /**
     * ISIN of the first instrument from the latest first-pass details.
     */
    var isin: String? = null

    /**
     * Looks up results sharing the ISIN, picks one by the segment code of instruments[0] and
     * appends it to instruments. On success with or without a match, and also on error, it sets
     * addingInstrument and loads details again, which ends the chain.
     */
    fun searchInstrument(isinString: String, action: String) {

        setLoading(true)

        val isins = ArrayList<String>()
        isins.add(isinString)

        val searchByIsinRequest = InstrumentByISIN("MobileAndroid", dataManager.getClientId(), isins)

        compositeDisposable.add(
            dataManager
                .searchInstrumentByIsin(dataManager.getAccessToken(), searchByIsinRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer { searchInstrumentResponse ->

                        setLoading(false)

                        if (searchInstrumentResponse.result != null && searchInstrumentResponse.result!!.isNotEmpty()) {
                            var instrumentResponse: SearchInstrumentResponse? = null

                            // instruments[0] must exist here. Code 1 keeps the first tradeable
                            // segment-1 result with series "EQ", and code 11 keeps the first
                            // result passing TradeableFilter. Any other code leaves
                            // instrumentResponse null, so nothing is appended.
                            when (ThemeUtils.getSegmentCode(instruments[0].exchangeSegment)) {
                                1 -> {
                                    instrumentResponse = Linq.stream(searchInstrumentResponse.result)
                                        .where(EquitySeriesFilter).firstOrDefault(null)
                                }
                                11 -> {
                                    instrumentResponse = Linq.stream(searchInstrumentResponse.result)
                                        .where(TradeableFilter).firstOrDefault(null)
                                }
                            }

                            if (instrumentResponse != null) {
                                // position takes the matched exchange segment and lastQuoteTime
                                // its instrument ID. The second details pass clears both unless
                                // the details hold exactly two instruments.
                                position = instrumentResponse.exchangeSegment
                                lastQuoteTime = instrumentResponse.exchangeInstrumentID
                                // The instrument ID is stored as a String; with one instrument
                                // before, the list now holds the two that the next pass checks
                                // for.
                                instruments.add(
                                    Instrument(
                                        instrumentResponse.exchangeSegment, instrumentResponse.exchangeInstrumentID.toString()
                                    )
                                )
                            }

                        }

                        // The flag must be set before the call; otherwise the details pass would
                        // start another search instead of finishing.
                        addingInstrument = true
                        loadInstrumentDetails(action)
                    }, // onNext
                    Consumer { // on Error
                        // The error path also runs the second pass, so the flow finishes even
                        // without a search result.
                        addingInstrument = true
                        loadInstrumentDetails(action)
                        setLoading(false)
                    })
        )
    }

 
    /**
     * Instruments passed to updateSubscriptions and fetchDetails; it grows by one for each match
     * searchInstrument finds.
     */
    val instruments = ArrayList<Instrument>()
    /**
     * Latest model from loadInstrumentDetails, stored before either pass is decided.
     */
    var details: DetailsModel? = null
    var position = 0
    var index = 0


    var maxQuoteGetTime: Long = 0L
    var lastQuoteTime: Long = 0L
    var segment: String? = null
    var label: String? = null


    /**
     * Holdings loaded by [loadHoldings]
     */
    var holdings = ArrayList<HoldingsList>()

    /**
     * @param context context used to show the confirmation toast
     * @param basketName name of the basket
     * @param basketDataCollection items to add to the basket
     */
    fun addToBasket(context: Context, basketName: String, basketDataCollection: ArrayList<BasketData>) {
        setLoading(true)
        val basket = AddBasket(dataManager.getClientId(), basketName, basketDataCollection)
        compositeDisposable.add(
            dataManager.addBasket(dataManager.getAccessToken(), basket)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer { baseResponse ->
                        setLoading(false)
                        // Only a type of "success" shows the toast and asks the listener to
                        // refresh; any other type just ends loading.
                        if (baseResponse.type.equals("success")) {
                            Toast.makeText(context, context.getString(R.string.scripAddedSuccessfully), Toast.LENGTH_SHORT)
                                .show()
                            data?.onRefresh()
                        }
                    },
                    Consumer {
                        setLoading(false)
                        // Errors reach the listener as the parsed description, or as the parsed
                        // message when no error response can be parsed.
                        val errorResponse = ErrorParser(it).parseResponse()
                        if (errorResponse != null) {
                            data?.onError(errorResponse.description)
                        } else {
                            val message = ErrorParser(it).parseMessage()
                            data?.onError(message)
                        }
                    }
                ))
    }



}
