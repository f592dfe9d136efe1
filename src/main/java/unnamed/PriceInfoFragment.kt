package unnamed

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.ssbpl.xts.R

/**
 * Shows price info; its only setup is to attach the view model and turn loading on.
 */
class PriceInfoFragment : BaseFragment<FragmentPriceInfoBinding, PriceInfoViewModel>() {

    lateinit var priceInfoViewModel: PriceInfoViewModel
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun getFragmentTypeId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_price_info
    }

    override fun getViewModel(): PriceInfoViewModel {
        // Gets the view model through mViewModelFactory, which must be set before the view is
        // created.
        priceInfoViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PriceInfoViewModel::class.java)
        return priceInfoViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getViewModel sets priceInfoViewModel, which the lines below depend on.
        getViewModel().attachView(this)

        try {
            priceInfoViewModel.setLoading(true)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
