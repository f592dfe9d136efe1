/*
 * Lists bonus issues in a RecyclerView, showing a single placeholder row when the list is empty.
 * The item count and view type depend only on whether the list is empty. onCreateViewHolder picks
 * the matching binding, and each holder's bind fills its row by position.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.fundamentals.BonusTable
import java.text.SimpleDateFormat

class BonusAdapter(
    context: Context,
    mList: ArrayList<BonusTable>,
    viewModel: FundamentalsPresenter
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val bonusTables: ArrayList<BonusTable> = mList

    override fun getItemCount(): Int {
        // Reports one row for an empty list so the placeholder still appears.
        return if (bonusTables.size > 0) bonusTables.size else 1
    }

    // 1 = bonus item, 0 = empty view
    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, because the choice depends on the list and not on the
        // position.
        return if (bonusTables.isNotEmpty())
            1
        else
            0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ItemBonusIssuesBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return BonusViewHolder(binding)
            }
            0 -> {
                val bindingEmpty = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmptyViewHolder(bindingEmpty)
            }
            else -> {
                val bindingEmpty = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmptyViewHolder(bindingEmpty)
            }
        }
    }

    inner class BonusViewHolder(private val binding: ItemBonusIssuesBinding) :
        BaseViewHolder(binding.root) {

        @SuppressLint("SimpleDateFormat")
        override fun bind(position: Int) {
            try {
                val bonusTable = bonusTables[position]
                // Converts the BSEDATE text from month/day/year with time into a day, abbreviated
                // month and year form with no time.
                val date =
                    SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(bonusTable.BSEDATE)
                val sdf = SimpleDateFormat("dd-MMM-yyyy")

                val strDate = sdf.format(date)
                println(strDate)

                binding.valRecordDate.text = sdf.format(date)
                // The ratio shows as RATIO1/RATIO2, so values 1 and 2 give "1/2".
                binding.valBonusRatio.text = "${bonusTable.RATIO1}/${bonusTable.RATIO2}"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class EmptyViewHolder(val binding: EmptyViewBinding)
        : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            binding.executePendingBindings()
        }
    }

}
