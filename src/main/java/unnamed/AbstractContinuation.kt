/*
 * Caches a wrapped form of itself obtained from the context element under oq3.b_3; d() hands that
 * form back to the element, then replaces the cache with vq3.e.
 */
package unnamed

abstract class AbstractContinuation : uq3() {
    @Transient
    var intercepted: nq3<Any?>? = null
    var context: pq3? = null

    override fun b(): pq3 {
        return context!!
    }

    fun intercepted(): nq3<Any?> {
        // Falls back to this when the context has no such element, and either result is cached so
        // later calls skip the lookup.
        return intercepted ?: (b()[oq3.b_3]?.b(this)
            ?: this)
            .also { intercepted = it }
    }

    override fun d() {
        val intercepted = intercepted
        // Nothing is handed back when no wrapped form was made or the lookup returned this itself.
        if (intercepted != null && intercepted !== this) {
            b()[oq3.b_3]!!.a(intercepted)
        }
        this.intercepted = vq3.e
    }
}
