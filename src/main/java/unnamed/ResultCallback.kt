/*
 * Reports either a plain message or a code with its message.
 */
package unnamed

interface ResultCallback {
    fun onMessage(message:String)
    fun onCodeMessage(code: String,message:String)
}
