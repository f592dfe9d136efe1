/*
 * Shows market index quotes in a RecyclerView, with one placeholder row when the list is empty,
 * and lets the user pick indices with checkboxes. Each bind recomputes the lowest and highest
 * percent change across the list, so a row's background color can be scaled between them. Bind
 * stores the row position in view tags, and the checkbox and row click listeners read those tags
 * to reach the backing list. Checking a box caps the selection at two or four items, depending on
 * SocketUrlEndpoint's mode, and saves the checked set as JSON through the presenter's dataManager.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import br.com.zbra.androidlinq.Selector
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class IndicesManageAdapter(
    private val manageResponseList: ArrayList<MarketData>,
    private val context: Context,
    private val indicesManageViewModel: IndexQuotesPresenter
) :

    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Item with the lowest percent change, set by updateExtremes and read when coloring rows.
     */
    var firstItem: MarketData? = null

    /**
     * Item with the highest percent change, set by updateExtremes.
     */
    var lastItem: MarketData? = null

    /**
     * Sorts the whole list ascending by touchline.percentChange twice, so first() gives the
     * minimum and last() the maximum. For changes -1.2, 0.4 and 2.5, firstItem holds -1.2 and
     * lastItem holds 2.5. This runs on every row bind, so the work per bind grows with list size.
     */
    fun updateExtremes() {

        firstItem =

            Linq.stream(manageResponseList)

                .orderBy(FirstPercentChangeSelector)

                .first()

        lastItem =

            Linq.stream(manageResponseList)

                .orderBy(LastPercentChangeSelector)

                .last()

    }

    /**
     * Sort key for firstItem; it returns the same value as LastPercentChangeSelector.
     */
    object FirstPercentChangeSelector : Selector<MarketData, Double> {

        override fun select(obj: MarketData): Double {

            return obj.touchline.percentChange

        }

    }

    /**
     * Keeps only items whose checked flag is set, which is used to count the current selection.
     */
    object CheckedPredicate : Predicate<MarketData> {

        override fun apply(obj: MarketData): Boolean {

            return obj.isChecked

        }

    }

    object LastPercentChangeSelector : Selector<MarketData, Double> {

        override fun select(obj: MarketData): Double {

            return obj.touchline.percentChange

        }

    }

    /**
     * Empties the backing list without notifying the adapter, so shown rows stay until a later
     * notify such as the one in addItems.
     */
    fun clearList() {

        manageResponseList.clear()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val typeface = FontLoader.loadFont(FontLoader.fontPath, context)!!

        // Any unknown view type falls back to the empty placeholder.
        return when (viewType) {

            VIEW_TYPE_EMPTY -> {


                val binding: EmptyViewBinding = EmptyViewBinding.inflate(

                    LayoutInflater.from(parent.context), parent, false


                )


                EmptyViewHolder(binding)


            }


            VIEW_TYPE_NORMAL -> {


                val binding: ItemIndicesManageBinding = ItemIndicesManageBinding.inflate(

                    LayoutInflater.from(parent.context), parent, false

                )


                IndexViewHolder(binding)


            }


            else -> {


                val binding: EmptyViewBinding = EmptyViewBinding.inflate(

                    LayoutInflater.from(parent.context), parent, false


                )


                EmptyViewHolder(binding)


            }


        }

    }


    /**
     * The type depends only on whether the list has items, not on position. A non-empty list makes
     * every row normal, and an empty one yields the single placeholder row counted by
     * getItemCount.
     */
    override fun getItemViewType(position: Int): Int {


        return if (manageResponseList.isNotEmpty()) {

            VIEW_TYPE_NORMAL

        } else {

            VIEW_TYPE_EMPTY

        }


    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // bind runs first, so the tags read by the listeners below already hold this row's
        // position.
        holder.bind(position)


        if (holder.itemViewType == VIEW_TYPE_NORMAL) {

            try {

                // Listeners are installed again on each bind; the catch below only prints
                // failures, so a bad row does not stop the list.
                holder.itemView.findViewById<CheckBox>(R.id.checkboxQuestion)

                    .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

                        override fun onCheckedChanged(

                            buttonView: CompoundButton,

                            isChecked: Boolean


                        ) {
                            // The position comes from the tag rather than the bound position,
                            // matching whatever row this recycled view was last bound to.
                            val pos = holder.itemView.findViewById<CheckBox>(R.id.checkboxQuestion)
                                .tag as Int
                            manageResponseList[pos].isChecked = isChecked
                            val data = Linq.stream(manageResponseList)
                                .where(CheckedPredicate)
                                .toList()

                            // Example in two-index mode: with two boxes checked, checking a third
                            // gives data.size 3, so the box and model are flipped back and an
                            // error is shown instead of saving.
                            if (SocketUrlEndpoint.isTwoIndicesMode()) {
                                if (data.size > 2) {
                                    // Changing isChecked calls this listener again with the
                                    // reverted value. That nested call recounts a selection within
                                    // the limit and saves it, and then the outer call resets the
                                    // model and shows the error.
                                    holder.itemView.findViewById<CheckBox>(R.id.checkboxQuestion).isChecked =
                                        !isChecked

                                    manageResponseList[pos].isChecked = !isChecked

                                    indicesManageViewModel.showError(context.getString(R.string.Please_select_any_two_indices))
                                } else {
                                    // Two-index mode writes with a default Gson to the market
                                    // indices list.
                                    publishSelection(data as ArrayList<MarketData>)
                                }

                            } else {
                                if (data.size > 4) {
                                    holder.itemView.findViewById<CheckBox>(
                                        R.id.checkboxQuestion
                                    ).isChecked = !isChecked
                                    manageResponseList[pos].isChecked = !isChecked
                                    indicesManageViewModel.showError(context.getString(R.string.Please_select_any_four_indices))
                                } else {
                                    // The other mode writes with a serializeNulls Gson to the
                                    // indices list, so null fields appear in the JSON.
                                    persistSelection(data as ArrayList<MarketData>)
                                }
                            }
                        }
                    })

                holder.itemView.setOnClickListener ( object : View.OnClickListener{
                    override fun onClick(v: View?) {

                        // A row click passes that row's market data to the presenter, using the
                        // position stored on the container tag.
                        val pos = holder.itemView.findViewById<ConstraintLayout>(R.id.container).tag as Int

                        indicesManageViewModel.showIndexMarketData(manageResponseList[pos])
                    }
                })


            } catch (ex: Exception) {

                ex.printStackTrace()


            }


        }


    }

    /**
     * Appends to the existing items and redraws every row.
     */
    fun addItems(users: List<MarketData>) {


        manageResponseList.addAll(users)


        notifyDataSetChanged()


    }


    override fun getItemCount(): Int {


        // Returns 1 for an empty list so the placeholder row shows.
        return if (manageResponseList.size > 0) manageResponseList.size else 1


    }


    /**
     * Placeholder row; it binds an ItemListenerHolder wrapping itself as the layout's view model.
     */
    inner class EmptyViewHolder    (


        private val binding: EmptyViewBinding,


        ) :


        BaseViewHolder(binding.root), ItemListenerHolder.ItemListener {

        override fun bind(position: Int) {


            val listener = ItemListenerHolder(this)


            binding.setViewModel(listener)


        }


    }


    inner class IndexViewHolder(private val binding: ItemIndicesManageBinding) :


        BaseViewHolder(binding.root), IndexItemViewModel.IndexItemListener {


        private var itemViewModel: IndexItemViewModel? = null


        /**
         * Builds the row from the item at position; any exception is printed and leaves the row
         * partly bound.
         */
        override fun bind(position: Int) {


            try {

                val data = manageResponseList[position]

                // Recomputes min and max before coloring, so they include items added since the
                // last bind.
                updateExtremes()

                itemViewModel = IndexItemViewModel(data, this)

                binding.setViewModel(itemViewModel)

                // Applies the view model's bindings right away, before the direct view writes that
                // follow.
                binding.executePendingBindings()

                // These three tags carry the position that the checkbox and click listeners read
                // back.
                binding.checkboxQuestion.tag = position

                binding.txtIndexName.tag = position

                binding.container.tag = position

                binding.checkboxQuestion.isChecked = data.isChecked

                // PriceFormatter builds the color string from this row's change together with the
                // list minimum and maximum.
                binding.txtPercentChange.setBackgroundColor(

                    Color.parseColor(

                        PriceFormatter.getChangeColor(

                            context,

                            data.touchline.percentChange,

                            firstItem!!.touchline.percentChange,

                            lastItem!!.touchline.percentChange


                        )


                    )


                )

            } catch (ex: Exception) {

                ex.printStackTrace()

            }

        }


    }

    companion object {

        /**
         * Placeholder row type, used only when the list is empty.
         */
        private const val VIEW_TYPE_EMPTY = 0

        private const val VIEW_TYPE_NORMAL = 1

    }


    /**
     * Saves the checked items as JSON for two-index mode.
     */
    private fun publishSelection(persistData: ArrayList<MarketData>) {


        indicesManageViewModel.dataManager.setMarketIndicesList(Gson().toJson(persistData))

        AppLogger.log("MarketIndicesList Called===>")


    }

    /**
     * Saves the checked items as JSON, including null fields, for the other mode.
     */
    private fun persistSelection(persistData: ArrayList<MarketData>) {


        val gsonBuilder = GsonBuilder()

        gsonBuilder.serializeNulls()

        val gson = gsonBuilder.create()

        indicesManageViewModel.dataManager.setIndicesList(

            gson.toJson(persistData)


        )


    }


}
