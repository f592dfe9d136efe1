/*
 * Gson TypeToken that captures HashMap<String?, String?> so Gson can read JSON into that generic
 * map type.
 */
package unnamed

import java.util.HashMap
import com.google.gson.reflect.TypeToken

class StringMapTypeReference : TypeToken<HashMap<String?, String?>?>()
