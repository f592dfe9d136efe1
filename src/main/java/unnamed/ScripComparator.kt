/*
 * Orders ScripInfo items by lot size ascending; compareValues places null lot sizes first.
 */
package unnamed

class ScripComparator<T> : Comparator<T> {
    override fun compare(firstScrip: T?, secondScrip: T): Int {
        val first: Long? = (firstScrip as ScripInfo).lotSize
        val second: Long? = (secondScrip as ScripInfo).lotSize

        return compareValues(first, second)
    }

}
