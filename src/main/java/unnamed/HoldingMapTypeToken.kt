package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Captures the generic HashMap<String, Int> type for TypeToken at runtime.
 */
class HoldingMapTypeToken:TypeToken<HashMap<String,Int>>()
