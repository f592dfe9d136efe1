/*
 * Base for data-bound fragments: subclasses supply a layout id, a binding variable id and a view
 * model, and the lifecycle overrides wire these in a fixed order. onCreate injects and then
 * creates the view model, onCreateView inflates the binding, and onViewCreated hands the view
 * model to the binding. The host is kept from onAttach to onDetach when it is a BaseActivity. Two
 * helpers swap fragments, and one of them also toggles the main toolbar and dashboard tabs.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity
import dagger.android.support.AndroidSupportInjection

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel<*>> : Fragment() {

    private var rootView: View? = null
    private var binding: T? = null
    private var viewModel: V? = null

    /**
     * The !! throws if this is called before onCreateView has inflated the binding.
     */
    fun getBinding(): T {
        return binding!!
    }

    fun getBaseActivity(): BaseActivity<*, *>? {
        return baseActivity
    }

    /**
     * Does nothing when the fragment is not attached to a BaseActivity.
     */
    fun callBaseActivity() {
        if (baseActivity != null) {
            baseActivity!!.onFragmentCallback()
        }
    }

    /**
     * Set in onAttach only when the host is a BaseActivity and cleared in onDetach, so it is null
     * outside that window.
     */
    private var baseActivity: BaseActivity<*, *>? = null


    /**
     * Id of the binding variable that onViewCreated sets to the view model.
     */
    abstract fun getBindingVariable(): Int

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): V

    override fun onAttach(context: Context) {
        super<Fragment>.onAttach(context)
        if (context is BaseActivity<*, *>) {
            var activity = context as BaseActivity<*, *>
            baseActivity = activity
            activity.onFragmentAttached()
        }
    }

    override fun onDetach() {
        baseActivity = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before createViewModel, so @Inject fields such
        // as a view model factory are set when the view model is built.
        injectDependencies()
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        setHasOptionsMenu(false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses that override this must call super, or the view model is never bound.
        binding?.setVariable(getBindingVariable(), viewModel);
        binding?.executePendingBindings()
    }

    fun injectDependencies() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        rootView = binding!!.root
        return rootView
    }

    fun replaceFragment(
            containerViewId: Int, fragment: Fragment,
            fragmentTag: String, backStack: Boolean
    ) {
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(containerViewId, fragment, fragmentTag)
        if (backStack) {
            // The back-stack entry is named after the fragment's class.
            transaction.addToBackStack(fragment.javaClass.name)
        }
        transaction.commit()
    }

    /**
     * context must be a MainActivity because every path casts it. The toolbar and tabs are shown
     * or hidden before the replace, so the new screen opens with the chosen chrome.
     */
    fun openFragment(fragment: Fragment, context: Context?, arguments: Bundle?, addToStack: Boolean, isShowToolbar: Boolean, tag: String, isShowTabs: Boolean) {
        if (isShowToolbar == false) ((context as MainActivity).getCachedView(ViewIds.toolbar) as Toolbar).visibility = View.GONE
        else ((context as MainActivity).getCachedView(ViewIds.toolbar) as Toolbar).visibility = View.VISIBLE

        if (isShowTabs == false) (context as Activity).findViewById<TabLayout>(ViewIds.tab_layout_dashboard)!!.visibility = View.GONE
        else (context as Activity).findViewById<TabLayout>(ViewIds.tab_layout_dashboard)!!.visibility = View.VISIBLE

        fragment.setArguments(arguments)

        if (addToStack) {

            val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()

            transaction.replace(R.id.container, fragment, tag)
            // Added without a name, so Back returns to the previous fragment in R.id.container.
            transaction.addToBackStack(null)
            transaction.commit()

        } else {
            (context as MainActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, tag).commit()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
