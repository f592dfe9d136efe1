/*
 * Gson TypeToken capturing HashMap<String, Int>, so maps deserialize with their generic key and
 * value types.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StringIntegerMapType : TypeToken<java.util.HashMap<String, Int>>()
