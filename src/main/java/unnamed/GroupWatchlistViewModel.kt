/*
 * Drives a watchlist screen. Each request method builds its call through dataManager, subscribes
 * on the IO scheduler, observes on the UI scheduler and hands the outcome to the attached view
 * held in data. The loading flag is raised before a request and lowered in the error path and in
 * most success paths. Errors become text through ErrorParser and reach the view through onMessage.
 * Instrument details are published to groupsLive, and the current selection is kept in
 * selectedGroups, so the view can observe both instead of waiting for callbacks.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.GetGroupLive
import com.solnonex.xts.data.models.group.SymbolLive
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.scanner.InstrumentById
import com.solnonex.xts.data.models.search.MarketInstrumentById
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

class GroupWatchlistViewModel (dataManager: MarketDataService,
                        schedulerProvider: SchedulerProvider): BaseViewModel<WatchlistView>(dataManager, schedulerProvider){

    /**
     * Observable list of the chosen groups; replaceSelectedGroups swaps its whole contents.
     */
    val selectedGroups: ObservableList<InstrumentExpandableDataProvider.InstrumentGroupData> = ObservableArrayList<InstrumentExpandableDataProvider.InstrumentGroupData>()
    /**
     * Holds the group copies built by loadInstrumentDetails; left unchanged when the server
     * returns an empty result.
     */
    val groupsLive: MutableLiveData<List<InstrumentExpandableDataProvider.InstrumentGroupData>> = MutableLiveData<List<InstrumentExpandableDataProvider.InstrumentGroupData>>()
    var refreshEnabled: Boolean = true

    /**
     * Fetches the symbols of one local group by its id and passes them, together with that group,
     * to the view's replaceSymbol. data!! throws if no view is attached when the result arrives.
     */
    fun loadGroupSymbols(group: GroupEntity) {
        setLoading(true)
        compositeDisposable.add(dataManager.getGroupSymbols(group.id)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({symbols: List<GroupEntity> ->
                    setLoading(false)
                    data!!.replaceSymbol(symbols, group)
                }, { throwable ->
                    setLoading(false)
                    val message = ErrorParser(throwable).message
                    data!!.onMessage(message)
                }))
    }

    /**
     * Creates a named group on the server for the current user, sending the client tag
     * MobileAndroid and a fixed trailing 0, then reports the server's result and description along
     * with the requested name.
     */
    fun createGroupOnServer(groupName: String) {
        setLoading(true)
        val add = AddGroup(dataManager.getUserId(), groupName,"MobileAndroid", 0)
        compositeDisposable.add(dataManager.addGroup(dataManager.getAuthToken(), add)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({response ->
                    setLoading(false)
                    data!!.onGroupResponse(response.result!!, response.description, groupName)
                },  { throwable ->
                    setLoading(false)
                    // A parsed server error wins: its description is shown and logged as a
                    // warning. Only when no error response can be parsed does the generic
                    // ErrorParser message appear. createLiveGroup, loadLiveGroup and
                    // loadInstrumentDetails follow the same pattern.
                    val response = ErrorParser(throwable).errorResponse
                    if (response != null) {
                        data!!.onMessage(response.description)
                       AppLogger.instance.logWarning("Error${response.description}")
                    } else {
                        val message = ErrorParser(throwable).message
                        data!!.onMessage(message)
                    }
                }))
    }

    /**
     * Same request shape as createGroupOnServer, but the SymbolLive body has no trailing number
     * and only the result, which must not be null, goes to onSymbolLive.
     */
    fun createLiveGroup(groupName: String) {
        setLoading(true)
        val group = SymbolLive(dataManager.getUserId(), groupName, "MobileAndroid")
        compositeDisposable.add(dataManager.addSymbolLive(dataManager.getAuthToken(), group)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({response ->
                    setLoading(false)
                    data!!.onSymbolLive(response.result!!)
                },  { throwable ->
                    setLoading(false)
                    val response = ErrorParser(throwable).errorResponse
                    if (response != null) {
                        data!!.onMessage(response.description)
                        AppLogger.instance.logWarning("Error${response.description}")
                    } else {
                        val message = ErrorParser(throwable).message
                        data!!.onMessage(message)
                    }
                }))
    }

    /**
     * Starts no request; it only tells the view to hide its progress indicator.
     */
    fun navigateBack() {
        data!!.hideProgress()
    }

    /**
     * Reads groups with the argument false and shows only those that are pinned and not system
     * groups.
     */
    fun loadGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.getGroups(false)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({groups: List<GroupEntity> ->
                    setLoading(false)
                    val groupsList: MutableList<GroupEntity> = mutableListOf()
                    // For example, a pinned system group and an unpinned user group are both
                    // dropped; only a pinned non-system group reaches showWatchlist. An empty
                    // input still shows an empty list.
                    for(group in groups) {
                        if(group.isPinned()) {
                            if(!group.isSystemGroup()) {
                                groupsList.add(group)
                            }
                        }
                    }

                    data!!.showWatchlist(groupsList)

                }, { throwable ->
                    setLoading(false)
                    val message = ErrorParser(throwable).message
                    data!!.onMessage(message)
                }))
    }

    /**
     * Asks the server for the user's live groups with the auth token and passes the result, which
     * must not be null, to onGroupLive.
     */
    fun loadLiveGroup() {
        setLoading(true)
        val group = GetGroupLive(dataManager.getUserId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getGroupLive(dataManager.getAuthToken(), group)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({response ->
                    setLoading(false)
                   data!!.onGroupLive(response.result!!)
                },  { throwable ->
                    setLoading(false)
                    val response = ErrorParser(throwable).errorResponse
                    if (response != null) {
                        data!!.onMessage(response.description)
                       AppLogger.instance.logWarning("Error${response.description}")
                    } else {
                        val message = ErrorParser(throwable).message
                        data!!.onMessage(message)
                    }
                }))
    }

    /**
     * Clears and then refills the list, so observers see a removal followed by an insertion rather
     * than one replacement.
     */
    fun replaceSelectedGroups(lists: List<InstrumentExpandableDataProvider.InstrumentGroupData>) {
        selectedGroups.clear()
        selectedGroups.addAll(lists)
    }

    fun addGroup(groupName: String) {
        setLoading(true)
        // Id 0 is passed for the new entity, which is created unpinned, active, editable and
        // removable.
        val group = GroupEntity(0, groupName, isPinned = false, isActive = true, isEditable = true, isRemovable = true)

        compositeDisposable.add(dataManager.saveGroup(group)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({

                    // The success path only logs; the view is not told that the group was added.
                    setLoading(false)
                    AppLogger.instance.log("Group Added Successfully ")
                    setLoading(false)
                }, { throwable ->
                    setLoading(false)
                    val message = ErrorParser(throwable).message
                    data!!.onMessage(message)
                }))
    }

    /**
     * Saves the given entity through saveGroup and passes the emitted value to the view's
     * setLoading.
     */
    fun removeGroup(group: GroupEntity) {
        setLoading(true)
        compositeDisposable.add(dataManager.saveGroup(group)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    data!!.setLoading(it)
                }, { throwable ->
                    setLoading(false)
                    val message = ErrorParser(throwable).message
                    data!!.onMessage(message)
                }))
    }

    /**
     * The argument decides whether the loading indicator shows while the count is fetched. Unlike
     * the other methods this one uses data?., so a result that arrives after the view is gone is
     * dropped instead of throwing.
     */
    fun loadItemCount(message: Boolean) {
        setLoading(message)
        compositeDisposable.add(dataManager.getItemCount(true)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    data?.setSelectedTab(it)
                }, { throwable ->
                    setLoading(false)
                    val message = ErrorParser(throwable).message
                    data?.onMessage(message)
                }))

    }

    /**
     * Loads the instruments of the group with this id and passes them to showHoldings.
     */
    fun loadGroupInstruments(id: Long) {
        setLoading(true)
        compositeDisposable.add(dataManager.getGroupInstruments(id)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    data!!.showHoldings(it)
                }, { throwable ->
                    setLoading(false)
                    val message = ErrorParser(throwable).message
                    data!!.onMessage(message)
                }))
    }

    /**
     * Builds a new InstrumentGroupData from the group's id, data and instrumentData with null as
     * the fourth argument, so the published items are separate objects from those held inside the
     * provider.
     */
    fun copyGroup(group: InstrumentExpandableDataProvider.InstrumentGroupData): InstrumentExpandableDataProvider.InstrumentGroupData {
        return InstrumentExpandableDataProvider.InstrumentGroupData(group.groupId, group.data, group.instrumentData, null)
        }

        fun loadInstrumentDetails(instruments: ArrayList<Instrument>) {
        val searchByID = InstrumentById(instruments, "MobileAndroid", dataManager.getUserId())
        val searchByMarketId = MarketInstrumentById(instruments, "MobileAndroid")

        // Signed-in users query the market endpoint with the auth token; guests query
        // getInstrumentById with the session token. Both request bodies are built above from the
        // same instrument list, but only one is sent.
        compositeDisposable.add((if (isNotGuest()) dataManager.getMarketInstrumentById("marketdata", dataManager.getAuthToken(), searchByMarketId) else dataManager.getInstrumentById(dataManager.getSessionToken(), searchByID))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    if (!response.result!!.isEmpty()) {
                        val groups = InstrumentExpandableDataProvider(response.result)
                        val abc = ArrayList<InstrumentExpandableDataProvider.InstrumentGroupData>()
                        for (i in 0 until groups.groupCount) {
                            abc.add(copyGroup(groups.getGroupItem(i) as InstrumentExpandableDataProvider.InstrumentGroupData))
                        }
                        groupsLive.setValue(abc)
                    }

                }, { throwable ->
                    setLoading(false)
                    val response = ErrorParser(throwable).errorResponse
                    if (response != null) {
                        AppLogger.instance.logWarning("Error${response.description}")
                        data!!.onMessage(response.description)
                    } else {
                        val message = ErrorParser(throwable).message
                        data!!.onMessage(message)
                    }
                }))
        }
}
