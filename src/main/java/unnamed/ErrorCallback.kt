/*
 * Abstract list node that can also be called with a Throwable.
 */
package unnamed

internal abstract class ErrorCallback : LockFreeListNode(), Function1<Throwable, Unit>
