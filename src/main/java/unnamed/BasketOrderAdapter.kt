/*
 * Shows the result of each order placed from a basket. Row i pairs basketList[i], the order
 * response, with basketData[i], the BasketData at the same index, so both lists must have the same
 * length and order. When basketList is empty, the adapter reports one row of the empty type, which
 * inflates the empty layout. Each order row colours its status label from theme attributes, with
 * one set for an accepted order and one for a rejected one. onBindViewHolder always runs bind
 * before refresh.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.data.models.order.BasketOrderResponse

class BasketOrderAdapter(
    private val context: Context?, private val basketList: ArrayList<BasketOrderResponse>,
    private val basketData: ArrayList<BasketData>
) : RecyclerView.Adapter<BaseViewHolder>() {


    companion object {
        const val TYPE_ITEM = 1
        const val TYPE_EMPTY = 0
    }

    /**
     * The type ignores position and depends only on whether basketList has entries. This works
     * because getItemCount returns 1 in the empty case, so a non-empty list never mixes in an
     * empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return let {
            when {
                basketList.isNotEmpty() -> TYPE_ITEM
                else -> TYPE_EMPTY
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_ITEM -> BasketOrderViewHolder(
                ItemBottomDrawerBasketStatusBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                    , parent, false
                )
            )
            TYPE_EMPTY -> EmptyViewHolder(
                EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            )
            else -> EmptyViewHolder(
                EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            )
        }
    }

    override fun getItemCount(): Int {
        return if (basketList.size > 0) basketList.size else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    inner class EmptyViewHolder(val mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) {
        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }

    }


    inner class BasketOrderViewHolder(val mBinding: ItemBottomDrawerBasketStatusBinding) :
        BaseViewHolder(mBinding.root) {

        override fun bind(position: Int) {

            try {
                // A new drawable is built on every bind because setColor changes the drawable
                // itself; if rows shared one, every row would show the last colour set.
                val gd = GradientDrawable()
                gd.cornerRadius = 5f

                val basketOrderResponse = basketList[position]
                val basket = basketData[position]

                when {
                    // Success needs both a non-null OrderID and error set to false. For example,
                    // an OrderID with error true still takes the rejected branch and shows
                    // errorMessage.
                    basketOrderResponse.message.OrderID != null && !basketOrderResponse.error -> {
                        mBinding.orderNumberValue.text = "Order ID : ${basketOrderResponse.message.OrderID}"
                        mBinding.txtMessage.text = "Success"
                        val backgroundColor =
                            ThemeUtils.getColorFromAttr(context!!, R.attr.completedOrderBg)
                        gd.setColor(backgroundColor)
                        mBinding.txtMessage.background = gd
                        mBinding.txtMessage.setTextColor(
                            ThemeUtils.getColorFromAttr(
                                context,
                                R.attr.completedOrderTextColor
                            )
                        )

                    }
                    else -> {
                        // The order number is cleared because a recycled row may still show an
                        // earlier row's ID.
                        mBinding.orderNumberValue.text = ""
                        mBinding.txtMessage.text = basketOrderResponse.errorMessage
                        val backgroundColor = ThemeUtils.getColorFromAttr(context!!, R.attr.rejectedOrderBg)
                        gd.setColor(backgroundColor)
                        mBinding.txtMessage.background = gd
                        mBinding.txtMessage.setTextColor(
                            ThemeUtils.getColorFromAttr(
                                context,
                                R.attr.rejectedOrderTextColor
                            )
                        )
                    }
                }
                mBinding.scripName.text = basket.DisplayName
                mBinding.txtProductType.text = basket.selectedproductType
                mBinding.txtOrderType.text = basket.selectedOrderType
                // The segment is turned into a string and passed to
                // SessionConfig.getExchangeSegmentSafe, and the result is what the row shows.
                mBinding.txtExchange.text =
                    SessionConfig.getExchangeSegmentSafe(basket.ExchangeSegment.toString())
                mBinding.executePendingBindings()
            } catch (e: Exception) {
                // Any exception in bind, such as a position past the end of basketData or a null
                // context hitting !!, is only printed, and the row keeps whatever it already
                // showed.
                e.printStackTrace()
            }
        }

    }
}
