/*
 * Contract for the local store, in which every call returns an RxJava type instead of blocking.
 * Observable is used for writes and one-off reads, Maybe for lookups that may complete without a
 * value, and Flowable for the observe queries and the per-user and news notification queries.
 * Writes mostly report a Boolean, while insertNotification returns a Long.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * The app's local tables (watchlist groups and scrips, notifications, holidays). LocalRepository is
 * the one implementation; MarketDataService exposes the same members to screens.
 */
interface DatabaseHelper {
    fun deleteGroupByName(group: String): Observable<Boolean>
    fun getAllHolidays(): Observable<List<HolidayInfo>>
    fun getGroupsByName(groupName: String): Maybe<List<GroupEntity>>
    fun insertGroup(group: GroupEntity): Observable<Boolean>
    fun getGroupsByStatus(status: Boolean): Maybe<List<GroupEntity>>
    fun getScripsByGroupId(groupId: Long): Observable<List<ScripInfo>>
    fun getNotificationsByUser(userID: String): Flowable<List<OrderAlert>>
    fun updateGroupFlag(flag: Boolean): Observable<Boolean>
    fun observeGroups(status: Boolean): Flowable<List<GroupEntity>>
    fun insertScrip(scrip: ScripInfo): Observable<Boolean>
    fun deleteScrip(scrip: ScripInfo): Observable<Boolean>
    fun deleteAllGroups(): Observable<Boolean>
    fun deleteAllNotifications(): Observable<Boolean>
    fun getAllNotifications(): Observable<List<OrderAlert>>
    fun updateGroup(group: GroupEntity): Observable<Boolean>
    fun observeGroupNames(status: Boolean): Flowable<List<WatchItem>>
    fun deleteScripById(id: Long): Observable<Boolean>
    fun getScripCount(id: Long): Maybe<Int>
    fun deleteNotificationsByUser(userID: String): Observable<Boolean>
    fun getGroupCount(status: Boolean): Maybe<Int>
    /**
     * Two booleans narrow the match: status, as in the other group queries, and filter, as in
     * getGroupsFiltered.
     */
    fun getGroupByNameAndStatus(groupName: String, status: Boolean, filter: Boolean): Maybe<GroupEntity>
    fun getScripsByGroupAndLimit(groupId: Long, limit: Int, offset: Long): Maybe<List<ScripInfo>>
    fun insertScrips(scripList: List<ScripInfo>): Observable<Boolean>
    fun insertHolidays(holidayList: List<HolidayInfo>): Observable<Boolean>
    /**
     * Changes a scrip by its id with a count and a time value, instead of taking a whole
     * ScripInfo.
     */
    fun updateScrip(id: Long, count: Int, time: Long): Observable<Boolean>
    fun getNotificationStatus(notificationID: Long): Observable<Int>
    fun getGroupsFiltered(status: Boolean, filter: Boolean): Maybe<List<GroupEntity>>
    fun insertNotification(notificationList: OrderAlert): Observable<Long>
    fun clearNotifications(): Observable<Boolean>
    fun getNewsNotifications(news: String): Flowable<List<OrderAlert>>
    fun deleteNotificationsBefore(userID: String, dateTime: String): Observable<Boolean>
}
