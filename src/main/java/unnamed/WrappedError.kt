/*
 * Declares an Error subclass that passes its message and cause to Error.
 */
package unnamed

public class WrappedError (message: String?, cause: Throwable?) : Error (message, cause)
