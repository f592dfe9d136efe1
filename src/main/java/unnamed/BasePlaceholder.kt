/*
 * Declares an open subclass of PlaceholderClass with no members of its own.
 */
package unnamed

open class BasePlaceholder : PlaceholderClass()
