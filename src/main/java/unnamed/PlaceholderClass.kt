/*
 * Adds no members to PlaceholderBase; being open, it can be subclassed.
 */
package unnamed

open class PlaceholderClass : PlaceholderBase()
