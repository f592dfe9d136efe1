/*
 * Presenter for the group and scrip screens. It creates groups on the server and locally, loads
 * groups and a group's scrips, fetches instrument details for the price filter, and stages symbols
 * for removal before deleting them. Each asynchronous call subscribes on the I/O scheduler,
 * delivers on the UI scheduler and is added to compositeDisposable, and each error path turns the
 * failure into a snackbar through ErrorParser. Removal has two phases: storeDeleteSymbol fills
 * deleteGroupSymbols, then deleteSelectedScrips or addSymbolsToGroup walks that map by index.
 * instrumentResponses, cached by fetchInstrumentDetails, is what storeDeleteSymbol passes to the
 * least-expiry calculation, so it reflects the last non-empty fetch or is null.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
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

class GroupPresenter2(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<GroupView>(dataManager, schedulerProvider) {

    var dataProvider: AbstractExpandableDataProvider? = null
    /**
     * Holds the last non-empty result of fetchInstrumentDetails; it stays null until such a fetch
     * succeeds, and storeDeleteSymbol reads it when staging a symbol.
     */
    private var instrumentResponses: List<InstrumentByIdResponse>? = null
    /**
     * Holds the current group's scrips, replaced by a lot-size-sorted copy on each loadGroupScrips
     * result that is not null.
     */
    var scripList: List<ScripInfo>? = null

    /**
     * Staged removals keyed by the expiry passed to storeDeleteSymbol. LinkedHashMap keeps
     * insertion order, so elementAt(i) on keys and on values refers to the same entry, which
     * deleteSelectedScrips and persistGroupSymbol both rely on. Putting an existing key replaces
     * its value but keeps its position.
     */
    private val deleteGroupSymbols = LinkedHashMap<Long, DeleteGroupSymbol>()

    var groupName: String
        get() = ""
        set(groupName) {}

    /**
     * Stores a local copy of a group after the server accepted it; in this class only createGroup
     * calls it, and success is logged rather than shown to the user.
     */
    private fun addGroup(groupName: String) {
        setLoading(true)
        // The id is passed as 0 and the group starts active, unselected, auto-saving and
        // deletable, so not predefined.
        val group = GroupEntity(0, groupName, false, true, true, false)

        compositeDisposable.add(dataManager.insertGroup(group)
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
                val errorMessage = ErrorParser(throwable).message
                getNavigator()?.showSnackbar(errorMessage)
            })
    }

    /**
     * Creates the group on the server with the user id, a fixed source tag and 0. On success it
     * starts the local insert, shows the server's description and reloads the groups; the insert
     * and the reload are both started here without waiting for each other.
     */
    fun createGroup(groupName: String) {
        setLoading(true)

        val addGroup = AddGroup(dataManager.getUserId(), groupName, "MobileAndroid", 0)

        compositeDisposable.add(dataManager.addGroup(dataManager.getAccessToken(), addGroup)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<BaseResponse<GroupResponse>> {
                override fun accept(t: BaseResponse<GroupResponse>) {
                    setLoading(false)
                    addGroup(groupName)
                    getNavigator()?.showToast(0, t.description)
                    loadGroups()
                }
            }) { throwable ->
                setLoading(false)
                // A parsed server error shows its description and is logged as a warning; any
                // other failure shows the generic parsed message instead.
                val response = ErrorParser(throwable).errorResponse
                if (response != null) {
                    getNavigator()?.showSnackbar(response.description)

                    AppLogger.instance.logWarning("Error" + response.description)
                } else {
                    val errorMessage = ErrorParser(throwable).message
                    getNavigator()?.showSnackbar(errorMessage)
                }
            })
    }

    /**
     * Queries groups with status false and keeps only the editable ones, so three groups of which
     * one is not editable give the view two. loadGroups queries status true and passes the list
     * through unfiltered.
     */
    fun loadActiveGroups() {
        setLoading(true)

        compositeDisposable.add(dataManager.getGroupsByStatus(false)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<List<GroupEntity>> {
                override fun accept(t: List<GroupEntity>) {
                    setLoading(false)
                    val list: MutableList<GroupEntity> = ArrayList()
                    for (group in t) {
                        if (group.isEditable) list.add(group)
                    }
                    getNavigator()?.onGroupsLoaded(list)
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).message
                getNavigator()?.showSnackbar(errorMessage)
            })
    }

    fun loadGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.getGroupsByStatus(true)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<List<GroupEntity>> {
                override fun accept(t: List<GroupEntity>) {
                    setLoading(false)
                    getNavigator()?.onGroupsLoaded(t)
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).message
                getNavigator()?.showSnackbar(errorMessage)
            })
    }

    /**
     * Looks up groups with the same name first. Any match shows the already-exists toast, and an
     * empty result inserts the group locally through insertGroup; createGroup does not perform
     * this check.
     */
    fun checkAndAddGroup(group: GroupEntity) {
        setLoading(true)

        compositeDisposable.add(dataManager.getGroupsByName(group.groupName)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<List<GroupEntity>> {
                override fun accept(t: List<GroupEntity>) {
                    setLoading(false)
                    if (t.isNotEmpty()) {
                        getNavigator()?.showToast(R.string.groupAlreadyExists, null)
                    } else {
                        insertGroup(group)
                    }
                }
            }) {
                setLoading(false)
                val errorMessage = ErrorParser(it).message
                getNavigator()?.showSnackbar(errorMessage)
            })
    }

    /**
     * Loads the scrips of one group, sorts them by lot size and stores the sorted list before
     * handing it to the view. A null result leaves scripList unchanged and notifies nothing.
     */
    fun loadGroupScrips(id: Long) {
        setLoading(true)

        compositeDisposable.add(dataManager.getScripsByGroupId(id)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<List<ScripInfo>?> {
                override fun accept(t: List<ScripInfo>?) {
                    setLoading(false)

                    if (t != null) {
                        scripList = t
                        // sortedWith returns a new list, so the received list keeps its order and
                        // the field is then pointed at the sorted copy.
                        val scripArray = t.sortedWith(ScripComparator())
                        scripList = scripArray.toList()

                        getNavigator()?.onInstrumentsLoaded(scripList)
                    }
                }
            }) { throwable ->
                setLoading(false)
                val response = ErrorParser(throwable).errorResponse
                if (response != null) {
                    getNavigator()?.showSnackbar(response.description)
                    AppLogger.instance.logWarning("Error" + response.description)
                } else {
                    val message = ErrorParser(throwable).message
                    getNavigator()?.showSnackbar(message)
                }
            })
    }

    /**
     * Persists the given list through insertScrips, and success is only logged by the shared
     * ScripListUpdateListener. A null list throws NullPointerException at !! before any call is
     * made, and loading is never set here, though the error path clears it.
     */
    fun removeScrips(scripList: List<ScripInfo>?) {
        compositeDisposable.add(dataManager.insertScrips(scripList!!)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(ScripListUpdateListener.updateListener) {
                setLoading(false)
                val message = ErrorParser(it).message
                getNavigator()?.showSnackbar(message)
            })
    }

    /**
     * Chooses the endpoint by isNotGuest(). When it is true, the market data endpoint is called
     * with the access token and only the instruments and source copied from InstrumentById.
     * Otherwise the instrument endpoint is called with the guest OTP token and the full request,
     * including the user id.
     */
    fun fetchInstrumentDetails(instrumentList: ArrayList<Instrument>) {

        val instrumentById = InstrumentById(instrumentList, "MobileAndroid", dataManager.getUserId())

        var apiCall: Observable<BaseResponse<List<InstrumentByIdResponse>>>

        if (isNotGuest()) {
            val marketInstrumentById = MarketInstrumentById(instrumentById.instruments, instrumentById.source)
            apiCall = dataManager.getMarketInstrumentById("marketdata", dataManager.getAccessToken(), marketInstrumentById)
        } else {
            apiCall = dataManager.getInstrumentById(dataManager.getGuestOtpToken(), instrumentById)
        }

        compositeDisposable.add(apiCall
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<BaseResponse<List<InstrumentByIdResponse>>> {
                override fun accept(t: BaseResponse<List<InstrumentByIdResponse>>?) {
                    // A null response throws at !!, and a null or empty result list is ignored,
                    // leaving instrumentResponses and the view as they were. The success path
                    // never clears the loading flag.
                    val responseList = t!!.result
                    if (responseList != null && responseList.isNotEmpty()) {
                        instrumentResponses = responseList

                        // The provider is built from the same list that was just cached, so the
                        // view and storeDeleteSymbol work from one result set.
                        val expandableDataProvider = InstrumentExpandableDataProvider(responseList)
                        getNavigator()?.onPriceFilterReceived(expandableDataProvider)
                    }
                }
            }) {
                setLoading(false)
                val response = ErrorParser(it).errorResponse
                if (response != null) {
                    AppLogger.instance.logWarning("Error" + response.description)
                    getNavigator()?.showSnackbar(response.description)
                } else {
                    val message = ErrorParser(it).message
                    getNavigator()?.showSnackbar(message)
                }
            })
    }

    /**
     * For each staged entry, issues a local delete for every scrip whose expiryTime equals the
     * entry's key and whose segmentId equals its exchangeSegment. One entry can match several
     * scrips, and each match gets its own delete call.
     */
    fun deleteSelectedScrips(scripList: List<ScripInfo>?) {
        if (deleteGroupSymbols.isNotEmpty()) {
            setLoading(true)

            // Keys and values are read at the same index, which lines up only because the map
            // keeps insertion order. elementAt on a set walks from the start, so each lookup costs
            // time linear in the number of staged entries.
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
                                        val message = ErrorParser(it).message
                                        getNavigator()?.showSnackbar(message)
                                    })

                            }

                        }
                    }
                }

            }

            // The empty state and the success toast appear as soon as the deletes are started, not
            // when they finish. They also appear when nothing matched or scripList is null, and
            // the staged map is not cleared here.
            getNavigator()?.showEmptyState()
            getNavigator()?.showToast(R.string.changes_saved_successfully, null)

        }

    }

    /**
     * Starts one server request per staged entry, passing its index in map order. The requests run
     * independently, so their responses may arrive in any order.
     */
    fun addSymbolsToGroup(groupName: String, groupId: Long) {

        if (deleteGroupSymbols.isNotEmpty()) {
            for (index in deleteGroupSymbols.keys.indices) {
                persistGroupSymbol(index, groupName, groupId)
            }

        }


    }

    /**
     * Stages a symbol without any network or storage call. It builds the request with an empty
     * group name, the formatted contract expiry and the least expiry over instrumentResponses,
     * files it under expiry and tells the view to drop the row at position. A missing segment,
     * instrument id or formatted expiry throws at !!.
     */
    fun storeDeleteSymbol(instrumentResponse: InstrumentByIdResponse, expiry: Long, position: Int) {
        val userId = dataManager.getUserId()
        val exchangeSegment = instrumentResponse.exchangeSegment!!
        val exchangeInstrumentId = instrumentResponse.exchangeInstrumentID!!
        val symbolExpiry = PriceFormatter.formatExpiry(instrumentResponse.contractExpiration)!!
        val leastExpiry = PriceFormatter.getLeastExpiry(instrumentResponses)

        val deleteGroupSymbol = DeleteGroupSymbol(userId, "", exchangeSegment, exchangeInstrumentId, "MobileAndroid", symbolExpiry, leastExpiry)
        // Staging the same expiry twice replaces the first entry, so at most one symbol is kept
        // per expiry.
        deleteGroupSymbols[expiry] = deleteGroupSymbol
        getNavigator()?.onScripRemoved(position)

    }

    /**
     * Reads the staged entry at position synchronously when called, so the request is built before
     * any response can clear the map. It sends that entry with the real group name and removes the
     * instrument locally from groupId only after the server accepts it.
     */
    fun persistGroupSymbol(position: Int, groupName: String, groupId: Long) {
        setLoading(true)

        val userId = dataManager.getUserId()
        val exchangeSegment = deleteGroupSymbols.values.elementAt(position).exchangeSegment
        val exchangeInstrumentID = deleteGroupSymbols.keys.elementAt(position)
        val symbolExpiry = deleteGroupSymbols.values.elementAt(position).symbolExpiry
        val leastExpiry = deleteGroupSymbols.values.elementAt(position).leastExpiry

        val deleteGroupSymbol = DeleteGroupSymbol(userId, groupName, exchangeSegment, exchangeInstrumentID, "MobileAndroid", symbolExpiry, leastExpiry)

        compositeDisposable.add(dataManager.deleteGroupSymbol(dataManager.getAccessToken(), deleteGroupSymbol)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<BaseResponse<GroupSymbolResponse>> {
                override fun accept(t: BaseResponse<GroupSymbolResponse>?) {
                    setLoading(false)
                    deleteGroupSymbol(groupId, deleteGroupSymbol.exchangeSegment, deleteGroupSymbol.exchangeInstrumentID)

                    // Only the response for the last index shows the toast and clears the staged
                    // map; with three entries that is position 2. After a clear, size - 1 is -1,
                    // so no later response can match again.
                    if (deleteGroupSymbols.keys.size - 1 == position) {
                        getNavigator()?.showToast(R.string.changes_saved_successfully, null)
                        deleteGroupSymbols.clear()
                    }
                    // The empty state is refreshed on every successful response, not just the last
                    // one.
                    getNavigator()?.showEmptyState()
                }
            }) { throwable ->
                setLoading(false)
                val response = ErrorParser(throwable).errorResponse
                if (response != null) {
                    getNavigator()?.showSnackbar(response.description)
                    AppLogger.instance.logWarning("Error" + response.description)
                } else {
                    val errorMessage = ErrorParser(throwable).message
                    getNavigator()?.showSnackbar(errorMessage)
                }
            })
    }

    /**
     * Removes one instrument from a group in local storage by segment and instrument id; success
     * only clears the loading flag.
     */
    fun deleteGroupSymbol(groupId: Long, exchangeSegment: Int, exchangeInstrumentID: Long) {
        setLoading(true)

        compositeDisposable.add(dataManager.removeInstrumentFromGroup(groupId, exchangeSegment, exchangeInstrumentID)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    setLoading(false)
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).message
                getNavigator()?.showSnackbar(errorMessage)
            })
    }

    /**
     * Inserts the group locally and reports the Boolean result: true shows groupInserted, and
     * false shows groupNotInserted.
     */
    private fun insertGroup(group: GroupEntity) {
        setLoading(true)

        compositeDisposable.add(dataManager.insertGroup(group)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    setLoading(false)
                    if (t) {
                        getNavigator()?.showToast(R.string.groupInserted, null)
                    } else {
                        getNavigator()?.showToast(R.string.groupNotInserted, null)
                    }
                }
            }) { throwable ->
                setLoading(false)
                val errorMessage = ErrorParser(throwable).message
                getNavigator()?.showSnackbar(errorMessage)
            })
    }

}
