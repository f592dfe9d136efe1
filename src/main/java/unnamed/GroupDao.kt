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
    fun deleteByName(name: String)

    @Query("DELETE FROM GroupEntity")
    fun deleteAll()

    @Query("UPDATE GroupEntity SET isDefault =?")
    fun updateAllDefault(b: Boolean)

    @Query("SELECT * FROM GroupEntity Where isLoggedIn =?")
    fun observeGroupsByLoginState(b: Boolean): Flowable<List<GroupEntity>>

    @Insert
    fun insert(group: GroupEntity)

    @Query("UPDATE GroupEntity SET isDefault =? WHERE groupId =? ")
    fun updateDefaultById(b: Boolean, id: Long)

    @Query("SELECT * FROM GroupEntity WHERE isLoggedIn =?")
    fun getGroupsByLoginState(b: Boolean): Maybe<List<GroupEntity>>

    @Query("Select GroupEntity.groupName, GroupEntity.groupId, COUNT(ScripEntity.group_Id) AS scripCount, GroupEntity.isDefault, GroupEntity.isLoggedIn, GroupEntity.isEditable FROM GroupEntity LEFT JOIN ScripEntity ON GroupEntity.groupId = ScripEntity.group_Id AND GroupEntity.isLoggedIn =? GROUP BY GroupEntity.groupId")
    fun observeGroupCounts(b: Boolean): Flowable<List<WatchItem>>

    @Query("SELECT * FROM GroupEntity WHERE groupName =?")
    fun getGroupsByName(name: String): Maybe<List<GroupEntity>>

    @Query("SELECT * FROM GroupEntity WHERE groupName =? AND isLoggedIn =? AND isPredefinedGroup =?")
    fun getGroupByNameAndFlags(name: String, isLoggedIn: Boolean, isPredefinedGroup: Boolean): Maybe<GroupEntity>

    @Query("SELECT * FROM GroupEntity WHERE isLoggedIn =? AND isPredefinedGroup =?")
    fun getGroupsByLoginAndPredefined(isLoggedIn: Boolean, isPredefinedGroup: Boolean): Maybe<List<GroupEntity>>

    @Query(" SELECT count(*) FROM GroupEntity WHERE isEditable =?")
    fun countEditableGroups(isEditable: Boolean): Maybe<Int>
}
