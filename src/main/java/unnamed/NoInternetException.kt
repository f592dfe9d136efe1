package unnamed

import java.io.IOException

/**
 * Exception Thrown When There is No Active Internet.
 */
object NoInternetException : IOException("No Internet Connection") {
    /**
     * Returns the constructor's fixed "No Internet Connection" text.
     */
    override val message: String?
        get() = super.message
}
