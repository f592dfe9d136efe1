/*
 * Fragment that inflates fragment_share_holding and obtains an EmptyPresenter from
 * ViewModelProviders using the injected factory. onViewCreated relies on createViewModel having
 * already set the lateinit presenter; if it has not, the access throws
 * UninitializedPropertyAccessException. The try covers only setLoading, so a failing attachView is
 * not caught.
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import javax.inject.Inject

class ShareHoldingFragment : BaseFragment<FragmentShareHoldingBinding, EmptyPresenter>() {

    private lateinit var shareHoldingViewModel: EmptyPresenter

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun createViewModel(): EmptyPresenter {
        // ViewModelProviders.of ties the instance to this fragment, so the factory is used only
        // when no EmptyPresenter is stored for it yet.
        shareHoldingViewModel = ViewModelProviders.of(this, mViewModelFactory).get(EmptyPresenter::class.java)
        return shareHoldingViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_share_holding
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareHoldingViewModel.attachView(this)
        try {
            shareHoldingViewModel.setLoading(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {}
}
