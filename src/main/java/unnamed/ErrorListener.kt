package unnamed

object ErrorListener : SocketEventListener {
    override fun onEvent(args: Array<Any>) {
        Logger2.instance.log("EVENT_ERROR = " + args.toString())
    }

}
