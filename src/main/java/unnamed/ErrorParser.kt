/*
 * Turns any Throwable into one user-facing message string and, for HTTP errors, also into a parsed
 * ErrorResponse. All the work happens once in init: an exception-type chain picks the message, and
 * a final check on the raw exception text can override it. The accessors below only return the two
 * stored results and do no parsing.
 */
package unnamed

import com.solnonex.xts.data.models.ErrorResponse
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException
import com.google.gson.JsonParser
import com.google.gson.Gson

class ErrorParser(error : Throwable) {

    /**
     * Fallback text kept whenever no branch supplies a better message, including when HTTP body
     * parsing fails.
     */
    var message : String = "An error occurred"
    var errorResponse: ErrorResponse? = null

    init{
        if(error is HttpException) {
            try {
                // Read without consuming it: screens often parse the same error twice.
                var errorString = error.response()!!.errorBody()!!.source().peek().readUtf8()

                // errorResponse is assigned before the description lookup, so a body without
                // "description" still keeps its parsed ErrorResponse.
                errorResponse = Gson().fromJson<ErrorResponse>(errorString, ErrorResponse::class.java!!)

                // If the JSON has no "description" key, the lookup yields null and asString
                // throws; the catch then leaves message at its default.
                message = JsonParser().parse(errorString).asJsonObject["description"].asString
            }
            catch(e : Exception){
                e.printStackTrace()
            }
        }
        else if(error is NoRouteToHostException){
            message = "Something went wrong, Please try again..."
        }
        else if(error is SocketTimeoutException){
            message = "Something went wrong, Please try again..."
        }
        else if(error is SSLException){
            message = "SSLException"
        }
        else if(error is SSLHandshakeException){
            message = "SSLException"
        }
        else if(error is IOException){
            message = error.message ?: message
        }
        else if(error is NoInternetException){
            message = "No Internet Connection"
        }
        else if(error is ConnectException){
            message = "Failed to connect server"
        }
        else {
            message = error.message ?: message
        }

        // Runs after every branch, HTTP included, so a message such as "Failed to connect to host"
        // always ends as "Failed to connect server".
        if(error.message?.contains("Failed to connect to") == true){
            message = "Failed to connect server"
        }
    }

    // The same two results under the other names screens read them by.
    val errorMessage: String @JvmName("errorMessageValue") get() = message
    fun message(): String = message
    /**
     * Renamed for the JVM because the message property already has a getter named getMessage.
     */
    @JvmName("messageText") fun getMessage(): String = message
    fun errorMessage(): String = message
    fun getErrorMessage(): String = message
    fun parseMessage(): String = message
    fun parseErrorMessage(): String = message
    fun errorResponse(): ErrorResponse? = errorResponse
    /**
     * Renamed for the same reason: the errorResponse property already owns getErrorResponse on the
     * JVM.
     */
    @JvmName("errorResponseValue") fun getErrorResponse(): ErrorResponse? = errorResponse
    fun getError(): ErrorResponse? = errorResponse
    fun parse(): ErrorResponse? = errorResponse
    fun parseError(): ErrorResponse? = errorResponse
    fun parseResponse(): ErrorResponse? = errorResponse
    fun parseErrorResponse(): ErrorResponse? = errorResponse
}
