/*
 * An open subclass of PlaceholderSub that declares no members.
 */
package unnamed

public open class RangeUtilsBase : PlaceholderSub()
