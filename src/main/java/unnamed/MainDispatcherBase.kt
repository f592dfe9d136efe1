/*
 * Main dispatcher base whose toString names the matching Dispatchers.Main instance, or falls back
 * to the class name and hex identity hash.
 */
package unnamed

abstract class MainDispatcherBase : ContinuationDispatcher() {
    override fun toString(): String = describeDispatcher() ?: "$classSimpleName@$hexAddress"

    fun describeDispatcher(): String? {
        val main = Dispatchers.Main
        if (this === main) return "Dispatchers.Main"
        // Reading immediate may throw UnsupportedOperationException; that case counts as having no
        // immediate variant.
        val immediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            null
        }

        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }

    /**
     * Immediate variant of this dispatcher, provided by subclasses.
     */
    abstract val immediate: MainDispatcherBase
}
