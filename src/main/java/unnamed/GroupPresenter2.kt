package unnamed

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.scanner.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.MarketInstrumentById
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * Presenter for group and scrip screens; every subscription goes into compositeDisposable, work
 * runs on the io scheduler and results are delivered on the ui scheduler.
 */
class GroupPresenter2(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<GroupView>(dataManager, schedulerProvider) {

    var dataProvider: AbstractExpandableDataProvider? = null
    private var instrumentResponses: List<InstrumentByIdResponse>? = null
    var scripList: List<ScripInfo>? = null

    /**
     * Pending symbols keyed by the expiry passed to storeDeleteSymbol; a LinkedHashMap keeps
     * insertion order so an index from 0 to size - 1 picks the same entry in both keys and values.
     */
    private val deleteGroupSymbols = LinkedHashMap<Long, DeleteGroupSymbol>()

    /**
     * The getter always returns an empty string and the setter discards its argument, so nothing
     * is stored here.
     */
    var groupName: String
        get() = ""
        set(groupName) {}

    private fun addGroup(groupName: String) {
        setLoading(true)
        // The id is passed as 0 and the group starts active, unselected, auto-saving and
        // deletable.
        val group = Group2(0, groupName, isSelected = false, isActive = true, isAutoSave = true, isDeleteEnabled = true)

        compositeDisposable.add(dataManager.insertGroupEntity(group)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    setLoading(false)
                    AppLogger.instance.log("Group Added Successfully ")
                    setLoading(false)
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).parseMessage()
                view?.showError(errorMessage)
            })
    }

    /**
     * Creates the group on the server first; only after success is it inserted locally and the
     * list reloaded.
     */
    fun createGroup(groupName: String) {
        setLoading(true)

        val addGroup = AddGroup(dataManager.userId(), groupName, "MobileAndroid", 0)

        compositeDisposable.add(dataManager.addGroup(dataManager.accessToken(), addGroup)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<BaseResponse<GroupResponse>> {
                override fun accept(t: BaseResponse<GroupResponse>) {
                    setLoading(false)
                    // The local insert and the reload start independently, so loadGroups may run
                    // before insertGroupEntity has finished.
                    addGroup(groupName)
                    view?.showMessage(0, t.description)
                    loadGroups()
                }
            }) { throwable ->
                setLoading(false)
                // A parsed server response supplies the description to show; otherwise the raw
                // throwable message is used.
                val response = ErrorParser(throwable).parseResponse()
                if (response != null) {
                    view?.showError(response.description)

                    AppLogger.instance.logWarning("Error" + response.description)
                } else {
                    val errorMessage = ErrorParser(throwable).parseMessage()
                    view?.showError(errorMessage)
                }
            })
    }

    fun loadActiveGroups() {
        setLoading(true)

        // Only groups with isActive set reach the view; an empty result still calls showGroups
        // with an empty list.
        compositeDisposable.add(dataManager.fetchGroups(false)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<List<Group2>> {
                override fun accept(t: List<Group2>) {
                    setLoading(false)
                    val list: MutableList<Group2> = ArrayList()
                    for (group in t) {
                        if (group.isActive) list.add(group)
                    }
                    view?.showGroups(list)
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).parseMessage()
                view?.showError(errorMessage)
            })
    }

    fun loadGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.fetchGroupList(true)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<List<Group2>> {
                override fun accept(t: List<Group2>) {
                    setLoading(false)
                    view?.showGroups(t)
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).parseMessage()
                view?.showError(errorMessage)
            })
    }

    fun checkAndAddGroup(group: Group2) {
        setLoading(true)

        compositeDisposable.add(dataManager.findGroupsByName(group.name)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<List<Group2>> {
                override fun accept(t: List<Group2>) {
                    setLoading(false)
                    // Any existing group with the same name blocks the insert and shows
                    // groupAlreadyExists instead.
                    if (t.isNotEmpty()) {
                        view?.showMessage(R.string.groupAlreadyExists, null)
                    } else {
                        insertGroup(group)
                    }
                }
            }) {
                setLoading(false)
                val errorMessage = ErrorParser(it).parseMessage()
                view?.showError(errorMessage)
            })
    }

    fun loadGroupScrips(id: Long) {
        setLoading(true)

        compositeDisposable.add(dataManager.fetchGroupScrips(id)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<List<ScripInfo>?> {
                override fun accept(t: List<ScripInfo>?) {
                    setLoading(false)

                    // A null result leaves scripList unchanged and updates nothing on screen.
                    if (t != null) {
                        scripList = t
                        // Sorted by lotSize through ScripComparator before it is stored and shown.
                        val scripArray = t.sortedWith(ScripComparator())
                        scripList = scripArray.toList()

                        view?.showScripList(scripList)
                    }
                }
            }) { throwable ->
                setLoading(false)
                val response = ErrorParser(throwable).parseResponse()
                if (response != null) {
                    view?.showError(response.description)
                    AppLogger.instance.logWarning("Error" + response.description)
                } else {
                    val message = ErrorParser(throwable).parseMessage()
                    view?.showError(message)
                }
            })
    }

    fun removeScrips(scripList: List<ScripInfo>?) {
        // Throws if scripList is null. This call never sets loading to true, yet its error path
        // sets it to false.
        compositeDisposable.add(dataManager.updateScrips(scripList!!)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(ScripListUpdateListener.updateListener) {
                setLoading(false)
                val message = ErrorParser(it).parseMessage()
                view?.showError(message)
            })
    }

    fun fetchInstrumentDetails(instrumentList: ArrayList<Instrument>) {

        val instrumentById = InstrumentById(instrumentList, "MobileAndroid", dataManager.userId())

        var apiCall: Observable<BaseResponse<List<InstrumentByIdResponse>>>

        // Non-guest users go through the market data endpoint with the access token; guests use
        // the session token instead.
        if (isNotGuest()) {
            val marketInstrumentById = MarketInstrumentById(instrumentById.instruments, instrumentById.source)
            apiCall = dataManager.getMarketInstrumentById("marketdata", dataManager.accessToken(), marketInstrumentById)
        } else {
            apiCall = dataManager.getInstrumentById(dataManager.sessionToken, instrumentById)
        }

        compositeDisposable.add(apiCall
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<BaseResponse<List<InstrumentByIdResponse>>> {
                // A null or empty result leaves instrumentResponses and the view unchanged, and
                // this path never clears loading.
                override fun accept(t: BaseResponse<List<InstrumentByIdResponse>>?) {
                    val responseList = t!!.result
                    if (responseList != null && responseList.isNotEmpty()) {
                        instrumentResponses = responseList

                        val expandableDataProvider = InstrumentExpandableDataProvider(responseList)
                        view?.showDataProvider(expandableDataProvider)
                    }
                }
            }) {
                setLoading(false)
                val response = ErrorParser(it).parseResponse()
                if (response != null) {
                    AppLogger.instance.logWarning("Error" + response.description)
                    view?.showError(response.description)
                } else {
                    val message = ErrorParser(it).parseMessage()
                    view?.showError(message)
                }
            })
    }

    fun deleteSelectedScrips(scripList: List<ScripInfo>?) {
        if (deleteGroupSymbols.isNotEmpty()) {
            setLoading(true)

            // Each pending entry is matched to scrips by comparing its key with expiryTime and its
            // exchangeSegment with segmentId; every match starts its own deleteScrip call.
            for (i in deleteGroupSymbols.keys.indices) {
                if (scripList != null) {
                    for (scripInfo in scripList) {

                        if (deleteGroupSymbols.keys.elementAt(i) == scripInfo.expiryTime) {

                            if (deleteGroupSymbols.values.elementAt(i).exchangeSegment == scripInfo.segmentId) {

                                compositeDisposable.add(dataManager.deleteScrip(scripInfo)
                                    .subscribeOn(schedulerProvider.ioScheduler)
                                    .observeOn(schedulerProvider.uiScheduler)
                                    .subscribe(object : Consumer<Boolean> {
                                        override fun accept(t: Boolean?) {
                                            setLoading(false)
                                        }
                                    }) {
                                        setLoading(false)
                                        val message = ErrorParser(it).parseMessage()
                                        view?.showError(message)
                                    })

                            }

                        }
                    }
                }

            }

            // These run right after the deletes are started, not after they finish, so the success
            // message shows even if a delete later fails.
            view?.refreshList()
            view?.showMessage(R.string.changes_saved_successfully, null)

        }

    }

    fun addSymbolsToGroup(groupName: String, groupId: Long) {

        if (deleteGroupSymbols.isNotEmpty()) {
            // One request per pending entry, issued by index; persistGroupSymbol reads the entry
            // at that position.
            for (index in deleteGroupSymbols.keys.indices) {
                persistGroupSymbol(index, groupName, groupId)
            }

        }


    }

    fun storeDeleteSymbol(instrumentResponse: InstrumentByIdResponse, expiry: Long, position: Int) {
        val userId = dataManager.userId()
        val exchangeSegment = instrumentResponse.exchangeSegment
        val exchangeInstrumentId = instrumentResponse.exchangeInstrumentID
        // Throws if formatExpiry returns null. leastExpiry is computed over every loaded
        // instrument response, not just this one.
        val symbolExpiry = PriceFormatter.formatExpiry(instrumentResponse.contractExpiration)!!
        val leastExpiry = PriceFormatter.getLeastExpiry(instrumentResponses)

        val deleteGroupSymbol = DeleteGroupSymbol(userId, "", exchangeSegment, exchangeInstrumentId, "MobileAndroid", symbolExpiry, leastExpiry)
        // A second call with the same expiry replaces the earlier entry.
        deleteGroupSymbols[expiry] = deleteGroupSymbol
        view?.notifyItemChanged(position)

    }

    fun persistGroupSymbol(position: Int, groupName: String, groupId: Long) {
        setLoading(true)

        val userId = dataManager.userId()
        val exchangeSegment = deleteGroupSymbols.values.elementAt(position).exchangeSegment
        // The map key is used as exchangeInstrumentID here, while storeDeleteSymbol stores the
        // expiry under that key.
        val exchangeInstrumentID = deleteGroupSymbols.keys.elementAt(position)
        val symbolExpiry = deleteGroupSymbols.values.elementAt(position).symbolExpiry
        val leastExpiry = deleteGroupSymbols.values.elementAt(position).leastExpiry

        val deleteGroupSymbol = DeleteGroupSymbol(userId, groupName, exchangeSegment, exchangeInstrumentID, "MobileAndroid", symbolExpiry, leastExpiry)

        compositeDisposable.add(dataManager.deleteGroupSymbol(dataManager.accessToken(), deleteGroupSymbol)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<BaseResponse<GroupSymbolResponse>> {
                override fun accept(t: BaseResponse<GroupSymbolResponse>?) {
                    setLoading(false)
                    // After the server accepts the request, the local group symbol is removed as
                    // well.
                    deleteGroupSymbol(groupId, deleteGroupSymbol.exchangeSegment, deleteGroupSymbol.exchangeInstrumentID)

                    // The map is cleared only when the entry at the last index succeeds. Responses
                    // can arrive out of order, so earlier positions may still be pending, and a
                    // failure at the last index leaves the map uncleared.
                    if (deleteGroupSymbols.keys.size - 1 == position) {
                        view?.showMessage(R.string.changes_saved_successfully, null)
                        deleteGroupSymbols.clear()
                    }
                    view?.refreshList()
                }
            }) { throwable ->
                setLoading(false)
                val response = ErrorParser(throwable).parseResponse()
                if (response != null) {
                    view?.showError(response.description)
                    AppLogger.instance.logWarning("Error" + response.description)
                } else {
                    val errorMessage = ErrorParser(throwable).parseMessage()
                    view?.showError(errorMessage)
                }
            })
    }

    fun deleteGroupSymbol(groupId: Long, exchangeSegment: Int, exchangeInstrumentID: Long) {
        setLoading(true)

        compositeDisposable.add(dataManager.deleteGroupSymbolEntity(groupId, exchangeSegment, exchangeInstrumentID)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    setLoading(false)
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).parseMessage()
                view?.showError(errorMessage)
            })
    }

    private fun insertGroup(group: Group2) {
        setLoading(true)

        compositeDisposable.add(dataManager.insertGroupEntity(group)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    setLoading(false)
                    // The Boolean result picks the message; false still counts as success, not as
                    // an error.
                    if (t) {
                        view?.showMessage(R.string.groupInserted, null)
                    } else {
                        view?.showMessage(R.string.groupNotInserted, null)
                    }
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).parseMessage()
                view?.showError(errorMessage)
            })
    }

}
