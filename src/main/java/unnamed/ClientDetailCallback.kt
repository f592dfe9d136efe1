/*
 * Callback for a client-detail request that receives the loaded response, a titled message or a
 * coded error.
 */
package unnamed

import com.solnonex.xts.data.models.payment.ClientDetailResponse

interface ClientDetailCallback{
    fun onClientDetailsLoaded(it: ClientDetailResponse)
    fun onMessage(title:String, message:String)
    fun onError(code:Int, message:String)

}
