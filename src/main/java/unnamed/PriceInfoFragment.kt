/*
 * Price info screen: builds a SimplePresenter through the injected factory, attaches this fragment
 * to it and turns its loading state on when the view is created.
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.ssbpl.xts.R
import javax.inject.Inject

class PriceInfoFragment : BaseFragment<FragmentPriceInfoBinding, SimplePresenter>() {

    lateinit var priceInfoViewModel: SimplePresenter
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_price_info
    }

    override fun createViewModel(): SimplePresenter {
        priceInfoViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SimplePresenter::class.java)
        return priceInfoViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // priceInfoViewModel is set only in createViewModel, which must run first, or this
        // lateinit read throws outside any try.
        priceInfoViewModel.attachView(this)

        // An exception from setLoading is printed and the view stays up.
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
