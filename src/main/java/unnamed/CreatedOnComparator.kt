package unnamed

import com.solnonex.xts.data.models.order.SIPOrderDetail

/**
 * Newest-first by SIP order createdOn; a null createdOn sorts last.
 */
class CreatedOnComparator<T> : Comparator<T> {
    /**
     * The arguments are swapped to sort descending. compareValues treats null as smallest, so
     * after the swap a null createdOn sorts last. The casts throw for any other element type.
     */
    override fun compare(o: T, t1: T): Int {
        return compareValues(
                (t1 as SIPOrderDetail).createdOn,
                (o as SIPOrderDetail).createdOn
        )
    }
}
