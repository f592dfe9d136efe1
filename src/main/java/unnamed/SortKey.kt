package unnamed

abstract class SortKey {

  abstract val slot: ConsensusNode<*>?

  /**
   * Returns true if both keys have a slot and this key's slot has the smaller value.
   *
   * @param that sort key to be compared against
   */
  fun isBefore(that: SortKey): Boolean {
    val ourSlot = slot
    // A key without a slot never sorts before another key.
    if (ourSlot == null) {
      return false
    } else {
      val theirSlot = that.slot
      // Ties return false, so for equal timeouts neither key is before the other.
      return null != theirSlot && (ourSlot.getTimeoutNanos() < theirSlot.getTimeoutNanos())
    }
  }

  override fun toString(): String = "${simpleClassName(this)}@${identityHexString(this)}"

  abstract fun process(target: Any?): Any?

}
