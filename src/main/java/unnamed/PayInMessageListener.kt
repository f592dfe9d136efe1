/*
 * Implementers get each message as one String and return nothing.
 */
package unnamed

/**
 * Callback that receives each incoming message as text.
 */
interface PayInMessageListener {
    fun onMessage(message: String)
}
