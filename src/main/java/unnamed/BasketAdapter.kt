/*
 * Shows baskets in a RecyclerView, or a single empty-state row when the list has none.
 * getItemCount and getItemViewType both decide only from whether basketList is empty, and
 * onCreateViewHolder inflates the matching binding from that type. A basket row shows its name,
 * item count and created-on line. Its delete button opens a confirmation dialog that calls the
 * view model's deleteBasket by name. Its open button replaces the activity's container with
 * BasketOrderScripFragment, passing the basket in a Bundle. That basket data is read from
 * basketViewModel.basketList at the same position, so that list and basketList are expected to
 * line up.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.basket.BasketListItem
import com.solnonex.xts.view.main.MainActivity

class BasketAdapter(
    val context: Context?,
    val basketList: ArrayList<BasketListItem>,
    var basketViewModel: BasketViewModel
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_EMPTY = 0
    }

    /**
     * The type ignores position: with items, every row is normal, and with no items the one
     * reported row is the empty type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (basketList.isNotEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    /**
     * An empty list still reports one row so the empty-state view has a slot; for example, 0
     * baskets gives 1 row and 3 baskets give 3 rows.
     */
    override fun getItemCount(): Int {
        return if (basketList.size > 0) basketList.size else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val binding: EmptyViewBinding =
                    EmptyViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                EmptyViewHolder(binding)
            }
            VIEW_TYPE_NORMAL -> {
                val binding: ItemBasketBinding =
                    ItemBasketBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                BasketViewHolder(binding)
            }
            else -> {
                val binding: EmptyViewBinding =
                    EmptyViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                EmptyViewHolder(binding)
            }
        }
    }


    inner class EmptyViewHolder(mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) {
        private val binding: EmptyViewBinding = mBinding

        override fun bind(position: Int) {
            binding.executePendingBindings()

        }
    }


    inner class BasketViewHolder(mBinding: ItemBasketBinding) : BaseViewHolder(mBinding.root) {
        private val binding: ItemBasketBinding = mBinding

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            // Any exception while binding is printed and swallowed, so the row keeps whatever was
            // set before the failure.
            try {
                val mItem = basketList[position]
                binding.basketName.text = mItem.basketName
                // The count comes from basketData's size, read null-safely.
                binding.txtItemCount.text = "${mItem.basketData?.size} items"
                binding.txtCreatedOn.text =
                    "Created On : ${basketViewModel.selectedBasket}"
                binding.deleteButton.setOnClickListener {
                    showDeleteDialog(mItem.basketName)
                }

                binding.openButton.setOnClickListener {
                    // The fragment receives the name, the displayed created-on text, a copy of the
                    // basket data and a navigation number under these keys.
                    val bundle = Bundle()
                    bundle.putString("BASKET_NAME", mItem.basketName)
                    bundle.putString("BASKET_DATE", binding.txtCreatedOn.text.toString())
                    // The data is copied into a new ArrayList taken from the view model's list at
                    // this row's position, not from mItem.
                    bundle.putParcelableArrayList(
                        "BASKET_DATA",
                        ArrayList(basketViewModel.basketList[position].basketData)
                    )
                    bundle.putInt("navigationScreenName", 44)
                    val basket =
                        BasketOrderScripFragment()
                    basket.setArguments(bundle)
                    // The transaction goes through MainActivity's fragment manager, so the
                    // adapter's context must be that activity when the button is clicked.
                    val transaction = ((context as MainActivity).supportFragmentManager)
                        .beginTransaction()
                    transaction.replace(R.id.container, basket)
                    // Adding to the back stack lets the back action return to this basket list.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                binding.executePendingBindings()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the confirmation from a custom layout. Confirming deletes the basket by name, then
     * dismisses the dialog. Cancel, close and a touch outside only dismiss it. context is
     * force-unwrapped here, so a null context throws when the dialog is requested.
     */
    private fun showDeleteDialog(basketName: String) {
        val inflater = LayoutInflater.from(context)
        val subView = inflater.inflate(R.layout.custom_xts_dailog, null)
        val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
        val dialog = builder.create()
        val txtMessage = subView.findViewById<TextView>(R.id.txtMessage)
        txtMessage.text =
            context!!.resources.getString(R.string.do_you_really_want_to_delete_this_basket)
        val buttonOk = subView.findViewById<View>(R.id.buttonOK) as Button
        buttonOk.text = "${context.getString(R.string.yesDelete)}"
        val buttonCancel = subView.findViewById<View>(R.id.buttonCancel) as TextView
        val btnClose = subView.findViewById<View>(R.id.btnClose) as TextView
        buttonOk.setOnClickListener {
            basketViewModel.deleteBasket(basketName)
            dialog.dismiss()
        }
        buttonCancel.setOnClickListener { dialog.dismiss() }
        btnClose.setOnClickListener { dialog.dismiss() }
        // The custom view is attached before show so the dialog renders with it.
        dialog.setView(subView)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
    }

    /**
     * Each row is bound first and then refreshed, in that order.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }
}
