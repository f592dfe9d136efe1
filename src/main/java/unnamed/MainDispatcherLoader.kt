/*
 * Picks the main coroutine dispatcher once, when the object is first initialized. It gathers
 * MainDispatcherFactory implementations through FastServiceLoader or the standard ServiceLoader,
 * then tries the one with the highest loadPriority. It falls back to createMissingDispatcher when
 * no factory exists or loading throws.
 */
package unnamed

import java.util.ServiceLoader
import kotlinx.coroutines.internal.MainDispatcherFactory

internal object MainDispatcherLoader {


    private val fastServiceLoader: Boolean = systemProp("kotlinx.coroutines.fast.service.loader", true)

    val dispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories = if (fastServiceLoader) {
                FastServiceLoader.loadMainDispatcherFactory()
            } else {
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            // maxBy gives null for an empty list, which leads to createMissingDispatcher().
            // tryCreateDispatcher also receives the full factory list.
            factories.maxBy { it.loadPriority }?.run {
                tryCreateDispatcher(factories)
            } ?: createMissingDispatcher()
        } catch (e: Throwable) {
            createMissingDispatcher(e)
        }
    }
}
