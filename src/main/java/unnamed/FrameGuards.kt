package unnamed

// No-op hook; only the non-null parameter is enforced.
fun checkFrameNotNull(frame: Frame<*>) {
}

// No-op hook; only the non-null parameter is enforced.
fun checkFrameReady(frame: Frame<*>) {
}
