/*
 * Abstract integer source whose companion is also a ValueProvider. The companion forwards value to
 * the instance that ValueSources.defaultInstance() returns, which it fetches once when it is
 * initialized.
 */
package unnamed

abstract class ValueProvider {

    abstract val value: Int

    companion object : ValueProvider() {

        private val instance: ValueProvider =
            ValueSources.defaultInstance()

        override val value: Int
            get() = instance.value
    }
}
