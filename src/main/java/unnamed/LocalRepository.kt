package unnamed

import com.solnonex.xts.data.local.db.AppDatabase
import com.solnonex.xts.data.local.db.entity.GroupEntity
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Wraps the DAOs of one AppDatabase; every write returns an Observable that runs the DAO call only
 * when subscribed and then emits true.
 */
class LocalRepository @Inject constructor(val mAppDatabase: AppDatabase) : DatabaseHelper {

    override fun deleteGroupByName(group: String): Observable<Boolean> {
        // fromCallable defers the delete until subscription, so nothing happens if the caller
        // never subscribes; a thrown DAO error becomes an onError instead of true.
        return Observable.fromCallable {
            mAppDatabase.authDao().deleteByName(group)
            return@fromCallable true
        }
    }

    override fun getAllHolidays(): Observable<List<HolidayInfo>> {
        return Observable.fromCallable { return@fromCallable mAppDatabase.errorDao().getChildren() }
    }

    /**
     * The DAO's own stream type is passed through unchanged, so threading and emission rules come
     * from the DAO, not from this class.
     */
    override fun getGroupsByName(groupName: String): Maybe<List<GroupEntity>> {
        return mAppDatabase.authDao().getGroupsByName(groupName)
    }

    override fun insertGroup(group: GroupEntity): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.authDao().insert(group)
            return@fromCallable true
        }
    }

    override fun getGroupsByStatus(status: Boolean): Maybe<List<GroupEntity>> {
        return mAppDatabase.authDao().getGroupsByLoginState(status)
    }

    override fun getScripsByGroupId(groupId: Long): Observable<List<ScripInfo>> {
        return Observable.fromCallable { return@fromCallable mAppDatabase.resultDao().getByUser(groupId) }
    }

    /**
     * Each emitted list is also handed to NotificationListLogger before reaching the subscriber.
     */
    override fun getNotificationsByUser(userID: String): Flowable<List<OrderAlert>> {
        return mAppDatabase.profileDao().queryByType(userID)
            .doOnNext(NotificationListLogger)
    }

    override fun updateGroupFlag(flag: Boolean): Observable<Boolean> {
        // The flag is applied by the DAO call alone; true is emitted only after it returns without
        // throwing.
        return Observable.fromCallable { mAppDatabase.authDao().updateAllDefault(flag); return@fromCallable true }
    }

    override fun observeGroups(status: Boolean): Flowable<List<GroupEntity>> {
        return mAppDatabase.authDao().observeGroupsByLoginState(status).doOnNext(GroupListLogger)  }


    override fun insertScrip(scrip: ScripInfo): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().update(scrip)
            return@fromCallable true
        }
    }

    override fun deleteScrip(scrip: ScripInfo): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().insert(scrip)
            return@fromCallable true
        }
    }

    override fun deleteAllGroups(): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.authDao().deleteAll()
            return@fromCallable true
        }
    }

    override fun deleteAllNotifications(): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.profileDao().clearAll()
            return@fromCallable true
        }
    }

    override fun getAllNotifications(): Observable<List<OrderAlert>> {
        return Observable.fromCallable { return@fromCallable mAppDatabase.profileDao().getAll() }
    }

    override fun updateGroup(group: GroupEntity): Observable<Boolean> {
        return Observable.fromCallable {
            // Only isDefault and groupId are passed on, so other fields of group are not written
            // by this call.
            mAppDatabase.authDao().updateDefaultById(group.isDefault, group.groupId)
            return@fromCallable true
        }
    }

    override fun observeGroupNames(status: Boolean): Flowable<List<WatchItem>> {
        return mAppDatabase.authDao().observeGroupCounts(status).doOnNext(GroupNameListLogger) }


    override fun deleteScripById(id: Long): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().delete(id)
            return@fromCallable true
        }
    }

    override fun getScripCount(id: Long): Maybe<Int> {
        return mAppDatabase.resultDao().getCount(id)
    }

    override fun deleteNotificationsByUser(userID: String): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.profileDao().removeByKey(userID)
            return@fromCallable true
        }
    }

    override fun getGroupCount(status: Boolean): Maybe<Int> {
        return mAppDatabase.authDao().countEditableGroups(status)
    }

    override fun getGroupByNameAndStatus(
        groupName: String,
        status: Boolean,
        filter: Boolean
    ): Maybe<GroupEntity> {
        return mAppDatabase.authDao().getGroupByNameAndFlags(groupName, status, filter)
    }

    override fun getScripsByGroupAndLimit(
        groupId: Long,
        limit: Int,
        offset: Long
    ): Maybe<List<ScripInfo>> {
        // limit and offset page the scrips of one group; for example, limit 20 with offset 40 asks
        // for the third page of twenty.
        return mAppDatabase.resultDao().observeByStatus(groupId, limit, offset)
    }

    override fun insertScrips(scripList: List<ScripInfo>): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().insertAll(scripList);
            return@fromCallable true
        }
    }

    override fun insertHolidays(holidayList: List<HolidayInfo>): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.errorDao().setChildren(holidayList);
            return@fromCallable true
        }
    }

    override fun updateScrip(id: Long, count: Int, time: Long): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.resultDao().updateStatus(id, count, time)
            return@fromCallable true
        }
    }

    override fun getNotificationStatus(notificationID: Long): Observable<Int> {
        return Observable.fromCallable {
            return@fromCallable mAppDatabase.profileDao()
                .deleteById(notificationID)
        }
    }

    override fun getGroupsFiltered(status: Boolean, filter: Boolean): Maybe<List<GroupEntity>> {
        return mAppDatabase.authDao().getGroupsByLoginAndPredefined(status, filter)
    }

    /**
     * Unlike the other inserts, this emits the DAO's Long result instead of a fixed true.
     */
    override fun insertNotification(notificationList: OrderAlert): Observable<Long> {
        return Observable.fromCallable {
            return@fromCallable mAppDatabase.profileDao().insert(notificationList)
        }
    }

    override fun clearNotifications(): Observable<Boolean> {
        // Written on one line but runs like the other writes: deferred until subscription, then
        // true.
        return Observable.fromCallable { mAppDatabase.profileDao().deleteAll(); return@fromCallable true }
    }

    override fun getNewsNotifications(news: String): Flowable<List<OrderAlert>> {
        return mAppDatabase.profileDao().queryByName(news)
            .doOnNext(NewsNotificationLogger)
    }

    /**
     * dateTime is passed as a String, so its format must match what the DAO compares against.
     */
    override fun deleteNotificationsBefore(userID: String, dateTime: String): Observable<Boolean> {
        return Observable.fromCallable {
            mAppDatabase.profileDao().updateEntry(userID, dateTime)
            return@fromCallable true
        }
    }

}
