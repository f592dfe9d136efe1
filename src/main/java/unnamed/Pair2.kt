/*
 * Serializable two-value data class printed as (left, right), for example (1, a).
 */
package unnamed

import java.io.Serializable

data class Pair2<A, B>(
    val leftElement: A,
    val rightElement: B
) : Serializable {

    override fun toString(): String {
        return "($leftElement, $rightElement)"
    }
}
