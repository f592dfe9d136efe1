package unnamed

/**
 * Handle whose disposal does nothing.
 */
object NonDisposableHandle : DisposableHandle, Disposable {
  /**
   * Does nothing, so calling it any number of times is harmless.
   */
  override fun dispose() {} // NOOP
  override fun toString(): String = "NonDisposableHandle"
}
