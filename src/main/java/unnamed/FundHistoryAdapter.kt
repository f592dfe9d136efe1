/*
 * Shows fund transfer records as rows of item_fund_history. addFundHistory appends records to
 * items and redraws the whole list. onBindViewHolder copies a record's payment mode, formatted
 * amount, status, time and transaction id into the row. clear empties items without redrawing, and
 * the next addFundHistory call redraws.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.payment.FundHistory
import com.ssbpl.xts.R

/** The fund transfer history list of the status tab: one row per pay-in or payout. */
class FundHistoryAdapter : RecyclerView.Adapter<FundHistoryAdapter.ViewHolder>() {

    private val items = ArrayList<FundHistory>()

    fun clear() = items.clear()

    /**
     * Appends rather than replaces, so adding the same list twice shows each record twice.
     */
    fun addFundHistory(lists: List<FundHistory>) {
        items.addAll(lists)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fund_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text(R.id.txtOrderType, item.PaymentMode)
        holder.text(R.id.txtNetAmount, PriceFormatter.formatAmount(item.Amount.toString()))
        holder.text(R.id.txtStatus, item.TransactionStatus)
        holder.text(R.id.txtTime, item.TransactionTime)
        holder.text(R.id.txtTransactionId, item.TransactionId)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun text(id: Int, value: String) {
            itemView.findViewById<TextView>(id).text = value
        }
    }
}
