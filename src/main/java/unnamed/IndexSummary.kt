/*
 * Copies index name, value, close, percent change and closing index from a MarketData into
 * ObservableFields for data binding, turning numbers into strings; the values are read once at
 * construction and nothing here updates them later.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.marketData.MarketData

class IndexSummary(data: MarketData) {


        val name: ObservableField<String> = ObservableField(data.indexName)
        private val value: ObservableField<String> = ObservableField(data.indexValue.toString())
        private val close: ObservableField<String> = ObservableField(data.touchline.close.toString())
        val percentChange: ObservableField<String> = ObservableField(data.touchline.percentChange.toString())
        private val closingIndex: ObservableField<Double> = ObservableField(data.closingIndex)

}
