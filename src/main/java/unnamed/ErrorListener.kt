package unnamed

object ErrorListener : SocketEventListener {
    override fun onEvent(args: Array<Any>) {
        AppLogger.instance.log("EVENT_ERROR = " + args.toString())
    }

}
