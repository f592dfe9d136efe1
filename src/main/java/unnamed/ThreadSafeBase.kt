/*
 * Open subclass of SupportBase with no members of its own, available for other classes to extend.
 */
package unnamed

open class ThreadSafeBase : SupportBase()
