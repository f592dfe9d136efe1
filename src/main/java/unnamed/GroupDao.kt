/*
 * Room queries over GroupEntity by name, login status, predefined flag and editability. Flowable
 * results re-emit whenever a table the query reads changes. Maybe results give one answer, or
 * complete empty when no row matches.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solnonex.xts.data.local.db.entity.GroupEntity
import io.reactivex.Flowable
import io.reactivex.Maybe

/**
 * Watchlist groups on the device; GroupDaoImpl carries the statements below.
 */
@Dao
interface GroupDao {
    @Query("DELETE FROM GroupEntity WHERE groupName =?")
    fun deleteGroupByName(name: String)

    @Query("DELETE FROM GroupEntity")
    fun deleteAllGroups()

    /**
     * Has no WHERE clause, so every group gets the flag. To leave one default, call this with
     * false before updateGroup(true, id), because the reverse order clears the new default.
     */
    @Query("UPDATE GroupEntity SET isDefault =?")
    fun updateGroupFlag(b: Boolean)

    @Query("SELECT * FROM GroupEntity Where isLoggedIn =?")
    fun observeGroups(b: Boolean): Flowable<List<GroupEntity>>

    @Insert
    fun insertGroup(group: GroupEntity)

    @Query("UPDATE GroupEntity SET isDefault =? WHERE groupId =? ")
    fun updateGroup(b: Boolean, id: Long)

    @Query("SELECT * FROM GroupEntity WHERE isLoggedIn =?")
    fun getGroupsByStatus(b: Boolean): Maybe<List<GroupEntity>>

    /**
     * The LEFT JOIN keeps groups without scrips, and COUNT of the joined column skips their null
     * row. An empty group therefore reports 0, and a group holding three scrips reports 3. The
     * stream also re-emits when ScripEntity changes.
     */
    @Query("Select GroupEntity.groupName, GroupEntity.groupId, COUNT(ScripEntity.group_Id) AS scripCount, GroupEntity.isDefault, GroupEntity.isLoggedIn, GroupEntity.isEditable FROM GroupEntity LEFT JOIN ScripEntity ON GroupEntity.groupId = ScripEntity.group_Id WHERE GroupEntity.isLoggedIn =? GROUP BY GroupEntity.groupId")
    fun getGroupNameWithCount(b: Boolean): Flowable<List<WatchItem>>

    @Query("SELECT * FROM GroupEntity WHERE groupName =?")
    fun getGroupsByName(name: String): Maybe<List<GroupEntity>>

    @Query("SELECT * FROM GroupEntity WHERE groupName =? AND isLoggedIn =? AND isPredefinedGroup =?")
    fun getGroupByNameAndStatus(name: String, isLoggedIn: Boolean, isPredefinedGroup: Boolean): Maybe<GroupEntity>

    @Query("SELECT * FROM GroupEntity WHERE isLoggedIn =? AND isPredefinedGroup =?")
    fun getGroupsFiltered(isLoggedIn: Boolean, isPredefinedGroup: Boolean): Maybe<List<GroupEntity>>

    @Query(" SELECT count(*) FROM GroupEntity WHERE isEditable =?")
    fun getGroupCount(isEditable: Boolean): Maybe<Int>
}
