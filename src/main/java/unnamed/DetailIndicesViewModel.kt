/*
 * Loads one index's constituents and keeps the rows and counts current. fetchGroup turns the name
 * into instruments, fetches their details and quotes, publishes the quotes through marketData()
 * and subscribes the instruments. The screen passes its rows back through setMarketDataList, and
 * start() writes each tick into them. Every change to the rows recounts advances, declines and
 * unchanged.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.GuestGroupSymbol
import com.solnonex.xts.data.models.group.SymbolLive
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * View model of the index detail screen (IndicesDetailFragment): the constituents of one index (its
 * predefined group, by index name) with their details and quotes, their live ticks and the advance,
 * decline and unchanged counts.
 */
class DetailIndicesViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<DetailIndicesView>(dataManager, schedulerProvider) {

    /**
     * Holds a copy of the quotes from the last load that passed the completeness check.
     */
    private val marketDataLiveData = MutableLiveData<ArrayList<MarketData>>()
    /**
     * The rows that ticks are written into. It is the caller's own list from setMarketDataList, so
     * onTick's replacements show there too.
     */
    private var marketDataList = ArrayList<MarketData>()
    private var groupData: DetailsModel? = null
    private var groupedAdapter: DetailIndicesExpandableDataProvider? = null
    /**
     * Instruments of the current index. They are replaced on every load and reused to subscribe
     * and unsubscribe them.
     */
    private val instruments = ArrayList<Instrument>()
    private var updates: Disposable? = null
    private val xtsMessageCode = 1502

    fun marketData(): MutableLiveData<ArrayList<MarketData>> = marketDataLiveData

    /**
     * Throws NullPointerException before the first successful load, or after initialize.
     */
    fun getGroupData(): DetailsModel = groupData!!

    fun groupedAdapter(): DetailIndicesExpandableDataProvider? = groupedAdapter

    fun setGroupedAdapter(adapter: DetailIndicesExpandableDataProvider) {
        groupedAdapter = adapter
    }

    /** The constituents' quotes as loaded; the counts follow them. */
    fun setMarketDataList(list: ArrayList<MarketData>) {
        marketDataList = list
        updateCounts()
    }

    /**
     * Leaves the instruments and the tick stream as they are, and does not recount.
     */
    fun initialize() {
        groupData = null
        groupedAdapter = null
        marketDataList = ArrayList()
    }

    /** Passes each tick of a shown constituent to the screen and keeps its row's quote. */
    fun start() {
        // Disposing first means repeated calls keep a single tick stream.
        updates?.dispose()
        // Errors are only logged. RxJava ends the stream on error, so ticks stop until start is
        // called again.
        updates = (if (isNotGuest()) dataManager.getMarketData() else dataManager.observeMarketData())
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(Consumer { tick -> onTick(tick) }, Consumer { AppLogger.logWarning("Error = ${it.message}") })
        compositeDisposable.add(updates!!)
    }

    private fun onTick(tick: MarketData) {
        val index = marketDataList.indexOfFirst {
            it.exchangeSegment == tick.exchangeSegment && it.exchangeInstrumentID == tick.exchangeInstrumentID
        }
        // A tick for an instrument that is not among the rows is dropped without recounting.
        if (index < 0) return
        marketDataList[index] = tick
        updateCounts()
        data?.onMarketData(tick)
    }

    private fun updateCounts() {
        // For example, changes of 1.2, -0.5, 0.0 and 0.0 give 1 advance, 1 decline and 2
        // unchanged. A NaN change is counted nowhere.
        val changes = marketDataList.map { it.touchline.percentChange }
        data?.updateCounts(changes.count { it > 0 }, changes.count { it < 0 }, changes.count { it == 0.0 })
    }

    fun fetchMarketData(indexName: String) {
        fetchGroup(indexName)
    }

    fun fetchGuestMarketData(indexName: String) {
        fetchGroup(indexName)
    }

    /**
     * The index's constituents: the predefined group of that name (group/symbolslive when logged
     * in, group/symbols/guest for guests), then their details and quotes, subscribed for ticks.
     */
    private fun fetchGroup(indexName: String) {
        setLoading(true)
        // Must run before the flatMap below clears instruments, since it reads them to unsubscribe
        // the previous index.
        unsubscribe()
        // A response without a result throws inside map, and RxJava routes that to the error
        // consumer below.
        val group: Observable<out List<Instrument>> = if (isNotGuest()) {
            dataManager.getSymbolLive(dataManager.getAccessToken(), SymbolLive(dataManager.getUserIdText(), indexName, "MobileAndroid"))
                .map { it.result!!.instruments }
        } else {
            dataManager.getGuestGroupSymbol(dataManager.getAccessToken(), GuestGroupSymbol(indexName, "MobileAndroid"))
                .map { it.result!!.instruments }
        }
        compositeDisposable.add(group
            .flatMap { list ->
                instruments.clear()
                instruments.addAll(list)
                dataManager.fetchDetails(ArrayList(list))
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(Consumer { details ->
                setLoading(false)
                val quotes = details.marketDataQuotes?.listQuotes.orEmpty()
                // For example, 50 instruments with 48 quotes show no data: groupData keeps its old
                // value and nothing is subscribed.
                if (details.instrument.isEmpty() || quotes.size < details.instrument.size) {
                    data?.showNoData()
                    return@Consumer
                }
                groupData = details
                marketDataLiveData.value = ArrayList(quotes)
                dataManager.subscribeInstruments(instruments, xtsMessageCode)
                data?.refreshData()
            }, Consumer { error ->
                setLoading(false)
                // A structured server error goes to handleError with its description and code.
                // Anything else goes to showError, with an empty string when there is no message.
                val errorResponse = ErrorParser(error).getErrorResponse()
                if (errorResponse != null) {
                    data?.handleError(errorResponse.description, errorResponse.code)
                } else {
                    data?.showError(ErrorParser(error).getErrorMessage() ?: "")
                }
            }))
    }

    fun unsubscribe() {
        // Skipped before the first load. It sends a copy and keeps the list, so calling it twice
        // repeats the request.
        if (instruments.isNotEmpty()) dataManager.unsubscribeInstruments(ArrayList(instruments), xtsMessageCode)
    }
}
