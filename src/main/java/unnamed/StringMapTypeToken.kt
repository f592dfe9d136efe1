/*
 * Gson type tokens for HashMap<String, String> maps. The subclasses keep the generic type at
 * runtime so Gson can deserialize JSON into that map type.
 */
package unnamed

import java.util.HashMap
import com.google.gson.reflect.TypeToken

val stringMapTypeToken: TypeToken<*> =
    object :
        TypeToken<HashMap<String?, String?>?>() {}


class StringMapTypeToken : TypeToken<HashMap<String, String?>?>()
