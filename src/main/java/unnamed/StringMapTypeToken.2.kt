package unnamed

import java.util.HashMap

/**
 * Subclass exists so the map's generic type survives erasure at runtime.
 */
class StringMapTypeToken : gs1<HashMap<String, String?>?>()
