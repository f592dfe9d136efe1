/*
 * Both callbacks return nothing: the details arrive as one DetailsModel, and any notice reaches
 * the screen as plain text.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel

/**
 * What InstrumentDetailsPresenter2 reports to the future calculator: the searched instrument's details and quote,
 * or a message.
 */
interface FutureCalculatorView {
    fun onInstrumentDetails(detailsModel: DetailsModel)
    fun showMessage(message: String)
}
