package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface EntityDao {
    @Insert
    fun insert(notificationData: OrderAlert): Long

    @Query("SELECT * FROM NotificationData")
    abstract fun getAll(): List<OrderAlert>

    @Query("SELECT * FROM NotificationData WHERE type = :type")
    fun queryByType(type: String): Flowable<List<OrderAlert>>

    /**
     * Despite its name, this filters on the type column, the same as queryByType.
     */
    @Query("SELECT * FROM NotificationData WHERE type = :name")
    fun queryByName(name: String): Flowable<List<OrderAlert>>

    @Query("delete from NotificationData")
    fun clearAll()

    /**
     * Rewrites the payload of every row with the given type, not just one.
     */
    @Query("UPDATE NotificationData SET payload = :value WHERE type = :key")
    fun updateEntry(key: String, value: String)

    /**
     * Returns the number of rows deleted, 0 when no row has that id.
     */
    @Query("DELETE FROM NotificationData WHERE id = :id")
    fun deleteById(id: Long): Int

    @Query("DELETE FROM NotificationData WHERE type = :key")
    fun removeByKey(key: String)

    /**
     * Same effect as clearAll.
     */
    @Query("DELETE  FROM NotificationData")
    fun deleteAll()

}
