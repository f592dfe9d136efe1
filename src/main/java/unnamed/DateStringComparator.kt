/*
 * Orders strings as yyyy-MM-dd dates and builds a new format on each call. Text that fails to
 * parse makes compare throw IllegalArgumentException wrapping the ParseException.
 */
package unnamed

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

object DateStringComparator : Comparator<String> {
    override fun compare(lhs: String, rhs: String): Int {
        try {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val lDate = dateFormat.parse(lhs)
            val rDate = dateFormat.parse(rhs)
            return lDate.compareTo(rDate)
        } catch (e: ParseException) {
            throw IllegalArgumentException(e)
        }
    }
}
