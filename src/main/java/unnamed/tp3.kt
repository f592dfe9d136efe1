/*
 * Reverses the receiver list in place, so its backing list must allow set.
 */
@file:JvmName("tp3")

package unnamed

import java.util.Collections

fun <T> List<T>.d() {
    Collections.reverse(this)
}
