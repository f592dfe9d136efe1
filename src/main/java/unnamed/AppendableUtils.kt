/*
 * Appends one element to an Appendable, through the transform if given, else directly or via
 * toString.
 */
package unnamed

public fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element == null || element is CharSequence -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
