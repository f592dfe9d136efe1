/*
 * Finds, by reflection, the name of the module that a continuation's class belongs to. It returns
 * null when the module API can't be found or any step yields nothing. The three reflected methods
 * are looked up on the first call and cached in one holder. If that lookup fails, a shared
 * fallback is cached instead, so later calls return null without trying again. The name is then
 * reached by going from the class to its module, then to the module's descriptor, then to the
 * descriptor's name.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.coroutines.Continuation

/**
 * Runtime helper that obtains the module name for the given continuation.
 *
 * The module API is looked up via reflection; if the lookup fails, the name is reported as null.
 */
internal object CoroutineModuleResolver {

    private class ModuleHandles(val getModuleMethod: Method?, val getDescriptorMethod: Method?, val getNameMethod: Method?)

    private val FALLBACK = ModuleHandles(null, null, null)

    private var cachedHandles: ModuleHandles? = null

    fun getModuleName(continuation: Continuation<*>): String? {
        val handles = cachedHandles ?: loadHandles(continuation)
        // The fallback is checked by identity, because it is the one instance cached after any
        // failure while loading.
        if (handles === FALLBACK) return null

        val getModuleMethod = handles.getModuleMethod ?: return null
        // The method runs on the continuation's Class object. An unnamed module has no descriptor,
        // so it ends at the next step with null.
        val module = getModuleMethod.invoke(continuation.javaClass) ?: return null
        val getDescriptorMethod = handles.getDescriptorMethod ?: return null
        val descriptor = getDescriptorMethod.invoke(module) ?: return null
        val getNameMethod = handles.getNameMethod ?: return null
        return getNameMethod.invoke(descriptor) as? String
    }

    private fun loadHandles(continuation: Continuation<*>): ModuleHandles {
        return try {
            val classClassLoader = Class::class.java
            val getModuleMethod = classClassLoader.getDeclaredMethod("getModule")

            val moduleClass = continuation.javaClass.classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")

            val moduleDescriptorClass =
                continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val getNameMethod = moduleDescriptorClass.getDeclaredMethod("name")

            ModuleHandles(getModuleMethod, getDescriptorMethod, getNameMethod).also {
                cachedHandles = it
            }
        } catch (e: Exception) {
            // Any exception, such as one from a runtime without java.lang.Module, caches the
            // fallback so the lookup is not repeated.
            FALLBACK.also { cachedHandles = it }
        }
    }
}
