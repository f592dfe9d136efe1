package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.holdings.HoldingsList

/**
 * Compares the holding's symbol, not its name, for exact equality.
 */
internal class HoldingSymbolFilter(private val name: String) : Predicate<HoldingsList> {

  override fun apply(input: HoldingsList): Boolean {
    return input.symbol == name
  }
}
