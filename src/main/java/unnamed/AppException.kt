/*
 * Unchecked exception type that can carry an optional message.
 */
package unnamed

class AppException : RuntimeException {

    constructor() : super()

    constructor(message: String?) : super(message)
}
