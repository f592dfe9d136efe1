/*
 * Shows a list of book records in a RecyclerView, with a single placeholder row when the list is
 * empty. getItemCount and getItemViewType both switch on emptiness, so an empty list gives a count
 * of 1 and the empty view type. onCreateViewHolder builds the matching holder, and binding is
 * handed to each holder's bind(position). Item rows show the record's details and turn its from
 * and to date strings into a shorter display form.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.fundamentals.BookTable
import java.text.SimpleDateFormat
import java.util.Date

class FundamentalsAdapter(context: Context, private val books: ArrayList<BookTable>?, viewModel: FundamentalsPresenter) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_NORMAL = 1
    }

    override fun getItemCount(): Int = if (books!!.size > 0) books.size else 1

    override fun getItemViewType(position: Int): Int {
        return if (books!!.isNotEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Any view type other than the normal one falls back to the placeholder holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        VIEW_TYPE_NORMAL -> ItemViewHolder(ItemCorpFundamentalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        VIEW_TYPE_EMPTY -> {
            EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }
        else -> EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    inner class EmptyViewHolder(val binding: EmptyViewBinding) : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            // The placeholder has no record to show, so binding only flushes pending data-binding
            // work.
            binding.executePendingBindings()
        }
    }

    inner class ItemViewHolder(val binding: ItemCorpFundamentalBinding) : BaseViewHolder(binding.root) {
        @SuppressLint("SimpleDateFormat")
        override fun bind(position: Int) {


            // Any parse failure or missing item is swallowed here; the row's views are cleared
            // first so no earlier book's text remains.
            binding.valFromDate.text = ""
            binding.valToDate.text = ""
            binding.valPurpose.text = ""
            try { val d=  books?.get(position)

                AppLogger.instance.log(d!!.Details)

                binding.valPurpose.text = d.Details

                 val from = d.EF_FROMDATE

                 val sdf1 = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
                // The stored text must match "MM/dd/yyyy HH:mm:ss". It is shown as "dd-MMM-yyyy",
                // which drops the time and writes the month as a short name.
                val date1: Date = sdf1.parse(from)
                val sdf = SimpleDateFormat("dd-MMM-yyyy")
                val currentTime1 = sdf.format(date1)
                println(currentTime1)
                binding.valFromDate.text = sdf.format(date1)

                 val to = d.EF_TODATE

                 val sdf2= SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
                // A null or malformed end date throws; the purpose text is already set above.
                val date2: Date = sdf2.parse(to)
                val sdf3 = SimpleDateFormat("dd-MMM-yyyy")
                val currentTime2 = sdf.format(date2)
                println(currentTime2)
                binding.valToDate.text = sdf3.format(date2)

                 binding.valPurpose.text = d.Details


            } catch (e :Exception) {
                    // Fields set before the failure keep their values, and the rest stay empty
                    // from the reset above.
                    e.printStackTrace()
            }
        }
    }

}
