package unnamed

open class ThrowableSuppressor {

    /**
     * Returns a new default [ht3] instance.
     */
    open fun createStrategy(): ht3 = gt3()

    /**
     * Attempt to add [exception] as a suppressed exception into [cause].
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the call does nothing and the exception is not
        // attached.
        SuppressedMethodHolder.ADD_SUPPRESSED_METHOD?.invoke(cause, exception)
    }

    @Suppress("DEPRECATION")
    private object SuppressedMethodHolder {
        /**
         * Looked up once, lazily, and matched to the single-Throwable overload.
         */
        val ADD_SUPPRESSED_METHOD = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
        }

        val GET_SUPPRESSED_METHOD = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }
    }
}
