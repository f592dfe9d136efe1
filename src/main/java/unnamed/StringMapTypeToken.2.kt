package unnamed

import java.util.HashMap
import com.google.gson.reflect.TypeToken

/**
 * Subclass exists so the map's generic type survives erasure at runtime.
 */
class StringMapTypeToken : TypeToken<HashMap<String, String?>?>()
