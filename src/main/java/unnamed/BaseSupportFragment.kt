/*
 * Open subclass of AppendableUtils that adds no members of its own.
 */
package unnamed

open class BaseSupportFragment : AppendableUtils()
