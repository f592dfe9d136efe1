/*
 * Fragment that shows the fragment_financials layout and, once its view exists, gets its
 * DefaultViewModel from the injected factory, attaches itself and sets loading to true.
 * onViewCreated calls createViewModel before reading financialsViewModel, which that call assigns.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import javax.inject.Inject

@SuppressLint("ValidFragment")
class FinancialsFragment : BaseFragment<FragmentFinancialsBinding, DefaultViewModel>() {

    lateinit var financialsViewModel: DefaultViewModel
    /**
     * Must be injected before createViewModel runs, since reading an unset lateinit throws.
     */
    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_financials
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.createViewModel().attachView(this)
        // Exceptions here are only printed, so view creation still completes.
        try {
            financialsViewModel!!.setLoading(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {}

    override fun createViewModel(): DefaultViewModel {
        financialsViewModel = ViewModelProviders.of(this, mViewModelFactory)[DefaultViewModel::class.java]
        return financialsViewModel!!
    }

}
