/*
 * Shows a basket's orders as RecyclerView rows, or a single empty-state row when the basket has no
 * orders. getItemCount and getItemViewType work together: an empty list reports one item of type
 * NO_ITEMS, so onCreateViewHolder inflates an EmptyViewHolder for it. Each order row fills its
 * text and buy/sell styling and pushes freeze quantity, lot size and trigger price to the
 * presenter. Tapping a row opens a detail dialog, and its cancel and modify buttons pass the order
 * to the presenter's navigator. The open dialog lives in one adapter-level field that every row
 * shares, so each button dismisses whatever dialog that field holds when it is clicked.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.ui.textView.IconTextView

class BasketOrderAdapter2(
    val context: Context?,
     val basketList: ArrayList<BasketData>,
    var basketOrderViewModel : BasketPresenter
) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Holds the most recently opened detail dialog. Every row writes to this field, and the button
     * listeners read it only at click time.
     */
    private var dialog: Dialog? = null


    private val ITEM = 1

    private val NO_ITEMS = 0

    /**
     * The view type depends only on whether the list is empty, never on position: any position is
     * ITEM while at least one order exists.
     */
    override fun getItemViewType(position: Int): Int {
        return if(basketList.isNotEmpty()){
            ITEM
        }else{
            NO_ITEMS
        }

    }

    /**
     * Returns 1 for an empty list so the empty-state row still shows. For example, 3 orders give 3
     * and 0 orders give 1.
     */
    override fun getItemCount(): Int {
        return if(basketList.size > 0){
            basketList.size
        } else{
            1
        }

    }

    /**
     * bind fills the holder's views before refresh is called on the same holder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    /**
     * Any view type other than ITEM or NO_ITEMS falls back to the empty-state holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {
            ITEM -> {
                BasketItemViewHolder(ItemBasketScripBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false))
            }

            NO_ITEMS -> EmptyViewHolder(
                EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> {
                EmptyViewHolder(
                    EmptyViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }


    }


    /**
     * Keeps the generated binding so bind can reach the row's views without lookups.
     */
    inner class BasketItemViewHolder(mBinding:ItemBasketScripBinding) : BaseViewHolder(mBinding.root){
        val binding : ItemBasketScripBinding
        init {
            binding = mBinding

            }


        /**
         * The whole body sits inside a try, so an exception (for example a null context reaching
         * !!) is printed and the row stays partly bound.
         */
        override fun bind(position: Int) {
            try {
                val orderbook = basketList[position]

                binding.txtAction.text = orderbook.SelectedBuySell
                // Only an exact "BUY" gets buy colours; any other value, including "buy", gets
                // sell colours and the red ring.
                if(orderbook.SelectedBuySell == "BUY"){
                    binding.txtAction.setTextColor(ThemeUtils.getThemeColor(context!!,R.attr.buyTextColor))
                    binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                }else{
                    binding.txtAction.setTextColor(ThemeUtils.getThemeColor(context!!,R.attr.sellTextColor))
                    binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
                }
                // These presenter calls run on every bind, including rebinds during scrolling.
                // Freeze quantity is converted with toInt, and lot size goes through the same
                // onCountChanged.
                basketOrderViewModel.onCountChanged(orderbook.FreezeQty.toInt())
                basketOrderViewModel.onCountChanged(orderbook.LotSize)
                basketOrderViewModel.onPriceChanged(orderbook.triggerPrice)
                binding.txtSymbolName.text = orderbook.DisplayName
                binding.txtPrice.text = orderbook.limitPrice.toString()
                binding.txtQuantity.text  = orderbook.quantity.toString()
                // The numeric exchange segment is turned into a string and mapped to its display
                // name by SessionConfig.
                binding.txtExchange.text  = SessionConfig.getExchangeSegmentSafe(orderbook.ExchangeSegment.toString())
                binding.txtOrderType.text  = orderbook.selectedOrderType
                binding.txtProductType.text  = orderbook.selectedproductType
               // Each tap builds a new dialog and stores it in the shared field, replacing any
               // earlier reference.
               binding.itemLayout.setOnClickListener(object : View.OnClickListener {
                   override fun onClick(v: View) {
                       dialog =
                           OrderDetailDialog().createDialog(
                               context,
                               R.layout.bottom_dialog_modify_basket_order
                           )

                          // Hides the LTP, price, "at" and quantity views of the modify layout;
                          // the safe calls skip any id the layout lacks.
                          dialog?.findViewById<TextView>(ViewIds.lblLTP)?.visibility = View.GONE
                          dialog?.findViewById<TextView>(ViewIds.txtPrice)?.visibility = View.GONE
                          dialog?.findViewById<TextView>(ViewIds.txtAtTheRate)?.visibility = View.GONE
                          dialog?.findViewById<TextView>(ViewIds.txtQuantity)?.visibility = View.GONE


                       // Uses the same exact-"BUY" rule as the row, so the dialog's action colour
                       // matches the list.
                       val textActions = dialog?.findViewById<TextView>(ViewIds.txtAction)
                       if (orderbook.SelectedBuySell == "BUY") {
                           textActions?.setTextColor(ThemeUtils.getThemeColor(context,R.attr.buyTextColor))
                           textActions?.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)

                       } else {
                           textActions?.setTextColor(ThemeUtils.getThemeColor(context,R.attr.sellTextColor))
                           textActions?.background = ContextCompat.getDrawable(
                               context, R.drawable.circular_ring_red_filled
                           )
                       }
                       dialog?.findViewById<TextView>(ViewIds.txtAction)?.text = orderbook.SelectedBuySell
                       dialog?.findViewById<TextView>(ViewIds.txtSymbolName)?.text = orderbook.DisplayName
                       dialog?.findViewById<TextView>(ViewIds.txtExchange)?.text = SessionConfig.getExchangeSegmentSafe(orderbook.ExchangeSegment.toString())
                       dialog?.findViewById<TextView>(ViewIds.txtProductType)?.text = orderbook.selectedproductType
                       dialog?.findViewById<TextView>(ViewIds.txtOrderType)?.text = orderbook.selectedOrderType
                       dialog?.findViewById<TextView>(ViewIds.txtOrderQty)?.text = orderbook.quantity.toString()
                       dialog?.findViewById<TextView>(ViewIds.txtOrderPrice)?.text = orderbook.limitPrice.toString()
                       // The detail fields below repeat the row's values and add trigger price,
                       // validity and disclosed quantity, which the row does not show.
                       dialog?.findViewById<TextView>(ViewIds.txtTriggerPriceValue)?.text = orderbook.triggerPrice.toString()
                       dialog?.findViewById<TextView>(ViewIds.txtProductTypeValue)?.text = orderbook.selectedproductType
                       dialog?.findViewById<TextView>(ViewIds.textOrderType)?.text = orderbook.selectedOrderType
                       dialog?.findViewById<TextView>(ViewIds.txtValidity)?.text =  orderbook.selectedValidity
                       dialog?.findViewById<TextView>(ViewIds.txtDisclosedQty)?.text =  orderbook.disclosedQuantity.toString()

                       // The close icon only dismisses; it sends nothing to the presenter.
                       dialog?.findViewById<IconTextView>(ViewIds.lbl_close)?.setOnClickListener(object : View.OnClickListener {
                           override fun onClick(v: View) {
                               dialog?.dismiss()
                           }
                       })

                       dialog?.findViewById<Button>(ViewIds.btnCancel)?.setOnClickListener(object : View.OnClickListener {
                           override fun onClick(v: View) {
                               // The cancel button passes the order to updateBasket before
                               // dismissing; nothing happens if getNavigator returns null.
                               basketOrderViewModel.getNavigator()?.updateBasket(orderbook)
                               dialog?.dismiss()
                           }
                       })

                       // Modify passes the order to showBasket and then dismisses; if getNavigator
                       // returns null, only the dismiss happens.
                       dialog?.findViewById<Button>(ViewIds.btnModify)?.setOnClickListener(object : View.OnClickListener {
                           override fun onClick(v: View) {
                               basketOrderViewModel.getNavigator()?.showBasket(orderbook)
                               dialog?.dismiss()
                           }
                       })


                   }
               })



                // Applies pending data-binding changes right away, so a recycled row shows the new
                // order's values in the same frame.
                binding.executePendingBindings()
            } catch (ex : Exception){
                ex.printStackTrace()
            }
        }

    }

    /**
     * Empty-state row: it ignores position and only flushes its bindings.
     */
    inner class EmptyViewHolder(mBinding:EmptyViewBinding) : BaseViewHolder(mBinding.root)  {
        val binding: EmptyViewBinding
        init {
            binding = mBinding
        }
        override fun bind(position: Int) {
            binding.executePendingBindings()
        }

    }
    companion object

}
