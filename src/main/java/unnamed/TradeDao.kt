package unnamed

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Maybe

@JvmSuppressWildcards
interface TradeDao {
    @Query("SELECT * FROM trade WHERE userId=:userId")
    fun getScripsFromLocalDB(userId: Long): List<ScripInfo>

    /**
     * The scrips of one group with this exchange segment and instrument id (ScripEntityDaoImpl runs
     * the statements).
     */
    @Query("SELECT * FROM trade WHERE userId=:userId and status=:status AND timestamp=:time ORDER BY timestamp")
    fun getScripsByGroupAndLimit(userId: Long, status: Int, time: Long): Maybe<List<ScripInfo>>

    @Delete
    fun deleteScrip(trade: ScripInfo)

    @Insert
    fun insertScrips(trades: List<ScripInfo>)

    @Insert
    fun insertScrip(trade: ScripInfo)

    /**
     * Deletes the group's rows of this exchange segment and instrument id.
     */
    @Query("UPDATE trade SET status=:status, timestamp=:time WHERE id=:id")

    fun updateScrip(id: Long, status: Int, time: Long)

    @Query("SELECT COUNT(*) FROM trade WHERE userId=:id")

    fun getScripCount(id: Long): Maybe<Int>

    /**
     * Removes every scrip of the group with this id, not a single row.
     */
    @Query("DELETE FROM trade WHERE userId=:id")

    fun deleteScripById(id: Long)
}
