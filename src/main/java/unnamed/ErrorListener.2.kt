package unnamed

object ErrorListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        AppLogger.instance.log("EVENT_ERROR = ${args.toString()}")
    }
}
