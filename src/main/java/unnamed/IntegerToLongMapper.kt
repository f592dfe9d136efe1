/*
 * RxJava mapper that widens each Int value to a Long.
 */
package unnamed

import io.reactivex.functions.Function

internal object IntegerToLongMapper : Function<Int, Long> {

    @Throws(Exception::class)
    override fun apply(it: Int): Long {
        return it.toLong()
    }
}
