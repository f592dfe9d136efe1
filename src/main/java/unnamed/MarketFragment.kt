/*
 * Screen fragment that inflates fragment_market and gets its DefaultViewModel from the injected
 * factory, scoped to this fragment. Once its view exists, it binds itself to that view model.
 * getViewModel stores the result in marketViewModel on every call, and ViewModelProviders returns
 * the same instance for this fragment, so repeated calls reuse one model.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import javax.inject.Inject

class MarketFragment : BaseFragment<MarketBinding, DefaultViewModel>() {

    companion object

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var marketViewModel: DefaultViewModel

    override fun getPageLimit(): Int {
        return 64;
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_market
    }

    override fun getViewModel(): DefaultViewModel{
        marketViewModel = ViewModelProviders.of(this, viewModelFactory).get(DefaultViewModel::class.java)
        return marketViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().bindView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
