package unnamed

import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Maybe

@JvmSuppressWildcards
interface TradeDao {
    @Query("SELECT * FROM trade WHERE userId=:userId")
    fun getByUser(userId: Long): List<ScripInfo>

    /**
     * This matches an exact timestamp, not a range, so ORDER BY has no effect among the matches.
     */
    @Query("SELECT * FROM trade WHERE userId=:userId and status=:status AND timestamp=:time ORDER BY timestamp")
    fun observeByStatus(userId: Long, status: Int, time: Long): Maybe<List<ScripInfo>>

    @Insert
    fun insert(trade: ScripInfo)

    @Insert
    fun insertAll(trades: List<ScripInfo>)

    @Update
    fun update(trade: ScripInfo)

    /**
     * Changes only status and timestamp. A missing id updates no rows.
     */
    @Query("UPDATE trade SET status=:status, timestamp=:time WHERE id=:id")

    fun updateStatus(id: Long, status: Int, time: Long)

    @Query("SELECT COUNT(*) FROM trade WHERE userId=:id")

    fun getCount(id: Long): Maybe<Int>

    /**
     * Removes every trade for the user, not a single row.
     */
    @Query("DELETE FROM trade WHERE userId=:id")

    fun delete(id: Long)
}
