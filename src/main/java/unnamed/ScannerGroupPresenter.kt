/*
 * Runs a market scanner screen and the watch-group actions around it, reporting every outcome to
 * the view held in data through null-safe calls. The scanner path is loadScannerResults, which
 * sorts the rows by pivotType, then setInstrumentsFromScanner, then loadInstrumentDetails, then
 * buildScannerResult, which hands a ScannerDetailDataProvider to the view. The instruments and
 * scannerInstruments fields carry the current result between those steps; reconnectSocket also
 * reads instruments to re-subscribe after a reconnect. Group actions chain RxJava calls in which
 * each success starts the next step: a remote add then a local delete, a remote delete then a
 * local removal, or a local insert then a group lookup then a scrip insert.
 */
package unnamed

import android.annotation.SuppressLint
import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.GetGroupLive
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.SymbolLive
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketMover.ScannerDetailsModel
import com.solnonex.xts.data.models.scanner.RequestScannerTypeDetails
import com.solnonex.xts.data.models.scanner.ScannerInstrument
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import io.reactivex.functions.Consumer
import com.solnonex.xts.data.local.db.entity.GroupEntity

class ScannerGroupPresenter : BaseViewModel<GroupView4> {

    var dataProvider : AbstractExpandableDataProvider? = null

    /**
     * Picks the comparator in loadScannerResults; null or any value other than P, R1 to R3 and S1
     * to S3 leaves the rows in the order the server sent them.
     */
    var pivotType: String? = null

    /**
     * Picks the filtering branch in buildScannerResult. It is only set from outside: the
     * scannerType parameter of loadScannerResults does not assign this field.
     */
    var scannerType: String? = null

    /**
     * Current scanner instruments in sorted order, holding only segment and instrument id. The
     * list object stays the same, and setInstrumentsFromScanner clears and refills it for each new
     * result.
     */
    val instruments: ArrayList<Instrument> = ArrayList()

    /**
     * Full sorted scanner rows, passed unchanged into the ScannerDetailsModel built by
     * buildScannerResult.
     */
    private var scannerInstruments: ArrayList<ScannerInstrument> = ArrayList()

    constructor(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : super(dataManager, schedulerProvider)

    fun showGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.showGroupDetails(item)
    }

    /**
     * Reads the groups stored with status true and shows them. Both outcomes clear the loading
     * state, and errors appear as a parsed message.
     */
    fun loadGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.getGroupsByStatus(true)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                data?.showItems(it)
            },{
                setLoading(false)
                val message = ErrorParser(it).message()
                data?.showMessage(message)
            }))
    }

    /**
     * On each connected emission, a non-null value with a non-empty instruments list refreshes the
     * session first and then resends subscriptions for the current instruments. Null emissions or
     * an empty list only clear loading. Errors are logged and never shown to the view.
     */
    fun reconnectSocket() {
        val socket = dataManager.observeConnected()


        compositeDisposable.add(
            socket.subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler).subscribe({
                    setLoading(false)
                    if (it != null) {
                        if ((instruments.isNotEmpty())) {
                            AppLogger.log("Socket is Reconnected ..." + it)
                            dataManager.refreshSession()
                            dataManager.updateSubscriptions(instruments)
                        }
                    }
                }, {

                    setLoading(false)
                    val error = ErrorParser(it).errorResponse()
                    if (error != null) {
                        AppLogger.logWarning("Error" + error.description)
                    } else {
                        val message = ErrorParser(it).message()
                        AppLogger.logWarning("Error" + message)
                    }
                }))
    }

    fun loadLiveGroups() {
        setLoading(true)
        // The request carries the user id and the client tag. A response whose result is null
        // clears loading and leaves the view unchanged.
        val groupLive = GetGroupLive(dataManager.getUserId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getGroupLive(dataManager.getAccessToken(),groupLive)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                if (it.result != null){
                    data?.updateGroupLive(it.result)
                }
            },{
                handleError(it)
            }))
    }

    @SuppressLint("CheckResult")
    fun loadInstrumentDetails() {

        // Subscribes the instruments to live updates before the snapshot fetch starts, so updates
        // can arrive before the list is built. The fetch result and its marketDataQuotes are
        // asserted non-null.
        dataManager.updateSubscriptions(instruments)

        compositeDisposable.add(
            dataManager.fetchDetails(instruments)!!
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    // This local shadows the instruments field; only the response's own instrument
                    // list goes to buildDetailsFromQuotes.
                    val instruments = it.instrument

                    // Runs before buildScannerResult, which reads the same DetailsModel.
                    dataManager.buildDetailsFromQuotes(instruments,it.marketDataQuotes!!)
                    buildScannerResult(it)
                },{
                    // On failure the empty view is shown first, then handleError reports the error
                    // and clears loading.
                    data?.showEmptyView()
                    handleError(it)
                })
        )
    }

    /**
     * Pairs each instrument in this.instruments, in scanner order, with the first quote whose
     * exchangeInstrumentID and exchangeSegment match, using a linear scan of quotesList for each
     * instrument. Instruments with no matching quote add nothing to items or symbols. Example:
     * instruments A, B, C with quotes for C and A give items [A, C] in scanner order.
     */
    fun buildScannerResult(detailsModel: DetailsModel) {

        val items: ArrayList<MarketData> = ArrayList()

        val symbols: ArrayList<InstrumentByIdResponse> = ArrayList()

        var instruments = ArrayList<Instrument>()

        // These scanner types leave out instruments that have not traded yet
        if (scannerType == "Rise/Fall"
            || scannerType == "High/Low Breach"
            || scannerType == "Resistance & Support"
            || scannerType == "Volume Shocker"
            || scannerType == "High/Low Build Up") {
            // Filtered branch: instruments is rebuilt from matches only, so it stays the same
            // length as items. With A, B, C and quotes for C and A it becomes [A, C].
            for (symbol in this.instruments) {
                val count = detailsModel.marketDataQuotes!!.quotesList.size
                for (i in 0 until count) {
                    val instrument = detailsModel.marketDataQuotes.quotesList[i] as Instrument

                    if (instrument.exchangeInstrumentID == symbol.exchangeInstrumentID && instrument.exchangeSegment == symbol.exchangeSegment) {
                        val quotes =
                            detailsModel.marketDataQuotes.listQuotes[i] as MarketData?
                        if (quotes?.touchline!= null){
                            // A zero traded quantity skips this quote index, and the loop goes on
                            // to later indexes for the same instrument. A null touchline keeps the
                            // row; a null quote entry reaches the !! below and throws.
                            if (quotes.touchline.totalTradedQuantity == 0L) continue
                        }

                        items.add(detailsModel.marketDataQuotes.listQuotes[i]!!)
                        // symbols is indexed by the quote index i, so detailsModel.instrument must
                        // line up position by position with quotesList and listQuotes.
                        symbols.add(detailsModel.instrument[i])
                        instruments.add(symbol)
                        break
                    }
                }
            }
        }
        else {
            // Unfiltered branch: instruments is the field's own list, so it keeps unmatched
            // entries and can be longer than items. With A, B, C and quotes for C and A it stays
            // [A, B, C] while items is [A, C].
            instruments = this.instruments
            for (symbol in this.instruments) {
                val count = detailsModel.marketDataQuotes!!.quotesList.size
                for (i in 0 until count) {
                    val instrument = detailsModel.marketDataQuotes.quotesList[i] as Instrument

                    if (instrument.exchangeInstrumentID == symbol.exchangeInstrumentID && instrument.exchangeSegment == symbol.exchangeSegment) {
                        items.add(detailsModel.marketDataQuotes.listQuotes[i]!!)
                        symbols.add(detailsModel.instrument[i])
                        break
                    }
                }
            }
        }

        val marketQuotes = MarketDataQuotesResponse(1502, instruments,items)

        val data = ScannerDetailsModel(symbols, marketQuotes, scannerInstruments)

        val dataProvider = ScannerDetailDataProvider(data)

        // Loading is cleared again here because loadScannerResults leaves it on for the non-empty
        // path.
        setLoading(false)
        this.data?.setListener(dataProvider)
    }

    fun loadMarketData() {
        // Logged-in users get the market data update stream and guests get observeQuote. Null
        // updates are dropped, and errors are only logged by ErrorLogHandler.
        val marketList = if (isNotGuest())
            this.dataManager.getMarketDataUpdates()
        else
            this.dataManager.observeQuote()

        compositeDisposable.add(
            marketList.subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)

                .subscribe({ marketData ->
                    if (marketData != null) {
                        data?.updateMarketData(marketData)
                    }
                }, ErrorLogHandler)
        )
    }

    /**
     * isLoading false lets the caller refresh without showing the spinner. A non-empty result sets
     * the title when lastUpdatedTime is present, sorts the rows and starts the detail fetch.
     * Loading then stays on until loadInstrumentDetails finishes. A null result, an empty result
     * or an error clears loading and shows the empty view.
     */
    fun loadScannerResults(
        isLoading: Boolean,
        mExchangeSegment: Int,
        scannerType: String,
        exchangeSegmentGroup: String,
        scannerSubType: String,
        period: String
    ) {
        setLoading(isLoading)

        val details = RequestScannerTypeDetails(
            mExchangeSegment,"MobileAndroid", scannerType, exchangeSegmentGroup,scannerSubType,period)

        compositeDisposable.add(dataManager.getScannerTypeDetails(details)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                if (it.result != null && it.result.instruments.isNotEmpty()) {
                    if (it.result.lastUpdatedTime != null) {
                        data?.showTitle(it.result.lastUpdatedTime!!)
                    }

                    var sortedList = it.result.instruments

                    // Every comparator sorts ascending with compareValues, which puts null before
                    // any value, and sortedWith is stable. Example for R1 with resistance1 values
                    // 120, null and 95: the order becomes null, 95, 120.
                    when (pivotType) {

                        "P" -> {
                            val sorted = Linq.stream(it.result.instruments)
                            sortedList =
                                sorted.sortedWith(PivotComparator).toMutableList()
                        }

                        "R1" -> {
                            val sorted = Linq.stream(it.result.instruments)
                            sortedList = sorted.sortedWith(
                                Resistance1Comparator
                            ).toMutableList()
                        }

                        "R2" -> {
                            val sorted = Linq.stream(it.result.instruments)
                            sortedList = sorted.sortedWith(
                                Resistance2Comparator
                            ).toMutableList()
                        }

                        "R3" -> {
                            val sorted = Linq.stream(it.result.instruments)
                            sortedList = sorted.sortedWith(
                                Resistance3Comparator
                            ).toMutableList()
                        }

                        "S1" -> {
                            val sorted = Linq.stream(it.result.instruments)
                            // S1 sorts by support1 (Support3AltComparator2) and S2 by support2
                            // (Support3AltComparator1).
                            sortedList = sorted.sortedWith(
                                Support3AltComparator2
                            ).toMutableList()
                        }

                        "S2" -> {
                            val sorted = Linq.stream(it.result.instruments)
                            sortedList = sorted.sortedWith(
                                Support3AltComparator1
                            ).toMutableList()
                        }

                        "S3" -> {
                            val sorted = Linq.stream(it.result.instruments)
                            sortedList = sorted.sortedWith(
                                Support3Comparator
                            ).toMutableList()
                        }

                    }

                    // Fills instruments and starts the detail fetch for the sorted rows.
                    setInstrumentsFromScanner(sortedList)
                    this.scannerInstruments = sortedList as ArrayList<ScannerInstrument>
                } else {
                    setLoading(false)
                    data?.showEmptyView()
                }
            },{
                setLoading(false)
                data?.showEmptyView()
            }))
    }

    /**
     * The instruments list is rebuilt in the same order as sortedList, which buildScannerResult
     * relies on for output order. It must be filled before loadInstrumentDetails runs because that
     * method reads the field. A null sortedList throws at the !!.
     */
    fun setInstrumentsFromScanner(sortedList: List<ScannerInstrument>?) {
        this.instruments.clear()
        for (i in sortedList!!.indices) {
            this.instruments.add(
                Instrument(
                    sortedList[i].exchangeSegment,
                    sortedList[i].exchangeInstrumentID
                )
            )
        }

        this.scannerInstruments = sortedList as ArrayList<ScannerInstrument>

        loadInstrumentDetails()
    }

    /**
     * Ascending by support3 (used for S3); a null support3 sorts first.
     */
    object Support3Comparator : Comparator<ScannerInstrument> {
        override fun compare(lhs: ScannerInstrument, rhs: ScannerInstrument): Int {
            return compareValues(lhs.support3, rhs.support3)
        }
    }

    /**
     * Ascending by resistance1 (used for R1); a null resistance1 sorts first.
     */
    object Resistance1Comparator : Comparator<ScannerInstrument> {
        override fun compare(lhs: ScannerInstrument, rhs: ScannerInstrument): Int {
            return compareValues(lhs.resistance1, rhs.resistance1)
        }
    }

    /**
     * Ascending by resistance2 (used for R2); a null resistance2 sorts first.
     */
    object Resistance2Comparator : Comparator<ScannerInstrument> {
        override fun compare(lhs: ScannerInstrument, rhs: ScannerInstrument): Int {
            return compareValues(lhs.resistance2, rhs.resistance2)
        }
    }

    /**
     * Ascending by resistance3 (used for R3); a null resistance3 sorts first.
     */
    object Resistance3Comparator : Comparator<ScannerInstrument> {
        override fun compare(lhs: ScannerInstrument, rhs: ScannerInstrument): Int {
            return compareValues(lhs.resistance3, rhs.resistance3)
        }
    }

    /**
     * Ascending by pivot (used for P); a null pivot sorts first.
     */
    object PivotComparator: Comparator<ScannerInstrument> {
        override fun compare(lhs: ScannerInstrument, rhs: ScannerInstrument): Int {
            return compareValues(lhs.pivot, rhs.pivot)
        }
    }

    /**
     * Ascending by support2 (used for S2); a null support2 sorts first.
     */
    object  Support3AltComparator1: Comparator<ScannerInstrument> {
        override fun compare(lhs: ScannerInstrument, rhs: ScannerInstrument): Int {
            return compareValues(lhs.support2, rhs.support2)
        }
    }

    /**
     * Ascending by support1 (used for S1); a null support1 sorts first.
     */
    object Support3AltComparator2: Comparator<ScannerInstrument> {
        override fun compare(lhs: ScannerInstrument, rhs: ScannerInstrument): Int {
            return compareValues(lhs.support1, rhs.support1)
        }
    }

    /**
     * Adds the scrip only if the local lookup finds nothing. The lookup uses lastTradeTime,
     * segmentId and expiryTime, the same three fields that deleteGroupSymbol passes to
     * deleteGroupSymbolById as groupId, segmentId and symbolId. A match tells the view that the
     * scrip already exists and stops.
     */
    fun addScripToGroup(scrip: ScripInfo, userId: String, groupName: String) {
        setLoading(true)
        // The try only catches exceptions thrown while the chain is built and subscribed. Later
        // failures reach the error lambda, which logs them without telling the view.
        try {
            compositeDisposable.add(this.dataManager.getScripsInGroup(scrip.lastTradeTime,scrip.segmentId,scrip.expiryTime)
                .subscribeOn(this.schedulerProvider.ioScheduler)
                .observeOn(this.schedulerProvider.uiScheduler)
                .subscribe({

                    if (it.isNotEmpty()){
                        data?.selectGroup(R.string.scrip_already_exists_in_group)
                        setLoading(false)
                    }else{
                        addSymbolToGroup(scrip,userId, groupName)
                    }
                }, {
                    setLoading(false)
                    val message = ErrorParser(it).message()
                    AppLogger.log("error = $message")
                }))

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun notifyGroupChanged(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.showGroupRemoved(item)
    }

    fun notifyGroupRemoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.showGroupEdit(item)
    }

    fun notifyGroupAdded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.showGroupPrompt(item)
    }

    fun notifyGroupShown(item: AbstractExpandableDataProvider.Companion.GroupData) {
        data?.showGroupAdded(item)
    }

    /**
     * A structured error response is shown with its description and code and is also logged.
     * Otherwise a generic parsed message is shown. Both paths clear loading first.
     */
    private fun handleError(it: Throwable) {
        setLoading(false)
        val error = ErrorParser(it).errorResponse()
        if (error != null) {
            data?.showError(error.description, error.code)
            AppLogger.logWarning("Error" + error.description)
        } else {
            val message = ErrorParser(it).message()
            data?.showMessage(message)
        }
    }

    /**
     * The remote add must succeed before removeScrip deletes the scrip locally and then shows it
     * under groupName. A failure leaves the local scrip in place.
     */
    fun addSymbolToGroup(scrip: ScripInfo, userId: String, groupName: String) {
        setLoading(true)
        val symbol = AddGroupSymbol(scrip.segmentId, scrip.expiryTime, userId, groupName,
            "MobileAndroid",AppConfig.socketUrlEndpoint.url()
            ,AppConfig.socketUrlEndpoint.url())

        compositeDisposable.add(dataManager.addGroupSymbol(dataManager.getAccessToken(),symbol)
            .subscribeOn(this.schedulerProvider.ioScheduler)
            .observeOn(this.schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                removeScrip(scrip, groupName)
            }, { error ->
                handleError(error)
            }))
    }

    /**
     * Deletes the local scrip, then tells the view the symbol now belongs to groupName.
     */
    fun removeScrip(scrip: ScripInfo,groupName: String) {
        setLoading(true)
        compositeDisposable.add(dataManager.deleteScrip(scrip)
                .subscribeOn(this.schedulerProvider.ioScheduler)
                .observeOn(this.schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    data?.showSymbol(scrip,groupName)
                }, {
                    setLoading(false)
                    val message = ErrorParser(it).message()
                    data?.showMessage(message)
                }))
    }

    /**
     * After the remote delete succeeds, the local removal starts and the view selects group 0 with
     * the response description. The view does not wait for the local removal to finish.
     */
    fun deleteGroupSymbol(groupName: String, scrip: ScripInfo) {

        setLoading(true)

        val symbol: DeleteGroupSymbol = DeleteGroupSymbol(dataManager.getUserId(),groupName,scrip.segmentId,
            scrip.expiryTime,"MobileAndroid",AppConfig.socketUrlEndpoint.url()
            ,AppConfig.socketUrlEndpoint.url())

        compositeDisposable.add(dataManager.deleteGroupSymbol(dataManager.getAccessToken(),symbol)
            .subscribeOn(this.schedulerProvider.ioScheduler)
            .observeOn(this.schedulerProvider.uiScheduler)
            .subscribe ({
                setLoading(false)
                deleteGroupSymbolById(scrip.lastTradeTime,scrip.segmentId,scrip.expiryTime)
                data?.selectGroupByName(0,it.description)
            },{error->
                handleError(error)
            }))
    }

    /**
     * Removes the group entry locally; success is only logged, and failures show a message.
     */
    fun deleteGroupSymbolById(groupId: Long, segmentId: Int, symbolId: Long) {
        setLoading(true)
        compositeDisposable.add(this.dataManager.removeInstrumentFromGroup(groupId, segmentId, symbolId)
                .subscribeOn(this.schedulerProvider.ioScheduler)
                .observeOn(this.schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    AppLogger.log("Group symbol deleted Successfully")
                }, {
                    setLoading(false)
                    val message = ErrorParser(it).message()
                    data?.showMessage(message)
                }))
    }

    /**
     * Loading is never switched on here, but handleError clears it on failure. The response result
     * is asserted non-null.
     */
    fun loadSymbolLive(group: Group) {
        val symbol = SymbolLive(dataManager.getUserId(), group.groupName, "MobileAndroid")
        compositeDisposable.add(
            dataManager.getSymbolLive(dataManager.getAccessToken(), symbol)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    data?.updateGroupSymbols(group,it.result!!,it.description)
                }, {
                    handleError(it)
                })
        )
    }

    /**
     * Inserts the group locally, then adds the selected instruments when the list is non-null.
     * setLoading(false) runs as soon as that step starts, not when it finishes. A non-null empty
     * list still runs the lookup and an empty insert.
     */
    fun createGroup(group: GroupEntity, selected: ArrayList<Instrument>?){
        setLoading(true)

        compositeDisposable.add(
            dataManager.insertGroup(group)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    if (selected != null){
                        addInstrumentsToGroup(group, selected)
                    }else{
                        data?.hideLoading()
                    }
                    setLoading(false)
                },{
                    setLoading(false)
                    val message = ErrorParser(it).message()
                    data?.showMessage(message)
                })
        )
    }

    /**
     * Looks the group up again by name, online flag and predefined kind to get the groupId of the
     * inserted row.
     */
    private fun addInstrumentsToGroup(group: GroupEntity, selected: ArrayList<Instrument>) {

        val isOnline = isNotGuest()

        val groupKind = group.isPredefinedGroup

        compositeDisposable.add(
            dataManager.getGroupByNameAndStatus(group.groupName,isOnline,groupKind)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe ({

                    val list = ArrayList<ScripInfo>()
                    for (i in 0 until selected.size) {
                        // Rows with segment 0 or id "0" are skipped. Any other id must be numeric,
                        // or toLong throws NumberFormatException.
                        if (selected[i].exchangeSegment != 0 && (selected[i].exchangeInstrumentID != "0")) {
                            // The last argument is the row's index in selected, so skipped rows
                            // leave gaps. Example: selected is [segment 1 id 22, segment 0,
                            // segment 2 id 7]; the rows kept get 0 and 2.
                            list.add(
                                ScripInfo(
                                    0,
                                    it.groupId,
                                    0,
                                    selected[i].exchangeSegment,
                                    selected[i].exchangeInstrumentID.toLong(),
                                    "",
                                    i.toLong()
                                )
                            )
                        }
                    }
                    AppLogger.log("Group Entity groupName = " + it.groupName + " GroupId = " + it.groupId)

                    addScripList(list)
            },{
                    setLoading(false)
                    val message = ErrorParser(it).message()
                    data?.showMessage(message)
                })
        )
    }

    /**
     * Only logged-in users get hideLoading here. Guests rely on the setLoading(false) that
     * createGroup has already run.
     */
    private fun addScripList(list: ArrayList<ScripInfo>) {

        compositeDisposable.add(
            dataManager.insertScrips(list)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    if (isNotGuest()) {
                        data?.hideLoading()
                    }
                    AppLogger.log(" ScripList Added Successfully  ")
                },{
                    setLoading(false)
                    val message = ErrorParser(it).message()
                    data?.showMessage(message)
                })
        )
    }

    private object ErrorLogHandler : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            val error = ErrorParser(throwable).errorResponse()
            if (error != null) {
                AppLogger.logWarning("Error" + error.description)
            } else {
                val message = ErrorParser(throwable).message()
                AppLogger.logWarning("Error" + message)
            }
        }
    }

}
