/*
 * Connects a view, reached through data, to MarketDataService for watchlist groups, instrument
 * search and option-chain index lookups. Adding a scrip runs as a chain of steps: a duplicate
 * check on local scrips, then a count check against a limit, then either a server request
 * (addGroupSymbol) or only a local insert (forwardAddScripToGroup). Each asynchronous request is
 * subscribed on the io scheduler, delivered on the ui scheduler and held in compositeDisposable,
 * and setLoading tracks whether a request is running. Search either queries the server and filters
 * by filter type, or filters cached results synchronously. The fetch methods block the calling
 * thread until a response arrives. indexData, indexes and instruments are shared between
 * loadIndexList and findMatchingInstrument.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import android.os.Bundle
import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.group.IndexListResponse
import com.solnonex.xts.data.models.group.RequestIndexList
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.optionChain.InstrumentIndex
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.scanner.InstrumentById
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.search.RequestSearchInstruments
import com.solnonex.xts.data.models.search.RequestSearchInstrumentsMarket
import com.solnonex.xts.data.models.search.SearchInstrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Most callbacks reach the view through data?, so they do nothing when no view is attached.
 * loadGroupSymbols and loadIndexList use data!! and throw in that case.
 */
class GroupSymbolPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<GroupSymbolView>(dataManager, schedulerProvider) {

    var userId: String? = null
    var lastSyncTime: Long = 0
    var scripLimit: Int = 0
    var basketData: ArrayList<BasketData>? = null
    var clientCode: String? = null
    /**
     * filterSearchResults compares this to fully qualified fragment class names to choose its
     * filter and sort order. Null or any other value takes the default branch.
     */
    var viewClassName: String? = null
    var transactionType: String = "BUY"
    var filterText: String? = ""
    var holdings: ArrayList<HoldingsList> = ArrayList()
        private set
    var exchange = ""
    var underlyingName = ""
    var selectedName = ""
    /**
     * loadIndexList replaces this with a copy of indexData after each successful load.
     */
    var indexes = arrayListOf<InstrumentIndex>()
    private var list = ArrayList<Any>()
    /**
     * Reused by findMatchingInstrument, which clears it and returns this same list, so a list
     * returned earlier changes on the next call.
     */
    private val instruments = ArrayList<Instrument>()
    /**
     * Each successful loadIndexList appends to this and does not clear it, so a second load adds
     * the same entries again.
     */
    val indexData = ArrayList<InstrumentIndex>()

    /**
     * Routes the text to the view's error display.
     */
    fun showMessage(message: String) {
        data?.showError(message)
    }

    /**
     * Second step of the server add chain. It reads how many entries exist for the scrip code,
     * then calls addGroupSymbol only when PriceFormatter.canAddScrip accepts that count against
     * the session maximum; otherwise it shows a toast.
     */
    fun addSymbolWithLimitCheck(addGroupSymbol: AddGroupSymbol, scrip: ScripInfo) {
        try {
            compositeDisposable.add(
                    dataManager.getScripCount(scrip.scripCode)
                            .subscribeOn(schedulerProvider.ioScheduler)
                            .observeOn(schedulerProvider.uiScheduler)
                            .subscribe({ scripCount: Int ->
                                val limit = dataManager.getMaxScripPerSession()
                                if (PriceFormatter.canAddScrip(limit, scripCount)) {
                                    this.addGroupSymbol(addGroupSymbol, scrip)
                                } else {
                                    data?.showToast(R.string.no_more_scrip_allow)
                                }
                                setLoading(false)
                            }) { throwable: Throwable ->
                                setLoading(false)
                                // Failures here are logged only; the view is told nothing beyond
                                // loading being cleared.
                                val message = ErrorParser(throwable).message
                                AppLogger.instance.log("error = $message")
                            }
            )
        } catch (e: Exception) {
            // This catches only exceptions thrown while building or subscribing; failures of the
            // request itself go to the error consumer above.
            e.printStackTrace()
        }

    }

    /**
     * Entry of the server add chain. Any local scrip with the same code, segment and expiry stops
     * the chain with a toast; an empty list continues to addSymbolWithLimitCheck with loading
     * still on.
     */
    fun addSymbolIfNotInGroup(addGroupSymbol: AddGroupSymbol, scrip: ScripInfo) {
        setLoading(true)
        try {
            compositeDisposable.add(
                    dataManager.getScripsInGroup(scrip.scripCode, scrip.segmentId, scrip.expiryTime)
                            .subscribeOn(schedulerProvider.ioScheduler)
                            .observeOn(schedulerProvider.uiScheduler)
                            .subscribe({ scrips: List<ScripInfo> ->
                                if (!scrips.isEmpty()) {
                                    data?.showToast(R.string.scrip_already_exists_in_group)
                                    setLoading(false)
                                } else {
                                    addSymbolWithLimitCheck(addGroupSymbol, scrip)
                                }
                            }) { throwable ->
                                setLoading(false)
                                val message = ErrorParser(throwable).message
                                AppLogger.instance.log("error = $message")
                            }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stores the scrip locally. addGroupSymbol calls this after the server accepts the symbol, and
     * any failure is shown in the view.
     */
    fun addScrip(scrip: ScripInfo) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.insertScrip(scrip)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({
                            setLoading(false)
                        }) { throwable ->
                            setLoading(false)
                            val message = ErrorParser(throwable).message
                            data?.showError(message)
                        }
        )
    }

    /**
     * Stores the scrip locally and then tells the view to add it to the named group; no server
     * request is made on this path.
     */
    fun forwardAddScripToGroup(scrip: ScripInfo, groupName: String, symbolExpiry: String?) {
        try {
            compositeDisposable.add(dataManager.insertScrip(scrip)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({
                        // A failure in the view is caught so that setLoading(false) still runs.
                        try {
                            data?.addScrip(scrip, groupName, symbolExpiry)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        setLoading(false)
                    }) { throwable ->
                        setLoading(false)
                        val message = ErrorParser(throwable).message
                        AppLogger.instance.log("error = $message")
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks the scrip count with PriceFormatter.canAddScripToGroup, which takes no session
     * maximum, then continues to forwardAddScripToGroup or shows a toast.
     */
    fun addScripToGroupWithLimit(scrip: ScripInfo, groupName: String, symbolExpiry: String?) {
        try {
            compositeDisposable.add(dataManager.getScripCount(scrip.scripCode)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({ scripCount ->
                        if (PriceFormatter.canAddScripToGroup(scripCount)) {
                            forwardAddScripToGroup(scrip, groupName, symbolExpiry)
                        } else {
                            data?.showToast(R.string.no_more_scrip_allow)
                        }
                        setLoading(false)
                    }) { throwable ->
                        setLoading(false)
                        val message = ErrorParser(throwable).message
                        AppLogger.instance.log("error = $message")
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the symbol to the server. On success it stores the scrip through addScrip and tells
     * the view; on failure it shows the server's description when ErrorParser finds an error body,
     * and otherwise the parsed message.
     */
    fun addGroupSymbol(addGroupSymbol: AddGroupSymbol, scrip: ScripInfo) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.addGroupSymbol(dataManager.getAccessToken(), addGroupSymbol)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({
                            setLoading(false)

                            // addScrip turns loading on again until its local insert finishes.
                            addScrip(scrip)
                            try {
                                // The view is told only when the request carries a group name.
                                if (scrip != null && addGroupSymbol.groupName != null) {
                                    data?.addScrip(scrip, addGroupSymbol.groupName, addGroupSymbol.symbolExpiry)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }) { throwable ->
                            setLoading(false)
                            val errorResponse = ErrorParser(throwable).errorResponse
                            if (errorResponse != null) {
                                data?.showError(errorResponse.description)
                            } else {
                                val message = ErrorParser(throwable).message
                                data?.showError(message)
                            }
                        }
        )
    }

    /**
     * Entry of the local-only add chain: a duplicate check here, then addScripToGroupWithLimit,
     * then forwardAddScripToGroup. The group name and expiry pass through each step unchanged.
     */
    fun addScripIfNotInGroup(scrip: ScripInfo, groupName: String, symbolExpiry: String?) {
        setLoading(true)
        try {

            compositeDisposable.add(
                    dataManager.getScripsInGroup(scrip.scripCode, scrip.segmentId, scrip.expiryTime)
                            .subscribeOn(schedulerProvider.ioScheduler)
                            .observeOn(schedulerProvider.uiScheduler)
                            .subscribe({ scrips: List<ScripInfo> ->
                                if (!scrips.isEmpty()) {
                                    data?.showToast(R.string.scrip_already_exists_in_group)
                                    setLoading(false)
                                } else {
                                    addScripToGroupWithLimit(scrip, groupName, symbolExpiry)
                                }
                            }) { throwable ->
                                setLoading(false)
                                val message = ErrorParser(throwable).message
                                AppLogger.instance.log("error = $message")
                            }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Deletes the symbol on the server and then locally. symbolExpiry and clientCode must be
     * non-null: the !! below throws before any request is made.
     */
    fun deleteGroupSymbolByName(groupName: String, scrip: ScripInfo, symbolExpiry: String?) {
        setLoading(true)
        val deleteGroupSymbol = DeleteGroupSymbol(dataManager.getUserId(),
                groupName,
                scrip.segmentId,
                scrip.expiryTime,
                "MobileAndroid",
                symbolExpiry!!,
                clientCode!!)
        compositeDisposable.add(
                dataManager.deleteGroupSymbol(dataManager.getAccessToken(), deleteGroupSymbol)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ groupSymbolResponseBaseResponse: BaseResponse<GroupSymbolResponse> ->
                            setLoading(false)

                            try {
                                // After the server confirms, this removes the local entry keyed by
                                // scrip code, segment and expiry, then shows the server's
                                // description in a dialog.
                                removeSymbol(scrip.scripCode, scrip.segmentId, scrip.expiryTime)
                                data?.showMessageDialog(groupSymbolResponseBaseResponse.description)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }) { throwable ->
                            setLoading(false)
                            val errorResponse = ErrorParser(throwable).errorResponse
                            if (errorResponse != null) {
                                data?.showError(errorResponse.description)
                            } else {
                                val message = ErrorParser(throwable).message
                                data?.showError(message)
                            }
                        }
        )
    }

    /**
     * Hands the bundle to the view's group result handler.
     */
    fun forwardBundle(bundle: Bundle) {
        data?.returnResultToGroup(bundle)
    }

    /**
     * Reads the groups with status true and opens the view's watchlist dialog with them; the
     * segment and instrument id pass through to the dialog.
     */
    fun loadGroupSymbols(exchangeSegment: Int, instrumentId: Long) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.getGroupsByStatus(true).subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ groups: List<GroupEntity> ->
                            setLoading(false)
                            // Throws if no view is attached when the groups arrive.
                            data!!.showWatchlistDialog(groups, exchangeSegment, instrumentId)
                        }) { throwable ->
                            setLoading(false)
                            val message = ErrorParser(throwable).message
                            data!!.showError(message)
                        }
        )
    }


    /**
     * Removes the local group entry that matches code, segment and expiry, keeping loading on
     * until the delete finishes.
     */
    fun removeSymbol(code: Long, segmentId: Int, expiryTime: Long) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.removeInstrumentFromGroup(code, segmentId, expiryTime)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({
                            setLoading(false)
                        }) { throwable ->
                            setLoading(false)
                            val message = ErrorParser(throwable).message
                            data?.showError(message)
                        }
        )
    }

    /**
     * Finds the group by name with flags false and true, then removes the entry keyed by that
     * group's groupId together with the scrip's segment and expiry.
     */
    fun deleteGroupSymbol(groupName: String, scrip: ScripInfo) {
        setLoading(true)

        compositeDisposable.add(
                dataManager.getGroupByNameAndStatus(groupName, false, true)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ group: GroupEntity ->
                            try {
                                // The success toast appears before removeSymbol's local delete has
                                // finished.
                                data?.showToast(R.string.group_symbol_deleted_successfully)
                                removeSymbol(group.groupId, scrip.segmentId, scrip.expiryTime)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }) { throwable: Throwable ->
                            setLoading(false)
                            val message = ErrorParser(throwable).message
                            data?.showError(message)
                        }
        )
    }

    /**
     * Logged-in users query the market-data search with the access token; guests send the user id
     * with the guest OTP token. The delivered list is then narrowed by login state and filterType
     * before it reaches the view.
     */
    fun searchInstruments(search: SearchInstrument, filterType: Int) {
        setLoading(true)

        try {

            // isNotGuest is checked here and again on delivery. If the login state changes in
            // between, the result is filtered by the other branch.
            val single = if (isNotGuest()) {
                val searchInstruments = RequestSearchInstrumentsMarket(search.searchString, "MobileAndroid")
                dataManager.searchMarketInstruments("marketdata", dataManager.getAccessToken(), searchInstruments)
            } else {
                val searchInstruments = RequestSearchInstruments(dataManager.getUserId(), search.searchString, "MobileAndroid")
                dataManager.searchInstruments(dataManager.getGuestOtpToken(), searchInstruments)
            }

            compositeDisposable.add(single.subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({ listBaseResponse: BaseResponse<List<SearchInstrumentResponse>> ->
                        setLoading(false)
                        val spread = SessionConfig.getInstrumentTypeId("Spread")
                        var output = ArrayList<SearchInstrumentResponse>()

                        // A null result throws here and reaches the error consumer. An empty
                        // result goes to the view as an empty list, which says nothing was found.
                        if (listBaseResponse.result!!.isNotEmpty()) {
                            if (isNotGuest()) {
                                if (!SessionConfig.isExchangeEnabled()) {
                                    output = Linq.stream(listBaseResponse.result)
                                            .filter(TradeableOrIndexFilter).toList() as ArrayList<SearchInstrumentResponse>
                                }
                                // Filter type 36 sends every returned row to the view.
                                if (filterType == 36) {
                                    output = Linq.stream(listBaseResponse.result).toList() as ArrayList<SearchInstrumentResponse>
                                    if (output.size > 0) {
                                        data?.onSearchResult(output, search.searchString)
                                    } else {
                                        data?.showMessage("", filterType.toString())
                                    }
                                } else if (filterType == 24) {
                                    output = Linq.stream(listBaseResponse.result).filter(ExchangeSegmentFilter).sortedWith(NseCmFirstComparator()).toCollection(ArrayList())
                                    if (output.size > 0) {
                                        data?.onSearchResult(output, search.searchString)
                                    } else {
                                        data?.showMessage("", filterType.toString())
                                    }
                                } else {
                                    // Any other filter type sends every row. A failure here is
                                    // printed, and the view then receives nothing.
                                    try {
                                        output = Linq.stream(listBaseResponse.result).toList() as ArrayList<SearchInstrumentResponse>
                                        data?.onSearchResult(output, search.searchString)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            } else {
                                // Guests get only rows that InstrumentTypeFilter accepts for the
                                // Spread type id, and this list may be empty.
                                val find = Linq.stream(listBaseResponse.result).filter(InstrumentTypeFilter(spread)).toList() as ArrayList<SearchInstrumentResponse>
                                data?.onSearchResult(find, search.searchString)
                            }
                        } else data?.onSearchResult(output, search.searchString)

                    }, { throwable ->
                        setLoading(false)
                        // A parsed error body gives the server's description; without one, the
                        // generic parsed message is shown.
                        val errorResponse = ErrorParser(throwable).errorResponse
                        if (errorResponse != null) {
                            data?.showError(errorResponse.description)
                        } else {
                            val message = ErrorParser(throwable).message
                            data?.showError(message)
                        }
                    }))
        } catch (ex: Exception) {
            // Catches only failures raised before subscribing; loading, set above, is not reset on
            // this path.
            ex.printStackTrace()
        }

    }

    /**
     * Filters cached results synchronously with no network call. For example, "NIFTY" looks up the
     * key "NI" and then filters by the full text. Text shorter than two characters makes substring
     * throw before loading is touched.
     */
    fun filterSearchResults(searchString: String, type: Int): List<SearchInstrumentResponse> {

        val upperSearchText: String = searchString.substring(0, 2).toUpperCase()
        setLoading(true)

        // cached results are keyed by the first two letters of the search text
        val cached = dataManager.getSearchResults(upperSearchText.toUpperCase())

        try {

            val output: Collection<SearchInstrumentResponse>
            // The option chain view gets SPOT matches with NSECM rows first, the security alert
            // view gets non-SPOT matches with NSECM rows first, and any other view gets all
            // matches ordered by DisplayNameMatchComparator.
            if (viewClassName == "unnamed.OptionChainFragment") {
                output = Linq.stream(cached).filter(SpotMatchFilter(searchString)).sortedWith(NseCmLastComparatorAlt())
            } else if (viewClassName == "unnamed.SecurityAlertFragment") {
                output = Linq.stream(cached).filter(NonSpotMatchFilter(searchString)).sortedWith(NseCmLastComparator())
            } else {
                output = Linq.stream(cached).filter(AnySeriesMatchFilter(searchString)).sortedWith(DisplayNameMatchComparator(searchString))
            }

            // Both branches return a new list, so callers never hold the stream's own collection.
            return if (!output.isEmpty()) {
                ArrayList(output).toList()
            } else {
                ArrayList<SearchInstrumentResponse>().toList()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Clears loading on every path out of the try, including the returns.
            setLoading(false)
        }

        // Reached only when filtering or sorting throws.
        return ArrayList<SearchInstrumentResponse>().toList()
    }

    /**
     * Stores results under the upper-cased key only when nothing is stored there yet, so the first
     * list for a key is kept and later ones are ignored. filterSearchResults reads them back by
     * the upper-cased first two letters of its text.
     */
    fun cacheSearchResults(searchInstrumentResponse: List<SearchInstrumentResponse>, searchString: String) {

        if (!dataManager.hasSearchResults(searchString.toUpperCase())) {
            dataManager.putSearchResults(searchString.toUpperCase(), searchInstrumentResponse)
        }

    }


    /**
     * Hands the bundle to the view's order result handler.
     */
    fun saveBundle(bundle: Bundle) {
        data?.returnResultToOrder(bundle)
    }

    fun reloadGroupSymbols(exchangeSegment: Int, instrumentId: Long) {
        // Guests never see the group dialog.
        if (isNotGuest()) {
            loadGroupSymbols(exchangeSegment, instrumentId)
        }
    }

    /**
     * Builds the request from the scrip and the given user id; both trailing fields take
     * AppConfig.SocketUrlEndpoint.value(). After the duplicate check it goes straight to
     * addGroupSymbol, with no count check.
     */
    fun addScripToUserGroup(scrip: ScripInfo, userId: String, groupName: String) {
        setLoading(true)
        val addGroupSymbol = AddGroupSymbol(scrip.segmentId,
                scrip.expiryTime,
                userId,
                groupName,
                "MobileAndroid",
                AppConfig.SocketUrlEndpoint.value(),
                AppConfig.SocketUrlEndpoint.value())
        try {
            compositeDisposable.add(dataManager.getScripsInGroup(scrip.scripCode, scrip.segmentId, scrip.expiryTime)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe({ scrips: List<ScripInfo> ->
                        if (!scrips.isEmpty()) {
                            data?.showToast(R.string.scrip_already_exists_in_group)
                            setLoading(false)
                        } else {
                            this.addGroupSymbol(addGroupSymbol, scrip)
                        }
                    }) { throwable ->
                        setLoading(false)
                        val message = ErrorParser(throwable).message
                        AppLogger.instance.log("error = $message")
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Blocks the calling thread until getScripCount emits, then returns the count widened to a
     * Long. Both login states make the same call.
     */
    fun fetchInstrumentId(code: Long): Long {
        val observable = (if (isNotGuest()) dataManager.getScripCount(code) else dataManager.getScripCount(code))
                .subscribeOn(Schedulers.io())
                .map(IntegerToLongMapper)
        return observable.blockingGet()
    }

    /**
     * The scrip search's option-chain lookup (AddScripAdapter): the same instrumentsbyid request as
     * fetchInstrumentDetails, its rows read as UnderlyingData (UnderlyingIndexName, UnderlyingInstrumentId). Blocks too.
     */
    fun fetchUnderlyingData(instruments: ArrayList<Instrument>): List<Any> {
        // result!! throws when the response has no result, and blockingFirst rethrows that failure
        // on the calling thread.
        return dataManager.getUnderlyingData("marketdata", dataManager.getAccessToken(), MarketInstrumentById(instruments, "MobileAndroid"))
                .subscribeOn(schedulerProvider.ioScheduler).map { it.result!! }.blockingFirst()
    }

    /**
     * Blocks until the first response arrives and returns its result list. Logged-in users query
     * market data with the access token; guests send the user id with the guest OTP token. If the
     * result is null, ResultListMapper returns null, which RxJava 2's map rejects with a
     * NullPointerException.
     */
    fun fetchInstrumentDetails(instruments: ArrayList<Instrument>): List<Any> {
        val instrumentById = InstrumentById(instruments, "MobileAndroid", dataManager.getUserId())

        val observable: Observable<BaseResponse<List<*>>>
        if (isNotGuest()) {
            val source = MarketInstrumentById(instrumentById.instruments, instrumentById.source)
            observable = dataManager.getMarketInstrumentById("marketdata", dataManager.getAccessToken(), source) as Observable<BaseResponse<List<*>>>
        } else {
            observable = dataManager.getInstrumentById(dataManager.getGuestOtpToken(), instrumentById) as Observable<BaseResponse<List<*>>>
        }

        return observable.subscribeOn(schedulerProvider.ioScheduler)
                .map(ResultListMapper).blockingFirst() as List<Any>
    }


    /**
     * Each entry of the index list must look like name_id with a numeric id. Otherwise split or
     * toInt throws and the error is shown.
     */
    fun loadIndexList(exchangeSegment: Int, underlyingIndexName: String, instrumentId: Long, price: Double, s: String, contractExpirationString: String) {
        setLoading(true)
        var index = ArrayList<String>()
        compositeDisposable.add(
                dataManager.getIndexList(RequestIndexList(exchangeSegment, "MobileAndroid")).subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ listBaseResponse: BaseResponse<IndexListResponse> ->
                            setLoading(false)

                            index = listBaseResponse.result!!.indexList as ArrayList<String>

                            for (indexListString in listBaseResponse.result!!.indexList) {

                                val splitted = indexListString.split("_")

                                // For example, "INDEXA_26000" gives name "INDEXA" and id 26000.
                                // Parts after the second underscore are ignored.
                                indexData.add(InstrumentIndex(splitted[0], splitted[1].toInt()))

                            }
                            // indexes is a copy, so later additions to indexData don't change it,
                            // but it still holds entries from every earlier load.
                            indexes = ArrayList(indexData)
                            list = ArrayList()
                            // Only segment 1 goes on to resolve the underlying and open the strike
                            // price view; for other segments the indexes are only updated.
                            if (exchangeSegment == 1) {
                                val underlyingData = findMatchingInstrument(indexes, underlyingIndexName, instrumentId)
                                AppLogger.instance.log(underlyingData.toString())
                                data!!.onUnderlyingDataReceived(underlyingData)
                                // underlyingData[0] throws when no index matched, because
                                // findMatchingInstrument then returns an empty list.
                                data!!.openStrikePrice(price, s, exchangeSegment, underlyingData[0].exchangeInstrumentID.toLong(), contractExpirationString)
                            }
                        }) { throwable ->
                            setLoading(false)
                            data?.showError(ErrorParser(throwable).message)
                            // The message is shown first, and IgnoreErrorConsumer then discards
                            // the throwable.
                            IgnoreErrorConsumer.accept(throwable)
                        }

        )
    }


    /**
     * Returns the first index whose name matches, case-insensitively, with a nonzero id. The
     * shared instruments list is cleared at the start of each call.
     */
    fun findMatchingInstrument(indexMarketDataList: ArrayList<InstrumentIndex>, underlyingIndexName: String, instrumentId: Long): ArrayList<Instrument> {
        AppLogger.instance.log(indexMarketDataList.toString())
        instruments.clear()
        try {
            AppLogger.instance.log(indexMarketDataList.toString())
            AppLogger.instance.log(underlyingIndexName)
            for (instrumentIndex in indexMarketDataList) {
                if (instrumentIndex.exchangeInstrumentName.equals(underlyingIndexName, true)) {
                    AppLogger.instance.log(instrumentIndex.exchangeInstrumentID.toString())
                    // A matching name with id 0 is skipped, and the search continues with later
                    // entries.
                    if (instrumentIndex.exchangeInstrumentID != 0) {
                        // The first argument is always 1, and the id is passed as a string.
                        instruments.add(Instrument(1, instrumentIndex.exchangeInstrumentID.toString()))
                        return instruments
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.log(e.toString())
        }

        // Empty when no name matched with a nonzero id.
        return instruments
    }
}
