/*
 * Feeds a RecyclerView with option-chain rows, each pairing a call (CE) and a put (PE) leg at one
 * strike, and lets the user pick legs with quantities. Rows arrive through addOptionChains.
 * updateMarketData and updateOpenInterest write live prices and open interest into the same list
 * objects and then ask for a rebind of the rows they touched. CallPutViewHolder.bind paints a row
 * and wires its two checkboxes; checking one opens a quantity dialog whose plus and minus icons
 * call updateCountField and whose buttons hand the leg to the presenter. Selection state lives on
 * the OptionChain objects, while quantity and lotSize are adapter-wide fields that each bind
 * overwrites, and each selection change is signalled through the presenter's isLoading.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.ui.textView.IconTextView

/**
 * Holds the caller's list itself, not a copy, so rows added or cleared here change that list too;
 * spotPrice is fixed for the adapter's life and drives the at-the-money highlight in bind.
 */
class OptionChainAdapter(
    private val context: Context,
    private var optionChainList: ArrayList<OptionChain>,
    private val optionChainViewModel: OptionChainPresenter,
    private val spotPrice: Double
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
    }


    /**
     * Starts at 0; while it is not positive, funcs 1 and 2 of updateCountField step by 1 instead.
     */
    private var strikeStep = 0
    /**
     * Starting value of the dialog's quantity field, copied from the bound row's lotSize on each
     * bind; func 4 of updateCountField resets it to 0 when the field reads "0", which makes the
     * plus and minus icons choose funcs 1 and 2 when lotSize is 1.
     */
    private var quantity = 0
    /**
     * Lot size used to validate and step quantities; since every bind overwrites it, a dialog
     * reads the value left by the most recently bound row, not necessarily its own.
     */
    private var lotSize = 0

    /**
     * Number of checked legs across all rows, with CE and PE counted separately, recomputed only
     * when a box is checked; e.g. one row with both legs checked plus another with its CE checked
     * gives 3.
     */
    var selectedCount =  0

    /**
     * Rows with at least one checked leg, rebuilt on checkbox clicks; a row appears once even when
     * both of its legs are checked.
     */
    var selectedOptions = ArrayList<OptionChain>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // View type 1 shows the option rows, every other type the empty view
        return when (viewType) {
            // Type 0 is what getItemViewType returns for an empty list.
            0 -> EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> CallPutViewHolder(ItemOptionsChainBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * All drawing is delegated to the holder, which reads optionChainList by position itself.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Reports one row when the list is empty so the empty view has a slot; e.g. 0 options give 1,
     * 12 options give 12.
     */
    override fun getItemCount(): Int {
        return if (optionChainList.size > 0) optionChainList.size else 1
    }

    /**
     * The type depends only on whether the list is empty, never on position, so every row of a
     * non-empty list uses CallPutViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (optionChainList.isNotEmpty()) 1 else 0
    }

    /**
     * The id is the adapter position, so ids follow positions rather than rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Appends to the held list and rebinds everything; going from empty to filled also changes the
     * view type of every row.
     */
    fun addOptionChains(list: List<OptionChain>) {
        optionChainList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        // No notify call follows, so the RecyclerView keeps showing the old rows until the next
        // change notification, such as the one in addOptionChains.
        optionChainList.clear()
    }


    /**
     * Writes one tick's price into the rows that own its instrument, matching segment and
     * instrument id against the CE leg first and then the PE leg.
     */
    fun updateMarketData(marketData: MarketData) {

        val exchangeSegment = marketData.exchangeSegment
        val exchangeInstrumentId = marketData.exchangeInstrumentID
        // Every row is scanned, so each matching row is updated and rebound, not only the first
        // one.
        for (i in optionChainList.indices) {
//            An ltp of +/-20000000 is a default value, so ltp and percent change are shown as 0
            var ltp = marketData.touchline.lastTradedPrice
            var pchange = marketData.touchline.percentChange
            if(ltp == 20000000.0 || ltp == -20000000.0) {
                ltp = 0.0
                pchange = 0.0
            }
            // The CE check wins: if both legs matched the same instrument, only the CE fields
            // change. Both values go through ThemeUtils.formatPrice with the presenter's mode as a
            // Double.
            if (optionChainList[i].exchangeSegmentCE == exchangeSegment && optionChainList[i].exchangeInstrumentIDCE.toLong() == exchangeInstrumentId) {
                optionChainList[i].ltpOfCE =  ThemeUtils.formatPrice(ltp.toString(), optionChainViewModel.mode.toDouble())
                optionChainList[i].percentageChangeOfCE =  ThemeUtils.formatPrice(pchange.toString(), optionChainViewModel.mode.toDouble())
                // Rebinds only this row, whose bind reads ltpOfCE and uses percentageChangeOfCE
                // for the text colour.
                notifyItemChanged(i)
            } else if (optionChainList[i].exchangeSegmentPE == exchangeSegment && optionChainList[i].exchangeInstrumentIDPE.toLong() == exchangeInstrumentId) {
                optionChainList[i].ltpOfPE = ThemeUtils.formatPrice(ltp.toString(), optionChainViewModel.mode.toDouble())
                optionChainList[i].percentageChangeOfPE = ThemeUtils.formatPrice(pchange.toString(), optionChainViewModel.mode.toDouble())
                notifyItemChanged(i)
            }
        }
    }


    /**
     * For each incoming entry, copies open interest into the first row whose CE or PE leg matches;
     * the break stops at that row, so a later row with the same instrument keeps its old value.
     * The work grows with entries times rows.
     */
    fun updateOpenInterest(openInterestList: List<MarketData>) {
        for (i in openInterestList.indices) {
            for (k in optionChainList.indices) {
                if (optionChainList[k].exchangeSegmentCE == openInterestList[i].exchangeSegment && optionChainList[k].exchangeInstrumentIDCE.toLong() == openInterestList[i].exchangeInstrumentID) {
                    optionChainList[k].oiOfCE = openInterestList[i].openInterest.toString()
                    notifyItemChanged(k)
                    break
                } else if (optionChainList[k].exchangeSegmentPE == openInterestList[i].exchangeSegment && optionChainList[k].exchangeInstrumentIDPE.toLong() == openInterestList[i].exchangeInstrumentID) {
                    optionChainList[k].oiOfPE = openInterestList[i].openInterest.toString()
                    notifyItemChanged(k)
                    break
                }
            }
        }
    }



    /**
     * Binds one strike row and owns its dialogs; every listener captures position from bind, so it
     * reads and writes optionChainList at the position the row had when it was last bound.
     */
    inner class CallPutViewHolder(private val mBinding: ItemOptionsChainBinding) :
        BaseViewHolder(mBinding.root) {
        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            // The row's own data; the strike spacing below comes from fixed rows 1 and 2 instead.
            val option = optionChainList[position]

            // Rows 1 and 2 set the strike spacing for every row; with fewer than three rows, or a
            // non-numeric strike, the lookup throws, the trace is printed and bind returns before
            // any view is set.
            val strikePrice1 = try {
                optionChainList[1].strikePrice.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            val strikePrice2 = try {
                optionChainList[2].strikePrice.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            // Half the gap between neighbouring strikes; e.g. 17900 and 18000 give 50.
            val strikePriceDiff = (strikePrice2 - strikePrice1) / 2;
            try {
                // Flushes pending binding work before views are set directly.
                mBinding.executePendingBindings()

                mBinding.ltpOfCE.text = option.ltpOfCE
                mBinding.priceChangeOfCE.text = option.priceChangeOfCE
                // The text shows the price change, but the colour follows the percentage change.
                mBinding.priceChangeOfCE.setTextColor(ThemeUtils.getChangeColor(context, option.percentageChangeOfCE.toDouble()))
                mBinding.oiOfCE.text = option.oiOfCE

                mBinding.ltpOfPE.text = option.ltpOfPE
                mBinding.priceChangeOfPE.text = option.priceChangeOfPE
                mBinding.priceChangeOfPE.setTextColor(ThemeUtils.getChangeColor(context, option.percentageChangeOfPE.toDouble()))
                mBinding.oiOfPE.text = option.oiOfPE

//                Set Highlight bg to current strike
                if(optionChainViewModel.tickSize == option.strikePrice.toDouble()
                    || (spotPrice - strikePriceDiff < option.strikePrice.toDouble()
                            && option.strikePrice.toDouble() < spotPrice + strikePriceDiff)) {
                    // A row is highlighted when its strike equals the presenter's tickSize or lies
                    // strictly within strikePriceDiff of spotPrice; e.g. spot 18020 with a diff of
                    // 50 highlights strikes between 17970 and 18070, here 18000.
                    mBinding.cardLayout.setBackgroundColor(ThemeUtils.getAttrColor(context, R.attr.OCCardBgDark))
                } else {
                    // The other rows alternate: odd positions blue, even positions light.
                    if (position % 2 == 1) {
                        mBinding.cardLayout.setBackgroundColor(ThemeUtils.getAttrColor(context, R.attr.OCCardBgBlue))
                    } else {
                        mBinding.cardLayout.setBackgroundColor(ThemeUtils.getAttrColor(context, R.attr.OCCardBgLight))
                    }
                }
                mBinding.txtStrikePrice.text = option.strikePrice
                // The quantity badge shows only for a checked leg with a positive saved quantity;
                // otherwise a recycled view is hidden again.
                if (option.qtyValueCE > 0 && option.isCheckedCE) {
                    mBinding.layoutQtyOfCE.visibility = View.VISIBLE
                    mBinding.qtyOfCE.visibility = View.VISIBLE
                    mBinding.qtyOfCE.text = option.qtyValueCE.toString()
                } else {
                    mBinding.layoutQtyOfCE.visibility = View.GONE
                    mBinding.qtyOfCE.visibility = View.GONE
                }
                // Setting isChecked in code fires no click listener, so restoring state from the
                // model opens no dialog.
                mBinding.checkboxCE.isChecked = option.isCheckedCE
                if (option.qtyValuePE > 0 && option.isCheckedPE) {
                    mBinding.layoutQtyOfPE.visibility = View.VISIBLE
                    mBinding.qtyOfPE.visibility = View.VISIBLE
                    mBinding.qtyOfPE.text = option.qtyValuePE.toString()
                } else {
                    mBinding.layoutQtyOfPE.visibility = View.GONE
                    mBinding.qtyOfPE.visibility = View.GONE
                }
                mBinding.checkboxPE.isChecked = option.isCheckedPE
                // Both shared fields take this row's lot size, which becomes the dialog's starting
                // quantity and the step and divisor in updateCountField.
                quantity = optionChainList[position].lotSize
                lotSize = optionChainList[position].lotSize
                // By the time a click listener runs, the CheckBox has already toggled, so
                // isChecked is the new state: true opens the quantity dialog, false drops the CE
                // leg.
                mBinding.checkboxCE.setOnClickListener(View.OnClickListener { view: View ->
                    val cb = view as CheckBox
                    if (cb.isChecked) {
                        var enteredQuantity = 0
                        // A new dialog is built on each click, and its views are looked up by id
                        // on every use rather than held.
                        val dialog = Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        dialog.setContentView(R.layout.dialog_option_chain)
                        val w = dialog.window
                        w?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // The field starts at the shared quantity, and the cursor is moved to the
                        // end of it.
                        dialog.findViewById<EditText>(ViewIds.countOptionChain).setText(quantity.toString())
                        dialog.findViewById<EditText>(ViewIds.countOptionChain).setSelection(
                            dialog.findViewById<EditText>(ViewIds.countOptionChain).text.length
                        )

                        dialog.setCanceledOnTouchOutside(false)

                        val minusOptionDrawable = dialog.findViewById<ImageView>(
                            ViewIds.iconMinusOptionChain
                        )
                        ThemeUtils.applyIconStyle(minusOptionDrawable)

                        // With quantity 0 and lot size 1 the icons step by strikeStep or 1 (funcs
                        // 2 and 1); otherwise they step by the lot size (funcs 4 and 3).
                        dialog.findViewById<ImageView>(ViewIds.iconMinusOptionChain)
                            .setOnClickListener(View.OnClickListener {
                                if (quantity == 0 && lotSize == 1) {
                                    updateCountField(dialog, 2)
                                } else {
                                    updateCountField(dialog, 4)
                                }
                            })
                        dialog.findViewById<ImageView>(ViewIds.iconPlusOptionChain)
                            .setOnClickListener(View.OnClickListener {
                                if (quantity == 0 && lotSize == 1) {
                                    updateCountField(dialog, 1)
                                } else {
                                    updateCountField(dialog, 3)
                                }
                            })
                        // Closing drops the CE leg entirely, the same as unchecking the box.
                        dialog.findViewById<IconTextView>(ViewIds.lblCloseOptionChain)
                            .setOnClickListener { _: View? ->
                                mBinding.layoutQtyOfCE.visibility = View.GONE
                                mBinding.qtyOfCE.visibility = View.GONE
                                // The row model is cleared along with the views, so a later rebind
                                // keeps the leg hidden.
                                optionChainList[position].qtyValueCE = 0
                                optionChainList[position].isCheckedCE = false
                                // Each time selection state changes, true is pushed through
                                // getIsLoading().setValue so observers can react to the new selection.
                                optionChainViewModel.isLoading.setValue(true)
                                mBinding.checkboxCE.isChecked = false
                                dialog.dismiss()
                            }
                        // The toggle only records the buy or sell side on the row; nothing is sent
                        // until a trade button is pressed.
                        dialog.findViewById<ToggleButton>(ViewIds.btnToggle)
                            .setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                                optionChainList[position].isOrderBuyActionCE =
                                    isChecked
                            }

                        dialog.findViewById<Button>(ViewIds.btnSaveOptionChain)
                            .setOnClickListener(View.OnClickListener {
                                // Save has three outcomes: a positive multiple of lotSize is
                                // stored and closes the dialog; a positive non-multiple shows an
                                // error, keeps the dialog open and clears the leg; zero or less
                                // closes the dialog and clears the leg. E.g. with lot 50, 100
                                // saves, 120 errors and 0 clears.
                                if (!dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().isBlank()) {
                                    enteredQuantity =
                                        dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().toInt()
                                    val count = enteredQuantity
                                    if (count > 0) {
                                        if (count % lotSize == 0) {
                                            mBinding.layoutQtyOfCE.visibility =
                                                View.VISIBLE
                                            mBinding.qtyOfCE.visibility =
                                                View.VISIBLE
                                            mBinding.qtyOfCE.text =
                                                enteredQuantity.toString()
                                            optionChainList[position].qtyValueCE =
                                                enteredQuantity
                                            optionChainList[position].isCheckedCE =
                                                true
                                            // The presenter is signalled only after the model has
                                            // been updated.
                                            optionChainViewModel.isLoading.setValue(true)
                                            mBinding.checkboxCE.isChecked =
                                                true
                                            dialog.findViewById<TextView>(ViewIds.errorTextOCDialog)
                                                .visibility =
                                                View.GONE
                                            dialog.dismiss()
                                        } else {
                                            // The dialog stays open so the user can correct the
                                            // value, but the leg is already unselected.
                                            dialog.findViewById<TextView>(ViewIds.errorTextOCDialog)
                                                .visibility =
                                                View.VISIBLE
                                            dialog.findViewById<TextView>(ViewIds.errorTextOCDialog).text =
                                                "Please select quantity in lot size"
                                            mBinding.layoutQtyOfCE.visibility = View.GONE
                                            mBinding.qtyOfCE.visibility = View.GONE
                                            optionChainList[position].qtyValueCE = 0
                                            optionChainList[position].isCheckedCE = false
                                            optionChainViewModel.isLoading.setValue(true)
                                            mBinding.checkboxCE.isChecked = false
                                        }
                                    }else{
                                        dialog.findViewById<TextView>(ViewIds.errorTextOCDialog)
                                            .visibility =
                                            View.GONE
                                        dialog.dismiss()

                                        mBinding.layoutQtyOfCE.visibility = View.GONE
                                        mBinding.qtyOfCE.visibility = View.GONE
                                        optionChainList[position].qtyValueCE = 0
                                        optionChainList[position].isCheckedCE = false
                                        optionChainViewModel.isLoading.setValue(true)
                                        mBinding.checkboxCE.isChecked = false
                                    }
                                } else {
                                    // A blank field only shows the error; the leg's saved state is
                                    // left as it was.
                                    dialog.findViewById<TextView>(ViewIds.errorTextOCDialog).visibility =
                                        View.VISIBLE
                                    dialog.findViewById<TextView>(ViewIds.errorTextOCDialog).text =
                                        "Please enter quantity"
                                }
                            })
                        // Shown before the trade buttons are wired and the limit is checked, so
                        // the limit check below can still dismiss it at once.
                        dialog.show()

                        // The side sent comes from the toggle, not from which button was pressed;
                        // this button routes to showOrderResult and the sell button to
                        // showOrderAction, each with the CE ltp string as the amount.
                        dialog.findViewById<TextView>(ViewIds.buyButton)
                            .setOnClickListener(View.OnClickListener {
                                val segment =
                                    optionChainList[position].exchangeSegmentCE
                                val instrumentId =
                                    optionChainList[position].exchangeInstrumentIDCE.toLong()
                                val transType =
                                    if (optionChainList[position].isOrderBuyActionCE) "BUY" else "SELL"
                                val amount = optionChainList[position].ltpOfCE
                                dialog.dismiss()
                                optionChainViewModel.showOrderResult(
                                    segment,
                                    instrumentId,
                                    transType,
                                    amount
                                )
                            })
                        dialog.findViewById<TextView>(ViewIds.sellButton)
                            .setOnClickListener(View.OnClickListener {
                                val segment =
                                    optionChainList[position].exchangeSegmentCE
                                val instrumentId =
                                    optionChainList[position].exchangeInstrumentIDCE.toLong()
                                val transType =
                                    if (optionChainList[position].isOrderBuyActionCE) "BUY" else "SELL"
                                val amount = optionChainList[position].ltpOfCE
                                dialog.dismiss()
                                optionChainViewModel.showOrderAction(
                                    segment,
                                    instrumentId,
                                    transType,
                                    amount
                                )
                            })
                        // Quote passes only the CE instrument to the presenter.
                        dialog.findViewById<TextView>(ViewIds.quoteButton)
                            .setOnClickListener(View.OnClickListener {
                                val segment =
                                    optionChainList[position].exchangeSegmentCE
                                val instrumentId =
                                    optionChainList[position].exchangeInstrumentIDCE.toLong()
                                dialog.dismiss()
                                optionChainViewModel.showInstrumentSelected(segment, instrumentId)
                            })
                        // Counted when the box is checked, before Save, so this row's own CE is
                        // not yet marked and the count covers legs already saved.
                        selectedOptions = Linq.from(optionChainList).where(
                                object : Predicate<OptionChain> {
                                    override fun apply(opt: OptionChain): Boolean {
                                        return opt.isCheckedCE || opt.isCheckedPE
                                    }
                                }).toList() as ArrayList<OptionChain>

                        selectedCount = 0
                        // Each checked leg counts once, so a row adds 0, 1 or 2.
                        for(i in selectedOptions) {
                            if(i.isCheckedCE){
                                selectedCount += 1
                            }
                            if(i.isCheckedPE){
                                selectedCount += 1
                            }
                        }


                        // At four or more saved legs, a further check is refused: e.g. two rows
                        // with both legs saved give 4, so checking a fifth leg dismisses the
                        // dialog, unchecks the box and sends the error text to the presenter.
                        if(selectedCount >= 4){
                            dialog.dismiss()
                            mBinding.checkboxCE.isChecked = false
                            optionChainList[position].isCheckedCE = false
                            optionChainViewModel.isLoading.setValue(true)
                            val message = context.getString(R.string.Please_select_any_four_options)
                            optionChainViewModel.showError(message)
                        }
                    } else if (!cb.isChecked) {
                        // Unchecking clears the CE quantity and flag right away; selectedOptions
                        // is rebuilt, but selectedCount waits until a box is next checked.
                        mBinding.qtyOfCE.text = ""
                        mBinding.layoutQtyOfCE.visibility = View.GONE
                        mBinding.qtyOfCE.visibility = View.GONE
                        optionChainList[position].qtyValueCE = 0
                        mBinding.checkboxCE.isChecked = false
                        optionChainList[position].isCheckedCE = false
                        optionChainViewModel.isLoading.setValue(true)
                        selectedOptions = Linq.from(optionChainList).where(
                                object : Predicate<OptionChain> {
                                    override fun apply(opt: OptionChain): Boolean {
                                        return opt.isCheckedCE || opt.isCheckedPE
                                    }
                                }).toList() as ArrayList<OptionChain>
                    }
                })
                // Mirrors the CE listener for the put leg; the places where field setup and Save
                // behave differently are noted below.
                mBinding.checkboxPE.setOnClickListener(View.OnClickListener { view: View ->
                    val cb = view as CheckBox
                    if (cb.isChecked) {

                        var enteredQuantity = 0
                        val dialog = Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        dialog.setContentView(R.layout.dialog_option_chain)
                        val w = dialog.window
                        w?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // Unlike CE, the cursor is not moved to the end of the prefilled quantity,
                        // and the minus icon gets no icon style.
                        dialog.findViewById<EditText>(ViewIds.countOptionChain).setText(quantity.toString())
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.findViewById<ImageView>(ViewIds.iconMinusOptionChain).setOnClickListener(View.OnClickListener {
                                if (quantity == 0 && lotSize == 1) {
                                    updateCountField(dialog, 2)
                                } else {
                                    updateCountField(dialog, 4)
                                }
                            })
                        dialog.findViewById<ImageView>(ViewIds.iconPlusOptionChain).setOnClickListener(View.OnClickListener {
                                if (quantity == 0 && lotSize == 1) {
                                    updateCountField(dialog, 1)
                                } else {
                                    updateCountField(dialog, 3)
                                }
                            })
                        // Close drops the PE leg, as it does for CE.
                        dialog.findViewById<IconTextView>(ViewIds.lblCloseOptionChain).setOnClickListener { view1: View? ->
                                mBinding.layoutQtyOfPE.setVisibility(View.GONE)
                                mBinding.qtyOfPE.setVisibility(View.GONE)
                                optionChainList[position].qtyValuePE = 0
                                optionChainList[position].isCheckedPE = false
                                optionChainViewModel.isLoading.setValue(true)
                                mBinding.checkboxPE.setChecked(false)
                                dialog.dismiss()
                            }
                        dialog.findViewById<ToggleButton>(ViewIds.btnToggle)
                            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                                optionChainList[position].isOrderBuyActionPE =
                                    isChecked
                            }
                        dialog.findViewById<Button>(ViewIds.btnSaveOptionChain)
                            .setOnClickListener(View.OnClickListener {
                                // Unlike CE, any non-blank value closes the dialog: an invalid
                                // quantity such as 0, or 120 with lot 50, clears the leg without
                                // showing an error.
                                if (!dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().isBlank()) {
                                    dialog.findViewById<TextView>(ViewIds.errorTextOCDialog)
                                        .setVisibility(View.GONE)
                                    enteredQuantity =
                                        dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().toInt()
                                    // Like CE, a PE quantity is accepted only when it is positive
                                    // and a multiple of the lot size.
                                    if (enteredQuantity > 0 && enteredQuantity % lotSize == 0) {
                                        mBinding.layoutQtyOfPE.setVisibility(View.VISIBLE)
                                        mBinding.qtyOfPE.setVisibility(View.VISIBLE)
                                        mBinding.qtyOfPE.setText(enteredQuantity.toString())
                                        optionChainList[position].qtyValuePE =
                                            enteredQuantity
                                        optionChainList[position].isCheckedPE = true
                                        optionChainViewModel.isLoading.setValue(true)
                                        mBinding.checkboxPE.setChecked(true)
                                    } else {
                                        mBinding.layoutQtyOfPE.setVisibility(View.GONE)
                                        mBinding.qtyOfPE.setVisibility(View.GONE)
                                        optionChainList[position].qtyValuePE = 0
                                        optionChainList[position].isCheckedPE = false
                                        optionChainViewModel.isLoading.setValue(true)
                                        mBinding.checkboxPE.setChecked(false)
                                    }
                                    dialog.dismiss()
                                } else {
                                    // Blank input keeps the dialog open, with the prompt taken
                                    // from string resources.
                                    dialog.findViewById<TextView>(ViewIds.errorTextOCDialog)
                                        .setVisibility(View.VISIBLE)
                                    dialog.findViewById<TextView>(ViewIds.errorTextOCDialog)
                                        .setText(context.resources.getString(R.string.please_enter_quantity))
                                }
                            })
                        dialog.show()

                        // Same routing as the CE trade buttons, using the PE leg's segment, id,
                        // toggle side and ltp.
                        dialog.findViewById<TextView>(ViewIds.buyButton)
                            .setOnClickListener(View.OnClickListener {
                                val segment =
                                    optionChainList[position].exchangeSegmentPE
                                val instrumentId =
                                    optionChainList[position].exchangeInstrumentIDPE.toLong()
                                val transType =
                                    if (optionChainList[position].isOrderBuyActionPE) "BUY" else "SELL"
                                val amount = optionChainList[position].ltpOfPE
                                dialog.dismiss()
                                optionChainViewModel.showOrderResult(
                                    segment,
                                    instrumentId,
                                    transType,
                                    amount
                                )
                            })
                        dialog.findViewById<TextView>(ViewIds.sellButton)
                            .setOnClickListener(View.OnClickListener {
                                val segment =
                                    optionChainList[position].exchangeSegmentPE
                                val instrumentId =
                                    optionChainList[position].exchangeInstrumentIDPE.toLong()
                                val transType =
                                    if (optionChainList[position].isOrderBuyActionPE) "BUY" else "SELL"
                                val amount = optionChainList[position].ltpOfPE
                                dialog.dismiss()
                                optionChainViewModel.showOrderAction(
                                    segment,
                                    instrumentId,
                                    transType,
                                    amount
                                )
                            })
                        dialog.findViewById<TextView>(ViewIds.quoteButton)
                            .setOnClickListener(View.OnClickListener {
                                val segment =
                                    optionChainList[position].exchangeSegmentPE
                                val instrumentId =
                                    optionChainList[position].exchangeInstrumentIDPE.toLong()
                                dialog.dismiss()
                                optionChainViewModel.showInstrumentSelected(segment, instrumentId)
                            })
                        // Same pre-save count as for CE; the predicate checks PE first but selects
                        // the same rows.
                        selectedOptions = Linq.from(optionChainList).where(
                                object : Predicate<OptionChain> {
                                    override fun apply(opt: OptionChain): Boolean {
                                        return opt.isCheckedPE || opt.isCheckedCE
                                    }
                                }).toList() as ArrayList<OptionChain>

                        selectedCount = 0
                        for(i in selectedOptions) {
                            if(i.isCheckedCE){
                                selectedCount += 1
                            }
                            if(i.isCheckedPE){
                                selectedCount += 1
                            }
                        }


                        // The same four-leg ceiling applies, clearing only this row's PE flag.
                        if(selectedCount >= 4){
                            dialog.dismiss()
                            mBinding.checkboxPE.isChecked = false
                            optionChainList[position].isCheckedPE = false
                            optionChainViewModel.isLoading.setValue(true)
                            val message = context.getString(R.string.Please_select_any_four_options)
                            optionChainViewModel.showError(message)
                        }
                    } else if (!cb.isChecked) {
                        // Same as CE unchecking, for the put leg.
                        mBinding.qtyOfPE.text = ""
                        mBinding.layoutQtyOfPE.visibility = View.GONE
                        mBinding.qtyOfPE.visibility = View.GONE
                        optionChainList[position].qtyValuePE = 0
                        mBinding.checkboxPE.isChecked = false
                        optionChainList[position].isCheckedPE = false
                        optionChainViewModel.isLoading.setValue(true)
                        selectedOptions = Linq.from(optionChainList).where(
                                object : Predicate<OptionChain> {
                                    override fun apply(opt: OptionChain): Boolean {
                                        return opt.isCheckedCE || opt.isCheckedPE
                                    }
                                }).toList() as ArrayList<OptionChain>
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Placeholder row shown when the list is empty; it sets no data.
     */
    inner class EmptyViewHolder(private val mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) {
        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }
    }


    // Steps the quantity in the dialog: 1 and 3 increase it, 2 and 4 decrease it;
    // 3 and 4 step by the lot size
    private fun updateCountField(dialog: Dialog, funcVal: Int) {
        // The field is parsed as an Int on each call, and an empty field is reset to lotSize in
        // every func.
        when (funcVal) {
            // Func 1 adds strikeStep, or 1 while strikeStep is not positive; e.g. 5 becomes 6.
            1 -> {
                if (dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().equals("", true)) {
                    dialog.findViewById<EditText>(ViewIds.countOptionChain)
                        .setText(lotSize.toString())
                } else {
                    var count = dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().toInt()
                    count = if (strikeStep > 0) {
                        strikeStep + count
                    } else count + 1
                    dialog.findViewById<EditText>(ViewIds.countOptionChain).setText(count.toString())
                    dialog.findViewById<EditText>(ViewIds.countOptionChain).setSelection(
                        dialog.findViewById<EditText>(ViewIds.countOptionChain).text.length
                    )
                }
            }
            // Func 2 leaves values of 0, values below 0 and values equal to strikeStep unchanged;
            // otherwise it subtracts strikeStep (or 1) and takes the absolute value, so with
            // strikeStep 0, 3 becomes 2 and 1 becomes 0.
            2 -> {
                if (dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().equals("", true)) {
                    dialog.findViewById<EditText>(ViewIds.countOptionChain)
                        .setText(lotSize.toString())
                } else {
                    var count = dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().toInt()
                    if (!(count == strikeStep || count == 0 || count < 0)) {
                        count = if (strikeStep > 0) {
                            count - strikeStep
                        } else {
                            count - 1
                        }

                        // This changes the result only when strikeStep exceeds count; e.g.
                        // strikeStep 5 and count 3 give 2.
                        count = Math.abs(count)

                        dialog.findViewById<EditText>(ViewIds.countOptionChain).setText(count.toString())
                    }
                }
                // The cursor moves to the end in every case, including the empty-field reset.
                dialog.findViewById<EditText>(ViewIds.countOptionChain).setSelection(
                    dialog.findViewById<EditText>(ViewIds.countOptionChain).text.length
                )
            }
            // Func 3 adds one lot, then snaps to a lot multiple when the sum is not one.
            3 -> {
                if (dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().equals("", true)) {
                    dialog.findViewById<EditText>(ViewIds.countOptionChain)
                        .setText(lotSize.toString())
                } else {
                    var count =
                        dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().toInt()
                    count = if (lotSize > 0) {
                        lotSize + count
                    } else {
                        count + 1
                    }

                    // E.g. lot 50: 100 plus 50 gives 150, a multiple, which is set as is.
                    if (count % lotSize == 0) {
                        dialog.findViewById<EditText>(ViewIds.countOptionChain)
                            .setText(count.toString())
                    } else {
                        // Otherwise the value from before the increment is read back: 120 rounds
                        // down to 100, and 30, below one lot, rounds up to 50.
                        count = dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().toInt()
                        if (count / lotSize > 0) {
                            dialog.findViewById<EditText>(ViewIds.countOptionChain)
                                .setText(((count / lotSize) * lotSize).toString())
                        } else {
                            dialog.findViewById<EditText>(ViewIds.countOptionChain)
                                .setText((((count / lotSize) + 1) * lotSize).toString())
                        }
                    }


                    // Unlike func 2, the cursor is moved only when the field was not empty.
                    dialog.findViewById<EditText>(ViewIds.countOptionChain).setSelection(
                        dialog.findViewById<EditText>(ViewIds.countOptionChain).text.length
                    )
                }
            }
            // Func 4 removes one lot and rounds down to a lot multiple.
            4 -> {
                if (dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString() == "") {
                    dialog.findViewById<EditText>(ViewIds.countOptionChain)
                        .setText(lotSize.toString())
                } else {
                    // A field of "0" is left as is but resets the shared quantity to 0, which
                    // later changes which funcs the icons choose.
                    if (dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString() == "0") {
                        quantity = 0
                    } else if (!dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().equals("", true)) {
                        var longHintCount =
                            dialog.findViewById<EditText>(ViewIds.countOptionChain).text.toString().toInt()
                        longHintCount = if (lotSize > 0) {
                            longHintCount - lotSize
                        } else {
                            longHintCount - 1
                        }
                        // Kotlin's % keeps the sign of the dividend, so a negative lowered value
                        // gives a negative remainder; e.g. lot 50: 30 lowers to -20, the remainder
                        // is -20, and the field becomes 0.
                        val value =
                            longHintCount % lotSize
                        // When the lowered value is already a lot multiple the field is set to
                        // the lowered value, or to quantity when it is not positive; e.g. lot 50
                        // turns 150 into 100.
                        if (value == 0) {
                            // E.g. lot 50: 50 lowers to 0, so the field shows quantity, which is
                            // the lot size unless an earlier "0" reset it.
                            dialog.findViewById<EditText>(ViewIds.countOptionChain)
                                .setText((if (longHintCount > 0) longHintCount else quantity).toString())
                        } else {
                            // E.g. lot 50: 120 lowers to 70, the remainder is 20, and the field
                            // becomes 50.
                            dialog.findViewById<EditText>(ViewIds.countOptionChain)
                                .setText((longHintCount - value).toString())
                        }
                    }
                }
                // The cursor moves to the end in every case.
                dialog.findViewById<EditText>(ViewIds.countOptionChain).setSelection(
                    dialog.findViewById<EditText>(ViewIds.countOptionChain).text.length
                )
            }
        }
    }

}
