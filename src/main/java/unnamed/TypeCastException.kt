/*
 * An open ClassCastException subtype, so other exceptions can extend it.
 */
package unnamed

public open class TypeCastException(message: String?) : ClassCastException(message)
