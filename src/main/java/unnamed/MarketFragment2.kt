/*
 * Binds the pay-off layout to a PayOffViewModel from the injected factory and shows what it
 * reports. onViewCreated attaches this fragment as the view before calling loadPayOff, so the
 * results reach showPayOff, which writes the three text fields, or showError, which shows a
 * snackbar on the root.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import javax.inject.Inject

/**
 * The pay-off screen OptionChainFragment opens (and the login screens return to) once two or more option legs are
 * picked: maximum profit, maximum loss and break-even prices of the legs at expiry.
 */
class MarketFragment2 : BaseFragment<PayOffFragmentBinding, PayOffViewModel>(), PayOffViewModel.PayOffView {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var payOffViewModel: PayOffViewModel

    override fun getBindingVariable(): Int = 80

    override fun getLayoutId(): Int = R.layout.fragment_pay_off

    override fun createViewModel(): PayOffViewModel {
        // Scoped to this fragment, so the same view model survives configuration changes;
        // mViewModelFactory must be injected before this runs.
        payOffViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PayOffViewModel::class.java)
        return payOffViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        payOffViewModel.attachView(this)
        ToolbarTitleHelper.setToolbarTitle(getString(R.string.lbl_pay_off), activity)
        payOffViewModel.loadPayOff()
    }

    override fun showPayOff(maxProfit: String, maxLoss: String, breakEvens: String) {
        getBinding().edtMaxProfit.text = maxProfit
        getBinding().edtMaxLoss.text = maxLoss
        getBinding().edtBreakEvents.text = breakEvens
    }

    override fun showError(message: String) {
        SnackbarHelper.showSnackbar(requireContext(), getBinding().payOffRoot, message)
    }
}
