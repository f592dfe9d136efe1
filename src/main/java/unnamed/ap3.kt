/*
 * Top-level generic function a builds a wo3 from its two arguments; Java callers see it in class
 * ap3.
 */
@file:JvmName("ap3")

package unnamed

fun <A, B> a(A: A, B: B): wo3<A, B> {
    return wo3(A, B)
}
