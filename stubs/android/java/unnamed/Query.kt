// Stands in for the small collection-query helper DefaultSettingAdapter calls as
// from(list).where { }.or { }...toList() (not served by any registry): written from that caller.
package unnamed

/** A query over the items: what it keeps is every item that meets its where or any or condition. */
fun <T> from(items: Iterable<T>): Query<T> = Query(items)

class Query<T>(private val items: Iterable<T>) {
    private val conditions = ArrayList<(T) -> Boolean>()

    fun where(condition: (T) -> Boolean): Query<T> {
        conditions.add(condition)
        return this
    }

    fun or(condition: (T) -> Boolean): Query<T> {
        conditions.add(condition)
        return this
    }

    /** The items that meet a condition, in their own order, as a list the caller may change. */
    fun toList(): ArrayList<T> = items.filterTo(ArrayList()) { item -> conditions.any { it(item) } }
}
