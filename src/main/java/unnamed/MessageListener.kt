package unnamed

object MessageListener : SocketEventListener {
    override fun onEvent(args: Array<Any>) {
        AppLogger.instance.log("EVENT_CONNECT_ERROR = " + args.toString())


    }

}
