/*
 * Displays HolidayInfo entries in a RecyclerView with three row types: a header row for entries
 * whose settlement flag is set, a plain row otherwise, and one empty row when the list is null or
 * empty. onCreateViewHolder inflates the binding for the chosen type, and onBindViewHolder calls
 * bind then refresh. The inner holders read the adapter's shared holidays list by position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import java.util.Calendar

/**
 * holidays may be null. The count and view-type methods treat null like an empty list, but
 * clearHolidays, addHolidays and the holders use !! and throw on null.
 */
class ContextListAdapter(private val holidays: MutableList<HolidayInfo>?, private val context: Context) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Empties the list without notifying the RecyclerView, so rows already shown stay until a
     * later notifyDataSetChanged, such as the one in addHolidays.
     */
    fun clearHolidays() {
        holidays!!.clear()
    }

    /**
     * Example: for entries [settlement=true, settlement=false], position 0 is TYPE_HOLIDAY_HEADER
     * and position 1 is TYPE_HOLIDAY_ITEM. With no entries, position 0 is TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        if (holidays != null && !holidays.isEmpty()) {
            return if (holidays[position].settlement) {
                TYPE_HOLIDAY_HEADER
            } else {
                TYPE_HOLIDAY_ITEM
            }
        }
        return TYPE_EMPTY;
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        FontLoader.loadFont(FontLoader.fontPath, context)!!
        when (viewType) {
            TYPE_EMPTY -> {
                val emptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmptyViewHolder(emptyViewBinding)
            }
            TYPE_HOLIDAY_HEADER -> {
                val holidayHeaderBinding = ItemHolidayHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return HolidayHeaderViewHolder(holidayHeaderBinding)
            }
            TYPE_HOLIDAY_ITEM -> {
                val binding = ItemHolidayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return HolidayViewHolder(binding)
            }
            else -> {
                val emptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmptyViewHolder(emptyViewBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    override fun getItemCount(): Int {
        // A null or empty list still yields one row, the TYPE_EMPTY row at position 0. Three
        // entries yield three rows.
        return if (holidays != null && holidays.size > 0) holidays.size else 1
    }


    fun addHolidays(items: List<HolidayInfo>) {
        holidays!!.addAll(items)
        // Redraws every row, since the first added items also replace the single empty row at
        // position 0.
        notifyDataSetChanged()
    }

    internal inner class HolidayHeaderViewHolder(mBinding: ItemHolidayHeaderBinding) : BaseViewHolder(mBinding.root) {
        val binding: ItemHolidayHeaderBinding = mBinding
        private var viewModel: HolidayViewModel? = null

        override fun bind(position: Int) {
            // Any exception here is printed and swallowed, so a bad entry leaves this row partly
            // bound instead of crashing the list.
            try {
                val holiday = holidays!![position]
                viewModel = HolidayViewModel(holiday)
                binding.viewModel = viewModel
                // Applies the view model to the views immediately, before the date fields below
                // are set by hand.
                binding.executePendingBindings()

                val d = DateUtils2.instance.parseDashMonthDate(holiday.date)
                val cal = Calendar.getInstance()
                cal.time = d

                binding.month.text = DateUtils2.instance.getMonthAbbrev(d)
                binding.year.text = cal[Calendar.YEAR].toString()

                if (holiday.trading) {
                    binding.month.setTextColor(PriceFormatter.getThemeColor(context, R.attr.colorAccent))
                    binding.year.setTextColor(PriceFormatter.getThemeColor(context, R.attr.colorAccent))
                    binding.day.setTextColor(PriceFormatter.getThemeColor(context, R.attr.colorAccent))
                } else {
                    binding.month.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorGreyDark))
                    binding.year.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorGreyDark))
                    binding.day.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorGreyDark))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    internal inner class HolidayViewHolder(mBinding: ItemHolidayBinding) : BaseViewHolder(mBinding.root) {
        val binding: ItemHolidayBinding = mBinding
        private var viewModel: HolidayViewModel? = null

        override fun bind(position: Int) {
            val holiday = holidays!![position]
            viewModel = HolidayViewModel(holiday)
            binding.viewModel = viewModel
            binding.executePendingBindings()
        }
    }

    /**
     * Passes itself as the listener to the empty row's view model. The position is unused.
     */
    internal inner class EmptyViewHolder(mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root), ItemListenerHolder.ItemListener {

        val binding: EmptyViewBinding = mBinding

        override fun bind(position: Int) {
            val emptyViewModel = ItemListenerHolder(this)
            binding.viewModel = emptyViewModel
        }
    }

    companion object {

        /**
         * These ids only need to be distinct. getItemViewType returns them and onCreateViewHolder
         * switches on them.
         */
        private val TYPE_EMPTY = 0
        private val TYPE_HOLIDAY_ITEM = 1
        private val TYPE_HOLIDAY_HEADER = 2
    }
}
