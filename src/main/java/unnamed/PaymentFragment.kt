/*
 * Fragment for the payment screen that uses the injected BaseDataViewModel as its view model. Once
 * the view exists, it attaches itself to that view model, titles the host activity's toolbar and
 * routes the pay button through its own click handler.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ssbpl.xts.R

class PaymentFragment: BaseFragment<FragmentPaymentBinding, BaseDataViewModel>(), View.OnClickListener {

    @javax.inject.Inject
    lateinit var paymentViewModel: BaseDataViewModel
    override fun createViewModel(): BaseDataViewModel {
        return paymentViewModel
    }

    override fun getBindingVariable(): Int {
        return 82
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // paymentViewModel must already be injected; an uninitialized lateinit throws here, before
        // the try block.
        paymentViewModel.attachView(this)
        try {
            val activity: Activity? = this.activity
            if (activity != null)
            {
                // The toolbar lives in the activity layout, so it is looked up there and skipped
                // when absent.
                val toolbarTitle = activity.findViewById<TextView>(ViewIds.toolbar_title)
                toolbarTitle?.text = resources.getString(R.string.payment)
            }
            requireView().findViewById<Button>(ViewIds.btnPayNow).setOnClickListener{onClick(requireView().findViewById<Button>(ViewIds.btnPayNow))}
        }
        catch (e: Exception)
        {
            // Any failure in the title or button setup is printed rather than rethrown.
            e.printStackTrace()
        }
    }
    companion object

    fun payNow(){

    }

    /**
     * Dispatches by view id; clicks from other views fall through with no action.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnPayNow -> payNow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
