/*
 * Saves and restores thread state for each ThreadContextElement in a coroutine context, choosing a
 * form by how many such elements exist. countThreadContext yields 0, the lone element, or a count.
 * updateThreadContext turns that into ZERO, one element's saved value, or a ThreadState of all
 * saved values. restoreThreadContext has to receive that same return value.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@JvmField
internal val ZERO = Symbol("ZERO")

@JvmField
internal val countAccumulator = { mode: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        // Example with elements A and B: A turns 0 into A. B then finds a mode that is not an Int,
        // treats it as 1, and yields 2. A third element gives 3.
        val count = (mode as? Int) ?: 1
        // A single element is passed on as itself instead of being counted
        if (count == 0) element else count + 1
    } else mode
}

@JvmField
internal val findThreadElement = { threadContextElement: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    threadContextElement ?: (if (element is ThreadContextElement<*>) element else null)
}


@JvmField
internal val updateThreadElement = { state: ThreadState, element: CoroutineContext.Element ->
    state.apply {
        if (element is ThreadContextElement<*>)
            append(element.updateThreadContext(context))
    }
}

@Suppress("UNCHECKED_CAST")
private val restoreThreadElement = { state: ThreadState, element: CoroutineContext.Element ->
    state.apply {
        if (element is ThreadContextElement<*>) (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

fun CoroutineContext.countThreadContext(): Any {
    return fold(0, countAccumulator)!!
}

@Suppress("UNCHECKED_CAST", "IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    val countOrElement = oldState ?: countThreadContext()
    return when {
        // ZERO marks a context with no such elements, so restoreThreadContext returns at once for
        // it.
        countOrElement === 0 -> ZERO
        countOrElement is Int -> fold(ThreadState(this, countOrElement), updateThreadElement)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}

@Suppress("UNCHECKED_CAST")
fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    if (oldState === ZERO) return
    (oldState as? ThreadState)?.apply {
        this.reset();
        fold(this, restoreThreadElement)
        return
    }
   ( fold(null, findThreadElement)   as ThreadContextElement<Any?>).restoreThreadContext(this, oldState)
}
