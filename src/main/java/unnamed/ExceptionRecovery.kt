/*
 * Makes a new throwable of the same class with the original attached as cause, by calling one of
 * its public constructors through reflection. The chosen factory is cached per exception class in
 * a weak map under a read-write lock, so reflection runs once per class. Classes that add instance
 * fields beyond Throwable's, or that have no supported constructor, cache a factory that returns
 * null.
 */
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

public object ExceptionRecovery {
    private val cacheLock = ReentrantReadWriteLock()
    private val recoveryCache: WeakHashMap<Class<out Throwable>, (Throwable) -> Throwable?> = WeakHashMap()
    /**
     * Instance-field count of Throwable and its superclasses; if counting fails it is -1, which
     * never equals a subclass count (at least 0), so every class would then be cached as
     * unrecoverable.
     */
    private val baseFieldCount = countFieldsSafe(Throwable::class.java, -1)

    public fun <E : Throwable> recoverStackTrace(throwable: E): E? {
        // Throwables of this type build their own copy through getFailure, and any exception from
        // that call yields null instead.
        if (throwable is SelfBoundFailable) {
            return runCatching { throwable.getFailure() as E? }.getOrNull()
        }

        // Only the lookup runs under the read lock; a hit, including a cached null-returning
        // factory, skips all reflection.
        val recovery = cacheLock.read { recoveryCache[throwable::class.java] }
        if (recovery != null) {
            return recovery.invoke(throwable) as E?
        }

        // A class with extra instance fields would lose that state in a constructor-made copy, so
        // it is cached as unrecoverable; for example, a subclass adding one field counts one more
        // than Throwable.
        if (baseFieldCount != countFieldsSafe(throwable::class.java, 0)) {
            cacheLock.write { recoveryCache[throwable::class.java] = NullRecovery }
            return null
        }

        // Try constructors with the most parameters first and cache the first usable factory
        var factory: ((Throwable) -> Throwable?)? = null
        val sortedConstructors = throwable::class.java.constructors.sortedWith(
            Comparator { f1, f2 ->
                ComparableUtils.compareNullable(f2.parameterTypes.size, f1.parameterTypes.size)
            })

        for (ctor in sortedConstructors) {
            // Constructors with unsupported signatures give null and the loop moves on, so the
            // first supported one in sorted order wins.
            factory = createRecoveryFactory(ctor) ?: continue
            break
        }

        // Misses are cached as well, so later throwables of this class return null without
        // reflecting again.
        cacheLock.write { recoveryCache[throwable::class.java] = factory ?: NullFallback }

        return factory?.invoke(throwable) as E?
    }

    /**
     * Maps a constructor signature to a copying lambda: no arguments, (Throwable), (String) and
     * (String, Throwable) are supported and any other shape gives null. Each lambda catches
     * construction failures and returns null.
     */
    private fun createRecoveryFactory(ctor: Constructor<*>): ((Throwable) -> Throwable?)? {
        return when (ctor.parameterTypes.size) {
            0 -> {
                lambda@{ throwable ->
                    return@lambda runCatching {
                        val new = ctor.newInstance() as Throwable
                        // Links the original as cause; an exception here, as from newInstance,
                        // makes the lambda return null.
                        new.initCause(throwable)
                        new
                    }.getOrNull()
                }
            }
            1 -> {
                when (ctor.parameterTypes[0]) {
                    Throwable::class.java -> return { throwable ->
                        runCatching {
                            ctor.newInstance(throwable) as Throwable
                        }.getOrNull()
                    }
                    String::class.java -> return { throwable ->
                        runCatching {
                            val new = ctor.newInstance(throwable.message) as Throwable
                            new.initCause(throwable)
                            new
                        }.getOrNull()
                    }
                    else -> null
                }
            }
            2 -> {
                val pt = ctor.parameterTypes
                if (pt[0] == String::class.java && pt[1] == Throwable::class.java)
                    return lambda@{ throwable ->
                        return@lambda runCatching {
                            ctor.newInstance(throwable.message, throwable) as Throwable
                        }.getOrNull()
                    }
                else null
            }
            else -> null
        }
    }


    @JvmStatic
    internal fun countFields(javaClass: Class<*>, initial: Int = 0) = generateSequence(javaClass) { it.superclass }
        .sumBy { it.declaredFields.count { f -> !Modifier.isStatic(f.modifiers) } } + initial

    @JvmStatic
    internal fun countFieldsSafe(javaClass: Class<*>, initial: Int): Int {
        // Resolve the Kotlin class first; the count itself uses plain Java reflection
        javaClass.kotlin
        return runCatching {
            countFields(javaClass)
        }.getOrDefault(initial)
    }

    /**
     * Two distinct null-returning objects mark the two miss cases: extra fields here, no supported
     * constructor in NullFallback.
     */
    private object NullRecovery : (Throwable) -> Throwable? {
        override fun invoke(p1: Throwable): Throwable? = null
    }

    private object NullFallback : (Throwable) -> Throwable? {
        override fun invoke(p1: Throwable): Throwable? = null
    }
}
