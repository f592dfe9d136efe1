/*
 * Orders news items newest first by comparing their parsed publish dates with the operands
 * swapped, so later dates sort ahead.
 */
package unnamed

import com.solnonex.xts.data.models.news.NewsListItem
import java.util.Comparator

class PublishDateComparator : Comparator<NewsListItem> {
    override fun compare(o1: NewsListItem, o2: NewsListItem): Int {
        val date1 = DateUtils2.parseSlashDate(o2.publishDate)
        val date2 = DateUtils2.parseSlashDate(o1.publishDate)
        return compareValues(date1, date2)
    }
}
