/*
 * Matches a Range when lowerRange < price.value <= upperRange. A range of 10–20 matches 20 but not
 * 10.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.order.Range

class RangeContainsPriceFilter(private val price: PriceData) : Predicate<Range>{

    override fun apply(range: Range): Boolean {

        return range.lowerRange < price.value && range.upperRange >= price.value
    }

}
