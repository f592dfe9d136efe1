/*
 * This is the contract the basket list screen implements so that its view model can push results
 * to it; the contract itself holds no state.
 */
package unnamed

import com.solnonex.xts.data.models.basket.BasketListItem

/**
 * What BasketViewModel tells the basket list screen: the baskets, a message, a server error with its code,
 * and the basket to scroll to.
 */
interface BasketView2 {

    fun showBasketList(basketList: ArrayList<BasketListItem>)

    fun showMessage(message: String)

    fun showMessageWithCode(message: String, code: String)

    fun scrollToPosition(position: Int)
}
