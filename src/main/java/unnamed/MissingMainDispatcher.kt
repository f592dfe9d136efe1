/*
 * Represents a Main dispatcher that failed to load: checking for dispatch or dispatching always
 * throws, reporting the recorded cause and message when present.
 */
package unnamed

    class MissingMainDispatcher(
        val cause: Throwable?,
        val message: String?
    ) : MainDispatcherBase() {

        override fun isDispatchNeeded(context: DispatchContext): Boolean = unsupported()

        override val immediate: MainDispatcherBase get() = this

        override fun dispatch(context: DispatchContext, block: Runnable): Nothing = unsupported()

        /**
         * The Nothing return type lets both overrides delegate here. With a cause, it throws
         * IllegalStateException carrying it, with the message appended after ". " when the message
         * is not null.
         */
        fun unsupported(): Nothing {
            // Without a recorded cause the generic missing-dispatcher error is raised instead
            if (cause == null) {
                throwMissingMainDispatcherException()
            }
            throw IllegalStateException(
                "Module with the Main dispatcher had failed to initialize" + if (message == null) "" else ". $message",
                cause
            )
        }

        override fun toString(): String =
            "Dispatchers.Main[missing${if (cause != null) ", cause=$cause" else ""}]"
    }
