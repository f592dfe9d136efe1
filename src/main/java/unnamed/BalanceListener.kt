package unnamed

object BalanceListener : SocketEventListener {
    override fun onEvent(args: Array<Any>) {
        val balance: String = args[0] as String
        AppLogger.instance.log("Socket BALANCE successfully $balance ")
    }

}
