/*
 * Builds the app's Room database on Robolectric's application context and checks two things
 * through LocalRepository. A scrip stored under a group appears in that group's scrip list and in
 * its count. A second holiday save leaves only its own rows. Each repository call is subscribed on
 * the io scheduler and blocked on, so every step finishes before the next one starts.
 */
package com.solnonex.xts.data.local

import android.app.Application
import androidx.room.Room
import com.solnonex.xts.data.local.db.AppDatabase
import com.solnonex.xts.data.local.db.entity.GroupEntity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.HolidayInfo
import unnamed.LocalRepository
import unnamed.ScripInfo

/** The app's Room database, built the way AppModule builds it and used through LocalRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    /**
     * The database is opened under a file name. Stores at schema versions 1 to 5 are rebuilt empty
     * rather than migrated.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "XTS.db")
        .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5).build()
    private val repo = LocalRepository(db)

    @After
    fun close() = db.close()

    @Test
    fun aGroupsScripIsStoredAndCounted() {
        // Room refuses queries on the main thread, which the Robolectric test thread is, so each
        // call runs on the io scheduler while the test blocks on its result. The group must be
        // stored before it is looked up by name for its id.
        repo.insertGroup(GroupEntity(0, "Banks", true, true, true, false)).subscribeOn(Schedulers.io()).blockingFirst()
        val group = repo.getGroupByNameAndStatus("Banks", true, false).subscribeOn(Schedulers.io()).blockingGet()
        repo.insertScrip(ScripInfo(0, group.groupId, 2885, 1, 2885, "RELIANCE", 0)).subscribeOn(Schedulers.io()).blockingFirst()

        assertEquals(listOf("RELIANCE"), repo.getScripsByGroupId(group.groupId).subscribeOn(Schedulers.io()).blockingFirst().map { it.scripName })
        // single() also checks that exactly one group is observed. With the one scrip inserted,
        // its count must be 1L.
        val counted = repo.observeGroupNames(true).subscribeOn(Schedulers.io()).blockingFirst().single()
        assertEquals("Banks" to 1L, counted.groupName to counted.scripCount)
    }

    @Test
    fun savedHolidaysReplaceTheOnesBefore() {
        repo.insertHolidays(listOf(HolidayInfo(0, "26-Jan-2026", "Monday", "Republic Day", "Equities", false, false)))
            .subscribeOn(Schedulers.io()).blockingFirst()
        repo.insertHolidays(listOf(HolidayInfo(0, "15-Aug-2026", "Saturday", "Independence Day", "Equities", false, false)))
            .subscribeOn(Schedulers.io()).blockingFirst()
        // Only the second list's holiday may come back, so the first insert's row must be gone
        // rather than kept beside it.
        assertEquals(listOf("Independence Day"), repo.getAllHolidays().subscribeOn(Schedulers.io()).blockingFirst().map { it.description })
    }
}
