/*
 * Plain JUnit checks, without the Robolectric runner, of NewsPresenter's cursor arithmetic and
 * PublishDateComparator's order. The presenter gets a MarketDataService proxy whose every call
 * returns null and schedulers that all run on the calling thread, so no network or threads are
 * involved.
 */
package unnamed

import com.solnonex.xts.data.models.news.NewsListItem
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the news lists rest on: the news stream's paging cursors and the newest-first order of the RSS list. */
class MarketRulesTest {

    /**
     * A dynamic proxy answers every MarketDataService call with null. Only the presenter's cursor
     * properties are exercised, and they do not call it.
     */
    private val noServer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MarketDataService::class.java)) { _, _, _ -> null }
            as MarketDataService

    /**
     * Trampoline schedulers run work at once on the current thread.
     */
    private val schedulers = object : SchedulerProvider {
        override val uiScheduler = Schedulers.trampoline()
        override val ioScheduler = Schedulers.trampoline()
    }

    @Test
    fun newsCursorsStepThroughTheStream() {
        val news = NewsPresenter(noServer, schedulers)
        news.olderCursor = "5-3"
        // The older cursor lowers the second part, so "5-3" becomes "5-2". When that part is 0,
        // the first part is lowered instead, so "7-0" becomes "6-0".
        assertEquals("5-2", news.buildOlderCursor)
        news.olderCursor = "7-0"
        assertEquals("6-0", news.buildOlderCursor)
        news.newerCursor = "5-3"
        // The newer cursor raises the second part, so "5-3" becomes "5-4". A cursor not in that
        // form, such as a date, gives "0-0".
        assertEquals("5-4", news.buildNewerCursor)
        news.newerCursor = "Mar 10 2025 09:20:00"
        assertEquals("0-0", news.buildNewerCursor)
    }

    @Test
    fun newestNewsComesFirst() {
        val older = NewsListItem(1, 1, "Quarterly results season", "", "", "", "10/03/2025 08:00:00", 2, false)
        // Same item with a later publish time, another title and another id. The comparator must
        // put it first.
        val newer = older.copy(title = "Markets open steady", publishDate = "10/03/2025 09:20:00", notificationID = 1)
        assertEquals(listOf(newer, older), listOf(older, newer).sortedWith(PublishDateComparator()))
    }
}
