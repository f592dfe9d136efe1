package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Ring buffer whose head and tail share one Long, so both change in a single CAS. Capacity must be
 * a power of two no larger than 2^30. When frozen, its contents move to a doubled queue reached
 * through _next.
 */
internal class LockFreeQueue<E>(private val capacity: Int, private val singleConsumer: Boolean) {
    private val mask = capacity - 1
    internal var items = AtomicReferenceArray<Any?>(capacity)

    init {
        // validate inputs
        check(mask <= MAX_CAPACITY_MASK)
        // True only for powers of two: 8 and 7 is 0, but 6 and 5 is 4.
        check(capacity and mask == 0)
    }
    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _state: Long = 0L

    companion object {
        private const val MAX_CAPACITY_MASK = 0x3fffffff
        private const val HEAD_SHIFT = 0
        private const val HEAD_MASK = 0x3fffffffL
        private const val TAIL_SHIFT = 30
        /**
         * Tail uses bits 30 to 59, leaving bit 60 for FROZEN and bit 61 for CLOSED.
         */
        private const val TAIL_MASK = 0xfffffffc0000000L
        private const val FROZEN_MASK = 0x1000000000000000L
        private const val CLOSED_MASK = 0x2000000000000000L

        const val ADD_SUCCESS = 0
        // the element was not added to this queue: it is full or frozen
        const val FULL = 1
        const val CLOSED = 2

        private val nextUpdater =
                AtomicReferenceFieldUpdater.newUpdater<LockFreeQueue<*>, Any>(
                        LockFreeQueue::class.java, Any::class.java, "_next"
                )
        private val stateUpdater =
                AtomicLongFieldUpdater.newUpdater(LockFreeQueue::class.java, "_state")

        @JvmField
        val removedSentinel = WrappedString("REMOVE_FROZEN")

        private fun clearBits(state: Long, bits: Long): Long = state and bits.inv()
        private fun withHead(state: Long, newHead: Int): Long =
                (state and HEAD_MASK.inv()) or (newHead.toLong() shl HEAD_SHIFT)
        private fun withTail(state: Long, newTail: Int): Long =
                (state and TAIL_MASK.inv()) or (newTail.toLong() shl TAIL_SHIFT)
        /**
         * A frozen queue is reported as FULL.
         */
        private fun stateFlags(state: Long): Int =
                if (state and CLOSED_MASK != 0L) CLOSED else FULL
    }

    val size: Int get() {
        val state = _state
        val head = (state and HEAD_MASK shr HEAD_SHIFT).toInt()
        val tail = (state and TAIL_MASK shr TAIL_SHIFT).toInt()
        // Indices wrap at 2^30, so the difference is masked: head 2^30-1 and tail 1 give size 2.
        return (tail - head) and MAX_CAPACITY_MASK
    }

    val isEmpty: Boolean get() {
        val state = _state
        val head = (state and HEAD_MASK shr HEAD_SHIFT).toInt()
        val tail = (state and TAIL_MASK shr TAIL_SHIFT).toInt()
        return head == tail
    }

    // remove returns: null | element | removedSentinel
    fun removeFirstOrNull(): Any? {
        // Read head/tail first
        var state = _state
        while (true) {
            // The sentinel tells the caller to continue in the next queue.
            if (state and FROZEN_MASK != 0L) return removedSentinel// frozen -- cannot modify
            val head = (state and HEAD_MASK shr HEAD_SHIFT).toInt()
            val tail = (state and TAIL_MASK shr TAIL_SHIFT).toInt()
            val cap = mask
            // if queue is empty
            if (tail and cap == head and cap) return null
            // read and check slot first
            val value: Any? = items.get(head and cap)
            // A producer has claimed this slot but not stored its element yet.
            if (value == null) { // the element is not written yet
                if (singleConsumer) return null
                state = _state
                continue
            }
            if (value is IndexMarker) return null // placeholder of an element not written yet
            val newHead = (head + 1) and MAX_CAPACITY_MASK
            val newState = withHead(state, newHead)
            if (stateUpdater.compareAndSet(this, state, newState)) {
                items[head and cap] = null
                return value
            }
            // With one consumer, only a producer, a freeze or a close can change state here, so
            // this removal stands. It is repeated in every frozen copy.
            if (singleConsumer) {
                // hard slow-path: move the head in this queue and in every queue that follows it
                var node: LockFreeQueue<E>? = this
                while (node != null) {
                    node = node.removeFrozenSlot(head, newHead)
                }
                return value
            }
            // otherwise, retry
            state = _state
        }
    }

    private fun freeze(): Long {
        var state: Long
        var newState: Long
        do {
            state = _state
            if (state and FROZEN_MASK != 0L) return state
            newState = state or FROZEN_MASK
        } while (!stateUpdater.compareAndSet(this, state, newState))
        return newState
    }

    /**
     * Freezes this queue and returns the queue that follows it.
     */
    fun nextAfterFreeze(): LockFreeQueue<E> {
        // The freeze comes first, so the state cannot change while it is copied.
        return nextOrAllocate(freeze())
    }

    private fun nextOrAllocate(state: Long): LockFreeQueue<E> {
        while (true) {
            val next = _next
            if (next != null) return next as LockFreeQueue<E>
            // A losing allocation is discarded; the loop then returns the winner.
            nextUpdater.compareAndSet(this, null, allocateNext(state))
        }
    }

    private fun allocateNext(state: Long): LockFreeQueue<E> {
        // Absolute indices are kept, so index 9 moves from slot 1 (capacity 8) to slot 9 (capacity
        // 16).
        val newNode = LockFreeQueue<E>(capacity * 2, singleConsumer)
        var index = (state and HEAD_MASK shr HEAD_SHIFT).toInt()
        val end = (state and TAIL_MASK shr TAIL_SHIFT).toInt()
        while (index and mask != end and mask) {
            // Copy the element, or a marker for a slot that is not written yet
            val item = items.get(index and mask) ?: IndexMarker(index)
            newNode.items.set(newNode.mask and index, item)
            index++
        }
        // The head, the tail and the CLOSED flag carry over unchanged.
        newNode._state = clearBits(state, FROZEN_MASK)
        return newNode
    }

    internal class IndexMarker(@JvmField val index: Int)

    /**
     * Moves the head of this queue from [oldHead] to [newHead] and clears the old head slot.
     * Returns the next queue when this one is frozen, null otherwise.
     */
    fun removeFrozenSlot(oldHead: Int, newHead: Int): LockFreeQueue<E>? {
        var curState: Long
        var head: Int
        do {
            curState = _state
            head = (curState and HEAD_MASK shr HEAD_SHIFT).toInt()
            // Only the single consumer moves head.
            if (DebugChecks.assertionsEnabled() && head != oldHead) throw AssertionError()
            if (curState and FROZEN_MASK != 0L) return nextAfterFreeze() // frozen
        } while (!stateUpdater.compareAndSet(this, curState, withHead(curState, newHead)))
        items.set(head and mask, null)
        return null
    }

    // addLast. ADD_XXX
    fun addLast(element: E): Int {
        while (true) { // lock-free retry loop on state
            // volatile read state first
            val curState = _state
            if (curState and (FROZEN_MASK or CLOSED_MASK) != 0L) return stateFlags(curState)
            val head = (curState and HEAD_MASK shr HEAD_SHIFT).toInt()
            val tail = (curState and TAIL_MASK shr TAIL_SHIFT).toInt()
            // One slot always stays empty, so capacity 8 holds at most 6.
            if (tail + 2 and mask == head and mask) return FULL
            // a slot to push the element is still not consumed yet
            if (!singleConsumer && items.get(tail and mask) != null) {
                val cap = capacity
                // a large queue that is at most half full: retry until the slot is freed
                if (cap >= 1024 && ((tail - head) and MAX_CAPACITY_MASK) <= (cap shr 1)) continue
                return FULL
            }
            // try to claim this slot
            val newTail = (tail + 1) and MAX_CAPACITY_MASK
            val newState = withTail(curState, newTail)
            if (stateUpdater.compareAndSet(this, curState, newState)) { // lock-free retry for update tail
                // successfully claimed a slot
                items.set(tail and mask, element)
                // the queue was frozen meanwhile: also put the element into the copied slot of the next queue
                var newNode = this
                // Stops at the first queue that is not frozen or has no marker for this index.
                while (true) {
                    if (newNode._state and FROZEN_MASK == 0L) break
                    val nextNode = newNode.nextAfterFreeze()
                    newNode = nextNode.replaceSlot(tail, element) ?: break
                }
                return ADD_SUCCESS
            }
            // retry if fail to claim
        }
    }

    private fun replaceSlot(index: Int, newValue: E): LockFreeQueue<E>? {
        val cell = items.get(index and mask)
        // A marker with another index means this slot no longer waits for this element.
        if (cell is IndexMarker && cell.index == index) {
            items.set(index and mask, newValue)
            return this
        }
        return null
    }

    fun close(): Boolean {
        var state: Long
        do {
            state = _state
            if (state and CLOSED_MASK != 0L) return true // already closed
            // The caller must close the next queue instead.
            if (state and FROZEN_MASK != 0L) return false // frozen, cannot be closed
        } while (!stateUpdater.compareAndSet(this, state, state or CLOSED_MASK))
        return true
    }
}
