/*
 * A ThreadOwner whose thread is the one passed at construction.
 */
package unnamed

class ThreadHolder(override val thread: Thread) : ThreadOwner()
