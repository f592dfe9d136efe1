/*
 * Lets a throwable type that implements this return a failure of its own type.
 */
package unnamed

interface SelfBoundFailable<T> where T : Throwable, T : SelfBoundFailable<T> {
    fun getFailure(): T
}
