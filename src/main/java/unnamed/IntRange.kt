/*
 * An Int range stepping by 1 on IntProgression, where all empty ranges compare equal and hash to
 * the same value.
 */
package unnamed

public class IntRange

public constructor(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    fun getStart(): Int? = first

    fun getEndInclusive(): Int? = last

    // Any two empty ranges are equal, e.g. IntRange(5, 2) == IntRange(1, 0).
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty()  && other.isEmpty() ||
                first == other.first && last == other.last)

    // Empty ranges return -1, keeping hashCode consistent with equals.
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"


    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }

}
