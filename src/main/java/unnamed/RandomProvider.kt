package unnamed

import java.util.Random

/**
 * Gives each thread its own Random instead of sharing one instance.
 */
public class RandomProvider : RandomBase() {

    /**
     * Returns a random number generator for the current thread.
     */
    override val random: Random
        get() = implStorage.get()
    val implStorage = RandomHolder()

    class RandomHolder : ThreadLocal<Random>() {
        // Created lazily on each thread's first access.
        override fun initialValue() = Random()
    }
}
