/*
 * Presenter for a list of grouped instruments. It deletes a symbol from a group on the server and
 * then from local storage, streams market data to the view, re-registers the feed after a socket
 * reconnect, loads holdings, and works out surveillance status before a buy or sell action. Each
 * request is an RxJava chain that runs on the io scheduler and is observed on the ui scheduler.
 * Results and errors go to the navigator, and the loading flag is set around them. initDisposables
 * must run first, because most chains are registered through the nullable disposables container;
 * the surveillance methods leave their results in shared fields.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData

/**
 * The view type is GroupView2. The dataManager, schedulerProvider, getNavigator, setLoading and
 * compositeDisposable used below all come from BaseViewModel.
 */
class GroupPresenter3 : BaseViewModel<GroupView2> {
    var lastUpdate: Long = 0
    /**
     * Instruments subscribed to the live feed. deleteGroupSymbol replaces this list's contents
     * with one instrument before it unsubscribes, and reconnectSocket prunes the feed with this
     * list.
     */
    var instruments: ArrayList<Instrument> = ArrayList()

    /**
     * Holds every chain started through disposables?.add. While it is null, the safe call skips
     * add, and its argument is then never evaluated, so no request is built or subscribed.
     */
    private var disposables: CompositeDisposable? = null
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    var isReady = true
    /**
     * Set by checkSurveillance and notifySurveillance from the first value that
     * evaluateSurveillance returns.
     */
    var isInSurveillance = false
    /**
     * The note text that evaluateSurveillance returns, such as "-[GSM - I]". It is empty when no
     * note applies.
     */
    var measureNote = ""
    /**
     * Assigned only on the BSECM extended-surveillance path. It holds either a String label or the
     * ArrayList<String> from decodeMeasureFlags, which is why its type is Any. The message
     * builders read it only on that same path, so it is never read before it is set.
     */
    lateinit var measureLabel: Any

    constructor(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : super(
        dataManager,
        schedulerProvider
    )

    var groupList: ArrayList<GroupEntity> = ArrayList()
    var scrips: ArrayList<ScripInfo> = ArrayList()
    var currentGroup: ExpandableDataProvider? = null
    var groupInfo: GroupEntity? = null
    var searchKey = ""
    var filterText = ""
    var isProgressVisible = true
    /**
     * Replaced by loadHoldings only when the response carries a non-empty list. Otherwise the
     * previous contents stay.
     */
    var holdings = ArrayList<HoldingsList>()

    /**
     * Must be called before any method that uses disposables. Calling it again replaces the
     * container without disposing the old one.
     */
    fun initDisposables() {
        disposables = CompositeDisposable()
    }

    /**
     * Shared failure path for deleteGroupSymbol. A parsed API error goes to onApiError with its
     * code and is logged. Any other failure goes to onWatchListError with the parser's message.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)

        val errorResponse1: ErrorResponse? = ErrorParser(throwable).errorResponse
        if (errorResponse1 != null) {
            getNavigator()?.onApiError(errorResponse1.description, errorResponse1.code)
            AppLogger.logWarning("Error" + errorResponse1.description)
        } else {
            val errorMsg = ErrorParser(throwable).message
            getNavigator()?.onWatchListError(errorMsg)
        }
    }

    /**
     * Looks up the stored group by name, passing true for the status argument along with the
     * predefined flag. It then hands that group's id to removeInstrument. The second and third
     * arguments pass through unchanged: removeInstrument receives searchType as exchangeSegment
     * and symbolExpiry as exchangeInstrumentID.
     */
    private fun fetchGroup(group: Group, searchType: Int, symbolExpiry: Long) {
        setLoading(true)
        disposables?.add(dataManager.getGroupByNameAndStatus(group.groupName, true, group.isPredefinedGroup)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ groupEntity ->
                this.removeInstrument(groupEntity.groupId, searchType, symbolExpiry)
            }, { throwable ->
                setLoading(false)
                val errorMsg = ErrorParser(throwable).message
                getNavigator()?.onWatchListError(errorMsg)
            }))
    }

    /**
     * Removes one instrument from group i through the data manager. Success only clears the
     * loading flag, so the view is not called back on success.
     */
    private fun removeInstrument(i: Long, exchangeSegment: Int, exchangeInstrumentID: Long) {
        setLoading(true)
        disposables?.add(dataManager.removeInstrumentFromGroup(
            exchangeSegment = exchangeSegment,
            exchangeInstrumentID = exchangeInstrumentID,
            id = i
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)

            }, { throwable ->
                setLoading(false)
                val errorMsg = ErrorParser(throwable).message
                getNavigator()?.onWatchListError(errorMsg)
            }))

    }

    /**
     * Calls dataManager.deleteScrip with the given entity. The emitted result is forwarded to
     * onRemoveGroupItemResult together with the caller's searchType, which is passed through
     * untouched.
     */
    fun saveScrip(scripEntity: ScripInfo, searchType: Int) {
        disposables?.add(dataManager.deleteScrip(scripEntity)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                getNavigator()?.onRemoveGroupItemResult(it, searchType)

            }, { throwable ->
                setLoading(false)
                val errorMsg = ErrorParser(throwable).message
                getNavigator()?.onWatchListError(errorMsg)
            }))
    }


    /**
     * Deletes a symbol from a group on the server, tagged with the "MobileAndroid" source string.
     * On success it starts the local removal through fetchGroup and drops the instrument from the
     * live feed. The fetchGroup call passes groupId and exchangeInstrumentID into its searchType
     * and symbolExpiry parameters, and these reach removeInstrument as exchangeSegment and
     * exchangeInstrumentID.
     */
    fun deleteGroupSymbol(groupId: Int, exchangeInstrumentID: Long, adapterPosition: Int, group: Group, symbolExpiry:String, leastExpiry:String){
        // The request carries the user id, the group name and both expiry strings exactly as the
        // caller passed them.
        val deleteGroupSymbol = DeleteGroupSymbol(dataManager.getUserId(), group.groupName, groupId, exchangeInstrumentID, "MobileAndroid", symbolExpiry, leastExpiry)

        disposables?.add(dataManager.deleteGroupSymbol(dataManager.getAccessToken(),deleteGroupSymbol)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                // fetchGroup only starts a chain on the io scheduler, so the navigator callback
                // below does not wait for the local removal.
                this.fetchGroup(group, groupId, exchangeInstrumentID)

                // Removing instrument from feed list
                if (instruments.isNotEmpty()) {
                    instruments.clear()
                    instruments.add(Instrument(groupId, exchangeInstrumentID.toString()))
                    dataManager.unsubscribeInstruments(instruments, 1501)
                }
                // result!! requires the server response to carry a result. adapterPosition is
                // passed back so the view can locate the row.
                getNavigator()?.onRemoveScripResponse(it.result!!,it.description,it.type,adapterPosition)
            }, { throwable ->
                this.handleError(throwable)
            }))
    }


    /**
     * Listens for connection emissions. After each non-null emission, while instruments is
     * non-empty, it refreshes the session first and then prunes the feed to the current list.
     * Failures are only logged, and the navigator is not told.
     */
    fun reconnectSocket() {
        disposables?.add((dataManager.observeConnected()).subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                if (it!= null && instruments != null && instruments.isNotEmpty()) {
                    AppLogger.log("Socket is Reconnected ..." + it)
                    dataManager.refreshSession()
                    dataManager.pruneInstruments(instruments)
                }
            }, { throwable ->
                setLoading(false)
                val errorResponse1: ErrorResponse? = ErrorParser(throwable).errorResponse
                if (errorResponse1 != null) {

                    AppLogger.logWarning("Error" + errorResponse1.description)
                } else {
                    val errorMsg = ErrorParser(throwable).message
                    AppLogger.logWarning("Error" + errorMsg)
                }
            })
        )
    }

    /**
     * This method is used to cancel all made network call
     */
    fun cancelRequests() {
        // clear disposes every registered chain but keeps the container usable, so later calls can
        // add new chains without another initDisposables. loadHoldings registers with
        // compositeDisposable instead, so this call does not clear it.
        disposables?.clear()
    }

    /**
     * Uses liveMarketData when isNotGuest() is true and observeQuote otherwise. Every emission or
     * error turns loading off, null items are dropped, and each non-null item goes to
     * onMarketDataUpdate.
     */
    fun fetchMarketData() {
        disposables?.add((if (isNotGuest()) dataManager.liveMarketData else dataManager.observeQuote())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ mMarketData: MarketData? ->
                setLoading(false)
                if (mMarketData!=null){
                    getNavigator()?.onMarketDataUpdate(mMarketData)
                }

            }, { throwable ->
                setLoading(false)
                // Unlike handleError, an API error here goes to onWatchListError with only its
                // description, not to onApiError.
                val errorResponse1: ErrorResponse? = ErrorParser(throwable).errorResponse
                if (errorResponse1 != null) {
                    getNavigator()?.onWatchListError(errorResponse1.description)
                    AppLogger.logWarning("Error" + errorResponse1.description)
                } else {
                    val errorMsg = ErrorParser(throwable).message
                    AppLogger.logWarning("Error in getLiveMarketData = $errorMsg")
                    getNavigator()?.onWatchListError(errorMsg)
                }
            })
        )
    }

    /**
     * Each of these three show methods forwards the item to one navigator call: showItemDetails
     * calls openChart, showItemOptions calls openDetailsPage, and showItemAlert calls openLadder.
     */
    fun showItemDetails(item: AbstractExpandableDataProvider.Companion.GroupData) {
        getNavigator()?.openChart(item)
    }

    fun showItemOptions(item: AbstractExpandableDataProvider.Companion.GroupData) {
        getNavigator()?.openDetailsPage(item)
    }

    /**
     * Built by checkSurveillance and notifySurveillance before they call the navigator, so it is
     * already current when the callback runs.
     */
    var confirmMessage = ""

    fun showItemAlert(item: AbstractExpandableDataProvider.Companion.GroupData) {
        getNavigator()?.openLadder(item)
    }

    /**
     * Works out surveillance status for the sell flow. It stores the flag and note, builds
     * confirmMessage, and then calls onSellClick if the instrument is flagged or onItemSelected if
     * it is not. notifySurveillance does the same work for the buy flow.
     */
    fun checkSurveillance(item: AbstractExpandableDataProvider.Companion.GroupData) {
        // The segment number is turned into text with toString before the exchange lookup. A null
        // instrumentData becomes the string "null".
        val exchange = SessionConfig.getExchangeName(item.instrumentData?.exchangeSegment.toString())
        val gsmIndicator = item.instrumentData?.gsmIndicator
        val isExtendedSurveillance = item.instrumentData?.isInExtendedSurveillance
        val extendedSurveillanceMeasure:Int? = item.instrumentData?.extendedSurveillanceMeasure
        val measure = evaluateSurveillance(exchange, gsmIndicator, isExtendedSurveillance)
        isInSurveillance = measure.first
        measureNote = measure.second

        // BSE Double Flag

        if(isExtendedSurveillance == true && exchange == "BSECM"){
            val addOnPB = SessionConfig.extendedSurveillanceMeasure!!.AddOnPB
            val default = SessionConfig.extendedSurveillanceMeasure!!.Default
            val ICA = SessionConfig.extendedSurveillanceMeasure!!.ICA
            val insolvencyResolutionProcess = SessionConfig.extendedSurveillanceMeasure!!.InsolvencyResolutionProcess
            val none = SessionConfig.extendedSurveillanceMeasure!!.None
            val pledge = SessionConfig.extendedSurveillanceMeasure!!.Pledge
            val socialMediaPlatforms = SessionConfig.extendedSurveillanceMeasure!!.SocialMediaPlatforms
            val totalPledge = SessionConfig.extendedSurveillanceMeasure!!.TotalPledge
            val unsolicitedSMS = SessionConfig.extendedSurveillanceMeasure!!.UnsolicitedSMS



            // Exact matches are tried in this order, and the first configured value equal to the
            // measure wins. A measure that equals none of them, including null, falls through to
            // decodeMeasureFlags, which treats it as a sum of powers of two and maps each part to
            // a label.
            if(extendedSurveillanceMeasure!=null && addOnPB == extendedSurveillanceMeasure){
                measureLabel = "AddOnPB"
            }else if(extendedSurveillanceMeasure!=null && default == extendedSurveillanceMeasure){
                measureLabel = "Default"
            }else if(extendedSurveillanceMeasure!=null && ICA == extendedSurveillanceMeasure){
                measureLabel = "ICA"
            }else if(extendedSurveillanceMeasure!=null && insolvencyResolutionProcess == extendedSurveillanceMeasure){
                measureLabel = "InsolvencyResolutionProcess"
            }else if(extendedSurveillanceMeasure!=null && none == extendedSurveillanceMeasure){
                measureLabel = "None"
            }else if(extendedSurveillanceMeasure!=null && pledge == extendedSurveillanceMeasure){
                measureLabel = "Pledge"
            }else if(extendedSurveillanceMeasure!=null && socialMediaPlatforms == extendedSurveillanceMeasure){
                measureLabel = "SocialMediaPlatforms"
            }else if(extendedSurveillanceMeasure!=null && totalPledge == extendedSurveillanceMeasure){
                measureLabel = "TotalPledge"
            }else if(extendedSurveillanceMeasure!=null && unsolicitedSMS == extendedSurveillanceMeasure){
                measureLabel = "UnsolicitedSMS"
            }else{
                measureLabel = decodeMeasureFlags(extendedSurveillanceMeasure)
            }
        }

        // BSECM with extended surveillance shows the measure label. A list label appears in its
        // ArrayList form, such as "[Pledge, ICA]". All other cases show the raw gsmIndicator
        // instead.
        if(isExtendedSurveillance == true && exchange == "BSECM")
            confirmMessage = "Security [" + item.instrumentData?.name + "] is under Surviellance Measure" + measureNote + ", ExtendedSurveilanceMeasure [" + measureLabel + "] Would you Like to continue?"
        else
            confirmMessage = "Security [" + item.instrumentData?.name + "] is under Surviellance Measure" + measureNote + ", Surv Indicator [" + item.instrumentData?.gsmIndicator + "] Would you Like to continue?"

        if (isInSurveillance) {
            getNavigator()?.onSellClick(item!!)
        } else {
            getNavigator()?.onItemSelected(item)
        }
    }

    /**
     * Requests CNC holdings for the current client and member. A null result or an empty list
     * leaves holdings as it was.
     */
    fun loadHoldings() {
        // The outer try catches exceptions thrown while the request is built or subscribed. The
        // inner try in the error handler keeps a failure during error reporting from escaping the
        // handler.
        try {
            val mHoldingRequest = Holding(dataManager.getClientId(), dataManager.getMemberId(),"CNC", "MobileAndroid")
            setLoading(true)
            compositeDisposable.add(dataManager.getHoldings(dataManager.getAccessToken(),mHoldingRequest)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ mHoldingResponseBaseResponse: BaseResponse<HoldingResponse> ->
                    setLoading(false)
                    val mHoldingResponse = mHoldingResponseBaseResponse.result
                    if(mHoldingResponse!=null && !mHoldingResponse.holdingsList.isEmpty()){
                        this.holdings = mHoldingResponse.holdingsList as ArrayList<HoldingsList>
                    }
                }, { throwable ->
                    try {
                        setLoading(false)
                        val errorResponse1: ErrorResponse? = ErrorParser(throwable).errorResponse
                        if (errorResponse1 != null) {

                            // API errors with an empty description, or one that contains "Data Not
                            // Available" in any case, are dropped silently. All other API errors
                            // go to onApiError.
                            if(!errorResponse1.description.isNullOrEmpty() && !errorResponse1.description.contains("Data Not Available",true)){
                                getNavigator()?.onApiError(errorResponse1.description, errorResponse1.code)
                                AppLogger.logWarning("Error" + errorResponse1.description)
                            }
                        } else {
                            val errorMsg = ErrorParser(throwable).message
                            getNavigator()?.onWatchListError(errorMsg)
                        }
                    } catch (e: Exception) {
                        AppLogger.logWarning("Error: " + e.message)
                    }
                })
            )
        } catch (e: Exception) {
            AppLogger.logWarning("Error: " + e.message)
        }
    }

    /**
     * Maps an indicator to a flagged state and a note for the two exchanges BSECM and NSECM. Any
     * other exchange returns (false, ""). The first matching branch wins. For example, ("NSECM",
     * 12, false) returns (true, "-[STASM - II]"), and ("BSECM", 0, false) returns (true, "") with
     * no note.
     */
    fun evaluateSurveillance(
        exchange: String,
        gsmIndicator: Int?,
        isExtendedSurveillance: Boolean?
    ): Pair<Boolean, String> {
        var flag = false
        var noteTxt = ""

        // A null indicator or an unlisted value matches no branch, so flag stays false unless the
        // BSECM rule after the when sets it.
        if (exchange == "BSECM" || exchange == "NSECM") {
            when {
                (gsmIndicator == 1) -> {
                    noteTxt = "-[GSM - I]"
                    flag = true
                }
                (gsmIndicator == 2) -> {
                    noteTxt = "-[GSM - II]"
                    flag = true
                }
                (gsmIndicator == 3) -> {
                    noteTxt = "-[GSM - III]"
                    flag = true
                }
                (gsmIndicator == 4) -> {
                    noteTxt = "-[GSM - IV]"
                    flag = true
                }
                (gsmIndicator == 5) -> {
                    noteTxt = "-[GSM - V]"
                    flag = true
                }
                (gsmIndicator == 6) -> {
                    noteTxt = "-[GSM - VI]"
                    flag = true
                }
                (gsmIndicator == 11) -> {
                    noteTxt = "-[STASM - I]"
                    flag = true
                }
                (gsmIndicator == 12) -> {
                    noteTxt = "-[STASM - II]"
                    flag = true
                }
                (gsmIndicator == 13) -> {
                    noteTxt = "-[LTASM - I]"
                    flag = true
                }
                (gsmIndicator == 14) -> {
                    noteTxt = "-[LTASM - II]"
                    flag = true
                }
                (gsmIndicator == 15) -> {
                    noteTxt = "-[LTASM - III]"
                    flag = true
                }
                (gsmIndicator == 16) -> {
                    noteTxt = "-[LTASM - IV]"
                    flag = true
                }
                (gsmIndicator == 20) -> {
                    noteTxt = "-[IBC - Receipt]"
                    flag = true
                }
                (gsmIndicator == 21) -> {
                    noteTxt = "-[IBC - I]"
                    flag = true
                }
                (gsmIndicator == 22) -> {
                    noteTxt = "-[IBC - II]"
                    flag = true
                }
                (gsmIndicator == 23) -> {
                    noteTxt = "-[ICA - I]"
                    flag = true
                }
                (gsmIndicator == 24) -> {
                    noteTxt = "-[ICA - II]"
                    flag = true
                }
                (gsmIndicator == 25) -> {
                    noteTxt = "-[High promoter Encumbrance]"
                    flag = true
                }
                (gsmIndicator == 26) -> {
                    noteTxt = "-[High Promoter/Non promoter Encumbrance]"
                    flag = true
                }
                (gsmIndicator == 30) -> {
                    noteTxt = "-[SMS Info. List]"
                    flag = true
                }
                (gsmIndicator == 31) -> {
                    noteTxt = "-[SMS watch List]"
                    flag = true
                }
                (gsmIndicator == 32) -> {
                    noteTxt = "-[Unsolicited Video]"
                    flag = true
                }
                (gsmIndicator == 33) -> {
                    noteTxt = "-[Unsolicited Video and LTASM Stage IV]"
                    flag = true
                }
                (gsmIndicator == 50) -> {
                    noteTxt = "-[LTASM I & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 51) -> {
                    noteTxt = "-[LTASM II & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 52) -> {
                    noteTxt = "-[LTASM III & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 53) -> {
                    noteTxt = "-[LTASM IV & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 54) -> {
                    noteTxt = "-[STASM I & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 55) -> {
                    noteTxt = "-[STASM II & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 56) -> {
                    noteTxt = "-[High promoter/Non Promoter Encumbrance & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 57) -> {
                    noteTxt = "-[High promoter Encumbrance & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 58) -> {
                    noteTxt = "-[IBC I & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 59) -> {
                    noteTxt = "-[IBC II & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 60) -> {
                    noteTxt = "-[ICA I & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 61) -> {
                    noteTxt = "-[ICA II & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 62) -> {
                    noteTxt = "-[IBC - Receipt & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 63) -> {
                    noteTxt = "-[GSM I & IBC - Receipt]"
                    flag = true
                }
                (gsmIndicator == 64) -> {
                    noteTxt = "-[GSM II & IBC - Receipt]"
                    flag = true
                }
                (gsmIndicator == 65) -> {
                    noteTxt = "-[GSM III & IBC - Receipt]"
                    flag = true
                }
                (gsmIndicator == 66) -> {
                    noteTxt = "-[GSM IV & IBC - Receipt]"
                    flag = true
                }
                (gsmIndicator == 34) -> {
                    noteTxt = "-[ESM - I]"
                    flag = true
                }
                (gsmIndicator == 35) -> {
                    noteTxt = "-[ESM - II]"
                    flag = true
                }
                (gsmIndicator == 36) -> {
                    noteTxt = "-[ESM I & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 37) -> {
                    noteTxt = "-[ESM II & GSM 0]"
                    flag = true
                }
                (gsmIndicator == 0) && (exchange == "BSECM") -> {
                    flag = true
                }
                (gsmIndicator == 99) && (exchange == "NSECM") -> {
                    noteTxt = "-[GSM - 0]"
                    flag = true
                }
            }
            // On BSE, extended surveillance alone also flags the instrument
            if (!flag && exchange == "BSECM" && isExtendedSurveillance == true)
                flag = true
        }
        return Pair(flag, noteTxt)

    }

    /**
     * Same evaluation as checkSurveillance, but for the buy flow. A flagged instrument goes to
     * onBuyClickWithMode, and any other goes to onBuyClick. It also leaves isInSurveillance,
     * measureNote, measureLabel and confirmMessage set on the presenter.
     */
    fun notifySurveillance(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val exchange = SessionConfig.getExchangeName(item.instrumentData?.exchangeSegment.toString())
        val gsmIndicator = item.instrumentData?.gsmIndicator
        val isExtendedSurveillance = item.instrumentData?.isInExtendedSurveillance
        val extendedSurveillanceMeasure:Int? = item.instrumentData?.extendedSurveillanceMeasure
        val measure = evaluateSurveillance(exchange, gsmIndicator, isExtendedSurveillance)
        isInSurveillance = measure.first
        measureNote = measure.second

        // BSE Double Flag

        if(isExtendedSurveillance == true && exchange == "BSECM"){
            // Requires SessionConfig.extendedSurveillanceMeasure, just as in checkSurveillance.
            val addOnPB = SessionConfig.extendedSurveillanceMeasure!!.AddOnPB
            val default = SessionConfig.extendedSurveillanceMeasure!!.Default
            val ICA = SessionConfig.extendedSurveillanceMeasure!!.ICA
            val insolvencyResolutionProcess = SessionConfig.extendedSurveillanceMeasure!!.InsolvencyResolutionProcess
            val none = SessionConfig.extendedSurveillanceMeasure!!.None
            val pledge = SessionConfig.extendedSurveillanceMeasure!!.Pledge
            val socialMediaPlatforms = SessionConfig.extendedSurveillanceMeasure!!.SocialMediaPlatforms
            val totalPledge = SessionConfig.extendedSurveillanceMeasure!!.TotalPledge
            val unsolicitedSMS = SessionConfig.extendedSurveillanceMeasure!!.UnsolicitedSMS



            // The first exact match wins. Any other measure, including null, is split into bit
            // parts by decodeMeasureFlags.
            if(extendedSurveillanceMeasure!=null && addOnPB == extendedSurveillanceMeasure){
                measureLabel = "AddOnPB"
            }else if(extendedSurveillanceMeasure!=null && default == extendedSurveillanceMeasure){
                measureLabel = "Default"
            }else if(extendedSurveillanceMeasure!=null && ICA == extendedSurveillanceMeasure){
                measureLabel = "ICA"
            }else if(extendedSurveillanceMeasure!=null && insolvencyResolutionProcess == extendedSurveillanceMeasure){
                measureLabel = "InsolvencyResolutionProcess"
            }else if(extendedSurveillanceMeasure!=null && none == extendedSurveillanceMeasure){
                measureLabel = "None"
            }else if(extendedSurveillanceMeasure!=null && pledge == extendedSurveillanceMeasure){
                measureLabel = "Pledge"
            }else if(extendedSurveillanceMeasure!=null && socialMediaPlatforms == extendedSurveillanceMeasure){
                measureLabel = "SocialMediaPlatforms"
            }else if(extendedSurveillanceMeasure!=null && totalPledge == extendedSurveillanceMeasure){
                measureLabel = "TotalPledge"
            }else if(extendedSurveillanceMeasure!=null && unsolicitedSMS == extendedSurveillanceMeasure){
                measureLabel = "UnsolicitedSMS"
            }else{
                measureLabel = decodeMeasureFlags(extendedSurveillanceMeasure)
            }
        }

        // The message text and its choice of label follow the same rules as in checkSurveillance.
        if(isExtendedSurveillance == true && exchange == "BSECM")
            confirmMessage = "Security [" + item.instrumentData?.name + "] is under Surviellance Measure" + measureNote + ", ExtendedSurveilanceMeasure [" + measureLabel + "] Would you Like to continue?"
        else
            confirmMessage = "Security [" + item.instrumentData?.name + "] is under Surviellance Measure" + measureNote + ", Surv Indicator [" + item.instrumentData?.gsmIndicator + "] Would you Like to continue?"

        if (isInSurveillance) {
            getNavigator()?.onBuyClickWithMode(item!!)
        } else {
            getNavigator()?.onBuyClick(item)
        }
    }

    /**
     * Splits number into powers of two, largest first, and returns the label of each part that
     * equals a configured measure value. Parts that match no value are skipped, so the list can be
     * shorter than the parts list, or even empty. A null number throws at the !! check. For 13, i
     * stops at 8, and the parts come out as [8, 4, 1].
     */
    fun decodeMeasureFlags(number: Int?):ArrayList<String> {
            // `i` doubles while it is not above half of `number`. For 12 it goes 1, 2, 4, 8
            // and stops at 8, because 8 is above 6.
            var i = 1; // my lowest bit, starting at bit 1
            while (true) {
                // Comparing with number / 2, instead of doubling first and comparing with number,
                // keeps i from passing the highest set bit.
                if(i <= number!! / 2) // try next bit
                { i *= 2 }
                else
                {
                    // After this point the outer while(true) never loops again, because both
                    // branches below return.
                    var n = number;
                    var r: ArrayList<Int> = ArrayList<Int>();
                    r.add(i);
                    var j = i; // my temporary bit
                    var k = i;
                    // Each pass halves `j` and adds it when the remainder still needs it. For 12,
                    // `k` starts at 8. Then `j` is 4, and 8 + 4 does not exceed 12, so 4 is added
                    // and `k` becomes 12, which ends the loop with parts [8, 4].
                    while (k != n && j > 1) {
                        j = j / 2;
                        // A part is kept only when the running total stays at or below n. For 13,
                        // 8 + 4 = 12 is kept, 12 + 2 = 14 is skipped, and 12 + 1 = 13 is kept,
                        // which ends the loop.
                        if (k + j <= n) {
                            r.add(j);
                            k += j;
                        }
                    }
                    var measure = arrayListOf<String>()
                    try{
                        // This i shadows the outer i and runs over the collected parts in their
                        // stored order, largest first.
                        for(i in r){
                            val addOnPB = SessionConfig.extendedSurveillanceMeasure!!.AddOnPB
                            val default = SessionConfig.extendedSurveillanceMeasure!!.Default
                            val ICA = SessionConfig.extendedSurveillanceMeasure!!.ICA
                            val insolvencyResolutionProcess = SessionConfig.extendedSurveillanceMeasure!!.InsolvencyResolutionProcess
                            val none = SessionConfig.extendedSurveillanceMeasure!!.None
                            val pledge = SessionConfig.extendedSurveillanceMeasure!!.Pledge
                            val socialMediaPlatforms = SessionConfig.extendedSurveillanceMeasure!!.SocialMediaPlatforms
                            val totalPledge = SessionConfig.extendedSurveillanceMeasure!!.TotalPledge
                            val unsolicitedSMS = SessionConfig.extendedSurveillanceMeasure!!.UnsolicitedSMS

                            // Each part gets at most one label, taken from the first configured
                            // value that equals it.
                            if(addOnPB == i){
                                measure.add("AddOnPB")
                            }else if(default == i){
                                measure.add("Default")
                            }else if(ICA == i){
                                measure.add("ICA")
                            }else if(insolvencyResolutionProcess == i){
                                measure.add("InsolvencyResolutionProcess")
                            }else if(none == i) {
                                measure.add("None")
                            }else if(pledge == i) {
                                measure.add("Pledge")
                            }else if(socialMediaPlatforms == i) {
                                measure.add("SocialMediaPlatforms")
                            }else if(totalPledge == i) {
                                measure.add("TotalPledge")
                            }else if(unsolicitedSMS == i) {
                                measure.add("UnsolicitedSMS")
                            }
                            // The partial list is logged after each part, so labels appear in the
                            // log as they build up.
                            AppLogger.log(measure.toString())
                        }
                        return measure
                    }catch(ex:Exception){
                        ex.printStackTrace()
                        return measure
                    }
            }
        }
    }
}
