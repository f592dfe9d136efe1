package unnamed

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
 * Presenter for group screens: every call runs its data work on the io scheduler, delivers results
 * on the ui scheduler, and registers the subscription in compositeDisposable.
 */
class GroupPresenter4(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<GroupView3>(
    dataManager,
    schedulerProvider
) {

    /**
     * Creates the group on the server first; the local row is inserted only after the server call
     * succeeds, so a failed request leaves no local copy.
     */
    fun createGroup(groupName: String) {
        loading = true
        val group =
            AddGroup(dataManager.getUserId(), groupName, "MobileAndroid", 0)

        compositeDisposable.add(
            dataManager.addGroup(dataManager.getAuthToken(), group).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<BaseResponse<GroupResponse>> {
            override fun accept(response: BaseResponse<GroupResponse>) {
                loading = false
                // This second step sets loading back to true until the local insert finishes.
                insertGroup(groupName)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                loading = false
                // A parsed error response supplies the text shown; otherwise the raw error message
                // from ErrorParser is shown.
                val error = ErrorParser(e1).getErrorResponse()
                if (error != null) {
                    data2?.showError(error.getDescription())
                    AppLogger.instance.logWarning("Error" + error.getDescription())
                } else {
                    val errorMessage = ErrorParser(e1).getErrorMessage()
                    data2?.showError(errorMessage)
                }
            }
        }))
    }

    /**
     * Deletes the group from the local store only; the server is not called.
     */
    fun deleteGroup(groupName: String) {
        loading = true

        compositeDisposable.add(
            dataManager.deleteGroupByName(groupName).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(b1: Boolean) {
                loading = false
                // A false result clears loading but shows no message.
                if (b1) {
                    data2?.showStatus(R.string.group_deleted_successfully, null)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                loading = false
                val errorMessage = ErrorParser(e1).getErrorMessage()
                data2?.showError(errorMessage)
            }
        }))
    }

    /**
     * Publishes groups that are active and not selected; selected or inactive entries are skipped.
     */
    fun loadUnselectedGroups() {
        loading = true

        compositeDisposable.add(
            dataManager.getGroupsWithCount(false).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<List<GroupWithCount>> {
            override fun accept(list: List<GroupWithCount>) {
                loading = false
                val tempList = ArrayList<GroupWithCount>()
                for (groupWithCount in list) {
                    if (groupWithCount.isSelected() || !groupWithCount.isActive())
                        continue
                    // After the skip above every remaining entry is active, so each one is
                    // inserted at index 0 and the published list comes out in reverse of the query
                    // order.
                    if (groupWithCount.isActive())
                        tempList.add(0, groupWithCount)
                    else
                        tempList.add(groupWithCount)
                }
                this@GroupPresenter4.groupList.setValue(tempList)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                loading = false
                val errorMessage = ErrorParser(e1).getErrorMessage()
                data2?.showError(errorMessage)
            }
        }))
    }

    /**
     * Publishes groups that are both selected and active, with default groups moved to the front.
     */
    fun loadSelectedGroups() {
        loading = true

        compositeDisposable.add(
            dataManager.getGroupsWithCount(true).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<List<GroupWithCount>> {
            override fun accept(list: List<GroupWithCount>) {
                loading = false
                val tempList = ArrayList<GroupWithCount>()
                for (groupWithCount in list) {
                    if (!groupWithCount.isSelected() || !groupWithCount.isActive())
                        continue
                    // Each default entry is inserted at index 0, so with several defaults the last
                    // one met ends up first.
                    if (groupWithCount.isDefault())
                        tempList.add(0, groupWithCount)
                    else
                        tempList.add(groupWithCount)
                }
                // A lone group is checked automatically
                if (tempList.size == 1) {
                    tempList[0].setChecked(true)
                }
                this@GroupPresenter4.groupList.setValue(tempList)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                loading = false
                val errorMessage = ErrorParser(e1).getErrorMessage()
                data2?.showError(errorMessage)
            }
        }))
    }

    /**
     * Clears the default flag on every group, then applies this group's flags only if that clear
     * reports true.
     */
    fun markGroupDefault(group: GroupWithCount) {
        // Loading is never set to true here, but the callbacks still set it to false.
        compositeDisposable.add(
            dataManager.setDefaultForAllGroups(false).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(b1: Boolean) {
                loading = false
                if (b1)
                    updateGroupFlags(group)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                handleError(e1)
            }
        }))
    }

    fun insertGroup(groupName: String) {
        loading = true
        // New local rows use id 0 and fixed boolean flags.
        val group = GroupEntity(0L, groupName, false, true, true, true)
        compositeDisposable.add(
            dataManager.insertGroup(group).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(b1: Boolean) {
                if (b1) {
                    data2?.showStatus(R.string.groupInserted, null)
                } else {
                    data2?.showStatus(R.string.groupNotInserted, null)
                }
                loading = false
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                loading = false
                val errorMessage = ErrorParser(e1).getErrorMessage()
                data2?.showError(errorMessage)
            }
        }))
    }

    /**
     * Inserts the group only when no group with the same name is stored; an existing name shows a
     * status message and nothing is written.
     */
    fun addGroupIfAbsent(group: GroupEntity) {
        loading = true
        compositeDisposable.add(
            dataManager.findGroupsByName(group.getGroupName()).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<List<GroupEntity>> {
            override fun accept(groupEntity: List<GroupEntity>) {
                loading = false
                if (groupEntity.isNotEmpty()) {
                    data2?.showStatus(R.string.groupAlreadyExists, null)
                } else {
                    insertGroupEntity(group)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                loading = false
                val errorMessage = ErrorParser(e1).getErrorMessage()
                data2?.showError(errorMessage)
            }
        }))
    }

    fun fetchLiveGroups() {
        loading = true
        val liveRequest = GetGroupLive(dataManager.getUserId(), "MobileAndroid")
        compositeDisposable.add(
            dataManager.getGroupLive(dataManager.getAuthToken(), liveRequest).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<GroupLiveResponse>> {
                    override fun accept(t: BaseResponse<GroupLiveResponse>) {
                        loading = false
                        // A null result clears loading and shows nothing.
                        t.result?.let {
                            data2?.showGroupLive(it)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    fun fetchGroupSymbols(group: Group) {
        val symbolList =
            SymbolLive(dataManager.getUserId(), group.getGroupName(), "MobileAndroid")
        compositeDisposable.add(
            dataManager.getSymbolLive(dataManager.getAuthToken(), symbolList)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<SymbolLiveResponse>> {
                    override fun accept(t: BaseResponse<SymbolLiveResponse>) {
                        data2?.showSymbolLive(group, t.result, t.description)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Inserts the group, then stores the instruments even when the insert result is false; a null
     * instrument list skips that second step.
     */
    fun saveGroupWithInstruments(group: GroupEntity, instruments: ArrayList<Instrument>?) {
        loading = true
        compositeDisposable.add(
            dataManager.insertGroup(group).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(b1: Boolean) {
                if (instruments != null) {
                    saveGroupInstruments(group, instruments)
                }
                loading = false
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                loading = false
                val errorMessage = ErrorParser(e1).getErrorMessage()
                data2?.showError(errorMessage)
            }
        }))
    }

    fun setGroupSelection(lists: List<GroupWithCount>) {
        // Replaces the whole selection with the given list rather than merging into it.
        groupSelection.clear()
        groupSelection.addAll(lists)
    }

    /**
     * Looks up the stored group by name to get its group id, then links each instrument to that
     * id.
     */
    fun saveGroupInstruments(group: GroupEntity, instruments: ArrayList<Instrument>) {
        compositeDisposable.add(
            dataManager.getGroup(group.getGroupName(), true, group.isSelected())
                .subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
                Consumer<GroupEntity> {
                // This parameter shadows the outer group, so the group id comes from the stored
                // row.
                override fun accept(group: GroupEntity) {
                    var instrumentItem: ArrayList<InstrumentItem> = ArrayList()
                    for (i in 0 until instruments.size) {
                        instrumentItem.add(
                            InstrumentItem(
                                0L,
                                group.getGroupId(),
                                0L,
                                instruments[i].getExchangeSegment(),
                                instruments[i].getExchangeInstrumentID().toLong(),
                                "",
                                i
                            )
                        )
                    }
                    AppLogger.instance.log("Group Entity groupName = " + group.getGroupName() + " GroupId = " + group.getGroupId())
                    addInstruments(instrumentItem)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e1: Throwable) {
                    loading = false
                    val errorMessage = ErrorParser(e1).getErrorMessage()
                    data2?.showError(errorMessage)
                }
            }))
    }

    /**
     * Removes the local copy after a server delete; the result is only logged.
     */
    fun deleteLocalGroup(groupName: String) {
        compositeDisposable.add(
            dataManager.deleteGroupByName(groupName).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object :
            Consumer<Boolean> {
            override fun accept(b1: Boolean) {
                loading = false
                AppLogger.instance.log("Group delete from local db")
            }
        }, object : Consumer<Throwable> {
            override fun accept(e1: Throwable) {
                handleError(e1)
            }
        }))
    }

    /**
     * The local default is changed only when the server type is "success"; the server response is
     * shown whatever the type.
     */
    fun setDefaultGroupOnServer(groupDetails: GroupWithCount) {
        val defaultGroup =
            DefaultGroup(dataManager.getUserId(), groupDetails.getGroupName()!!, "MobileAndroid")
        compositeDisposable.add(
            dataManager.setDefaultGroup(dataManager.getAuthToken(), defaultGroup)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<DefaultGroupResponse>> {
                    override fun accept(t: BaseResponse<DefaultGroupResponse>) {
                        loading = false
                        if (t.getType() == "success")
                            removeGroupItem(groupDetails)
                        // Throws if the server returns no result.
                        data2?.showDefaultGroup(t.getResult()!!, t.description, t.getType())
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Clears every default flag first, so that setAsDefaultGroup leaves exactly one default.
     */
    fun removeGroupItem(groupWithCount: GroupWithCount) {
        compositeDisposable.add(
            dataManager.setDefaultForAllGroups(false).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler).subscribe(object :
                Consumer<Boolean> {
                override fun accept(b1: Boolean) {
                    loading = false
                    if (b1)
                        setAsDefaultGroup(groupWithCount)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e1: Throwable) {
                    handleError(e1)
                }
            })
        )
    }

    fun setAsDefaultGroup(groupDetails: GroupWithCount) {
        // Keeps the active and selected state and sets the default flag to true; id and name must
        // be non-null or this throws.
        val group = GroupEntity(
            groupDetails.getGroupId()!!,
            groupDetails.getGroupName()!!,
            true,
            groupDetails.isActive(),
            groupDetails.isSelected(),
            true
        )
        compositeDisposable.add(
            dataManager.updateGroup(group).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean) {
                        loading = false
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
     * Writes fixed flag values for this group, and clears the view's data only when the update
     * returns true.
     */
    fun updateGroupFlags(groupWithCount: GroupWithCount) {
        val group = GroupEntity(
            groupWithCount.getGroupId()!!,
            groupWithCount.getGroupName()!!,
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
                        loading = false
                        if (t == true)
                    data2?.clearData()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Deletes the group on the server and then the local copy; position tells the view which row
     * the response belongs to.
     */
    fun deleteGroupRemote(groupName: String, position: Int) {
        val deleteGroup =
            DeleteGroup(dataManager.getUserId(), groupName, "MobileAndroid")
        compositeDisposable.add(
            dataManager.deleteGroup(dataManager.getAuthToken(), deleteGroup)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<BaseResponse<GroupResponse>> {
                    override fun accept(t: BaseResponse<GroupResponse>) {
                        loading = false
                        deleteLocalGroup(groupName)
                        // A status id of 0 makes the view rely on the server description instead.
                        data2?.showStatus(0, t.description)
                        data2?.showGroupResponse(position, t.result)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e1: Throwable) {
                        handleError(e1)
                    }
                })
        )
    }

    /**
     * Shared error path: clears loading, then shows the parsed description if one exists,
     * otherwise the raw message.
     */
    fun handleError(e1: Throwable) {
        loading = false
        val error = ErrorParser(e1).getErrorResponse()
        if (error != null) {
            data2?.showError(error.getDescription())
            AppLogger.instance.logWarning("Error" + error.getDescription())
        } else {
            val errorMessage = ErrorParser(e1).getErrorMessage()
            data2?.showError(errorMessage)
        }
    }

    fun refreshView() {
        data2?.hideProgress()
    }

    /**
     * Holds the filtered list from loadSelectedGroups or loadUnselectedGroups; each load replaces
     * the previous value.
     */
    val groupList = MutableLiveData<List<GroupWithCount>>()
    val groupSelection: ObservableList<GroupWithCount> = ObservableArrayList()


    fun insertGroupEntity(groupEntity: GroupEntity) {
        loading = true
        compositeDisposable.add(
            dataManager.insertGroup(groupEntity).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(data: Boolean) {
                        if (data) {
                            data2?.showStatus(R.string.groupInserted, null)
                        } else {
                            data2?.showStatus(R.string.groupNotInserted, null)
                        }
                        loading = false
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        loading = false
                        val errorMessage = ErrorParser(e).getErrorMessage()
                        data2?.showError(errorMessage)
                    }
                })
        )
    }

    fun fetchGroups() {
        loading = true
        compositeDisposable.add(
            dataManager.getGroups(true).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(object : Consumer<List<GroupEntity>> {
                // A null list clears loading and shows nothing.
                override fun accept(data: List<GroupEntity>?) {
                    loading = false
                    if (data != null) {
                        data2?.showSymbols(data)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    loading = false
                    val errorMessage = ErrorParser(e).getErrorMessage()
                    data2?.showError(errorMessage)
                }
            })
        )
    }

    /**
     * Success is only logged through the shared observer; loading is left unchanged on success.
     */
    fun addInstruments(instrumentItems: ArrayList<InstrumentItem>) {
        compositeDisposable.add(
            dataManager.insertInstruments(instrumentItems).subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.uiScheduler).subscribe(
                ScripListAddedObserver, object :
                Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    loading = false
                    val errorMessage = ErrorParser(e).getErrorMessage()
                    data2?.showError(errorMessage)
                }
            })
        )

    }


}
