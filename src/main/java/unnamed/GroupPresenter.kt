/*
 * Loads watchlists in two stages. First, loadGroups fetches the group list for a logged-in user or
 * a guest and hands it to the page. Then loadGroupScrips or addGuestGroupSymbol fetches one
 * group's instruments, and loadDetails looks them up and subscribes them. All requests run on the
 * io scheduler and report on the ui scheduler. The group and details fields hold the last loaded
 * group for the page to read after onRefresh or onClear, and every failure ends loading and
 * reaches the page as a message.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.GetGroupLive
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GuestGroupSymbol
import com.solnonex.xts.data.models.group.RequestGetGuestGroup
import com.solnonex.xts.data.models.group.SymbolLive
import com.solnonex.xts.data.models.search.Instrument
import io.reactivex.disposables.Disposable

/**
 * Presenter of the watchlist tabs (WatchListTabFragment): the user's groups, the chosen group and
 * the details (instruments with their quotes) of its scrips, which the page (WatchListFragment)
 * reads as group and details.
 */
class GroupPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<WatchListView>(dataManager, schedulerProvider) {

    /**
     * Both are replaced on each loadDetails call. For an empty group, details becomes an empty
     * model rather than keeping the previous group's instruments.
     */
    var group: Group? = null
    var details: DetailsModel? = null

    /**
     * The group the user last chose; loadGroups picks it again, else the default group, else the
     * first one.
     */
    var groupName = ""

    /**
     * A logged-in user's groups come from the server (group/groupslive), each with the id of its
     * copy on the device; a guest's from the server's guest groups (group/guest).
     */
    fun loadGroups(showProgress: Boolean) {
        // Only the start follows showProgress; every path clears loading, either on success or
        // through onFailure.
        setLoading(showProgress)
        if (isNotGuest()) {
            // The mapping runs on the io scheduler, so storedGroup may block there on the
            // database. A null result throws inside map and ends in onFailure.
            compositeDisposable.add(dataManager.getGroupLive(dataManager.getAccessToken(), GetGroupLive(dataManager.getUserId(), "MobileAndroid"))
                .map { response -> response.result!!.groupList.map { storedGroup(it) } }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ groups ->
                    setLoading(false)
                    getNavigator()?.onItemsLoaded(groups)
                }, { throwable -> onFailure(throwable) }))
        } else {
            compositeDisposable.add(dataManager.getGuestGroup(dataManager.getGuestOtpToken(), RequestGetGuestGroup("MobileAndroid"))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ response ->
                    setLoading(false)
                    getNavigator()?.onGuestGroup(response.result!!)
                }, { throwable -> onFailure(throwable) }))
        }
    }

    /**
     * A signed-in user's group as the device keeps it, stored the first time it is seen: the
     * scrips added to it are kept under its id (ScripEntity.group_Id), as the edit screen reads them.
     */
    private fun storedGroup(group: Group): GroupEntity {
        // Picks the logged-in copy among groups of that name. On first sight the group is inserted
        // and then read back, since the insert's result gives no id. The returned entity carries
        // the server's current flags with the stored id.
        fun stored() = dataManager.getGroupsByName(group.groupName).blockingGet()?.firstOrNull { it.isLoggedIn }
        val entity = stored() ?: dataManager.insertGroup(GroupEntity(0, group.groupName, group.isDefault, group.isEditable, true, group.isPredefinedGroup)).blockingFirst().let { stored()!! }
        return GroupEntity(entity.groupId, group.groupName, group.isDefault, group.isEditable, true, group.isPredefinedGroup)
    }

    /**
     * The load of a group's scrips in flight (its scrips, then their details). A newer load replaces it: an older load
     * ending last would otherwise hand the page the scrips as they were before, and end the newer one's loading state.
     */
    private var scripsLoad: Disposable? = null

    /**
     * CompositeDisposable.remove also disposes what it removes, so the older load stops emitting.
     * loadDetails calls this from inside the scrips load's subscriber, so the details stage takes
     * over the same slot.
     */
    private fun startScripsLoad(load: Disposable) {
        scripsLoad?.let { compositeDisposable.remove(it) }
        scripsLoad = load
        compositeDisposable.add(load)
    }

    /**
     * The scrips of a logged-in user's group (group/symbolslive), then their instruments and quotes.
     */
    fun loadGroupScrips(groupEntity: GroupEntity) {
        setLoading(true)
        startScripsLoad(dataManager.getSymbolLive(dataManager.getAccessToken(), SymbolLive(dataManager.getUserId(), groupEntity.groupName, "MobileAndroid"))
            .map { response -> inDraggedOrder(groupEntity, response.result!!.instruments) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ instruments ->
                loadDetails(groupEntity, instruments)
            }, { throwable -> onFailure(throwable) }))
    }

    /**
     * Once the user has dragged scrips in the edit screen (isSortedDragNDrop), the group shows them in the order that
     * screen keeps on the device (ScripEntity.scripIndex under the group's stored copy, whose id loadGroups gave the
     * group); scrips the device lacks go last.
     */
    private fun inDraggedOrder(groupEntity: GroupEntity, instruments: List<Instrument>): List<Instrument> {
        // sortedBy is stable. Each scrip gets the key of its matching stored scrip, and unmatched
        // ones get Long.MAX_VALUE. Keys 3, none and 1 give the order third, first, second.
        if (!dataManager.isSortedDragNDrop()) return instruments
        val scrips = dataManager.getScripsByGroupId(groupEntity.groupId).blockingFirst()
        return instruments.sortedBy { i -> scrips.firstOrNull { it.segmentId == i.exchangeSegment && it.expiryTime.toString() == i.exchangeInstrumentID }?.lotSize ?: Long.MAX_VALUE }
    }

    /**
     * A guest's group scrips come from group/symbols/guest.
     */
    fun addGuestGroupSymbol(groupEntity: GroupEntity) {
        setLoading(true)
        startScripsLoad(dataManager.getGuestGroupSymbol(dataManager.getGuestOtpToken(), GuestGroupSymbol(groupEntity.groupName, "MobileAndroid"))
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ response ->
                loadDetails(groupEntity, response.result!!.instruments)
            }, { throwable -> onFailure(throwable) }))
    }

    /**
     * An empty group shows the empty page; otherwise the instruments are looked up with their quotes,
     * subscribed to the live feed (touchline, 1501) and handed to the page through onRefresh.
     */
    private fun loadDetails(groupEntity: GroupEntity, instruments: List<Instrument>) {
        // Set before the empty check, so an empty group still becomes the current one.
        groupName = groupEntity.groupName
        group = Group(groupEntity.isDefault, groupEntity.isEditable, groupEntity.groupName, groupEntity.isPredefinedGroup)
        if (instruments.isEmpty()) {
            setLoading(false)
            details = DetailsModel(ArrayList(), null)
            getNavigator()?.onClear()
            return
        }
        val list = ArrayList(instruments)
        // The live subscription starts only after details are stored, and onRefresh comes last, so
        // the page reads the new details when told to refresh.
        startScripsLoad(dataManager.fetchDetails(list)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ detailsModel ->
                setLoading(false)
                details = detailsModel
                dataManager.subscribeInstruments(list, 1501)
                getNavigator()?.onRefresh()
            }, { throwable -> onFailure(throwable) }))
    }

    private fun onFailure(throwable: Throwable) {
        setLoading(false)
        val parser = ErrorParser(throwable)
        // The server's own description wins when the error body parses; otherwise the parser's
        // message is shown.
        getNavigator()?.onMessage(parser.errorResponse?.description ?: parser.message)
    }
}
