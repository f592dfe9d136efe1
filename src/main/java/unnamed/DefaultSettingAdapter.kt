/*
 * Shows one row per exchange segment in defaultSetting, where the user picks a default product
 * type and order type for that segment, and shows a single empty row when defaultSetting has no
 * entries. Binding a row reads the allowed product types and order types from SessionConfig, fills
 * both spinners and preselects the values held in defaultSettingViewModel.preferences. Changing
 * the product type saves it and rebuilds the order-type spinner through populateSpinner, from the
 * raw order-type list that populateSpinner cached for that segment in the companion object.
 * Changing the order type saves it. The cached lists and last-used values live in the companion
 * object, so every instance of this adapter shares them.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R

/**
 * Rows come from defaultSetting, a list of segment names such as NSECM or MCXFO, and all persisted
 * choices go through defaultSettingViewModel.preferences. context may be null, but every spinner
 * adapter is built with context!!, so a null context throws when a row is bound.
 */
class DefaultSettingAdapter(
    private val context: Context?,
    private val defaultSetting: ArrayList<String>,
    private val defaultSettingViewModel: DefaultSettingViewModel
) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * An empty defaultSetting still yields one item, so the list can show the empty row instead of
     * nothing. For example, size 3 gives 3 items and size 0 gives 1.
     */
    override fun getItemCount(): Int {
        return if (defaultSetting.size > 0) defaultSetting.size else 1
    }

    /**
     * View type 1 is a segment row and view type 0 is the empty row. Any other value also gets the
     * empty row, so an unexpected type never leaves the RecyclerView without a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ItemDefaultSettingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProductViewHolder(binding)
            }

            0 -> {
                val binding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(binding)
            }

            else -> {
                val binding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(binding)
            }
        }
    }

    /**
     * Every position has the same type, which depends only on whether defaultSetting has entries.
     * Type 0 pairs with the single item that getItemCount reports for an empty list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (defaultSetting.isNotEmpty()) 1 else 0
    }

    /**
     * The empty row has no data to bind, so bind only flushes pending data-binding work and
     * ignores index.
     */
    inner class EmptyViewHolder(private val mBinding: EmptyViewBinding) :
        BaseViewHolder(mBinding.root) {
        override fun bind(index: Int) {
            mBinding.executePendingBindings()
        }
    }

    /**
     * Builds the order-type choices for one spinner from the raw names in list, with s as the
     * segment and s1 as the product type. When s1 is CO or BO, StopLimit, StopMarket, Auction and
     * OCO never reach list1. The remove calls only take out a name that is already in list1. For
     * other product types, StopLimit is shown as SL-L and StopMarket as SL-M. When list is null or
     * empty, the spinner keeps whatever adapter it already had.
     */
    private fun populateSpinner(
        list: ArrayList<String>?,
        spinner: Spinner,
        s: String,
        s1: String
    ) {
        val list1 = ArrayList<String>()
        if (!list.isNullOrEmpty()) {
            for (i1 in list.indices) {
                // for CO and BO the stop, auction and OCO order types are left out
                if (s1 == "CO" || s1 == "BO") {
                    if (list[i1].equals("StopLimit", ignoreCase = true)) {
                        list1.remove("SL-L")
                    } else if (list[i1].equals("StopMarket", ignoreCase = true)) {
                        list1.remove("SL-M")
                    } else if (list[i1].equals("Auction", ignoreCase = true)) {
                        list1.remove("Auction")
                    } else if (list[i1].equals("OCO", ignoreCase = true)) {
                        list1.remove("OCO")
                    } else {
                        list1.add(list[i1])
                    }
                } else {
                    if (list[i1].equals("StopLimit", ignoreCase = true)) {
                        list1.add("SL-L")
                    } else if (list[i1].equals("StopMarket", ignoreCase = true)) {
                        list1.add("SL-M")
                    } else {
                        list1.add(list[i1])
                    }
                }
            }
            // The sort uses natural String order, so the display order does not depend on the
            // source order. For example, [Market, StopLimit, Limit] with product MIS maps to
            // [Market, SL-L, Limit] and sorts to [Limit, Market, SL-L]. With product CO the same
            // input gives [Limit, Market].
            list1.sort()
            // context!! throws when the adapter was created with a null context. Callers inside
            // bind catch this exception, but the product-type listener does not.
            val adapter =
                ArrayAdapter(context!!, android.R.layout.simple_spinner_item, list1)
            // The spinner background is tinted with the value that ThemeUtils.resolveAttr returns
            // for spinnerDropDownItemStyle. SRC_ATOP keeps the background's shape and replaces its
            // colour.
            spinner.background.setColorFilter(
                ThemeUtils.resolveAttr(context, android.R.attr.spinnerDropDownItemStyle),
                PorterDuff.Mode.SRC_ATOP
            )
            spinner.adapter = adapter
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            // Each segment restores its stored order type into the matching companion field,
            // selects it, and saves the raw list under the segment's own key. Each map therefore
            // holds at most one entry. A segment name outside these eight cases gets a filled
            // spinner but no selection and no cached list.
            when (s) {
                "NSECM" -> {
                    nsecmOrderType = defaultSettingViewModel.preferences.nsecmOrderType
                    spinner.setSelection(adapter.getPosition(nsecmOrderType))
                    // This stores a copy of the unmapped input list, not list1. A later call from
                    // the product listener then maps it again from the original names. If this
                    // entry is missing, the listener passes null and nothing is rebuilt.
                    NSECMRMSList?.put(s, ArrayList(list))
                }

                "NSEFO" -> {
                    nsefoOrderType = defaultSettingViewModel.preferences.nsefoOrderType
                    spinner.setSelection(adapter.getPosition(nsefoOrderType))
                    NSEFORMSList?.put(s, ArrayList(list))
                }

                "NSECD" -> {
                    nsecdOrderType = defaultSettingViewModel.preferences.nsecdOrderType
                    spinner.setSelection(adapter.getPosition(nsecdOrderType))
                    NSECDRMSList?.put(s, ArrayList(list))
                }

                "BSECM" -> {
                    bsecmOrderType = defaultSettingViewModel.preferences.bsecmOrderType
                    spinner.setSelection(adapter.getPosition(bsecmOrderType))
                    BSECMRMSList?.put(s, ArrayList(list))
                }

                "BSEFO" -> {
                    bsefoOrderType = defaultSettingViewModel.preferences.bsefoOrderType
                    spinner.setSelection(adapter.getPosition(bsefoOrderType))
                    BSEFORMSList?.put(s, ArrayList(list))
                }

                "BSECD" -> {
                    bsecdOrderType = defaultSettingViewModel.preferences.bsecdOrderType
                    spinner.setSelection(adapter.getPosition(bsecdOrderType))
                    BSECDRMSList?.put(s, ArrayList(list))
                }

                "NCDEX" -> {
                    ncdexOrderType = defaultSettingViewModel.preferences.ncdexOrderType
                    spinner.setSelection(adapter.getPosition(ncdexOrderType))
                    NCDEXRMSList?.put(s, ArrayList(list))
                }

                "MCXFO" -> {
                    mcxfoOrderType = defaultSettingViewModel.preferences.mcxfoOrderType
                    spinner.setSelection(adapter.getPosition(mcxfoOrderType))
                    MCXFORMSList?.put(s, ArrayList(list))
                }
            }
        }
    }

    /**
     * bind fills the row first, and refresh on BaseViewHolder runs after it for every position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    /**
     * Binds one segment row. It owns the product-type and order-type spinners and installs both
     * selection listeners on every bind.
     */
    inner class ProductViewHolder(private val mBinding: ItemDefaultSettingBinding) :
        BaseViewHolder(mBinding.root) {
        /**
         * This counter lives on the holder and is not reset by bind. Only the first product-type
         * selection event after the holder is created is skipped. Every later event, including one
         * caused by rebinding, saves the choice.
         */
        var selectionCount = 0

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                mBinding.executePendingBindings()
                // Builds the segment list from defaultSetting through the query object, with one
                // predicate per known segment name. The row's position then indexes that result.
                val exchangeQuery = from(defaultSetting)
                    .where { x: String -> x == "MCXFO" }
                exchangeQuery.or { x: String -> x == "NCDEX" }
                exchangeQuery.or { x: String -> x == "BSECD" }
                exchangeQuery.or { x: String -> x == "BSEFO" }
                exchangeQuery.or { x: String -> x == "BSECM" }
                exchangeQuery.or { x: String -> x == "NSECD" }
                exchangeQuery.or { x: String -> x == "NSEFO" }
                exchangeQuery.or { x: String -> x == "NSECM" }
                val exchangeSegment = exchangeQuery.toList()
                // The position indexes the filtered exchangeSegment list. Any exception from here
                // to the end of bind, such as an index that is out of range, is caught at the
                // bottom, so the rest of the row stays unbound.
                mBinding.tvExchangeSegment.text = exchangeSegment[position]
                SessionConfig.getExchangeInfoBySegment(exchangeSegment[position])
                val productTypeQuery = from(SessionConfig.getRmsProductTypes().toList())
                    .where { x: String -> x == "BO" }
                productTypeQuery.or { x: String -> x == "CO" }
                productTypeQuery.or { x: String -> x == "CNC" }
                productTypeQuery.or { x: String -> x == "MIS" }
                productTypeQuery.or { x: String -> x == "MTF" }
                productTypeQuery.or { x: String -> x == "NRML" }
                // The product types come from SessionConfig.getRmsProductTypes through the same
                // kind of query. The result must be mutable, because MTF is removed from it next.
                val rmsProductTypeList = productTypeQuery.toList()
                // MTF is offered only for NSECM and BSECM. For NSEFO, for example, [CNC, MIS, MTF,
                // NRML] becomes [CNC, MIS, NRML].
                if (exchangeSegment[position] != "NSECM" && exchangeSegment[position] != "BSECM") {
                    rmsProductTypeList.remove("MTF")
                }
                val adapter: ArrayAdapter<String> =
                    ArrayAdapter(context!!, android.R.layout.simple_spinner_item, rmsProductTypeList)
                mBinding.spinnerProductType.background.setColorFilter(
                    ThemeUtils.resolveAttr(context, android.R.attr.spinnerDropDownItemStyle),
                    PorterDuff.Mode.SRC_ATOP
                )
                mBinding.spinnerProductType.adapter = adapter
                adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
                // Each case copies the stored product type into its companion field and selects
                // it. When nothing is stored, NRML is selected, or CNC for the equity segments
                // where SessionConfig.isCncEnable allows it.
                when (exchangeSegment[position].toString()) {
                    "NSECM" -> {
                        nsecmProductType = defaultSettingViewModel.preferences.nsecmProductType
                        // NSECM treats both null and an empty string as nothing stored, and falls
                        // back to CNC only when CNC is enabled. With nothing stored and CNC
                        // disabled, the stored value is looked up as it is.
                        if (defaultSettingViewModel.preferences.nsecmProductType.isNullOrEmpty()
                            && SessionConfig.isCncEnable()
                        ) mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(
                                "CNC"
                            )
                        ) else mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(nsecmProductType)
                        )
                    }

                    "NSEFO" -> {
                        // When the first allowed product type is not NRML and the stored NSEFO
                        // preference (NRML when nothing is stored) is not allowed, that first
                        // entry is saved as the preference before it is read.
                        if (rmsProductTypeList[0] != "NRML"
                            && !rmsProductTypeList.contains(defaultSettingViewModel.preferences.nsefoProductType)
                        ) {
                            defaultSettingViewModel.preferences.setNsefoProductType(rmsProductTypeList[0])
                        }
                        nsefoProductType = defaultSettingViewModel.preferences.nsefoProductType
                        // By this point the stored value may already have been replaced by the
                        // first allowed entry. For example, with allowed types [MIS, NRML] and CO
                        // stored, MIS is written and then selected.
                        if (nsefoProductType == null) mBinding.spinnerProductType.setSelection(
                            adapter.getPosition("NRML")
                        ) else mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(nsefoProductType)
                        )
                    }

                    "NSECD" -> {
                        nsecdProductType = defaultSettingViewModel.preferences.nsecdProductType
                        if (nsecdProductType == null) mBinding.spinnerProductType.setSelection(
                            adapter.getPosition("NRML")
                        ) else mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(nsecdProductType)
                        )
                    }

                    "BSECM" -> {
                        bsecmProductType = defaultSettingViewModel.preferences.bsecmProductType
                        // Unlike NSECM, BSECM checks only for null. An empty stored string is
                        // looked up directly instead of falling back to CNC.
                        if (bsecmProductType == null && SessionConfig.isCncEnable()) mBinding.spinnerProductType.setSelection(
                            adapter.getPosition("CNC")
                        ) else mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(bsecmProductType)
                        )
                    }

                    "BSEFO" -> {
                        // BSEFO, BSECD, NCDEX and MCXFO read the stored preference and show NRML
                        // when nothing is stored.
                        bsefoProductType = defaultSettingViewModel.preferences.bsefoProductType
                        if (bsefoProductType == null) mBinding.spinnerProductType.setSelection(
                            adapter.getPosition("NRML")
                        ) else mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(bsefoProductType)
                        )
                    }

                    "BSECD" -> {
                        bsecdProductType = defaultSettingViewModel.preferences.bsecdProductType
                        if (bsecdProductType == null) mBinding.spinnerProductType.setSelection(
                            adapter.getPosition("NRML")
                        ) else mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(bsecdProductType)
                        )
                    }

                    "NCDEX" -> {
                        ncdexProductType = defaultSettingViewModel.preferences.ncdexProductType
                        if (ncdexProductType == null) mBinding.spinnerProductType.setSelection(
                            adapter.getPosition("NRML")
                        ) else mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(ncdexProductType)
                        )
                    }

                    "MCXFO" -> {
                        mcxfoProductType = defaultSettingViewModel.preferences.mcxfoProductType
                        if (mcxfoProductType == null) mBinding.spinnerProductType.setSelection(
                            adapter.getPosition("NRML")
                        ) else mBinding.spinnerProductType.setSelection(
                            adapter.getPosition(mcxfoProductType)
                        )
                    }
                }
                val list = SessionConfig.getRmsOrderTypes()
                // The order-type list is built for the product type shown right now. If the
                // product spinner has no item, for example because no product types are allowed,
                // NRML is assumed, so no order types are dropped.
                if (mBinding.spinnerProductType.selectedItem != null) {
                    populateSpinner(
                        list,
                        mBinding.spinnerOrderType,
                        exchangeSegment[position],
                        mBinding.spinnerProductType.selectedItem.toString()
                    )
                } else {
                    populateSpinner(
                        list,
                        mBinding.spinnerOrderType,
                        exchangeSegment[position],
                        "NRML"
                    )
                }
                // The listener is replaced on every bind. It captures this bind's exchangeSegment
                // and position, so one holder always writes to one segment until it is bound
                // again.
                mBinding.spinnerProductType.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        selectedPosition: Int,
                        id: Long
                    ) {
                        this@ProductViewHolder.selectionCount++
                        // the first selection event is skipped
                        if (this@ProductViewHolder.selectionCount > 1) {
                            // Each case stores the new product type in its companion field and the
                            // preferences, then rebuilds the order types from that segment's
                            // cached raw list. Switching to CO, for example, removes the stop,
                            // auction and OCO entries. These populateSpinner calls run outside
                            // bind's try block.
                            when (exchangeSegment[position].toString()) {
                                "NSECD" -> {
                                    nsecdProductType =
                                        mBinding.spinnerProductType.selectedItem.toString()
                                    defaultSettingViewModel.preferences.setNsecdProductType(mBinding.spinnerProductType.selectedItem.toString())
                                    populateSpinner(
                                        NSECDRMSList?.get("NSECD"),
                                        mBinding.spinnerOrderType, exchangeSegment[position],
                                        nsecdProductType!!
                                    )
                                }

                                "NSECM" -> {
                                    nsecmProductType =
                                        mBinding.spinnerProductType.selectedItem.toString()
                                    defaultSettingViewModel.preferences.setNsecmProductType(mBinding.spinnerProductType.selectedItem.toString())
                                    populateSpinner(
                                        NSECMRMSList?.get("NSECM"),
                                        mBinding.spinnerOrderType, exchangeSegment[position],
                                        nsecmProductType!!
                                    )
                                }

                                "NSEFO" -> {
                                    nsefoProductType =
                                        mBinding.spinnerProductType.selectedItem.toString()
                                    defaultSettingViewModel.preferences.setNsefoProductType(mBinding.spinnerProductType.selectedItem.toString())
                                    populateSpinner(
                                        NSEFORMSList?.get("NSEFO"),
                                        mBinding.spinnerOrderType, exchangeSegment[position],
                                        nsefoProductType!!
                                    )
                                }

                                "BSECD" -> {
                                    bsecdProductType =
                                        mBinding.spinnerProductType.selectedItem.toString()
                                    defaultSettingViewModel.preferences.setBsecdProductType(mBinding.spinnerProductType.selectedItem.toString())
                                    populateSpinner(
                                        BSECDRMSList?.get("BSECD"),
                                        mBinding.spinnerOrderType, exchangeSegment[position],
                                        bsecdProductType!!
                                    )
                                }

                                "BSECM" -> {
                                    bsecmProductType =
                                        mBinding.spinnerProductType.selectedItem.toString()
                                    defaultSettingViewModel.preferences.setBsecmProductType(mBinding.spinnerProductType.selectedItem.toString())
                                    populateSpinner(
                                        BSECMRMSList?.get("BSECM"),
                                        mBinding.spinnerOrderType, exchangeSegment[position],
                                        bsecmProductType!!
                                    )
                                }

                                "BSEFO" -> {
                                    bsefoProductType =
                                        mBinding.spinnerProductType.selectedItem.toString()
                                    defaultSettingViewModel.preferences.setBsefoProductType(mBinding.spinnerProductType.selectedItem.toString())
                                    populateSpinner(
                                        BSEFORMSList?.get("BSEFO"),
                                        mBinding.spinnerOrderType, exchangeSegment[position],
                                        bsefoProductType!!
                                    )
                                }

                                "MCXFO" -> {
                                    mcxfoProductType =
                                        mBinding.spinnerProductType.selectedItem.toString()
                                    defaultSettingViewModel.preferences.setMcxfoProductType(mBinding.spinnerProductType.selectedItem.toString())
                                    populateSpinner(
                                        MCXFORMSList?.get("MCXFO"),
                                        mBinding.spinnerOrderType, exchangeSegment[position],
                                        mcxfoProductType!!
                                    )
                                }

                                "NCDEX" -> {
                                    ncdexProductType =
                                        mBinding.spinnerProductType.selectedItem.toString()
                                    defaultSettingViewModel.preferences.setNcdexProductType(mBinding.spinnerProductType.selectedItem.toString())
                                    populateSpinner(
                                        NCDEXRMSList?.get("NCDEX"),
                                        mBinding.spinnerOrderType, exchangeSegment[position],
                                        ncdexProductType!!
                                    )
                                }
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
                // This listener does not skip any event, so the first callback after the spinner
                // is filled also writes the shown order type back to the preferences.
                mBinding.spinnerOrderType.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>, view: View?,
                        selectedPosition: Int, id: Long
                    ) {
                        // Each segment writes the chosen order type to its companion field and its
                        // own preference setter. The segment is read from the exchangeSegment list
                        // captured when the row was bound.
                        when (exchangeSegment[position].toString()) {
                            "NSECD" -> {
                                nsecdOrderType =
                                    mBinding.spinnerOrderType.selectedItem.toString()
                                defaultSettingViewModel.preferences.setNsecdOrderType(mBinding.spinnerOrderType.selectedItem.toString())
                            }

                            "NSECM" -> {
                                nsecmOrderType =
                                    mBinding.spinnerOrderType.selectedItem.toString()
                                defaultSettingViewModel.preferences.setNsecmOrderType(mBinding.spinnerOrderType.selectedItem.toString())
                            }

                            "NSEFO" -> {
                                nsefoOrderType =
                                    mBinding.spinnerOrderType.selectedItem.toString()
                                defaultSettingViewModel.preferences.setNsefoOrderType(mBinding.spinnerOrderType.selectedItem.toString())
                            }

                            "BSECD" -> {
                                bsecdOrderType =
                                    mBinding.spinnerOrderType.selectedItem.toString()
                                defaultSettingViewModel.preferences.setBsecdOrderType(mBinding.spinnerOrderType.selectedItem.toString())
                            }

                            "BSECM" -> {
                                bsecmOrderType =
                                    mBinding.spinnerOrderType.selectedItem.toString()
                                defaultSettingViewModel.preferences.setBsecmOrderType(mBinding.spinnerOrderType.selectedItem.toString())
                            }

                            "BSEFO" -> {
                                bsefoOrderType =
                                    mBinding.spinnerOrderType.selectedItem.toString()
                                defaultSettingViewModel.preferences.setBsefoOrderType(mBinding.spinnerOrderType.selectedItem.toString())
                            }

                            "MCXFO" -> {
                                mcxfoOrderType =
                                    mBinding.spinnerOrderType.selectedItem.toString()
                                defaultSettingViewModel.preferences.setMcxfoOrderType(mBinding.spinnerOrderType.selectedItem.toString())
                            }

                            "NCDEX" -> {
                                ncdexOrderType =
                                    mBinding.spinnerOrderType.selectedItem.toString()
                                defaultSettingViewModel.preferences.setNcdexOrderType(mBinding.spinnerOrderType.selectedItem.toString())
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            } catch (e: Exception) {
                // This catch covers only the code that runs during bind. Exceptions thrown later
                // inside either listener are not caught here.
                e.printStackTrace()
            }
        }
    }

    /**
     * These values are static and shared by every adapter instance and holder. A value written
     * while one row is bound stays visible to later binds and listeners until it is overwritten.
     */
    companion object {
        /**
         * Unlike the other fields, this one is public, so code outside this class can read or
         * write it.
         */
        var nsecmProductType: String? = null
        private var nsefoProductType: String? = null
        private var nsecdProductType: String? = null
        private var bsecmProductType: String? = null
        private var bsefoProductType: String? = null
        private var bsecdProductType: String? = null
        private var ncdexProductType: String? = null
        private var mcxfoProductType: String? = null
        /**
         * Each field holds the last order type restored or chosen for its segment. Only the two
         * paths in this class write these fields.
         */
        private var nsecmOrderType: String? = null
        private var nsefoOrderType: String? = null
        private var nsecdOrderType: String? = null
        private var bsecmOrderType: String? = null
        private var bsefoOrderType: String? = null
        private var bsecdOrderType: String? = null
        private var ncdexOrderType: String? = null
        private var mcxfoOrderType: String? = null
        /**
         * Each map caches the unmapped order-type names under one segment key. The maps start
         * empty and are never reassigned in this class, so a lookup returns null only until
         * populateSpinner has run for that segment.
         */
        private var NSECMRMSList: HashMap<String, ArrayList<String>>? = HashMap()
        private var NSEFORMSList: HashMap<String, ArrayList<String>>? = HashMap()
        private var NSECDRMSList: HashMap<String, ArrayList<String>>? = HashMap()
        private var BSECMRMSList: HashMap<String, ArrayList<String>>? = HashMap()
        private var BSEFORMSList: HashMap<String, ArrayList<String>>? = HashMap()
        private var BSECDRMSList: HashMap<String, ArrayList<String>>? = HashMap()
        private var NCDEXRMSList: HashMap<String, ArrayList<String>>? = HashMap()
        private var MCXFORMSList: HashMap<String, ArrayList<String>>? = HashMap()
    }
}
