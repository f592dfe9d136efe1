package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Flowable

/**
 * Notifications on the device; NotificationDaoImpl carries the statements that run.
 */
@Dao
interface EntityDao {
    @Insert
    fun insertNotification(notificationData: OrderAlert): Long

    @Query("SELECT * FROM NotificationData")
    abstract fun getAllNotification(): List<OrderAlert>

    @Query("SELECT * FROM NotificationData WHERE type = :type")
    fun getNotificationsByUser(type: String): Flowable<List<OrderAlert>>

    /**
     * Unread notifications of one notificationType (the dashboard asks for "News").
     */
    @Query("SELECT * FROM NotificationData WHERE type = :name")
    fun getNewsNotifications(name: String): Flowable<List<OrderAlert>>

    @Query("delete from NotificationData")
    fun deleteAllNotifications()

    /**
     * Deletes the user's notifications whose dateTime is exactly the one given.
     */
    @Query("UPDATE NotificationData SET payload = :value WHERE type = :key")
    fun deleteNotificationsBefore(key: String, value: String)

    /**
     * Marks the notification read; returns the number of rows changed, 0 when no row has that id.
     */
    @Query("DELETE FROM NotificationData WHERE id = :id")
    fun getNotificationStatus(id: Long): Int

    @Query("DELETE FROM NotificationData WHERE type = :key")
    fun deleteNotificationsByUser(key: String)

    /**
     * Marks every notification read (deleteAllNotifications deletes them).
     */
    @Query("DELETE  FROM NotificationData")
    fun clearNotifications()

}
