/*
 * Manages watch groups on the server and in the local store: creating, deleting, listing, choosing
 * a default group and saving a group's instruments. Most methods start one reactive call on
 * dataManager, run it on the io scheduler, deliver its result on the ui scheduler, and add the
 * subscription to compositeDisposable. Results go to the navigator or into groupList, which the
 * view observes. Several flows chain by calling another method from a success callback:
 * createGroup to insertGroup, addGroupIfAbsent to insertGroupEntity, saveGroupWithInstruments to
 * saveGroupInstruments to addInstruments, setDefaultGroupOnServer to removeGroupItem to
 * setAsDefaultGroup, and deleteGroupRemote to deleteLocalGroup.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.DefaultGroup
import com.solnonex.xts.data.models.group.DefaultGroupResponse
import com.solnonex.xts.data.models.group.DeleteGroup
import com.solnonex.xts.data.models.group.GetGroupLive
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.SymbolLive
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.search.Instrument
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer

/**
 * Callbacks run on the ui scheduler, so navigator calls, setLoading and groupList updates all
 * happen from there and not from the io thread.
 */
class GroupPresenter4(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<GroupView3>(
    dataManager,
    schedulerProvider
) {

    /**
     * The group is added on the server first and is written locally only after that succeeds, so a
     * failed server call never leaves a local-only group behind.
     */
    fun createGroup(groupName: String) {
        setLoading(true)
        // The user id and the "MobileAndroid" client string are also sent on every other server
        // request in this class.
        val group =
            AddGroup(dataManager.getUserId(), groupName, "MobileAndroid", 0)

        compositeDisposable.add(
            dataManager.addGroup(dataManager.getAccessToken(), group).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<BaseResponse<GroupResponse>> {
            override fun accept(response: BaseResponse<GroupResponse>) {
                setLoading(false)
                // Only an exact "success" type counts; any other type shows the server description
                // with status id 0.
                if (response.type == "success")
                    // This clears the loading flag above, then insertGroup sets it again until the
                    // local insert finishes.
                    insertGroup(groupName)
                else
                    getNavigator()?.showStatus(0, response.description)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                setLoading(false)
                // Uses the same logic as handleError: a parsed server error's description is shown
                // and logged as a warning, otherwise the generic parser message is shown.
                val error = ErrorParser(e1).errorResponse
                if (error != null) {
                    getNavigator()?.showError(error.description)
                    AppLogger.instance.logWarning("Error" + error.description)
                } else {
                    val errorMessage = ErrorParser(e1).message
                    getNavigator()?.showError(errorMessage)
                }
            }
        }))
    }

    /**
     * Deletes only the local copy by name. A status is shown only when the store reports true;
     * false just clears loading and shows nothing.
     */
    fun deleteGroup(groupName: String) {
        setLoading(true)

        compositeDisposable.add(
            dataManager.deleteGroupByName(groupName).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(deleted: Boolean) {
                setLoading(false)
                if (deleted) {
                    getNavigator()?.showStatus(R.string.group_deleted_successfully, null)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                setLoading(false)
                val errorMessage = ErrorParser(e1).message
                getNavigator()?.showError(errorMessage)
            }
        }))
    }

    /**
     * Keeps items that are editable and not default. Because every kept item is editable, each one
     * is inserted at index 0, so the order is reversed; for example, input A, B, C becomes C, B,
     * A.
     */
    fun loadUnselectedGroups() {
        setLoading(true)

        compositeDisposable.add(
            dataManager.getGroupsWithCount(false).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<List<WatchItem>> {
            override fun accept(list: List<WatchItem>) {
                setLoading(false)
                val tempList = ArrayList<WatchItem>()
                for (groupWithCount in list) {
                    if (groupWithCount.isDefault || !groupWithCount.isEditable)
                        continue
                    if (groupWithCount.isEditable)
                        tempList.add(0, groupWithCount)
                    else
                        tempList.add(groupWithCount)
                }
                // Replaces the whole observed list on each load, so the last load to finish wins.
                this@GroupPresenter4.groupList.setValue(tempList)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                setLoading(false)
                val errorMessage = ErrorParser(e1).message
                getNavigator()?.showError(errorMessage)
            }
        }))
    }

    /**
     * Keeps only items that are both default and editable. Each kept item is inserted at index 0,
     * so their order is reversed as well.
     */
    fun loadSelectedGroups() {
        setLoading(true)

        compositeDisposable.add(
            dataManager.getGroupsWithCount(true).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<List<WatchItem>> {
            override fun accept(list: List<WatchItem>) {
                setLoading(false)
                val tempList = ArrayList<WatchItem>()
                for (groupWithCount in list) {
                    if (!groupWithCount.isDefault || !groupWithCount.isEditable)
                        continue
                    if (groupWithCount.isDefault)
                        tempList.add(0, groupWithCount)
                    else
                        tempList.add(groupWithCount)
                }
                // A lone group is checked automatically
                if (tempList.size == 1) {
                    // This changes the received item object itself, because tempList holds the
                    // same references as the source list.
                    tempList[0].isChecked = true
                }
                this@GroupPresenter4.groupList.setValue(tempList)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                setLoading(false)
                val errorMessage = ErrorParser(e1).message
                getNavigator()?.showError(errorMessage)
            }
        }))
    }

    /**
     * Clears the default flag on all stored groups first, then rewrites this group through
     * updateGroupFlags only if the clear reported true. It never turns loading on, but it clears
     * it.
     */
    fun markGroupDefault(group: WatchItem) {
        compositeDisposable.add(
            dataManager.setDefaultForAllGroups(false).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(defaultsCleared: Boolean) {
                setLoading(false)
                if (defaultsCleared)
                    updateGroupFlags(group)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                handleError(e1)
            }
        }))
    }

    /**
     * Builds a new local entity with id 0L from the name alone. The boolean result only decides
     * which status message is shown; loading is cleared after the message.
     */
    fun insertGroup(groupName: String) {
        setLoading(true)
        val group = GroupEntity(0L, groupName, false, true, true, false)
        compositeDisposable.add(
            dataManager.insertGroup(group).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(inserted: Boolean) {
                if (inserted) {
                    getNavigator()?.showStatus(R.string.groupInserted, null)
                } else {
                    getNavigator()?.showStatus(R.string.groupNotInserted, null)
                }
                setLoading(false)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                setLoading(false)
                val errorMessage = ErrorParser(e1).message
                getNavigator()?.showError(errorMessage)
            }
        }))
    }

    /**
     * Checks for a duplicate by name before inserting. Any non-empty match list, whatever its
     * size, shows the exists message; an empty list hands the caller's entity to insertGroupEntity
     * unchanged.
     */
    fun addGroupIfAbsent(group: GroupEntity) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getGroupsByName(group.groupName).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<List<GroupEntity>> {
            override fun accept(groupEntity: List<GroupEntity>) {
                setLoading(false)
                if (groupEntity.isNotEmpty()) {
                    getNavigator()?.showStatus(R.string.groupAlreadyExists, null)
                } else {
                    insertGroupEntity(group)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                setLoading(false)
                val errorMessage = ErrorParser(e1).message
                getNavigator()?.showError(errorMessage)
            }
        }))
    }

    /**
     * An empty result clears loading but shows nothing. Failures go through handleError.
     */
    fun fetchLiveGroups() {
        setLoading(true)
        val liveRequest = GetGroupLive(dataManager.getUserId(), "MobileAndroid")
        compositeDisposable.add(
            dataManager.getGroupLive(dataManager.getAccessToken(), liveRequest).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<GroupLiveResponse>> {
                    override fun accept(t: BaseResponse<GroupLiveResponse>) {
                        setLoading(false)
                        t.result?.let {
                            getNavigator()?.showGroupLive(it)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Passes the group, the result (which may be null) and the description to the navigator for
     * every response type. This method does not touch the loading flag.
     */
    fun fetchGroupSymbols(group: Group) {
        val symbolList =
            SymbolLive(dataManager.getUserId(), group.groupName, "MobileAndroid")
        compositeDisposable.add(
            dataManager.getSymbolLive(dataManager.getAccessToken(), symbolList)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<SymbolLiveResponse>> {
                    override fun accept(t: BaseResponse<SymbolLiveResponse>) {
                        getNavigator()?.showSymbolLive(group, t.result, t.description)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Replaces the stored copy of the group (its scrips go with it), then stores the instruments
     * even when the insert result is false; a null instrument list skips that second step.
     */
    fun saveGroupWithInstruments(group: GroupEntity, instruments: ArrayList<Instrument>?, rows: List<WatchItem>) {
        setLoading(true)
        // The insert runs once the delete emits, whatever boolean the delete returns. If the
        // delete errors, the insert is skipped and the error handler runs.
        compositeDisposable.add(
            dataManager.deleteGroupByName(group.groupName).flatMap { dataManager.insertGroup(group) }.subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(inserted: Boolean) {
                if (instruments != null) {
                    saveGroupInstruments(group, instruments, rows)
                }
                // Loading is cleared here even though saveGroupInstruments is still running its
                // own query.
                setLoading(false)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                setLoading(false)
                val errorMessage = ErrorParser(e1).message
                getNavigator()?.showError(errorMessage)
            }
        }))
    }

    /**
     * Clears the list and refills it in place, so anything bound to groupSelection stays attached
     * to the same instance.
     */
    fun setGroupSelection(lists: List<WatchItem>) {
        groupSelection.clear()
        groupSelection.addAll(lists)
    }

    /**
     * Reads back the stored group by name, with status true and the caller's predefined flag, so
     * the instruments are linked to the stored id and not to the id on the caller's entity.
     */
    fun saveGroupInstruments(group: GroupEntity, instruments: ArrayList<Instrument>, rows: List<WatchItem>) {
        compositeDisposable.add(
            dataManager.getGroupByNameAndStatus(group.groupName, true, group.isPredefinedGroup)
                .subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
                Consumer<GroupEntity> {
                // This parameter hides the outer group, so groupName and groupId below come from
                // the stored record.
                override fun accept(group: GroupEntity) {
                    // Updates the caller's rows in place: every row whose name matches takes the
                    // stored id.
                    rows.filter { it.groupName == group.groupName }.forEach { it.groupId = group.groupId }
                    var instrumentItem: ArrayList<ScripInfo> = ArrayList()
                    // The loop index is passed as the last value, so position follows list order;
                    // for example, instruments X, Y get 0 and 1.
                    for (i in 0 until instruments.size) {
                        instrumentItem.add(
                            ScripInfo(
                                0L,
                                group.groupId,
                                0L,
                                instruments[i].exchangeSegment,
                                instruments[i].exchangeInstrumentID.toLong(),
                                "",
                                i.toLong()
                            )
                        )
                    }
                    AppLogger.instance.log("Group Entity groupName = " + group.groupName + " GroupId = " + group.groupId)
                    // On success this only logs, through ScripListAddedObserver; on failure it
                    // clears loading and shows the error.
                    addInstruments(instrumentItem)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e1: Throwable) {
                    setLoading(false)
                    val errorMessage = ErrorParser(e1).message
                    getNavigator()?.showError(errorMessage)
                }
            }))
    }

    /**
     * The delete result is ignored; the log line is written for true and for false.
     */
    fun deleteLocalGroup(groupName: String) {
        compositeDisposable.add(
            dataManager.deleteGroupByName(groupName).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(deleted: Boolean) {
                setLoading(false)
                AppLogger.instance.log("Group delete from local db")
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                handleError(e1)
            }
        }))
    }

    /**
     * The !! on groupName throws before any request is made if the name is null.
     */
    fun setDefaultGroupOnServer(groupDetails: WatchItem) {
        val defaultGroup =
            DefaultGroup(dataManager.getUserId(), groupDetails.groupName!!, "MobileAndroid")
        compositeDisposable.add(
            dataManager.setDefaultGroup(dataManager.getAccessToken(), defaultGroup)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<DefaultGroupResponse>> {
                    override fun accept(t: BaseResponse<DefaultGroupResponse>) {
                        setLoading(false)
                        if (t.type == "success")
                            // Only a "success" response starts the local default update chain.
                            removeGroupItem(groupDetails)
                        // The navigator is told on every response and gets the type, so it can
                        // tell success from failure itself.
                        getNavigator()?.showDefaultGroup(t.result!!, t.description, t.type)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Clears the default flag on all stored groups, then, only if that reports true, writes this
     * group back through setAsDefaultGroup.
     */
    fun removeGroupItem(groupWithCount: WatchItem) {
        compositeDisposable.add(
            dataManager.setDefaultForAllGroups(false).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler).subscribe(object :
                Consumer<Boolean> {
                override fun accept(defaultsCleared: Boolean) {
                    setLoading(false)
                    if (defaultsCleared)
                        setAsDefaultGroup(groupWithCount)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e1: Throwable) {
                    handleError(e1)
                }
            })
        )
    }

    /**
     * Builds the entity from the item's id and name (each !! throws if null) and copies the item's
     * editable and default flags. The other two flags are fixed to true, and the result is only
     * logged.
     */
    fun setAsDefaultGroup(groupDetails: WatchItem) {
        val group = GroupEntity(
            groupDetails.groupId!!,
            groupDetails.groupName!!,
            true,
            groupDetails.isEditable,
            groupDetails.isDefault,
            true
        )
        compositeDisposable.add(
            dataManager.updateGroup(group).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean) {
                        setLoading(false)
                        AppLogger.instance.log("Group Set as Default successfully for Login User ")
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * The four flags are fixed and do not depend on the item's own flags. The navigator's
     * clearData runs only when the update reports true.
     */
    fun updateGroupFlags(groupWithCount: WatchItem) {
        val group = GroupEntity(
            groupWithCount.groupId!!,
            groupWithCount.groupName!!,
            true,
            true,
            false,
            false
        )
        compositeDisposable.add(
            dataManager.updateGroup(group).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean) {
                        setLoading(false)
                        if (t == true)
                    getNavigator()?.clearData()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Every server response deletes the local copy and reports a status, without checking the
     * response type. The position is passed through unchanged so the view can update that row.
     */
    fun deleteGroupRemote(groupName: String, position: Int) {
        val deleteGroup =
            DeleteGroup(dataManager.getUserId(), groupName, "MobileAndroid")
        compositeDisposable.add(
            dataManager.deleteGroup(dataManager.getAccessToken(), deleteGroup)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<GroupResponse>> {
                    override fun accept(t: BaseResponse<GroupResponse>) {
                        setLoading(false)
                        deleteLocalGroup(groupName)
                        getNavigator()?.showStatus(0, t.description)
                        getNavigator()?.showGroupResponse(position, t.result)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Shared failure path: it clears loading and prefers the parsed server error's description,
     * which is also logged as a warning. Otherwise it shows the parser's generic message.
     */
    fun handleError(e1: Throwable) {
        setLoading(false)
        val error = ErrorParser(e1).errorResponse
        if (error != null) {
            getNavigator()?.showError(error.description)
            AppLogger.instance.logWarning("Error" + error.description)
        } else {
            val errorMessage = ErrorParser(e1).message
            getNavigator()?.showError(errorMessage)
        }
    }

    /**
     * Only hides progress; the loading flag set through setLoading is left as it is.
     */
    fun refreshView() {
        getNavigator()?.hideProgress()
    }

    /**
     * Written only by the two load methods; each load replaces the previous list.
     */
    val groupList = MutableLiveData<List<WatchItem>>()
    /**
     * Written only through setGroupSelection in this class.
     */
    val groupSelection: ObservableList<WatchItem> = ObservableArrayList()


    /**
     * Works like insertGroup, but stores the caller's entity as given and not one built from a
     * name.
     */
    fun insertGroupEntity(groupEntity: GroupEntity) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.insertGroup(groupEntity).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(data: Boolean) {
                        if (data) {
                            getNavigator()?.showStatus(R.string.groupInserted, null)
                        } else {
                            getNavigator()?.showStatus(R.string.groupNotInserted, null)
                        }
                        setLoading(false)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        setLoading(false)
                        val errorMessage = ErrorParser(e).message
                        getNavigator()?.showError(errorMessage)
                    }
                })
        )
    }

    /**
     * Reads local groups with status true and hands them to the navigator's showSymbols.
     */
    fun fetchGroups() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getGroupsByStatus(true).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object : Consumer<List<GroupEntity>> {
                override fun accept(data: List<GroupEntity>?) {
                    setLoading(false)
                    if (data != null) {
                        getNavigator()?.showSymbols(data)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    setLoading(false)
                    val errorMessage = ErrorParser(e).message
                    getNavigator()?.showError(errorMessage)
                }
            })
        )
    }

    /**
     * Inserts the whole list in one call. Success is handled by the shared logging object and does
     * not clear loading; only failure clears it and shows the error.
     */
    fun addInstruments(instrumentItems: ArrayList<ScripInfo>) {
        compositeDisposable.add(
            dataManager.insertScrips(instrumentItems).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(
                ScripListAddedObserver, object :
                Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    setLoading(false)
                    val errorMessage = ErrorParser(e).message
                    getNavigator()?.showError(errorMessage)
                }
            })
        )

    }


}
