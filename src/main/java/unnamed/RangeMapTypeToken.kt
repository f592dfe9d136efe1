/*
 * Gson type token describing a HashMap of String to ArrayList<Range>.
 */
package unnamed

import com.solnonex.xts.data.models.order.Range
import com.google.gson.reflect.TypeToken

class RangeMapTypeToken : TypeToken<HashMap<String, ArrayList<Range>>>() {

}
