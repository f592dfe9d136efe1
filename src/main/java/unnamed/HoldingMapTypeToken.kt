package unnamed

/**
 * Captures the generic HashMap<String, Int> type for gs1 at runtime.
 */
class HoldingMapTypeToken:gs1<HashMap<String,Int>>()
