/*
 * Wraps a mutable value and turns it into a JSONObject through a Gson string.
 */
package unnamed

import com.google.gson.Gson
import org.json.JSONObject

class JsonHolder<T>(var value: T) {
    fun toJson() = JSONObject(Gson().toJson(value))
}
