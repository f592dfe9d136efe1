package unnamed

/**
 * Keeps only entries whose isActive() returns true.
 */
internal object ActiveSymbolFilter : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.isActive()
  }
}
