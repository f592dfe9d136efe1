/*
 * Wraps the AppDatabase DAOs behind the DatabaseHelper interface as RxJava streams. Writes and
 * one-shot reads are wrapped in Observable.fromCallable. The DAO call therefore runs lazily on
 * whatever scheduler the subscriber uses, and it repeats on each subscription. Writes then emit
 * true. Queries whose DAO already returns Maybe or Flowable are passed through. The Flowable group
 * and notification streams log every emitted list through the logger objects via doOnNext. No
 * state is kept besides the injected database.
 */
package unnamed

import com.solnonex.xts.data.local.db.AppDatabase
import com.solnonex.xts.data.local.db.entity.GroupEntity
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject

class LocalRepository @Inject constructor(val mAppDatabase: AppDatabase) : DatabaseHelper {

    /**
     * The DAO call runs only when subscribed. True is emitted whenever the call returns without
     * throwing, and a thrown exception reaches the subscriber as onError instead.
     */
    override fun deleteGroupByName(group: String): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.groupDao().deleteGroupByName(group)
            return@fromCallable true
        }
    }

    /**
     * Holidays are read through errorDao. The list is fetched at subscription, not when this
     * method is called.
     */
    override fun getAllHolidays(): Observable<List<HolidayInfo>> {
        return Observable.fromCallable { return@fromCallable mAppDatabase.errorDao().getAllHoliday() }
    }

    override fun getGroupsByName(groupName: String): Maybe<List<GroupEntity>> {
        return mAppDatabase.groupDao().getGroupsByName(groupName)
    }

    override fun insertGroup(group: GroupEntity): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.groupDao().insertGroup(group)
            return@fromCallable true
        }
    }

    override fun getGroupsByStatus(status: Boolean): Maybe<List<GroupEntity>> {
        return mAppDatabase.groupDao().getGroupsByStatus(status)
    }

    /**
     * Unlike the Maybe-returning group queries, this read is wrapped in fromCallable. Under RxJava
     * 2, a null result from the DAO would be delivered as an error rather than as an item.
     */
    override fun getScripsByGroupId(groupId: Long): Observable<List<ScripInfo>> {
        return Observable.fromCallable { return@fromCallable mAppDatabase.resultDao().getScripsFromLocalDB(groupId) }
    }

    /**
     * Each list the DAO's Flowable emits is logged by NotificationListLogger before it reaches
     * subscribers. The logging does not change the items.
     */
    override fun getNotificationsByUser(userID: String): Flowable<List<OrderAlert>> {
        return mAppDatabase.notificationDao().getNotificationsByUser(userID)
            .doOnNext(NotificationListLogger)
    }

    /**
     * The single flag is handed to the DAO unchanged. Which rows it touches is decided by the DAO
     * query, not here.
     */
    override fun updateGroupFlag(flag: Boolean): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.groupDao().updateGroupFlag(flag); return@fromCallable true }
    }

    /**
     * Flowable stream of the groups with the given status. Every emission is logged by
     * GroupListLogger.
     */
    override fun observeGroups(status: Boolean): Flowable<List<GroupEntity>> {
        return mAppDatabase.groupDao().observeGroups(status).doOnNext(GroupListLogger)  }


    override fun insertScrip(scrip: ScripInfo): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().insertScrip(scrip)
            return@fromCallable true
        }
    }

    override fun deleteScrip(scrip: ScripInfo): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().deleteScrip(scrip)
            return@fromCallable true
        }
    }

    override fun deleteAllGroups(): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.groupDao().deleteAllGroups()
            return@fromCallable true
        }
    }

    override fun deleteAllNotifications(): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.notificationDao().deleteAllNotifications()
            return@fromCallable true
        }
    }

    override fun getAllNotifications(): Observable<List<OrderAlert>> {
        return Observable.fromCallable { return@fromCallable mAppDatabase.notificationDao().getAllNotification() }
    }

    override fun updateGroup(group: GroupEntity): Observable<Boolean> {
        return Observable.fromCallable {
            // Only isDefault and groupId are passed on, so other fields of group are not written
            // by this call.
            mAppDatabase.groupDao().updateGroup(group.isDefault, group.groupId)
            return@fromCallable true
        }
    }

    /**
     * Emits the WatchItem rows from the DAO's name-with-count query, each list logged by
     * GroupNameListLogger.
     */
    override fun observeGroupNames(status: Boolean): Flowable<List<WatchItem>> {
        return mAppDatabase.groupDao().getGroupNameWithCount(status).doOnNext(GroupNameListLogger) }


    override fun deleteScripById(id: Long): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().deleteScripById(id)
            return@fromCallable true
        }
    }

    override fun getScripCount(id: Long): Maybe<Int> {
        return mAppDatabase.resultDao().getScripCount(id)
    }

    override fun deleteNotificationsByUser(userID: String): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.notificationDao().deleteNotificationsByUser(userID)
            return@fromCallable true
        }
    }

    override fun getGroupCount(status: Boolean): Maybe<Int> {
        return mAppDatabase.groupDao().getGroupCount(status)
    }

    override fun getGroupByNameAndStatus(
        groupName: String,
        status: Boolean,
        filter: Boolean
    ): Maybe<GroupEntity> {
        return mAppDatabase.groupDao().getGroupByNameAndStatus(groupName, status, filter)
    }

    override fun getScripsByGroupAndLimit(
        groupId: Long,
        limit: Int,
        offset: Long
    ): Maybe<List<ScripInfo>> {
        // The callers pass a scrip's exchange segment as limit and its instrument id as offset: the
        // DAO returns the group's rows of that scrip (empty when the scrip is not in the group).
        return mAppDatabase.resultDao().getScripsByGroupAndLimit(groupId, limit, offset)
    }

    /**
     * The whole list goes to the DAO in a single call, so one subscription performs one
     * insertScrips. An empty list still emits true.
     */
    override fun insertScrips(scripList: List<ScripInfo>): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().insertScrips(scripList);
            return@fromCallable true
        }
    }

    override fun insertHolidays(holidayList: List<HolidayInfo>): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.errorDao().insertHolidays(holidayList);
            return@fromCallable true
        }
    }

    /**
     * id selects the scrip row. count and time are passed on as given, with no range check here.
     */
    override fun updateScrip(id: Long, count: Int, time: Long): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().updateScrip(id, count, time)
            return@fromCallable true
        }
    }

    /**
     * Emits the DAO's Int status for the notification id, read at subscription time.
     */
    override fun getNotificationStatus(notificationID: Long): Observable<Int> {
        return Observable.fromCallable {
            return@fromCallable mAppDatabase.notificationDao()
                .getNotificationStatus(notificationID)
        }
    }

    override fun getGroupsFiltered(status: Boolean, filter: Boolean): Maybe<List<GroupEntity>> {
        return mAppDatabase.groupDao().getGroupsFiltered(status, filter)
    }

    /**
     * Unlike the other writes, this emits the DAO's own Long result instead of a fixed true.
     */
    override fun insertNotification(notificationList: OrderAlert): Observable<Long> {
        return Observable.fromCallable {
            return@fromCallable mAppDatabase.notificationDao().insertNotification(notificationList)
        }
    }

    override fun clearNotifications(): Observable<Boolean> {
        return Observable.fromCallable { mAppDatabase.notificationDao().clearNotifications(); return@fromCallable true }
    }

    /**
     * news is passed to the DAO as its query value. Emitted lists are logged by
     * NewsNotificationLogger.
     */
    override fun getNewsNotifications(news: String): Flowable<List<OrderAlert>> {
        return mAppDatabase.notificationDao().getNewsNotifications(news)
            .doOnNext(NewsNotificationLogger)
    }

    /**
     * userID and dateTime go to the DAO as strings, so how the cutoff is compared is set by the
     * DAO query, not here.
     */
    override fun deleteNotificationsBefore(userID: String, dateTime: String): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.notificationDao().deleteNotificationsBefore(userID, dateTime)
            return@fromCallable true
        }
    }

}
