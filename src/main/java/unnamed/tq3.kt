/*
 * Returns rq3.COROUTINE_SUSPENDED to callers as a plain Any.
 */
@file:JvmName("tq3")

package unnamed

fun a(): Any {
    return rq3.COROUTINE_SUSPENDED
}
