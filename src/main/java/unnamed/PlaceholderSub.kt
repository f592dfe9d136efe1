/*
 * Declares an open subclass of PlaceholderParent that adds no members.
 */
package unnamed

open class PlaceholderSub : PlaceholderParent()
    {

    }
