package unnamed

object ConnectErrorListener : SocketEventListener {
    override fun onEvent(args: Array<Any>) {
        Logger2.instance.log("EVENT_CONNECT_ERROR = " + args.toString())


    }

}
