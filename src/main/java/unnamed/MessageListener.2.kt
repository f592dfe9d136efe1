package unnamed

/**
 * Callback that receives each incoming message as text.
 */
interface MessageListener {
    fun onMessage(message: String)
}
