/*
 * Holds one decision that can be set only once. It starts as DecisionTokens.noDecision and is
 * installed by compare-and-set. convert reuses a decision already reached. Otherwise it asks the
 * subclass to propose one from the value and races to install it. It then gives whichever decision
 * won to storeDecision. slot returns the node itself.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class ConsensusNode<T> : SortKey() {
    @Volatile
    private var _consensus: Any? = DecisionTokens.noDecision

    override val slot: ConsensusNode<*> get() = this

    /**
     * Returns the existing decision if one is set. Otherwise it tries to install token. If another
     * thread wins the compare-and-set, it rereads the field and returns that winner's value.
     * Passing noDecision itself is rejected when assertions are on.
     */
    fun tryDecide(token: Any?): Any? {
        if (DebugFlags.assertionsEnabled && token === DecisionTokens.noDecision) throw AssertionError()
        val current = _consensus
        if (current !== DecisionTokens.noDecision) return current
        return if (consensusUpdater.compareAndSet(this, DecisionTokens.noDecision, token)) token else _consensus
    }

    protected abstract fun proposeValue(value: T): Any?

    protected abstract fun storeDecision(value: T, decision: Any?)

    protected open val timeoutNanos: Long get() = 0L

    // Reuses an already reached decision, otherwise proposes one, then stores the result.
    @Suppress("UNCHECKED_CAST")
    final override fun convert(value: Any?): Any? {
        val affected = value as T
        val current = _consensus
        val decision = if (current !== DecisionTokens.noDecision) current else tryDecide(proposeValue(affected))
        storeDecision(affected, decision)
        return decision
    }

    companion object {
        /**
         * The updater finds the field by the name "_consensus", so renaming that property breaks
         * it at runtime.
         */
        private val consensusUpdater: AtomicReferenceFieldUpdater<ConsensusNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ConsensusNode::class.java,
                Any::class.java,
                "_consensus"
            )
    }
}
