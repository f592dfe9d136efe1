package unnamed

import java.util.HashMap

/**
 * The anonymous subclass keeps the generic map type available at runtime.
 */
val stringMapTypeToken: gs1<*> =
    object :
        gs1<HashMap<String?, String?>?>() {}
