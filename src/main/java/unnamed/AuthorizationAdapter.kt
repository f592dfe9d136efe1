/*
 * Shows each holding in the view model's selectedHoldings as a row where the user checks it and
 * edits the quantity to authorise. Each bind works out a remaining quantity from
 * PriceFormatter.getQuantityRange and the holding's used and authorised quantities, stores it on
 * the holding, and either seeds the editable field with it or restores a value the user typed
 * earlier. The checkbox listener and the text watcher write straight into
 * selectedHoldings[position]. Checkbox changes also set the view model's isNsdl flag and the
 * header checkbox in MainActivity. Both listeners are detached while bind sets values, so binding
 * is not counted as a user edit.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.view.main.MainActivity

class AuthorizationAdapter(
    private val context: Context?,
    private var authorizationViewModel: AcknowledgementViewModel
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * T1 quantity is added only when the POA is enabled in the data manager or eDIS is not
     * supported; otherwise the base quantity alone counts.
     */
    private fun computeQuantity(t1Quantity: Int, tempQty: Int): Int {
        // The call site passes (tempQty, t1Quantity), so with POA off and eDIS supported the
        // result is tempQty alone; every other combination returns tempQty + t1Quantity.
        return if (!authorizationViewModel.dataManager.isPoaEnabled() &&
            SessionConfig.isEdisSupported()) {

            if (
                authorizationViewModel.dataManager.isPoaEnabled())t1Quantity + tempQty else t1Quantity

        }
        else
        {

            t1Quantity + tempQty
        }
    }

    override fun getItemCount(): Int {
        // There is one row per selectedHoldings entry, and rows index that list by adapter
        // position.
        return authorizationViewModel.selectedHoldings.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = AuthorizationItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return AuthorizationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class AuthorizationViewHolder(private val binding: AuthorizationItemBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Holds the watcher attached by this holder's latest bind, so the next bind of the
         * recycled holder can detach it.
         */
        private var qtyWatcher: TextWatcher? = null

        override fun bind(position: Int) {

            try {
                // Every row bind clears the view model's loading flag.
                authorizationViewModel.setLoading(false)
                val selectedHolding = authorizationViewModel.selectedHoldings[position]

                binding.txtSymbolName.text = selectedHolding.tradingSymbol
                // getQuantityRange checks the holding against the full holdingsList. The first
                // value of the pair is the quantity shown here and the second is the T1 quantity.
                val t1Data = PriceFormatter.getQuantityRange(
                    selectedHolding, authorizationViewModel.holdingsList
                )

                val tempQty = t1Data.first
                val t1Quantity = t1Data.second
                binding.txtQty.text = tempQty.toString()

                // The T1 quantity and its label appear only with POA enabled. Otherwise both are
                // GONE and take no space.
                if (authorizationViewModel.dataManager.isPoaEnabled()) {
                    binding.txtT1Qty.visibility = View.VISIBLE
                    binding.lblT1Qty.visibility = View.VISIBLE
                    binding.txtT1Qty.text = t1Quantity.toString()
                } else {
                    binding.txtT1Qty.visibility = View.GONE
                    binding.lblT1Qty.visibility = View.GONE
                }


                // This reduces to computed quantity minus authorizeQuantity. Example: tempQty 100
                // and T1 20 with POA on gives 120; with usedQty "30" and authorizeQuantity 50 the
                // result is 120 - 30 - 20 = 70. usedQty is a String, so a non-numeric value throws
                // here and the catch below handles it.
                var remainingQty =
                    computeQuantity(tempQty, t1Quantity) - selectedHolding.usedQty.toInt() -
                            (selectedHolding.authorizeQuantity - selectedHolding.usedQty.toInt())


                // If authorizeQuantity exceeds the computed quantity the result would be negative,
                // so it is clamped to 0.
                if (remainingQty < 0) {
                    remainingQty = 0
                }

                qtyWatcher?.let { binding.authQty.removeTextChangedListener(it) }
                // Until the user edits a row, each bind resets the selection to the fresh
                // remainingQty. After an edit, the typed value is kept across rebinds.
                if (!selectedHolding.isQtyChanged) {
                    authorizationViewModel.selectedHoldings[position].selectedAuthorizeQuantity =
                        remainingQty
                    binding.authQty.setText(
                        authorizationViewModel.selectedHoldings[position].selectedAuthorizeQuantity.toString()
                    )
                } else {
                    binding.authQty.setText(
                        authorizationViewModel.selectedHoldings[position].selectedAuthorizeQuantity.toString()
                    )
                }


                // remainingAuthQty is refreshed on every bind even when a typed value is kept, so
                // the two quantities can differ.
                authorizationViewModel.selectedHoldings[position].remainingAuthQty =
                    remainingQty

                // The listener is cleared first so the isChecked writes below do not fire the
                // previous listener, which would update the holding and the header checkbox.
                binding.authChecked.setOnCheckedChangeListener(null)
                binding.authChecked.isChecked = selectedHolding.isSelected

                binding.txtSoldQty.text = selectedHolding.usedQty
                binding.txtAuthQty.text = selectedHolding.authorizeQuantity.toString()
                // The check compares text, so it matches only a literal "0". Such a row is
                // unchecked, disabled and deselected on the model too.
                if (binding.authQty.text.toString() == "0" &&
                    selectedHolding.authorizeQuantity > 0
                ) {
                    binding.authChecked.isChecked = false
                    binding.authChecked.isEnabled = false
                    selectedHolding.isSelected = false
                }

                // While submitting, an unselected row whose symbol differs from remarkText is
                // shown unchecked. Any other row, meaning one that is already selected or whose
                // symbol matches remarkText, is forced checked and selected.
                if (authorizationViewModel.isSubmitting &&
                    authorizationViewModel.remarkText != selectedHolding.tradingSymbol &&
                    !selectedHolding.isSelected
                ) {
                    binding.authChecked.isChecked = false
                } else if (authorizationViewModel.isSubmitting) {

                    binding.authChecked.isChecked = true
                    selectedHolding.isSelected = true


                }

                // The listener is attached only after all programmatic checkbox writes. It uses
                // the bound position, not the holder's current adapter position.
                binding.authChecked.setOnCheckedChangeListener { _, isChecked ->
                    authorizationViewModel.selectedHoldings[position].isSelected = isChecked

                    // the header checkbox mirrors whether every holding is selected
                    if (authorizationViewModel.selectedHoldings.all { it.isSelected }) {
                        authorizationViewModel.isNsdl = false
                        // Throws if context is not a MainActivity. findViewById returns null when
                        // the header checkbox is not in the current layout, hence the null checks.
                        val selectedAuthchecked =
                            (context as MainActivity).findViewById<CheckBox>(ViewIds.sellAuthChecked)
                        if (selectedAuthchecked != null) {
                            selectedAuthchecked.isChecked = true
                        }
                    } else {
                        authorizationViewModel.isNsdl = true
                        val selectedAuthchecked =
                            (context as MainActivity).findViewById<CheckBox>(ViewIds.sellAuthChecked)
                        if (selectedAuthchecked != null) {
                            selectedAuthchecked.isChecked = false
                        }
                    }
                }

                // The previous watcher is removed before the text is set, so a recycled row only
                // updates its current position.
                qtyWatcher = object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {

                        // Clearing the field stores 0 but does not set isQtyChanged. A later
                        // rebind of an unedited row therefore replaces the 0 with remainingQty.
                        if (binding.authQty.text.toString().isEmpty()) {
                            authorizationViewModel.selectedHoldings[position]
                                .selectedAuthorizeQuantity = 0
                        } else {
                            // Input that is not a valid integer is ignored here.
                            authorizationViewModel.selectedHoldings[position]
                                .selectedAuthorizeQuantity = binding.authQty.text
                                .toString()
                                .toIntOrNull() ?: return
                            // The flag is set on the holding captured at bind, so future binds of
                            // this holding keep the typed quantity instead of reseeding it.
                            selectedHolding.isQtyChanged = true
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                }
                // The watcher is added after the field was filled, so seeding the text does not
                // count as a user change.
                binding.authQty.addTextChangedListener(qtyWatcher)

                // Applies the pending data-binding changes now instead of on the next frame.
                binding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }


}
