/*
 * Lists scanner names in a RecyclerView, or shows a single empty row when the list is null or
 * empty. getItemCount and getItemViewType decide together: a non-empty list gives one type-1 row
 * per name, otherwise one type-0 row, and onCreateViewHolder maps those types to a scanner row or
 * an empty row. Each scanner row shows its name through a QueryHolder binding, with an icon chosen
 * by the exact heading text. A tap opens ScannerTabsFragment for that heading for users who are
 * not guests, or a login prompt for guests. Taps cast the context to MainActivity, so the adapter
 * must be created with that activity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

class ScannerAdapter (
        private val scannerList: ArrayList<String>?,
        private val scannerViewModel: ScannerViewModel,
        private val context: Context
    ) :RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The position is ignored, so every row shares one type: 1 when there are names and 0 for the
     * lone empty row.
     */
    override fun getItemViewType(position: Int): Int {
        if (scannerList != null && scannerList.isNotEmpty()) return 1
        return 0
    }
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Returns 1 for a null or empty list so that the empty row still shows.
     */
    override fun getItemCount(): Int {
        if (scannerList != null && scannerList.size > 0) return scannerList.size
        return 1
    }


    /**
     * Throws NullPointerException before inflating anything if FontLoader.loadFont returns null
     * for this context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val font = FontLoader.fontPath
        if (FontLoader.loadFont(font, context) == null) throw NullPointerException()

        when(viewType) {
            1 -> {
                val binding : ItemScannerBinding = ItemScannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder: ScannerViewHolder = ScannerViewHolder(binding)
                return holder
            }
            0-> {
                val binding : EmptyViewBinding =  EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder: EmptyViewHolder = EmptyViewHolder(binding)
                return holder
            }
            else -> return EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * item holds the QueryHolder for the current heading and is replaced on every bind.
     */
    inner class ScannerViewHolder (private val mBinding: ItemScannerBinding): BaseViewHolder(mBinding.root){
        var item: QueryHolder? = null

        override fun bind(position: Int) {
            // The try covers only the binding work. The click listeners set below run later,
            // outside it, so their exceptions are not caught here.
            try {
                val data =scannerList ?: throw NullPointerException()
                val heading = data.get(position)
                item = QueryHolder(heading)
                mBinding.queryHolder = item
                mBinding.executePendingBindings()
                // Headings are matched as exact text, and a heading not listed leaves whatever
                // icon the view already had.
                when (heading) {
                    "High/Low Breach" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_high_low_breach)
                    "High/Low Build Up" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_high_low_build_up)
                    "Rise/Fall" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_rise_fall)
                    "Top Gainers/Losers" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_top_gainer_losser)
                    "Near 52W High/Low" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_near_52_week)
                    "Open = High/Low" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_open_high_low)
                    "Volume Shocker" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_volume_shocker)
                    "Resistance & Support" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_rns)
                    "Intraday Recovery/Fall" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_intraday)
                    "Circuit Breaker" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_circuit_breaker)
                    "Spread Change" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_spread_change)
                    "Near Circuit Breaker" -> mBinding.scannerIcon.setImageResource(R.drawable.vector_nr_circuit)
                }

                // Guest status is checked when the tap happens, not when the row is bound.
                mBinding.itemLayout.setOnClickListener (View.OnClickListener {
                    if(scannerViewModel.isNotGuest()) {
                        val bundle: Bundle = Bundle()
                        bundle.putString("Scanner Heading", heading)
                        val fragment = ScannerTabsFragment()
                        fragment.arguments = bundle
                        val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, fragment)
                        // Adding the transaction to the back stack lets Back return to this list.
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }else{
                        val dialogView = DialogHelper.createMessageDialogView(context,context.getString(R.string.please_login_to_access_this_feature),context.getString(R.string.btnLogin),context.getString(R.string.btnCancel),0,0)
                        val alertDialog = DialogHelper.showViewDialog(context, true, dialogView)

                        // Close and cancel only dismiss the dialog, while OK also opens the login
                        // screen.
                        val btnClose: IconTextView = dialogView.findViewById(ViewIds.btnClose)
                        btnClose.setOnClickListener(DismissClickListener(alertDialog))

                        val btnCancel: TextView = dialogView.findViewById(ViewIds.buttonCancel)
                        btnCancel.setOnClickListener(CancelClickListener(alertDialog))
                        val btnOk: Button = dialogView.findViewById(ViewIds.buttonOK)
                        btnOk.setOnClickListener {
                            alertDialog.dismiss()
                            // The login screen gets ScannerFragment's class name as
                            // navigationScreenName and is started for a result with request code
                            // 26, which the activity's result handling receives.
                            val intent = Intent(context.applicationContext, LoginActivity::class.java)
                            val extras = Bundle()
                            extras.putString(
                                "navigationScreenName",
                                ScannerFragment::class.java.name
                            )
                            intent.putExtras(extras)
                            (context as MainActivity).startActivityForResult(intent, 26)
                        }
                    }
                })
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Has no data to show and only flushes the pending bindings of the empty layout.
     */
    inner class EmptyViewHolder(private val mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root),ItemListenerHolder.ItemListener {
        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }
    }
}
