package unnamed

import java.util.HashMap

/**
 * Like the other map token, but keys here may also be null.
 */
class StringMapTypeReference : gs1<HashMap<String?, String?>?>()
