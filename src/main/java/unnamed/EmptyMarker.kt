/*
 * Declares an open internal class that has no members of its own.
 */
package unnamed

internal open class EmptyMarker
