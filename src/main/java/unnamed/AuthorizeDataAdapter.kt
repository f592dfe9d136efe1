/*
 * Binds each entry of the presenter's authorizeList to a data-bound row and writes checkbox
 * changes back into that entry. After every change the whole list is scanned. If any entry is
 * unselected, the activity's sellAuthChecked box is unchecked and true goes to
 * setSelectAllUncheckedByRow; if all are selected, the box is checked and false is reported. The
 * row count is read from authorizeList on each call, so that list is the only source of rows.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity

/**
 * Lists the entries held in the presenter's authorizeList, one checkable row each, and
 * keeps the screen-level select-all box in step with them.
 */
class AuthorizeDataAdapter(
    private val context: Context?,
    private var authorizationViewModel: HoldingAuthorizePresenter
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val binding = ItemAuthorizedDataBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return AuthorizeDataViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return authorizationViewModel.authorizeList.size
    }

    inner class AuthorizeDataViewHolder(val binding: ItemAuthorizedDataBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            try {
                // Rows are never recycled, so each holder keeps the listener tied to its own
                // position.
                setIsRecyclable(false)
                with(binding)
                {
                    val authorizeData = authorizationViewModel.authorizeList[position]
                    txtISINNumber.text = authorizeData.ISIN
                    txtQty.text = authorizeData.quantity
                    // The box is set before the listener is attached, so restoring state on a new
                    // row does not run the scan below.
                    authChecked.isChecked = authorizeData.isSelected

                    txtRequestID.text = authorizeData.requestId
                    txtTransactionId.text = authorizeData.txnId
                    txtTransactionRequestID.text = authorizeData.txnReqId

                    // Example: with three entries where two are already selected, ticking the
                    // third finds no unselected entry, so the select-all box is checked; unticking
                    // any one unchecks it. The context must be a MainActivity, and this listener
                    // runs outside the try in bind.
                    authChecked.setOnCheckedChangeListener { _, isChecked ->
                        authorizationViewModel.authorizeList[position].isSelected =
                            isChecked

                        var flag = true
                        for (item in authorizationViewModel.authorizeList)
                            if (!item.isSelected) {
                                flag = false
                                authorizationViewModel.setSelectAllUncheckedByRow(true)
                                (context as MainActivity).findViewById<CheckBox>(R.id.sellAuthChecked)
                                    ?.isChecked = false
                                break
                            }

                        if (flag) {
                            authorizationViewModel.setSelectAllUncheckedByRow(false)
                            (context as MainActivity).findViewById<CheckBox>(R.id.sellAuthChecked)
                                ?.isChecked = true
                        }
                    }
                    executePendingBindings()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
