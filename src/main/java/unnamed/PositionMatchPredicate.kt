/*
 * Predicate for androidlinq queries that matches a PositionList against the given position by
 * exchange, instrumentID and productType, each compared with ==, so a null field matches only
 * null.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.position.PositionList

class PositionMatchPredicate(val position: PositionList) : Predicate<PositionList> {
    override fun apply(positionArgument: PositionList): Boolean {
        return (positionArgument.exchange == position.exchange)
                && (positionArgument.exchange == position.exchange)
                && (positionArgument.instrumentID
                == position.instrumentID)
                && (positionArgument.productType
                == position.productType)
    }
}
